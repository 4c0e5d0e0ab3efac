package com.u8.sdk.plugin;

import com.u8.sdk.IThinkingData;
import com.u8.sdk.SDKParams;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.log.Log;

import org.json.JSONObject;

/**
 * Singleton facade over the stats plugin. Each public method checks a support key before
 * forwarding. Calls made before init(), or for unsupported keys, are dropped without error to the
 * caller.
 */
public class U8ThinkingData {
    private static U8ThinkingData instance;

    private IThinkingData statsPlugin;

    /**
     * Private, so getInstance() is the only way to obtain the object.
     */
    private U8ThinkingData() {
    }

    public static U8ThinkingData getInstance() {
        if (null == instance) {
            instance = new U8ThinkingData();
        }
        return instance;
    }

    /**
     * 判断插件是否初始化
     *
     * @return <code>true</code> 已经初始化，<code>false</code> 初始化失败或未初始化
     */
    private boolean isPluginInitialized() {
        // Null means init() has not run or the factory returned no plugin. The error is logged on
        // every check, so each dropped call leaves a log line.
        if (statsPlugin == null) {
            Log.e("U8SDK", "The stats plugin is not init or init failed.");
            return false;
        }
        return true;
    }

    /**
     * 创建角色.
     *
     * @param ext 扩展参数
     */
    public void createRole(SDKParams ext) {
        if (!isSupport("createRole")) {
            return;
        }
        statsPlugin.createRole(ext);
    }

    /**
     * 自定义事件统计数据
     *
     * @param nodeNum   统计类型
     * @param eventName event事件名
     * @param params    上报参数
     */
    public void customEvent(int nodeNum, String eventName, SDKParams params) {
        // Each overload has its own numbered key (customEvent1 to customEvent4). The plugin
        // reports support per signature, so supporting one overload does not imply the others.
        if (!isSupport("customEvent3")) {
            return;
        }
        statsPlugin.customEvent(nodeNum, eventName, params);
    }

    /**
     * 自定义事件统计数据
     *
     * @param nodeNum   统计类型
     * @param eventName event事件名
     * @param properties 上报参数
     */
    public void customEvent(int nodeNum, String eventName, JSONObject properties) {
        if (!isSupport("customEvent4")) {
            return;
        }
        statsPlugin.customEvent(nodeNum, eventName, properties);
    }

    /**
     * 自定义事件统计数据
     *
     * @param event 事件名称
     * @param params 事件参数
     */
    public void customEvent(String event, SDKParams params) {
        if (!isSupport("customEvent1")) {
            return;
        }
        statsPlugin.customEvent(event, params);
    }

    /**
     * 自定义事件统计数据，Json格式
     *
     * @param eventName event事件名
     * @param properties 上报参数
     */
    public void customEvent(String eventName, JSONObject properties) {
        if (!isSupport("customEvent2")) {
            return;
        }
        statsPlugin.customEvent(eventName, properties);
    }

    /**
     * 进入游戏.
     *
     * @param ext 扩展参数
     */
    public void enterGame(SDKParams ext) {
        if (!isSupport("enterGame")) {
            return;
        }
        statsPlugin.enterGame(ext);
    }

    /**
     * 返回设备唯一deviceId
     *
     * @return 设备uniqueId
     */
    public String getDeviceId() {
        // An empty string, not null, comes back when the plugin is absent or the method is
        // unsupported. An empty result therefore does not tell these cases apart from an empty id.
        if (!isSupport("getDeviceId")) {
            return "";
        }
        return statsPlugin.getDeviceId();
    }

    /**
     * 返回账户ID
     *
     * @return 账户ID
     */
    public String getDistinctId() {
        if (!isSupport("getDistinctId")) {
            return "";
        }
        return statsPlugin.getDistinctId();
    }

    public String getPresetProperties() {
        if (!isSupport("getPresetProperties")) {
            return "";
        }
        return statsPlugin.getPresetProperties();
    }

    /**
     * 初始化插件
     *
     */
    public void init() {
        // Loads only once, and later calls keep the first instance. If loading returned null, the
        // next call tries again.
        if (statsPlugin == null) {
            statsPlugin = (IThinkingData) PluginFactory.getInstance().initPlugin(IThinkingData.PLUGIN_TYPE);
        }
    }

    /**
     * 是否支持
     *
     * @param method 方法名
     * @return 插件是否支持该方法
     */
    public boolean isSupport(String method) {
        if (!this.isPluginInitialized()) {
            return false;
        }
        return statsPlugin.isSupportMethod(method);
    }

    /**
     * 角色升级
     *
     * @param ext 扩展参数
     */
    public void levelUp(SDKParams ext) {
        if (!isSupport("levelUp")) {
            return;
        }
        statsPlugin.levelUp(ext);
    }

    /**
     * 设置 event 的开始时间 (事件名，开发者自定义)
     *
     * @param eventName event 事件名 (事件名)
     */
    public void onBeginEvent(String eventName) {
        if (!isSupport("onBeginEvent")) {
            return;
        }
        statsPlugin.onBeginEvent(eventName);
    }

    /**
     * 设置 event 的时长,并发送事件信息 (1.事件名，开发者自定义,2,参数系数)
     *
     * @param eventName event 事件名 (事件名)
     * @param params    上报参数
     */
    public void onCompletedEvent(String eventName, SDKParams params) {
        // Both overloads have separate keys ending in 1 and 2, as with the other
        // SDKParams/JSONObject pairs.
        if (!isSupport("onCompletedEvent1")) {
            return;
        }
        statsPlugin.onCompletedEvent(eventName, params);
    }

    /**
     * 设置 event 的时长,并发送事件信息 (1.事件名，开发者自定义,2,参数系数)
     *
     * @param eventName event 事件名 (事件名)
     * @param properties 上报参数
     */
    public void onCompletedEvent(String eventName, JSONObject properties) {
        if (!isSupport("onCompletedEvent2")) {
            return;
        }
        statsPlugin.onCompletedEvent(eventName, properties);
    }

    /**
     * 充值上报.
     *
     * @param ext 扩展参数
     */
    public void purchase(SDKParams ext) {
        if (!isSupport("purchase")) {
            return;
        }
        statsPlugin.purchase(ext);
    }

    /**
     * 激活动态公共属性
     *
     * @param params 公共属性
     */
    public void setDynamicSuperProperties(SDKParams params) {
        // The SDKParams form uses key 1 and the JSONObject form uses key 2. Either may be
        // supported without the other.
        if (!isSupport("setDynamicSuperProperties1")) {
            return;
        }
        statsPlugin.setDynamicSuperProperties(params);
    }

    /**
     * 激活动态公共属性
     *
     * @param properties 公共属性
     */
    public void setDynamicSuperProperties(JSONObject properties) {
        if (!isSupport("setDynamicSuperProperties2")) {
            return;
        }
        statsPlugin.setDynamicSuperProperties(properties);
    }

    /**
     * 设置公共属性
     *
     * @param params 公共属性
     */
    public void setSuperProperties(SDKParams params) {
        if (!isSupport("setSuperProperties1")) {
            return;
        }
        statsPlugin.setSuperProperties(params);
    }

    /**
     * 设置公共属性
     *
     * @param properties 公共属性
     */
    public void setSuperProperties(JSONObject properties) {
        if (!isSupport("setSuperProperties2")) {
            return;
        }
        statsPlugin.setSuperProperties(properties);
    }

    /**
     * 设置用户属性.
     *
     * @param operate 操作类型
     * @param ext     扩展参数
     */
    public void setUserProperties(int operate, SDKParams ext) {
        // The operate value is passed through unchanged. Its meaning is defined by the plugin.
        if (!isSupport("setUserProperties1")) {
            return;
        }
        statsPlugin.setUserProperties(operate, ext);
    }

    /**
     * 设置用户属性.
     *
     * @param operate 操作类型
     * @param ext     扩展参数
     */
    public void setUserProperties(int operate, JSONObject ext) {
        if (!isSupport("setUserProperties2")) {
            return;
        }
        statsPlugin.setUserProperties(operate, ext);
    }

    /**
     * 任务系统
     *
     * @param ext 扩展参数
     */
    public void task(SDKParams ext) {
        if (!isSupport("task")) {
            return;
        }
        statsPlugin.task(ext);
    }
}
