/*
 * Connects the game SDK to an analytics library that it loads only by reflection. Init probes for
 * the library's config class under two package prefixes, builds a config from SDK parameters, and
 * stores the shared analytics instance in taAnalyticsSDK. Every tracking method goes through that
 * field and only logs and returns while it is null, so calls made before init, or after a failed
 * init, do nothing. Listeners registered on U8SDK turn init, login, logout and real-name callbacks
 * into events, super properties and identity updates. The prefix chosen during init decides every
 * class name used afterwards.
 */
package com.u8.sdk.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.u8.sdk.IThinkingData;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.stats.utils.ReflectUtils;
import com.u8.sdk.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThinkingDataStatsSDK implements IThinkingData {

	/**
	 * Prefix probed first. When its TDConfig class loads, every later class lookup uses this
	 * prefix.
	 */
	private final String CLASS_NAME_PREFIX_OLD = "cn.thinkingdata.android";
    /**
     * Fallback prefix, used only when the first one cannot be loaded; isNewSdk records that
     * choice.
     */
    private final String CLASS_NAME_PREFIX_NEW = "cn.thinkingdata.analytics";
	private static ThinkingDataStatsSDK instance;
	/**
	 * Set once by init and never cleared, so init runs its body at most once per instance.
	 */
	private boolean isInit;
    private boolean isNewSdk = false;

    private static final String TAG = "<ThinkingDataStatsSDK>, ";

    /**
     * -1 means the value has not been read yet; getTTActionType fills it from TT_ACTION_TYPE on
     * first use.
     */
    private int ttActionType = -1;

	public ThinkingDataStatsSDK(){		
	}

	/**
	 * Creates the shared instance on first call. The public constructor can still make other
	 * instances, and each has its own state.
	 */
	public static ThinkingDataStatsSDK getInstance(){
		if(instance == null){
			instance = new ThinkingDataStatsSDK();
		}
		return instance;
	}

    //ThinkingDataSDK扩展 -----start------------
    private Object taAnalyticsSDK;

	/**
	 * isInit is set before initSdk runs, so a setup that fails is not retried by a later call.
	 * Listeners are registered even when initSdk fails; their handlers then reach methods that see
	 * a null taAnalyticsSDK and only log.
	 */
	public void init() {
        if(isInit){
            return;
        }
        isInit = true;

        initSdk();
        initListener();
	}

    /**
     * The steps run in a fixed order. The config is built and its mode is set before
     * sharedInstance receives it, and identify, auto-track and super properties all need the
     * instance that sharedInstance returns. Any throwable, including the explicit ones for a
     * missing app id or a missing library, skips the remaining steps and is only logged.
     */
    private void initSdk() {
        try{
            SDKParams params = U8SDK.getInstance().getSDKParams();
            // Missing params end init silently, with no log, and leave taAnalyticsSDK null.
            if(params == null){
                return;
            } 

            String appId = params.getString("TA_ANALYTICS_APP_ID");
            String serverUrl = params.getString("TA_ANALYTICS_SERVER_URL");

            if(TextUtils.isEmpty(appId)){
                throw new Throwable(TAG + " app id is null!!!");
            }

            //检查是否使用新版本的SDK
            ReflectUtils clsTDConfig = getTDConfigClassReflect(CLASS_NAME_PREFIX_OLD + ".TDConfig");
            // The old prefix wins when both are present, because the new one is probed only after
            // the old one fails.
            if (clsTDConfig == null) {
                clsTDConfig = getTDConfigClassReflect(CLASS_NAME_PREFIX_NEW + ".TDConfig");
                if (clsTDConfig != null) {
                    isNewSdk = true;
                }
            }
            if (clsTDConfig == null) {
                throw new Throwable("No reference to the TD library");
            }
            // serverUrl is passed on without a check, unlike appId, which must be non-empty.
            Object config = clsTDConfig.method("getInstance", U8SDK.getInstance().getApplication(), appId, serverUrl).get();

            //开启Debug模式
            checkDebugModel(params, config);

            //初始化sdk
            taAnalyticsSDK = ReflectUtils.reflect(getTDClassNamePrefix() + ".ThinkingAnalyticsSDK").method("sharedInstance", config).get();
            //以设备ID作为访客ID
            setIdentify();
            //enableAutoTrack
            enableAutoTrack();
            //calibrateTimeWithNtp
            calibrateTimeWithNtp();

            //设置静态公共属性
            setInitSuperProperties();
        }catch(Throwable e){
            LogUtil.e(TAG + "init fail", e);
        }
    }

    private String getTDClassNamePrefix() {
        return isNewSdk ? CLASS_NAME_PREFIX_NEW : CLASS_NAME_PREFIX_OLD;
    }

    /**
     * Turns a class that cannot be loaded into a null result instead of an exception, which lets
     * initSdk probe both prefixes in turn.
     */
    private ReflectUtils getTDConfigClassReflect(String className) {
        ReflectUtils objConfig = null;
        try {
            objConfig = ReflectUtils.reflect(className);
        } catch (Throwable e) {
            LogUtil.e(TAG + "get class reflect failed.exception", e.getMessage());
        }
        return objConfig;
    }

    /**
     * Builds the fixed super properties: a channel id only when U8_Channel is non-empty, plus the
     * package name, the app label and is_switch set to false.
     */
    private void setInitSuperProperties() {
        // 获取渠道号
        String channelID = "";
        final SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        if (sdkParams != null) {
            channelID = sdkParams.getString("U8_Channel");
        }
        SDKParams sdkParamsTa = new SDKParams();
        // 设置渠道号
        if (!TextUtils.isEmpty(channelID)) {
            sdkParamsTa.put("U8_channel_id", channelID);
        }

        String pkgName = U8SDK.getInstance().getApplication().getPackageName();
        sdkParamsTa.put("bundle_name",pkgName);
        sdkParamsTa.put("project_name",getAppName(U8SDK.getInstance().getApplication(), pkgName));
        sdkParamsTa.put("is_switch",false);

        setSuperProperties(sdkParamsTa);
    }

    /**
     * Returns the app's display label. It returns an empty string for a null context, an empty
     * package name, null package info or a package that is not found.
     */
    public static String getAppName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo == null ? "" : packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the library's own device id as the visitor id. It must run after sharedInstance, or the
     * null check stops it during init.
     */
    private void setIdentify() {
        try {
            if (taAnalyticsSDK == null) {
                log("identify fail, sdk not init");
                return;
            }
            String deviceId = getDeviceId();
            ReflectUtils.reflect(taAnalyticsSDK).method("identify", deviceId);
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "set identify fail", throwable);
        }
    }

    /**
     * Only the text "true", in any letter case, enables debug. For example, "TRUE" turns it on,
     * while "1" or a missing key leaves it off.
     */
    private void checkDebugModel(SDKParams params, Object config){
        try{
            //检查debug开关
            String taIsDebug = params.getString("TA_ANALYTICS_IS_DEBUG");
            boolean isDebug = false;

            if(!TextUtils.isEmpty(taIsDebug) && taIsDebug.equalsIgnoreCase("true")){
                isDebug = true;
            }

            //开启日志
            ReflectUtils.reflect(getTDClassNamePrefix() + ".ThinkingAnalyticsSDK").method("enableTrackLog", isDebug);

            //调试时使用 ModeEnum 的第二个常量，否则使用第一个常量
            Class<?> clsModeEnum = Class.forName(getTDClassNamePrefix() + ".TDConfig$ModeEnum");

            // Changes the mode on the config object itself, which is why initSdk calls this before
            // the config is handed to sharedInstance.
            ReflectUtils.reflect(config).method("setMode", isDebug ? clsModeEnum.getEnumConstants()[1] : clsModeEnum.getEnumConstants()[0]);

            // Reads isDebug back from the config only to log the mode that took effect.
            LogUtil.d(TAG + "isDebug: " + ReflectUtils.reflect(config).method("isDebug").get());
        }catch(Throwable e){
            LogUtil.e(TAG + "check and set debug model fail", e);
        }
    }

    /**
     * Picks three auto-track constants by their positions 5, 0 and 1 in the library's enum array.
     * An enum with fewer than six constants throws, the error is logged, and no auto-track is
     * enabled.
     */
    private void enableAutoTrack() {
        try {
            if (taAnalyticsSDK == null) {
                log("enable auto track failed, sdk not init");
                return;
            }
            Class<?> clsAutoTrackEventType = Class.forName(getTDClassNamePrefix() + ".ThinkingAnalyticsSDK$AutoTrackEventType");
            List<Object> eventTypeList = new ArrayList<>();
            ReflectUtils.reflect(eventTypeList).method("add", clsAutoTrackEventType.getEnumConstants()[5]);
            ReflectUtils.reflect(eventTypeList).method("add", clsAutoTrackEventType.getEnumConstants()[0]);
            ReflectUtils.reflect(eventTypeList).method("add", clsAutoTrackEventType.getEnumConstants()[1]);
            ReflectUtils.reflect(taAnalyticsSDK).method("enableAutoTrack", eventTypeList);
        } catch (Throwable e) {
            LogUtil.e(TAG + "enable auto track failed", e);
        }
    }

    /**
     * Looks up a method declared directly on the class and invokes it with the class as receiver.
     * The String array is wrapped in an Object array so that invoke passes it as the single
     * varargs argument instead of spreading its elements.
     */
    private void calibrateTimeWithNtp() {
        try {
            Class<?> clsThinkingAnalyticsSDK = Class.forName(getTDClassNamePrefix() + ".ThinkingAnalyticsSDK");
            // 获取需要调用的方法对象
            Method method = clsThinkingAnalyticsSDK.getDeclaredMethod("calibrateTimeWithNtp", String[].class);
            String[] strings = new String[]{"time.apple.com"};
            Object[] objects = new Object[]{strings};
            // 调用方法
            method.invoke(clsThinkingAnalyticsSDK, objects);
        } catch (Throwable e) {
            LogUtil.e(TAG + "calibrateTimeWithNtp", e);
        }
    }

    /**
     * The user listener is registered before the real-name listener; each setter call installs a
     * new listener object.
     */
    private void initListener(){
        initUserListener();
        initRealNameListener();
    }

    /**
     * Tracks sdk_initialize with a result text and adds fail_reason only when errMsg is non-empty.
     * The success path passes an empty string, so it never carries a reason.
     */
    private void handleSDKInitEvent(boolean isSuccess, String errMsg) {
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("result", isSuccess ? "成功" : "失败");
        if (!TextUtils.isEmpty(errMsg)) {
            sdkParams.put("fail_reason", errMsg);
        }
        customEvent("sdk_initialize", sdkParams);
    }

    /**
     * Each override calls super first, then maps the callback. Both code 88 and onLoginResult lead
     * to login, and both code 95 and onLogout lead to logout.
     */
    private void initUserListener(){
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener(){
            @Override
            public void onResult(int code, String msg) {
                super.onResult(code, msg);
                // 1: 初始化成功, 2: 初始化失败, 95: 登出, 88: 登录
                if(code == 1){
                    handleSDKInitEvent(true, "");
                }else if(code == 2){
                    handleSDKInitEvent(false, msg);
                }else if(code == 95){
                    logout();
                }else if(code == 88){
                    login();
                }
            }
            
            @Override
            public void onLoginResult(String data) {
                super.onLoginResult(data);
                login();
            }

            @Override
            public void onLogout() {
                super.onLogout();
                logout();
            }
        });
    }

    /**
     * Maps the real-name UI steps to verification events with empty properties; the JSON passed to
     * the submit callback is not forwarded. showGameRealNameDialog returns false in every case.
     */
    private void initRealNameListener(){
        U8SDK.getInstance().setIRealNameAuthListeners(new IRealNameAuthListener() {
            @Override
            public void realNameAuthCallback(String json) {
                onRealNameAuth(json);
            }

            @Override
            public void realNameBtnCloseCallback() {
                customEvent("verification_close", new SDKParams());
            }

            @Override
            public void showRealNameAuth() {
                customEvent("verification_call", new SDKParams());
            }

            @Override
            public void realNameSubmitCallback(String json) {
                customEvent("verification_submit", new SDKParams());
            }

            @Override
            public boolean showGameRealNameDialog() {
                return false;
            }
        });
    }

    /**
     * Worked cases: {"errorMsg":"x"} tracks is_success false with fail_reason "x";
     * {"realNameState":"1"} tracks is_success true; {"realNameState":"1","isQuery":1} and {} track
     * nothing.
     */
    private void onRealNameAuth(String data){
        try{
            JSONObject sdkParams = new JSONObject();
            JSONObject json = new JSONObject(data);
            if (json.has("errorMsg")) {
                sdkParams.put("is_success", false);
                sdkParams.put("fail_reason", json.optString("errorMsg", ""));
            } else {
                // Skips payloads without a state and payloads flagged as a query, so only real
                // results are tracked.
                if (!json.has("realNameState") || (json.has("isQuery") && json.optInt("isQuery", 0) == 1)) {
                    return;
                }
                // Success needs the string "1". For example, "0" or an empty value gives false.
                boolean isSuccess = json.optString("realNameState", "").equalsIgnoreCase("1");
                sdkParams.put("is_success", isSuccess);
            }
            customEvent("verification", sdkParams);

            log("onRealNameAuth, userParams: " + sdkParams);
        }catch (Throwable e) {
            LogUtil.e(TAG + " real name auth", e);
        }
    }

    @Override
    public void purchase(SDKParams sdkParams) {
    }

    //相当于创建角色
    public void createRole(final SDKParams sdkParams){
        // The role id is set as a super property before the event, so u8_create_role already
        // carries uin.
        setRoleId(sdkParams);
        customEvent("u8_create_role", new SDKParams());
    }

    //相当于进入游戏
    public void enterGame(final SDKParams sdkParams){
        // login refreshes the user super properties and the phone tracker before the role id and
        // the u8_enter_game event are sent.
        login();
        setRoleId(sdkParams);
        customEvent("u8_enter_game", new SDKParams());
    }

    /**
     * 设置角色ID，所有事件都带上此固定属性
     * @param sdkParams
     */
    private void setRoleId(final SDKParams sdkParams){
        // An empty roleID leaves whatever uin was set earlier unchanged.
        String roleId = sdkParams.getString("roleID");
        if (!TextUtils.isEmpty(roleId)) {
            SDKParams params = new SDKParams();
            params.put("uin", roleId);
            setSuperProperties(params);
        }
    }

    //相当于角色升级
    public void levelUp(final SDKParams sdkParams){
        // Unlike createRole and enterGame, this passes the caller's params on as the event
        // properties.
        customEvent("u8_level_up", sdkParams);
    }

    @Override
    public void task(final SDKParams sdkParams) {
    }

    public void onBeginEvent(String eventName) {
        // 等同于自己调用timeEvent(eventName)
        // 表示开始记录某Event的持续时间

        if (taAnalyticsSDK == null) {
            log("onBeginEvent fail, sdk not init");
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            log("onBeginEvent fail, eventName is empty");
            return;
        }

        // Starts timing for eventName. A later track call with the same name goes through
        // onCompletedEvent or customEvent.
        ReflectUtils.reflect(taAnalyticsSDK).method("timeEvent",eventName);
    }

    public void onCompletedEvent(String eventName, SDKParams sdkParams) {
        // 等同于调用track(eventName, properties)
        customEvent(eventName,sdkParams);
    }

    public void onCompletedEvent(String eventName, JSONObject properties) {
        customEvent(eventName, properties);
    }

    /**
     * Both two-argument overloads use TYPE_DEFAULT, which ends in a plain track call.
     */
    public void customEvent(String eventName, SDKParams sdkParams) {
        customEvent(EventType.TYPE_DEFAULT, eventName, sdkParams);
    }

    public void customEvent(String eventName, JSONObject properties) {
        customEvent(EventType.TYPE_DEFAULT, eventName, properties);
    }

    /**
     * A null sdkParams becomes null JSON, which the JSON overload rejects with a log line instead
     * of an exception.
     */
    public void customEvent(int type, String eventName, SDKParams sdkParams) {
        try {
            JSONObject propertiesObj = null;
            if (sdkParams != null) {
                propertiesObj = sdkParams.toJSONObject();
            }
            customEvent(type, eventName, propertiesObj);
        } catch (Throwable e) {
            LogUtil.e(TAG + "custom event fail", e);
        }
    }

    /**
     * Rejects the call before init, with an empty name, or with null properties. Only TYPE_DEFAULT
     * and TYPE_ONCE are handled; any other type is logged and then dropped without a message.
     */
    public void customEvent(int type, String eventName, JSONObject properties) {
        try {
            if (taAnalyticsSDK == null) {
                log("custom event fail, sdk not init");
                return;
            }

            if (TextUtils.isEmpty(eventName) || properties == null) {
                log("custom event fail, " + (TextUtils.isEmpty(eventName) ? "eventName is null" : (properties == null ? "properties is null" : "")));
                return;
            }

            log("customEvent, type: " + type + ", eventName: " + eventName + ", properties: " + properties);

            switch(type){
                case EventType.TYPE_DEFAULT:
                    ReflectUtils.reflect(taAnalyticsSDK).method("track", eventName, properties);
                    break;
                case EventType.TYPE_ONCE:
                    // TYPE_ONCE wraps the name and properties in a TDFirstEvent under the active
                    // prefix and tracks that object instead of the pair.
                    Object tdFirstEvent = ReflectUtils.reflect(getTDClassNamePrefix() + ".TDFirstEvent").newInstance(eventName, properties);
                    ReflectUtils.reflect(taAnalyticsSDK).method("track", tdFirstEvent);
                    break;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG + "custom event fail", e);
        }
    }

    /**
     * Same conversion rule as customEvent: null params lead to a logged rejection in the JSON
     * overload.
     */
    public void setSuperProperties(SDKParams sdkParams) {
        // 等同于自己调用setSuperProperties(properties)
        // 设置公共事件属性

        try {
            JSONObject obj = null;
            if (sdkParams != null) {
                obj = sdkParams.toJSONObject();
            }
            setSuperProperties(obj);
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "set static super properties fail", throwable);
        }
    }

    /**
     * Every caller in this class, including setRoleId and setUserOtherProperties, reaches the
     * library through this method.
     */
    public void setSuperProperties(JSONObject properties) {
        try {
            if (taAnalyticsSDK == null) {
                log("set static super properties fail, sdk not init");
                return;
            }

            if (properties == null) {
                log("set static super properties fail, properties is null");
                return;
            }

            ReflectUtils.reflect(taAnalyticsSDK).method("setSuperProperties", properties);
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "set static super properties fail", throwable);
        }
    }

    public void setDynamicSuperProperties(SDKParams sdkParams) {
        try {
            JSONObject obj = null;
            if (sdkParams != null) {
                obj = sdkParams.toJSONObject();
            }
            setDynamicSuperProperties(obj);
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "set dynamic super properties fail", throwable);
        }
    }

    /**
     * Installs a proxy for the library's tracker interface. Its getDynamicSuperProperties returns
     * the stored JSON object itself, the same reference on each call, not a copy.
     */
    public void setDynamicSuperProperties(JSONObject properties) {
        try {
            if (taAnalyticsSDK == null) {
                log("set dynamic super properties fail, sdk not init");
                return;
            }

            if (properties == null) {
                log("set dynamic super properties fail, properties is null");
                return;
            }

            InvocationHandler handler = new DynamicSuperPropertiesTrackerHandler(properties);

            final Class<?> clsDynamicSuperPropertiesTracker = Class.forName(getTDClassNamePrefix() + ".ThinkingAnalyticsSDK$DynamicSuperPropertiesTracker");
            // The proxy is created with the interface's own class loader so that it has the
            // library's type.
            Object retObj = Proxy.newProxyInstance(clsDynamicSuperPropertiesTracker.getClassLoader(),
                            new Class[]{clsDynamicSuperPropertiesTracker}, handler);
            ReflectUtils.reflect(taAnalyticsSDK).method("setDynamicSuperPropertiesTracker", retObj);
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "set dynamic super properties fail", throwable);
        }
    }

    /**
     * Holds one JSON object for the life of the proxy that uses it.
     */
    private static class DynamicSuperPropertiesTrackerHandler implements InvocationHandler {

        private final JSONObject jsonObject;

        DynamicSuperPropertiesTrackerHandler(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (method != null) {
                    if (method.getName().equals("getDynamicSuperProperties")) {
                        return jsonObject;
                    }
                    return method.invoke(proxy, args);
                }
            } catch (Throwable e) {
                return null;
            }
            return null;
        }
    }

    /**
     * Conversion wrapper with the same null rule as the other SDKParams overloads; failures are
     * logged without TAG.
     */
    public void setUserProperties(int type, SDKParams sdkParams) {
        // 设置用户属性信息
        try {
            JSONObject obj = null;
            if (sdkParams != null) {
                obj = sdkParams.toJSONObject();
            }
            setUserProperties(type, obj);
        } catch (Throwable e) {
            LogUtil.e("set user property fail", e);
        }
    }

    public void setUserProperties(int type, JSONObject properties) {
        try {
            if (taAnalyticsSDK == null) {
                log("set user property fail, sdk not init");
                return;
            }
            // Zero and negative types are rejected. A positive type that matches none of the three
            // cases passes this check and then does nothing.
            if (type <= 0) {
                log("set user property fail, type not match, type:"+type);
                return;
            }
            if (properties == null) {
                log("set user property fail, properties is null");
                return;
            }

            //user_add : 设置用户的一个或多个 NUMBER 类型的属性
            //user_setOnce ：一次性设置一个用户的一个或多个属性，有则忽略，无则新建
            //user_set:设置用户的一个或多个属性
            switch(type){
                case UserSetType.TYPE_ADD:
                    ReflectUtils.reflect(taAnalyticsSDK).method("user_add", properties);
                    break;
                case UserSetType.TYPE_ONCE:
                    ReflectUtils.reflect(taAnalyticsSDK).method("user_setOnce", properties);
                    break;
                case UserSetType.TYPE_SET:
                    ReflectUtils.reflect(taAnalyticsSDK).method("user_set", properties);
                    break;
            }
        } catch (Throwable e) {
            LogUtil.e("set user property fail", e);
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    /**
     * Returns an empty string before init, or the library's device id after it.
     */
    public String getDeviceId() {
        // 获取设备ID
        if (taAnalyticsSDK == null) {
            return "";
        }
        return ReflectUtils.reflect(taAnalyticsSDK).method("getDeviceId").get();
    }

    public String getDistinctId() {
        // 获取访客ID
        if (taAnalyticsSDK == null) {
            return "";
        }
        return ReflectUtils.reflect(taAnalyticsSDK).method("getDistinctId").get();
    }

    /**
     * Returns the preset properties as a JSON string with extend_type and distinct_id added;
     * distinct_id is the device id, not getDistinctId. It returns an empty string before init, on
     * a null result or on any throwable.
     */
    public String getPresetProperties() {
        // 获取预置属性
        try {
            if (taAnalyticsSDK == null) {
                return "";
            }
            final Object presetProperties = ReflectUtils.reflect(taAnalyticsSDK).method("getPresetProperties").get();
            if (presetProperties != null) {
                JSONObject properties = ReflectUtils.reflect(presetProperties).method("toEventPresetProperties").get();
                if (properties != null) {
                    properties.put("extend_type", "shushu");
                    properties.put("distinct_id", getDeviceId());
                    return properties.toString();
                }
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG + "getPresetProperties failed.exception", throwable);
        }
        return "";
    }

    private void log(String msg) {
        LogUtil.d(TAG + msg);
    }

    /**
     * Runs only when the user has a non-zero account id. It sets the user super properties first,
     * then a dynamic tracker with the phone number.
     */
    private void login() {
        if (taAnalyticsSDK == null) {
            log("login fail, sdk not init");
            return;
        }

        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if (userInfo == null || userInfo.getAccountId() == 0) {
            return;
        }

        setUserOtherProperties(userInfo);
        log("login, account: " + userInfo.getAccountId());

        List<U8UserInfo.PlatformInfo> platformInfoLists = userInfo.getPlatformLists();
        if (platformInfoLists != null && !platformInfoLists.isEmpty()) {
            for (U8UserInfo.PlatformInfo item : platformInfoLists) {
                // Only the first PHONE entry is used; break ignores any later ones.
                if (item.getPlatform_type().equals(PlatformType.PHONE)) {
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("sdk_phone_number", item.getPlatform_id());
                    setDynamicSuperProperties(sdkParams);
                    break;
                }
            }
        }
    }

    /**
     * The null checks give -1 for both fields, but login calls this only with a non-null user.
     */
    private void setUserOtherProperties(U8UserInfo userInfo){
        try{
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("tt_report_type", userInfo != null ? userInfo.getMcsReportType() : -1);
            sdkParams.put("is_real_name_reward", userInfo != null ? userInfo.getIsReward() : -1);
            sdkParams.put("u8_sdk_version","1.5.0-20240112");
            
            // tt_is_report is added only when the resolved action type is 2.
            if(getTTActionType() == 2){
               sdkParams.put("tt_is_report", isReport()); 
            }

            setSuperProperties(sdkParams);
        }catch(Throwable e){
            LogUtil.e(TAG + "set other properties failed", e);
        }
    }

    /**
     * If params are missing, ttActionType stays -1 and is read again on the next call.
     */
    private int getTTActionType() {
        if (ttActionType == -1) {
            SDKParams params = U8SDK.getInstance().getSDKParams();
            if (params != null) {
                ttActionType = params.getInt("TT_ACTION_TYPE");
            }
        }
        // A stored 0 is reported as 1. For example, TT_ACTION_TYPE 0 gives 1, and 2 gives 2, which
        // adds tt_is_report.
        return ttActionType==0?1:ttActionType;
    }

    /**
     * True only when the user's extension JSON has is_report equal to 1. For example,
     * {"is_report":1} gives true, while {} or text that does not parse gives false.
     */
    private boolean isReport() {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if (userInfo == null) {
            return false;
        }
        String ext = userInfo.getExtension();
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        boolean result = false;
        try {
            result = new JSONObject(ext).optInt("is_report", 0) == 1;
        } catch (Throwable e) {
            LogUtil.e(TAG + ", get is report failed.exception", e);
        }
        return result;
    }

    /**
     * Clears the logged-in state in the library; it does nothing but log before init.
     */
    private void logout() {
        if (taAnalyticsSDK == null) {
            log("logout fail, sdk not init");
            return;
        }
        ReflectUtils.reflect(taAnalyticsSDK).method("logout");
        log("logout");
    }
    //ThinkingDataSDK扩展 -----end------------
}
