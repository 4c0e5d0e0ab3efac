/*
 * Resets an account's password using a phone number and an SMS code. The current account id is
 * captured when the request is built. preAction validates the phone number, the password and its
 * confirmation, and the code. getContent sends these with a timestamp, nonce and MD5 sign. On
 * success it shows a toast, forwards the raw response and, when the response names an account,
 * refreshes the stored user info.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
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

public class PasswordResetRequest extends UserBaseRequest {

    private final String phone;
    private final String code;
    private final String password;
    private final String confirmPassword;
    /**
     * Read once in the constructor, so a later change of the current account does not affect this
     * request.
     */
    private final Long accountId;

    public PasswordResetRequest(String phone, String code, String password, String confirmPassword) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.accountId = U8SDK.getInstance().getAccountId();
    }


    @Override
    public String getAction() {
        return ApiService.PHONE_ACCOUNT_PASSWORD_RESET;
    }

    @Override
    public String getContent() {

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("account_id", accountId);
        jsonMap.put("platform_id", phone);
        jsonMap.put("code", code);
        jsonMap.put("password", password);
        jsonMap.put("confirm_password", confirmPassword);
        jsonMap.put("timestamp", System.currentTimeMillis());
        jsonMap.put("nonce", UUIDUtils.getRandomUUID());
        // Signed after every other field is in the map; the sign key itself is added last.
        jsonMap.put("sign", MD5Util.getSign(jsonMap));

        return new JSONObject(jsonMap).toString();
    }

    @Override
    public boolean preAction() {
        // Checks stop at the first failure, in this order: phone empty, phone format, password
        // empty, length, confirmation empty, mismatch, code empty. For example, "12345" fails on
        // length because 5 < 6.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_empty"));
            return false;
        }
        if (!RNUtils.isMobileSimple(phone)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_error"));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_password_empty"));
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.show("密码不能少于6位数");
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show("确认密码不能为空");
            return false;
        }

        // TextUtils.equals compares the contents, so two separately typed strings with the same
        // characters pass.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtil.show("两次密码不一致");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("短信验证码不能为空");
            return false;
        }
        // The superclass check runs only after every field check passes.
        return super.preAction();
    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String message) {
                if (callback != null) {
                    callback.error(message);
                }
                // The caller is notified before the failure toast is shown.
                ToastUtil.show("重置密码失败:" + message);
            }

            @Override
            public void errorApi(int code, String message) {
                if (callback != null) {
                    callback.errorApi(code, message);
                }
                // Code and message are joined with no separator, so 400 and "bad" show as
                // "400bad".
                ToastUtil.show("重置密码失败:" + code + message);
            }

            @Override
            public void successful(String data) {
                // The success toast and the caller's success run even when the body is empty. The
                // empty case only skips the user info refresh below.
                ToastUtil.show("重置密码成功");
                if (callback != null) {
                    callback.successful(data);
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The response is parsed here only to read its account id. An id of 0 means it
                // carries no account, and the stored user info is left unchanged.
                U8UserInfo u8UserInfo = new U8UserInfo(data);
                if (u8UserInfo.getAccountId() == 0) {
                    return;
                }
                updateU8UserInfo(data);
            }
        });
    }

}
