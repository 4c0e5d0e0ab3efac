/*
 * Sends a signed request that rebinds the current account to a new phone number with an SMS code,
 * and reports the outcome to both the SDK and the caller. getContent builds the JSON body. doPost
 * wraps the caller's callback: failures report code 94 with a "SMS rebind failed" message, and
 * success refreshes the stored user info and reports code 93 with that info as JSON.
 */
package com.u8.sdk.domestic.user.request;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.entity.U8UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchBindSmsCodeRequest extends BaseRequest {

    private final String phoneNum;
    private final String smsCode;

    public SwitchBindSmsCodeRequest(String phoneNum, String smsCode) {
        this.phoneNum = phoneNum;
        this.smsCode = smsCode;
    }

    @Override
    public String getAction() {
        return ApiService.SWITCH_BIND;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", U8SDK.getInstance().getAccountId());
        params.put("platform_id", phoneNum);
        params.put("code", smsCode);
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        // The sign is computed from the map as it stands, so it covers the five fields put above
        // and must stay the last entry. A field added after this line would not be signed.
        params.put("sign", MD5Util.getSign(params));
        return new JSONObject(params).toString();
    }

    @Override
    public void doPost(NetworkCallback callback) {
        // The caller's callback may be null, so every branch checks it before forwarding.
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                if (callback != null) {
                    callback.error(errorMsg);
                }
                String result = "短信换绑失败:" + errorMsg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void errorApi(int code, String msg) {
                if (callback != null) {
                    callback.errorApi(code, msg);
                }
                String result = "短信换绑失败:" + code + ":" + msg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void successful(String data) {
                //保存用户信息
                U8UserInfo userInfo = updateU8UserInfo(data);
                // updateU8UserInfo comes from the base request, and its returned object is
                // serialized for code 93. Here the SDK is told before the caller's callback runs,
                // whereas on failure the caller hears first.
                String result = userInfo.toJsonObject().toString();
                U8SDK.getInstance().onResult(93, result);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
