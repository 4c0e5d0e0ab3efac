/*
 * Holds Chinese display labels, as static String fields, for the steps of the SDK's app start-up,
 * channel, plugin, attribution and ad flows. The fields are not final, so any code can reassign a
 * label at runtime and later reads see the new text. Most steps have one label for the event and,
 * where present, separate labels for its success and failure callbacks.
 */
package com.u8.sdk;

public class U8NodeCode {
    /**
     * Labels for app initialization, the permission prompt and the agreement prompt.
     */
    public static String CODE_NODE_APP_INIT = "app初始化";
    public static String CODE_NODE_APP_PERMISSIONS = "权限弹窗";
    public static String CODE_NODE_APP_PROTOCOL = "协议弹窗";

    /**
     * App-init outcome pair; channel init, login and bind below follow the same event, success,
     * failure pattern.
     */
    public static String CODE_NODE_APP_INIT_CALLBACK_SUC="初始化成功回调";
    public static String CODE_NODE_APP_INIT_CALLBACK_FAIL="初始化失败回调";

    /**
     * Channel-level steps: initialization, login, real-name verification and account binding.
     */
    public static String CODE_NODE_APP_CHANNEL_INIT = "渠道初始化";
    public static String CODE_NODE_APP_CHANNEL_INIT_CALLBACK_SUC = "渠道初始化成功";
    public static String CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL = "渠道初始化失败";

    public static String CODE_NODE_APP_CHANNEL_LOGIN = "登录事件";
    public static String CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_SUC = "登录事件成功回调";
    public static String CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL = "登录失败回调";

    /**
     * Real-name verification has a single label with no success or failure counterpart.
     */
    public static String CODE_NODE_APP_CHANNEL_REAL_NAME = "实名认证事件";
    public static String CODE_NODE_APP_CHANNEL_BIND = "渠道绑定事件";

    public static String CODE_NODE_APP_CHANNEL_BIND_CALLBACK_SUC = "渠道绑定成功";
    public static String CODE_NODE_APP_CHANNEL_BIND_CALLBACK_FAIL = "渠道绑定失败";

    /**
     * Plugin kinds: attribution, ads, channel, domestic screenshot sharing and AiHelp.
     */
    public static String CODE_NODE_APP_PLUGIN_ACTION = "行为归因插件";
    public static String CODE_NODE_APP_PLUGIN_AD = "广告插件";
    /**
     * The value reads "channel plugin" even though the name says init.
     */
    public static String CODE_NODE_APP_PLUGIN_INIT = "渠道插件";
    public static String CODE_NODE_APP_PLUGIN_DOMESTIC_SHARE = "国内截图分享插件";
    public static String CODE_NODE_APP_PLUGIN_AI_HELP = "AiHelp插件";

    /**
     * One success and failure pair, with no separate pair per plugin kind.
     */
    public static String CODE_NODE_APP_PLUGIN_INIT_CALLBACK_SUC = "插件初始化成功";
    public static String CODE_NODE_APP_PLUGIN_INIT_CALLBACK_FAIL = "插件初始化失败";

    //行为归因上报上传
    public static String CODE_NODE_APP_PLUGIN_ACTION_LOGIN = "行为归因登录上报";
    /**
     * Attribution reports for registration, role creation, entering the game, role level, task
     * stage, top-up, item purchase and custom events.
     */
    public static String CODE_NODE_APP_PLUGIN_ACTION_REGISTER = "行为归因注册上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE = "行为归因创建角色上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_ENTER_GAME = "行为归因进入游戏上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_LEVEL_UP = "行为归因角色等级上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_TASK = "行为归因任务关卡上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_PURCHASE = "行为归因充值上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_BUY = "行为归因购买道具上报";
    public static String CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY = "行为归因自定义事件上报";

    //广告点位
    public static String CODE_NODE_APP_PLUGIN_AD_SPLASH = "开屏广告";
    /**
     * Ad placements for banner, interstitial, rewarded video and native ads, plus binding a native
     * ad to a view.
     */
    public static String CODE_NODE_APP_PLUGIN_AD_BANNER = "banner广告";
    public static String CODE_NODE_APP_PLUGIN_AD_POPUP = "插屏广告";
    public static String CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO = "激励视频广告";
    public static String CODE_NODE_APP_PLUGIN_AD_NATIVE = "原生广告";
    public static String CODE_NODE_APP_PLUGIN_AD_BIND_TO_VIEW = "原生绑定控件";
}
