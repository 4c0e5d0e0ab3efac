/*
 * Sends a certificate, phone number and SMS code, with device details, to the
 * identity-verification endpoint for rebinding an account. There is no preAction override, so only
 * the inherited checks apply. On success the stored user info is refreshed from the response and
 * reported through U8SDK.onResult with code 93 and the user JSON. Failures report code 94 with a
 * prefixed message. In every case the caller's callback, if any, is also invoked.
 */
package com.u8.sdk.domestic.user.request;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.entity.U8UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchBindIdentityRequest extends UserBaseRequest {

    private final String cert;

    private final String phoneNum;

    private final String smsCode;


    public SwitchBindIdentityRequest(String cert, String phoneNum, String smsCode) {
        this.cert = cert;
        this.phoneNum = phoneNum;
        this.smsCode = smsCode;
    }

    @Override
    public String getAction() {
        return ApiService.SWITCH_BIND_IDENTITY_VERIFY;
    }

    @Override
    public String getContent() {

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("cert", cert);
        jsonMap.put("platform_id", phoneNum);
        jsonMap.put("code", smsCode);
        jsonMap.put("device_extend", getDeviceExtend());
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
                if (callback != null) {
                    callback.error(message);
                }
                // The caller is told first, then result code 94 is raised with the raw message
                // after the fixed prefix.
                U8SDK.getInstance().onResult(94, "申诉换绑失败:" + message);

            }

            @Override
            public void errorApi(int statusCode, String message) {
                if (callback != null) {
                    callback.errorApi(statusCode, message);
                }
                // Status and message are joined with a colon, so 500 and "busy" become "500:busy"
                // after the prefix.
                U8SDK.getInstance().onResult(94, "申诉换绑失败:" + statusCode + ":" + message);
            }

            @Override
            public void successful(String data) {

                // The refreshed user info is serialized and reported with code 93 before the
                // caller receives the raw response.
                U8UserInfo u8UserInfo = updateU8UserInfo(data);
                String u8UserinfoStr = u8UserInfo.toJsonObject().toString();
                U8SDK.getInstance().onResult(93, u8UserinfoStr);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
