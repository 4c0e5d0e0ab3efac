/*
 * Asks the server, through the switch-bind SMS verify action, to check an SMS code for the current
 * account and a phone number. The body fields are the same as those of the rebind request.
 * Failures are forwarded to the caller and then reported to the SDK as code 94 with an "SMS
 * verification failed" prefix. Success reaches only the caller and leaves the stored user info
 * untouched.
 */
package com.u8.sdk.domestic.user.request;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifySmsCodeRequest extends BaseRequest {

    private final String phoneNum;
    private final String smsCode;

    public VerifySmsCodeRequest(String phoneNum, String smsCode) {
        this.phoneNum = phoneNum;
        this.smsCode = smsCode;
    }

    @Override
    public String getAction() {
        return ApiService.SWITCH_BIND_SMS_CODE_VERIFY;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", U8SDK.getInstance().getAccountId());
        params.put("platform_id", phoneNum);
        params.put("code", smsCode);
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        // The sign covers the five fields put before it, so it must stay the last entry.
        params.put("sign", MD5Util.getSign(params));
        return new JSONObject(params).toString();
    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                // The caller's callback runs before the SDK report, in both failure branches.
                if (callback != null) {
                    callback.error(errorMsg);
                }
                String result = "短信校验失败:" + errorMsg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void errorApi(int code, String msg) {
                if (callback != null) {
                    callback.errorApi(code, msg);
                }
                String result = "短信校验失败:" + code + ":" + msg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void successful(String data) {
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
