/*
 * Logs in as a visitor using device identifiers, building on the shared login handling in
 * UserBaseRequest. The body carries the device id, uuid, channel and the device description JSON,
 * with the sign added last. Failures go to the caller first and then to handleLoginErrorCallBack,
 * which reports a switch failure or a login failure depending on UserHelper's state.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VisitorLoginRequest extends UserBaseRequest {

    @Override
    public String getAction() {
        return ApiService.VISITOR_LOGIN;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", AppDeviceUtils.getDeviceId());
        params.put("uuid", AppDeviceUtils.getUUID());
        params.put("channel_id", U8SDK.getInstance().getCurrChannel());
        // The device description goes in as a JSON string value, not as a nested object.
        params.put("device_extend", getDeviceExtend());
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        params.put("sign", MD5Util.getSign(params));
        return new JSONObject(params).toString();
    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                if (callback != null) {
                    callback.error(errorMsg);
                }
                handleLoginErrorCallBack(PlatformType.VISITOR,errorMsg);
            }

            @Override
            public void errorApi(int code, String msg) {
                if (callback != null) {
                    callback.errorApi(code, msg);
                }
                // Code and message are joined with no separator, so 1001 and "busy" give
                // "1001busy".
                handleLoginErrorCallBack(PlatformType.VISITOR,code+msg);
            }

            @Override
            public void successful(String data) {
                // An empty response counts as a failure: both the caller's error callback and the
                // login failure report run, and no user info is stored.
                if (TextUtils.isEmpty(data)) {
                    if (callback != null) {
                        callback.error("登录失败,data is null");
                    }
                    handleLoginErrorCallBack(PlatformType.VISITOR,"用户信息为空");
                    return;
                }
                // A success event is recorded before the user info is saved.
                // handleLoginSuccessCallBack is not called, so no login result or toast is sent
                // from here, and the caller's callback is the only success signal.
                handleTDEventResult(PlatformType.VISITOR,true,"");
                updateU8UserInfo(data);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
