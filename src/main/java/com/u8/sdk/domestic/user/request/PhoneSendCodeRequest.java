/*
 * Asks the server to send an SMS verification code to a phone number. verify_type tells the server
 * which flow the code is for; LoginRequest sends the matching type when it later submits the code.
 * preAction checks the number's presence and format. getContent adds the device language and
 * current account id before signing. doPost shows a toast for each outcome and then forwards to
 * the caller.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PhoneSendCodeRequest extends BaseRequest {

    private final String phoneNumber;

    /**
     * One of the SmsCodeType values, sent as verify_type without any range check.
     */
    private final int smsCodeType;

    /**
     * LoginRequest uses SWITCH_ACCOUNT (2) when switching and LOGIN (3) otherwise, so a code must
     * be requested with the same value to be accepted there.
     */
    public interface SmsCodeType {
        //账号绑定短信
        int PHONE_SEND_TYPE_ACCOUNT_BIND = 1;

        //切换账号短信
        int PHONE_SEND_TYPE_SWITCH_ACCOUNT = 2;

        //登录短信
        int PHONE_SEND_TYPE_LOGIN = 3;

        int PHONE_SEND_TYPE_SWITCH_BIND_SMS_CODE_VERIFY = 4;

        int PHONE_SEND_TYPE_SWITCH_BIND_FOR_SMS_CODE = 5;

        int PHONE_SEND_TYPE_SWITCH_BIND_FOR_IDENTITY = 6;

        //注册登录短信
        int PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD = 7;

        //重置密码
        int PHONE_SEND_TYPE_RESET_PASSWORD = 8;
    }

    public PhoneSendCodeRequest(String phoneNumber, int smsCodeType) {
        this.phoneNumber = phoneNumber;
        this.smsCodeType = smsCodeType;
    }

    @Override
    public String getAction() {
        return ApiService.PHONE_SEND_CODE;
    }

    @Override
    public boolean preAction() {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_empty"));
            return false;
        }
        if (!RNUtils.isMobileSimple(phoneNumber)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_error"));
            return false;
        }
        return super.preAction();
    }

    @Override
    public String getContent() {
        // Only the language part of the resources' configured locale is sent; for a Chinese locale
        // that is "zh".
        Locale locale = U8SDK.getInstance().getContext().getResources().getConfiguration().locale;
        String systemLang = locale.getLanguage();
        Map<String, Object> jsonMap = new HashMap<>();
        // platform_type is always SMS here, whatever smsCodeType is.
        jsonMap.put("platform_type", PlatformType.SMS);
        jsonMap.put("platform_id", phoneNumber);
        jsonMap.put("system_lang", systemLang);
        jsonMap.put("account_id", U8SDK.getInstance().getAccountId());
        jsonMap.put("verify_type", smsCodeType);
        jsonMap.put("timestamp", System.currentTimeMillis());
        jsonMap.put("nonce", UUIDUtils.getRandomUUID());
        // Signed after every other field is in the map; the sign key itself is added last.
        jsonMap.put("sign", MD5Util.getSign(jsonMap));

        return new JSONObject(jsonMap).toString();

    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String message) {
                // Unlike the login and reset requests, the toast is shown before the caller is
                // notified.
                ToastUtil.show(String.format("验证码发送失败:%s", message));
                if (callback != null) {
                    callback.error(message);
                }
            }

            @Override
            public void errorApi(int statusCode, String message) {
                // Status and message are joined with a dash in the toast, while the caller
                // receives them separately.
                ToastUtil.show(String.format("验证码发送失败:%s-%s", statusCode, message));
                if (callback != null) {
                    callback.errorApi(statusCode, message);
                }
            }

            @Override
            public void successful(String data) {
                ToastUtil.show("验证码发送成功");
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }


}
