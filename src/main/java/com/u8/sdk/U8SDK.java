/*
 * Process-wide hub shared by U8Application, the plugins and the game. U8Application stores the
 * Application and config params at attach time, and init stores the game Activity and calls init
 * on each plugin singleton. The other methods fan results, lifecycle events, protocol consent and
 * real-name events out to registered listeners. Listener lists are copy-on-write, while the
 * buried-point, adjust, push and product-query listeners hold one slot each that a new set
 * replaces. The logged-in user is cached in memory and persisted through StoreUtils as JSON under
 * one key.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.platform.IU8ProductQueryListener;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8AIHelp;
import com.u8.sdk.plugin.U8Channel;
import com.u8.sdk.plugin.U8ChannelVideo;
import com.u8.sdk.plugin.U8CommonPlugin;
import com.u8.sdk.plugin.U8CustomPay;
import com.u8.sdk.plugin.U8DLocalPay;
import com.u8.sdk.plugin.U8Domestic;
import com.u8.sdk.plugin.U8DomesticShare;
import com.u8.sdk.plugin.U8Overseas;
import com.u8.sdk.plugin.U8OverseasShare;
import com.u8.sdk.plugin.U8Push;
import com.u8.sdk.plugin.U8Screen;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.StoreUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 中枢：保存上下文与参数，分发结果、生命周期与实名回调
 */
public class U8SDK {
    /**
     * Changing this key leaves the stored user unread, so the next start finds no saved login.
     */
    private static final String USER_INFO_KEY = "u8_user_info";
    private static U8SDK instance;

    /**
     * getU8UserInfo and setU8UserInfo need this to reach storage; while it is null they skip
     * storage and use only the cached field.
     */
    private Application application;
    /**
     * The game Activity passed to init or setContext; it stays held until replaced.
     */
    private Activity context;
    /**
     * Null until setApplication runs; getGameId and the other config getters dereference it
     * without a check.
     */
    private SDKParams sdkParams;
    private U8UserInfo u8UserInfo;
    /**
     * Bound to the main looper, so runOnMainThread works from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 多方注册，全部保留
    private final List<IU8SDKListener> sdkListeners = new CopyOnWriteArrayList<IU8SDKListener>();
    /**
     * setActivityCallback and setSDKListener skip an entry already present. The protocol and
     * real-name lists accept duplicates, which then receive each event twice.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new CopyOnWriteArrayList<ActivityCallbackAdapter>();
    private final List<IRealNameAuthListener> realNameAuthListeners = new CopyOnWriteArrayList<IRealNameAuthListener>();
    private final List<IProtocolListener> protocolListeners = new CopyOnWriteArrayList<IProtocolListener>();
    /**
     * Single slots: the buried-point setter ignores null, while the other three setters accept
     * null and so can clear their slot.
     */
    private IU8SDKBuriedListener buriedListener;
    private IU8SDKAdjustListener adjustListener;
    private IPushListener pushListener;
    private IU8ProductQueryListener productQueryListener;

    private U8SDK() {
    }

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /**
     * Package-private; U8Application calls it from attachBaseContext, before any activity exists.
     */
    void setApplication(Application application, SDKParams params) {
        this.application = application;
        this.sdkParams = params;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * 设置上下文并加载全部插件
     */
    public void init(Activity activity) {
        // The context is set before any plugin init, so a plugin reading getContext during init
        // sees this activity.
        setContext(activity);
        U8User.getInstance().init();
        U8Push.getInstance().init();
        U8Action.getInstance().init();
        U8ThinkingData.getInstance().init();
        U8Channel.getInstance().init();
        U8ChannelVideo.getInstance().init();
        U8Screen.getInstance().init();
        U8AIHelp.getInstance().init();
        U8CustomPay.getInstance().init();
        U8Overseas.getInstance().init();
        U8Domestic.getInstance().init();
        U8DomesticShare.getInstance().init();
        U8OverseasShare.getInstance().init();
        U8DLocalPay.getInstance().init();
        U8CommonPlugin.getInstance().init();
        // The ad plugin loads last; U8BX calls made before this point find no plugin and do
        // nothing.
        U8BX.getInstance().init();
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts, even on the main thread, so the runnable runs after the current message
        // rather than inline.
        mainHandler.post(runnable);
    }

    /*************************结果分发*****************************/
    public void setSDKListener(IU8SDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void onResult(int code, String msg) {
        // Every result is logged with its code before the listeners see it.
        LogUtil.d("U8SDK onResult code:" + code + " msg:" + msg);
        for (IU8SDKListener listener : sdkListeners) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResult(String result) {
        for (IU8SDKListener listener : sdkListeners) {
            listener.onLoginResult(result);
        }
    }

    public void onLogout() {
        for (IU8SDKListener listener : sdkListeners) {
            listener.onLogout();
        }
    }

    /*************************埋点*****************************/
    public void setIu8SDKBuriedListener(IU8SDKBuriedListener listener) {
        if (listener != null) {
            this.buriedListener = listener;
        }
    }

    public void codeBuried(String nodeType, String msg) {
        LogUtil.d("codeBuried " + nodeType + " : " + msg);
        // The message is logged even when no listener is set, and then goes no further.
        if (buriedListener != null) {
            buriedListener.codeBuried(nodeType, msg);
        }
    }

    public void setU8SDKAdjustListener(IU8SDKAdjustListener listener) {
        this.adjustListener = listener;
    }

    public void setPushListeners(IPushListener listener) {
        this.pushListener = listener;
    }

    public void setProductQueryCallBacks(IU8ProductQueryListener listener) {
        this.productQueryListener = listener;
    }

    /*************************生命周期*****************************/
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onCreate() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*************************隐私协议*****************************/
    public void addProtocolListener(IProtocolListener listener) {
        if (listener != null) {
            protocolListeners.add(listener);
        }
    }

    /**
     * 用户同意隐私协议后通知全部监听
     */
    public void onProtocolAgreed() {
        for (IProtocolListener listener : protocolListeners) {
            listener.onAgreed();
        }
    }

    /*************************实名*****************************/
    public void setIRealNameAuthListeners(IRealNameAuthListener listener) {
        if (listener != null) {
            realNameAuthListeners.add(listener);
        }
    }

    public void realNameAuthCallback(String json) {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameAuthCallback(json);
        }
    }

    public void realNameBtnCloseCallback() {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameBtnCloseCallback();
        }
    }

    public void realNameSubmitCallback(String json) {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameSubmitCallback(json);
        }
    }

    public void showRealNameAuth() {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.showRealNameAuth();
        }
    }

    /**
     * 任一方由游戏自行展示实名界面时返回 true，SDK 不再展示自己的实名框
     */
    public boolean showGameRealNameDialog() {
        boolean show = false;
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            // Uses |= rather than ||, so every listener is asked even after one returns true. For
            // answers false, true, false the result is true and all three are called.
            show |= listener.showGameRealNameDialog();
        }
        return show;
    }

    /*************************用户*****************************/
    /**
     * 登录用户保存在本地，下次启动时用于自动登录
     */
    public U8UserInfo getU8UserInfo() {
        // Reads storage only while nothing is cached; once a user is cached, later changes in
        // storage are not seen here.
        if (u8UserInfo == null && application != null) {
            String json = StoreUtils.getString(application, USER_INFO_KEY);
            // When StoreUtils returns null the field stays null, so storage is read again on the
            // next call.
            if (json != null) {
                u8UserInfo = new U8UserInfo(json);
            }
        }
        return u8UserInfo;
    }

    public void setU8UserInfo(U8UserInfo userInfo) {
        this.u8UserInfo = userInfo;
        if (application != null) {
            // Passes null as the stored value when userInfo is null.
            StoreUtils.putString(application, USER_INFO_KEY, userInfo == null ? null : userInfo.toJsonObject().toString());
        }
    }

    public Long getAccountId() {
        // Reads the cached field only, without the stored-user load that getU8UserInfo performs,
        // so it returns 0L until a user is set or loaded. getUserBindPhone and isRealName read the
        // field the same way.
        if (u8UserInfo == null || u8UserInfo.getAccountId() == null) {
            return 0L;
        }
        return u8UserInfo.getAccountId();
    }

    public String getUserBindPhone() {
        if (u8UserInfo == null || u8UserInfo.getPlatformLists() == null) {
            return "";
        }
        for (U8UserInfo.PlatformInfo item : u8UserInfo.getPlatformLists()) {
            // The constant goes first so an entry with a null platform type is passed over; the
            // first phone entry wins.
            if (PlatformType.PHONE.equals(item.getPlatform_type())) {
                return item.getPlatform_id();
            }
        }
        return "";
    }

    public boolean isRealName() {
        // Only the value 1 counts as verified; any other value, or no user, gives false.
        return u8UserInfo != null && u8UserInfo.getIs_realname() == 1;
    }

    /*************************配置*****************************/
    public String getGameId() {
        // Keys come from developer_config.properties as loaded by U8Application.
        return sdkParams.getString("GAME_ID");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("U8_Channel");
    }

    public String getPackageId() {
        return sdkParams.getString("PKG_ID");
    }

    public Long getAppID() {
        return sdkParams.getLong("U8_APPID");
    }
}
