/*
 * Binds a phone number to the current account using an SMS code, and reports the result to the
 * SDK. preAction validates the number and the code. getContent builds a signed body with the
 * current account id and platform type SMS. doPost wraps the caller's callback: on failure it also
 * sends result code 80 with a message. On success it first refreshes the stored user info from the
 * response and sends result code 72 with that info as JSON, and only then tells the caller.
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
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindSmsCodeRequest extends BaseRequest {

    private final  String phoneNum;
    private final  String smsCode;

    public BindSmsCodeRequest(String phoneNum,String smsCode) {
       this.phoneNum = phoneNum;
       this.smsCode = smsCode;
    }

    @Override
    public String getAction() {
        return ApiService.BIND;
    }

    @Override
    public boolean preAction() {

        // Checks stop at the first failure, in this order: empty number, bad number format, empty
        // code. The messages are string resources looked up by name.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_phone_num_empty"));
            return false;
        }
        if (!RNUtils.isMobileSimple(phoneNum)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_phone_num_error"));
            return false;
        }
        if ( TextUtils.isEmpty(smsCode)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_sms_code_empty"));
            return false;
        }
        return super.preAction();
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        // The account id is read from the SDK when the body is built, not when the request is
        // constructed. The nickname and avatar are sent as empty strings.
        params.put("account_id",U8SDK.getInstance().getAccountId());
        params.put("platform_id", phoneNum);
        params.put("platform_type", PlatformType.SMS);
        params.put("code", smsCode);
        params.put("nickname", "");
        params.put("avatar", "");
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        // The sign covers every param put above it, including the empty nickname and avatar.
        params.put("sign", MD5Util.getSign(params));
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    @Override
    public void doPost(NetworkCallback callback) {
        // The caller's callback may be null, so every branch checks it before use.
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                if (callback != null) {
                    callback.error(errorMsg);
                }
                // On the error paths the caller is told first and the SDK second. On success the
                // order is reversed.
                U8SDK.getInstance().onResult(80, "手机绑定失败:" + errorMsg);
            }

            @Override
            public void errorApi(int code, String errorMsg) {
                if (callback != null) {
                    callback.errorApi(code, errorMsg);
                }
                U8SDK.getInstance().onResult(80, "手机绑定失败:" + code + ":" + errorMsg);
            }

            @Override
            public void successful(String data) {
                // The user info returned from parsing the response is serialized to JSON and sent
                // with code 72 before the caller's success handler runs.
                U8UserInfo userInfo = updateU8UserInfo(data);
                String userData = userInfo.toJsonObject().toString();
                U8SDK.getInstance().onResult(72, userData);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
