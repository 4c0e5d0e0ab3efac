/*
 * Shared base for login requests. It turns a login or account-switch outcome into SDK result
 * codes, toasts and an analytics event, and builds the device description sent with a login. Error
 * handling asks UserHelper whether a switch is in progress: a switch reports code 90, while a
 * plain login reports code 5 and records a failed "sdk_login_result" event. getDeviceExtend
 * gathers app and device identifiers into a JSON string, and the cached action type decides
 * whether one extra device id is included.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.utils.OaidHelper;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

public abstract class UserBaseRequest extends BaseRequest {

    public static final String AUTO_LOGIN = "autoLogin";//自动登录方式
    /**
     * Cached action type, where -1 means it has not yet been read from the SDK parameters.
     */
    private int ttActionType = -1;

    public void handleLoginErrorCallBack(String loginMethod, String msg) {
        // The switch state is read from UserHelper at call time, so the same failure is reported
        // differently while an account switch is in progress.
        handleLoginBindErrorCallBack(UserHelper.getInstance().isSwitch(), loginMethod, msg);
    }

    public void handleLoginSuccessCallBack(String data) {
        U8UserInfo userInfo = updateU8UserInfo(data);
        String result = userInfo.toJsonObject().toString();
        // Always takes the plain login path, so a success passed through here is never reported as
        // a switch.
        handleLoginBindSuccessCallBack(false, result);
    }

    public void handleLoginBindErrorCallBack(boolean isSwitch,String loginMethod, String msg){
        if (isSwitch){
            // With a message, the message alone is reported. Without one, the platform name
            // followed by a "switch account failed" text is used.
            U8SDK.getInstance().onResult(90, !TextUtils.isEmpty(msg) ? msg : PlatformType.getPlatformName(loginMethod)+"切换账号失败");
            ToastUtil.show("切换账号失败:"+msg);
        }else{
            // On this path the platform name prefixes the message, e.g. name + ":" + "timeout".
            // Only this non-switch path records the analytics event.
            U8SDK.getInstance().onResult(5, !TextUtils.isEmpty(msg) ? PlatformType.getPlatformName(loginMethod)+":"+msg : PlatformType.getPlatformName(loginMethod)+"登录失败");
            handleTDEventResult(loginMethod,false,msg);
            ToastUtil.show("登录失败:"+msg);
        }
    }

    public void handleLoginBindSuccessCallBack(boolean isSwitch,String userInfoData){
        if (isSwitch){
            U8SDK.getInstance().onResult(88, userInfoData);
            ToastUtil.show("切换账号成功");
        }else{
            U8SDK.getInstance().onLoginResult(userInfoData);
            ToastUtil.show("登录成功");
        }
    }

    /**
     * Returns a JSON string of app and device fields, and getString turns missing values into
     * empty strings. If any lookup throws, the error is logged and the fields added so far are
     * still returned, so the result can be partial.
     */
    protected String getDeviceExtend() {
        JSONObject deviceInfo = new JSONObject();
        try {
            String packageName = U8SDK.getInstance().getApplication().getPackageName();
            deviceInfo.put("app_package", getString(packageName));
            deviceInfo.put("app_name", getString(AppDeviceUtils.getAppName(U8SDK.getInstance().getApplication(), packageName)));
            deviceInfo.put("app_version", getString(AppDeviceUtils.getAppVersionName(U8SDK.getInstance().getApplication())));
            deviceInfo.put("os_name", "android");
            deviceInfo.put("os_version", getString(AppDeviceUtils.getSDKVersionName()));
            deviceInfo.put("track_device_id", "");
            deviceInfo.put("tt_action_type",getTTActionType());
            // The extra device id is added only for action type 1, which also covers a stored
            // value of 0.
            if (getTTActionType()==1){
                String mcsUniqueId = U8Action.getInstance().getDeviceIdByActionType("ToutiaoAction");
                deviceInfo.put("mcs_unique_id",getString(mcsUniqueId));
            }

            String androidId = GUtils.getAndroidId(U8SDK.getInstance().getApplication());
            String imei = AppDeviceUtils.getIMEI(U8SDK.getInstance().getApplication());
            String oaid = OaidHelper.getInstance().getOaid();
            deviceInfo.put("mcs_uudid", getString(imei));
            deviceInfo.put("mcs_oaid", getString(oaid));
            deviceInfo.put("mcs_openudid", getString(androidId));
            deviceInfo.put("mcs_build_serial", getString(AppDeviceUtils.getSERIAL()));
        } catch (Throwable e) {
            LogUtil.e("visitors login, get device extend fail", e);
        }
        return deviceInfo.toString();
    }

    /**
     * Reads TT_ACTION_TYPE once and caches it. If no SDK parameters exist yet, the value stays -1
     * and is read again on the next call. A stored 0 becomes 1, so 0 and 1 both yield 1.
     */
    private int getTTActionType(){
        if (ttActionType==-1){
            SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
            if (sdkParams!=null){
                ttActionType = sdkParams.getInt("TT_ACTION_TYPE");
            }
        }
        if (ttActionType==0) ttActionType = 1;
        return ttActionType;
    }

    private String getString(String content) {
        if (content != null) {
            return content;
        }
        return "";
    }

    /**
     * 统计结果
     * @param loginWay 登录类型
     * @param success 是否成功
     * @param reason 失败原因
     */
    public void handleTDEventResult(String loginWay,boolean success,String reason){
        // The failure reason is attached only when success is false.
        SDKParams tdSDKParams = new SDKParams();
        tdSDKParams.put("login_result",success);
        if (!success){
            tdSDKParams.put("reason_for_fail",reason);
        }
        tdSDKParams.put("login_method",getLoginMethod(loginWay));
        UserHelper.getInstance().customEvent("sdk_login_result",tdSDKParams);
    }

    /**
     * Maps a login type to its display label (password, one-tap phone, SMS code, direct, visitor),
     * and any other value gives an empty string. loginWay must not be null, because a Java switch
     * on a null string throws NullPointerException.
     */
    private String getLoginMethod(String loginWay) {
        switch (loginWay) {
            case PlatformType.PASSWORD:
                return "账号密码登录";
            case PlatformType.PHONE:
                return "手机号一键登录注册";
            case PlatformType.SMS:
                return "验证码登录";
            case AUTO_LOGIN:
                return "直接登录";
            case PlatformType.VISITOR:
                return "游客登录";
            default:
                break;
        }
        return "";
    }
}
