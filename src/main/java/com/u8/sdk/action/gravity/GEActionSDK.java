/*
 * Wraps the Gravity engine for attribution and event tracking. init loads configuration and
 * initSDK starts the engine once; after that, a login or account switch calls initialize, which
 * registers the current account id with the engine and stores it on success. Reporting methods
 * need a started engine and some stored client id, and report a failure event through ThinkingData
 * when either is missing. register and purchase also stand down when the user's extension data
 * says the server reports. Ad show events arrive from the ad revenue listener and are forwarded
 * with a fallback ad source id.
 */
package com.u8.sdk.action.gravity;

import android.text.TextUtils;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.oaid.OaidHelper;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GEActionSDK {
    private static final String TAG = "GEActionSDK, ";

    private static GEActionSDK instance;
    private GEActionSDK() {
        // Ad revenue callbacks go to onECPMInfoEvent, which ignores them until initialization has
        // succeeded.
        U8BX.getInstance().setEcpmListener(this::onECPMInfoEvent);
        // Running initialize again after each login result and account switch keeps the engine's
        // client id in step with the current account id.
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onLoginResult(String s) {
                super.onLoginResult(s);
                initializeSDK();
            }

            @Override
            public void onSwitchAccount(String s) {
                super.onSwitchAccount(s);
                initializeSDK();
            }
        });
    }

    /**
     * Created lazily on first call, so the constructor's listener registration happens when the
     * instance is first built.
     */
    public static GEActionSDK getInstance() {
        if (instance == null) {
            instance = new GEActionSDK();
        }
        return instance;
    }

    private void initializeSDK() {
        // Initialization failures are reported as a ThinkingData event with actionType
        // "initialize"; success is only logged.
        this.initialize(new IGEActionCallback() {
            @Override
            public void onFailed(String s) {
                GEActionSDK.this.reportFail("initialize", s);
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG + "initialize success !!");
            }
        });
    }

    private GravityEngineSDK gravityEngine;
    private String accessToken;
    private String channel;
    /**
     * Client id of the last successful initialize. It is cached here and persisted so it survives
     * restarts; empty means it has not been loaded yet.
     */
    private String clientId = "";
    /**
     * Boxed because getBoolean may yield null; init turns null into false before initSDK unboxes
     * it.
     */
    private Boolean isDebug;
    private String adUnionType = "";
    /**
     * May be filled lazily from the SIGMOB reward ad id by onECPMInfoEvent.
     */
    private String adSourceID = "";

    public void init() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        accessToken = params.getString("GE_ACCESS_TOKEN");
        channel = params.getString("GE_CHANNEL");
        isDebug = params.getBoolean("GE_IS_DEBUG");
        adUnionType = params.getString("GE_AD_UNION_TYPE");
        adSourceID = params.getString("GE_AD_SOURCE_ID");
        isDebug = (isDebug != null) && isDebug;
    }

    /**
     * Synchronized with an early return, so the engine is set up at most once. If setupAndStart
     * throws, gravityEngine stays null and initialize later reports "GravityEngineSDK is null".
     */
    public synchronized void initSDK() {
        try {
            if (gravityEngine != null) {
                return; // 已初始化
            }
            OaidHelper.setOaidCertFilePath("app.oaid.cert.pem");
            // 初始化
            GEConfig config = GEConfig.getInstance(U8SDK.getInstance().getApplication(), accessToken);
            // Debug mode is chosen only when GE_IS_DEBUG is true; a missing or false value gives
            // NORMAL.
            config.setMode(isDebug ? GEConfig.ModeEnum.DEBUG : GEConfig.ModeEnum.NORMAL);
            gravityEngine = GravityEngineSDK.setupAndStart(config);
            // 开启自动采集事件
            List<GravityEngineSDK.AutoTrackEventType> typeList = new ArrayList<>();
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_START);
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            typeList.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
            // Six automatic event types are enabled: install, start, end, crash, screen view and
            // click.
            gravityEngine.enableAutoTrack(typeList);
            LogUtil.d(TAG + "init success !!");
        } catch (Exception e) {
            LogUtil.e(TAG + "sdk init failed with exception:", e);
        }
    }

    /**
     * Sends a u8_ge_action_init_failed event carrying the step name and the reason. For example, a
     * custom event "level_up" that arrives too early gives actionType "customEvent_level_up" with
     * fail_reason "initialize failed:".
     */
    private void reportFail(String actionType, String msg) {
        SDKParams sdkParam = new SDKParams();
        sdkParam.put("actionType", actionType);
        sdkParam.put("fail_reason", msg);
        U8ThinkingData.getInstance().customEvent("u8_ge_action_init_failed", sdkParam);
    }

    private void onECPMInfoEvent(ECPMData ecpmData) {
        if (ecpmData == null) {
            return;
        }
        LogUtil.d(TAG + "onECPMInfoEvent, ecpmData: " + ecpmData);
        // Gated like the other reports: the event needs a started engine and a stored client id.
        if (!this.isInitializeSuccess()) {
            LogUtil.d(TAG + "onECPMInfoEvent, failed : initialize");
            return;
        }
        // 未配置广告源ID时，回退使用 SIGMOB 激励视频广告位ID
        if (TextUtils.isEmpty(adSourceID)) {
            SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
            if (sdkParams != null) {
                String rewardADID = sdkParams.getString("SIGMOB_REWARD_AD_ID");
                if (!TextUtils.isEmpty(rewardADID)) {
                    // Stored in the field, so later events skip this lookup once a SIGMOB id has
                    // been found.
                    adSourceID = rewardADID;
                }
            }
        }
        // The last fallback is this event's ad position id. It is not kept in the field, so each
        // position reports its own id.
        String sourceID = TextUtils.isEmpty(adSourceID) ? ecpmData.getAdPosID() : adSourceID;
        // getEcpm is a numeric string divided by 100, so "1250" becomes 12.5. An empty or missing
        // one is reported as 0.
        gravityEngine.trackAdShowEvent(adUnionType, ecpmData.getAdPosID(), sourceID, "reward", ecpmData.getAdPlatformType(), TextUtils.isEmpty(ecpmData.getEcpm()) ? 0f : Float.parseFloat(ecpmData.getEcpm()) / 100f);
    }

    /**
     * Reads the in-memory id first and falls back to storage. After a restart, a previously stored
     * id therefore makes isInitializeSuccess true before this session's initialize has completed.
     */
    private String getLastClientId() {
        if (TextUtils.isEmpty(clientId)) {
            clientId = StoreUtils.getString(U8SDK.getInstance().getApplication(), "GE_ACTION_LAST_CLIENT_ID");
        }
        return clientId;
    }

    /**
     * Called only from initialize's success callback, with the id captured when that call began.
     */
    private void setLastClientId(String clientId) {
        this.clientId = clientId;
        StoreUtils.putString(U8SDK.getInstance().getApplication(), "GE_ACTION_LAST_CLIENT_ID", clientId);
    }

    /**
     * Requires both a started engine and a non-empty stored client id; it does not check that the
     * id matches the current account.
     */
    private boolean isInitializeSuccess() {
        return (gravityEngine != null) && (!TextUtils.isEmpty(getLastClientId()));
    }

    private synchronized void initialize(IGEActionCallback callback) {
        // Skips the network call when the stored id matches the current account. A stored "1001"
        // with account 1001 succeeds at once, while a switch to account 1002 falls through and
        // initializes again.
        if (this.isInitializeSuccess() && getLastClientId().equals(getClientId())) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Reached when initSDK has not run or has failed. Nothing is stored, so reports keep
        // failing until the engine starts.
        if (gravityEngine == null) {
            if (callback != null) {
                callback.onFailed("GravityEngineSDK is null");
            }
            return;
        }

        // Captured in a final local so the success callback stores the id that was actually sent,
        // even if the account changes before the response arrives.
        final String clientId = getClientId();
        LogUtil.d(TAG + "initialize, clientId:" + clientId + ",channel: " + channel);
        gravityEngine.initialize(accessToken, clientId, clientId, channel, new InitializeCallback() {
            @Override
            public void onFailed(String errorMsg, JSONObject initializeBody) {
                LogUtil.d(TAG + "initialize failed:" + errorMsg + ", initializeBody:" + initializeBody);
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(JSONObject responseJson, JSONObject initializeBody) {
                LogUtil.d(TAG + "initialize success, responseJson:" + responseJson.toString() + ", initializeBody:" + initializeBody.toString());
                setLastClientId(clientId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, false);
    }

    /**
     * Uses the string form of the account id, so 1001 becomes "1001"; without user info it returns
     * an empty string.
     */
    private String getClientId() {
        String clientId = "";
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if (userInfo != null) {
            clientId = String.valueOf(userInfo.getAccountId());
        }
        return clientId;
    }

    public void register(SDKParams sdkParams) {
        LogUtil.d(TAG + "register:" + sdkParams);
        // Server-side reporting is checked before initialization, so no failure event is sent in
        // that case.
        if (this.isServerReport()) {
            LogUtil.e(TAG + "register failed,need report by server");
            return;
        }
        if (!this.isInitializeSuccess()) {
            LogUtil.d(TAG + "register, failed : initialize");
            reportFail("register", "initialize failed");
            return;
        }
        if (gravityEngine != null) {
            gravityEngine.trackRegisterEvent();
        }
    }

    public void login(SDKParams sdkParams) {
    }

    public void buy(SDKParams sdkParams) {
    }

    public void purchase(SDKParams sdkParams) {
        LogUtil.d(TAG + "purchase:" + sdkParams.toString());
        if (this.isServerReport()) {
            LogUtil.e(TAG + "purchase report by server!!");
            return;
        }
        if (!this.isInitializeSuccess()) {
            LogUtil.d(TAG + "purchase, failed : initialize");
            reportFail("purchase", "initialize failed");
            return;
        }
        // Only successful payments are tracked; a missing isSuccess counts as false.
        Boolean isSuccess = sdkParams.getBoolean("isSuccess");
        if (!(isSuccess != null && isSuccess)) {
            return;
        }
        String orderID = sdkParams.getString("orderID");
        String payType = sdkParams.getString("payType");
        String currency = sdkParams.getString("currency");
        String productName = sdkParams.getString("productName");
        int price = sdkParams.getInt("price");
        // Prices that are not positive are raised to 1, so a price of 0 or -5 is reported as 1.
        if (price <= 0) {
            price = 1;
        }
        if (gravityEngine != null) {
            // Without an order id, the current time in milliseconds is used as the order id
            // string.
            gravityEngine.trackPayEvent(price, currency, TextUtils.isEmpty(orderID) ? "" + System.currentTimeMillis() : orderID, productName, payType);
        }
    }

    public void createRole(SDKParams sdkParams) {
        LogUtil.d(TAG + "createRole:" + sdkParams);
        this.bindTAThirdPlatform(sdkParams);
    }

    public void enterGame(SDKParams sdkParams) {
        LogUtil.d(TAG + "enterGame:" + sdkParams);
        this.bindTAThirdPlatform(sdkParams);
    }

    /**
     * Links the role id with ThinkingData's distinct id in the engine. createRole and enterGame
     * both call it, so the link may be sent more than once for the same role.
     */
    private void bindTAThirdPlatform(SDKParams sdkParams) {
        if (!this.isInitializeSuccess()) {
            LogUtil.d(TAG + "bindTAThirdPlatform, failed : initialize");
            reportFail("bindTAThirdPlatform", "initialize failed");
            return;
        }
        String roleID = sdkParams.getString("roleID");
        String distinctId = U8ThinkingData.getInstance().getDistinctId();
        // Both ids must be non-empty; otherwise only an error is logged and no failure event is
        // sent.
        if (!TextUtils.isEmpty(roleID) && !TextUtils.isEmpty(distinctId)) {
            LogUtil.d(TAG + "bindTAThirdPlatform, success: " + roleID + ", distinctId:" + distinctId);
            if (gravityEngine != null) {
                gravityEngine.bindTAThirdPlatform(roleID, distinctId);
            }
        } else {
            LogUtil.e(TAG + "bindTAThirdPlatform, fail: " + roleID + ", distinctId:" + distinctId);
        }
    }

    public void levelUp(SDKParams sdkParams) {
    }

    public void task(SDKParams sdkParams) {
    }

    /**
     * Sends the params as a JSON object under the given event name.
     */
    public void customEvent(String eventName, SDKParams sdkParams) {
        LogUtil.d(TAG + "custom event:" + eventName + ", " + sdkParams.toString());
        if (!this.isInitializeSuccess()) {
            LogUtil.d(TAG + "customEvent, failed : initialize");
            reportFail("customEvent_" + eventName, "initialize failed:");
            return;
        }
        // Any throwable from the JSON conversion or from tracking is swallowed, so a failing event
        // is dropped without a log line.
        try {
            if (gravityEngine != null) {
                JSONObject jsonObject = sdkParams.toJSONObject();
                gravityEngine.track(eventName, jsonObject);
            }
        } catch (Throwable throwable) {
            //ignored
        }
    }

    /**
     * Returns an empty string until initSDK has started the engine.
     */
    public String getDeviceId() {
        return gravityEngine != null ? gravityEngine.getDeviceId() : "";
    }

    /**
     * Reads gravity_report_type from the user's extension JSON, where 2 means the server reports.
     * A missing key defaults to 1, and no user, an empty extension or unparsable JSON all mean
     * client reporting. Only register and purchase consult it.
     */
    private boolean isServerReport() {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if (userInfo == null) {
            return false;
        }
        String extension = userInfo.getExtension();
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(extension);
            return jsonObject.optInt("gravity_report_type", 1) == 2;
        } catch (Throwable throwable) {
            LogUtil.e(TAG + ", get is report failed.exception", throwable);
        }
        return false;
    }
}
