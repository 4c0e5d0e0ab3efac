/*
 * Builds and sends a signed login request to the PHONE_LOGIN endpoint in one of three modes,
 * chosen by the constructor: a token, an SMS code, or a phone number with a password. preAction
 * checks only the fields the chosen mode needs, then defers to the superclass check. getContent
 * packs device identifiers and a mode-specific "extend" JSON string, then adds a timestamp, a
 * nonce and an MD5 sign. doPost wraps the caller's callback so that the shared login/switch
 * handlers of UserBaseRequest run on every outcome, whether or not a callback was given.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends UserBaseRequest {

    /**
     * Set only by the constructors; it selects both the preAction branch and the keys written into
     * "extend".
     */
    private final String platformType;
    private final String phoneNum;
    /**
     * Holds the third-party token in PHONE mode and the SMS code in SMS and PASSWORD modes;
     * getContent sends it as access_token or code accordingly.
     */
    private final String token;
    private final String password;
    /**
     * Chooses the verify_type sent with the code (switch-account versus login) and is passed to
     * the shared handlers, which also pick the failure text on an empty response.
     */
    private final boolean isSwitch;

    /**
     * 三方登录
     *
     * @param token token
     */
    public LoginRequest(String token, boolean isSwitch) {
        // PHONE mode has no branch in preAction, so only the superclass check applies to it.
        this.platformType = PlatformType.PHONE;
        this.phoneNum = "";
        this.token = token;
        this.password = "";
        this.isSwitch = isSwitch;
    }

    /**
     * 短信登录
     *
     * @param phoneNum 用户输入的手机号码
     * @param smsCode  短信验证码
     */
    public LoginRequest(String phoneNum, String smsCode, boolean isSwitch) {
        this.platformType = PlatformType.SMS;
        this.phoneNum = phoneNum;
        this.token = smsCode;
        this.password = "";
        this.isSwitch = isSwitch;
    }


    /**
     * 手机密码登录
     *
     * @param phoneNum 用户输入的手机号码
     * @param smsCode  短信验证码
     * @param password 密码
     */
    public LoginRequest(String phoneNum, String smsCode, String password, boolean isSwitch) {
        this.platformType = PlatformType.PASSWORD;
        this.phoneNum = phoneNum;
        this.token = smsCode;
        this.password = password;
        this.isSwitch = isSwitch;
    }

    @Override
    public String getAction() {
        return ApiService.PHONE_LOGIN;
    }

    @Override
    public boolean preAction() {
        // Checks run in a fixed order: empty phone, phone format, then the code or password. The
        // first failure shows a toast and returns false, so only one message appears at a time.
        if (platformType.equals(PlatformType.SMS)) {
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_empty"));
                return false;
            }
            if (!RNUtils.isMobileSimple(phoneNum)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_error"));
                return false;
            }
            if (TextUtils.isEmpty(token)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_sms_code_empty"));
                return false;
            }
        } else if (platformType.equals(PlatformType.PASSWORD)) {
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_empty"));
                return false;
            }
            if (!RNUtils.isMobileSimple(phoneNum)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_error"));
                return false;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_password_empty"));
                return false;
            }
        }
        // Reached only when the mode checks pass, or always in PHONE mode.
        return super.preAction();
    }

    @Override
    public String getContent() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("device_id", AppDeviceUtils.getDeviceId());
        jsonMap.put("uuid", AppDeviceUtils.getUUID());
        jsonMap.put("platform_type", platformType);
        JSONObject extendJson = new JSONObject();
        try {
            // The constructors only ever set these three values. Any other value would leave
            // extend as an empty object "{}".
            switch (platformType) {
                case PlatformType.PHONE:
                    extendJson.put("access_token", token);
                    break;
                case PlatformType.SMS:
                    extendJson.put("platform_id", phoneNum);
                    // The code must have been requested with the same type.
                    extendJson.put("verify_type", isSwitch ? SmsCodeType.PHONE_SEND_TYPE_SWITCH_ACCOUNT : SmsCodeType.PHONE_SEND_TYPE_LOGIN);
                    extendJson.put("code", token);
                    break;
                case PlatformType.PASSWORD:
                    extendJson.put("platform_id", phoneNum);
                    extendJson.put("verify_type", isSwitch ? SmsCodeType.PHONE_SEND_TYPE_SWITCH_ACCOUNT : SmsCodeType.PHONE_SEND_TYPE_LOGIN);
                    extendJson.put("code", token);
                    // The password travels under the access_token key, alongside the SMS code
                    // under code.
                    extendJson.put("access_token", password);
                    break;
            }
        } catch (Throwable throwable) {
        }
        // extend is stored as a JSON string, not a nested object, so the sign sees it as one text
        // value.
        jsonMap.put("extend", extendJson.toString());
        jsonMap.put("device_extend", getDeviceExtend());
        jsonMap.put("timestamp", System.currentTimeMillis());
        jsonMap.put("nonce", UUIDUtils.getRandomUUID());
        // The sign is computed last, over every field already in the map including timestamp and
        // nonce. The sign key is added afterwards, so it is not part of its own input.
        jsonMap.put("sign", MD5Util.getSign(jsonMap));
        return new JSONObject(jsonMap).toString();
    }

    /**
     * Overload with no caller callback; only the shared login/switch handlers see the result.
     */
    public void doPost() {
        doPost(null);
    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {

            @Override
            public void error(String message) {
                if (callback != null) {
                    callback.error(message);
                }
                // The caller is told first, then the shared handler gets the same raw message.
                handleLoginBindErrorCallBack(isSwitch, platformType, message);
            }

            @Override
            public void errorApi(int code, String message) {
                if (callback != null) {
                    callback.errorApi(code, message);
                }
                // Code and message are joined with a dash. For example, 401 and "expired" become
                // "401-expired".
                handleLoginBindErrorCallBack(isSwitch, platformType, code + "-" + message);
            }

            @Override
            public void successful(String data) {
                // An empty body counts as a failure. The caller gets an error and the shared
                // handler gets a fixed message, and no user info is stored.
                if (TextUtils.isEmpty(data)) {
                    if (callback != null) {
                        callback.error(isSwitch ? "切换账号失败,data is null" : "登录失败,data is null");
                    }
                    handleLoginBindErrorCallBack(isSwitch, platformType, "用户信息为空");
                    return;
                }
                // The success event is recorded before the user info is parsed and stored.
                handleTDEventResult(platformType, true, "");
                U8UserInfo u8UserInfo = updateU8UserInfo(data);
                String u8UserInfoStr = u8UserInfo.toJsonObject().toString();
                // The shared success handler receives the serialized user info before the caller
                // receives the raw response.
                handleLoginBindSuccessCallBack(isSwitch, u8UserInfoStr);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
