/*
 * Holds the server base URL and the relative endpoint paths used by the user-center and real-name
 * requests. BASE_URL is read once, when the class initializes, from the SDK param BASE_URL, and
 * falls back to a fixed test host when that param is empty. Each endpoint path is built as module
 * prefix, then version, then resource, so it carries no host; whatever sends the request must join
 * it to a base. Only the clean-account URL and the FAQ URL are absolute.
 */
package com.u8.sdk.domestic.user.http;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;

public class ApiService {

    /**
     * This is evaluated during class initialization, so the SDK instance and its params must
     * already exist before any field of this class is first touched. Changing the param afterwards
     * has no effect.
     */
    public static final String BASE_URL = TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().getString("BASE_URL")) ?
            "https://gmstest.game-vendor.example" : U8SDK.getInstance().getSDKParams().getString("BASE_URL");
    /**
     * All user-center and real-name paths share this segment, so changing it moves every one of
     * them at once; PHONE_LOGIN, for example, resolves to "/usercenter/v3/login".
     */
    private static final String  VERSION = "v3";
    private static final String  MODULE_USER_CENTER = "/usercenter/";
    private static final String  MODULE_REAL_NAME = "/realname/";

    // 清除账号数据
    public static  String CLEAN_ACCOUNT_FOR_TEST = BASE_URL + "/operate/test/account_clean";

    // FAQ
    public static String FAQ_URL = "https://faq.game-vendor.example/h5/2";


    /** 账号密码注册 */
    public static final String PHONE_ACCOUNT_PASSWORD_REGISTRATION = MODULE_USER_CENTER + VERSION + "/register";
    /** 手机号/账号密码登录 */
    public static final String PHONE_LOGIN = MODULE_USER_CENTER + VERSION + "/login";
    /** 游戏访客登录 */
    public static final String VISITOR_LOGIN = MODULE_USER_CENTER + VERSION + "/visitor";

    /** 账号验证(自动登录) */
    public static final String CHECK_AUTO_LOGIN = MODULE_USER_CENTER + VERSION + "/auto/login";
    /** 发送短信验证码 */
    public static final String PHONE_SEND_CODE = MODULE_USER_CENTER + VERSION + "/send/code";
    /** 游戏访客登录绑定手机号 */
    public static final String BIND = MODULE_USER_CENTER + VERSION + "/bind";
    /** 账号密码重置 */
    public static final String PHONE_ACCOUNT_PASSWORD_RESET = MODULE_USER_CENTER + VERSION + "/password/reset";

    /** 账号vip等级 */
    public static final String ACCOUNT_VIP_LEVEL = MODULE_USER_CENTER + VERSION + "/account/level";

    /**  游客登录实名认证 */
    public static final String REAL_NAME_VERIFY = MODULE_REAL_NAME + VERSION + "/idcard/verify";
    /**  领取实名认证奖励 */
    public static final String REAL_NAME_VERIFY_REWARD = MODULE_REAL_NAME + VERSION + "/reward";

    /**  切换绑定手机号或账号 */
    public static final String IDENTITY_VERIFY = MODULE_USER_CENTER + VERSION + "/check/identity";
    /**
     * Like the other paths, these are relative and sit under the user-center module with the v3
     * segment.
     */
    public static final String SWITCH_BIND_IDENTITY_VERIFY = MODULE_USER_CENTER + VERSION + "/cert/bind";
    public static final String SWITCH_BIND_SMS_CODE_VERIFY = MODULE_USER_CENTER + VERSION + "/check/bind/phone";
    public static final String SWITCH_BIND = MODULE_USER_CENTER + VERSION + "/change/bind";
}
