/*
 * Validates the inputs of a phone-number registration and builds its signed JSON body. preAction
 * checks the fields in a fixed order, stops at the first failure with a toast, and only then
 * defers to the parent's check. getContent sends the account as platform_id, together with both
 * passwords, the SMS code and device data. getAction returns the endpoint as a relative path.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册
 */

public class AccountRegistrationRequest extends UserBaseRequest {

    private  final String account;
    private  final String password;
    private  final String confirmPassword;
    private  final String code;

    /**
     * The parameter order is account, code, password, confirmPassword, which differs from the
     * field order. A caller that passes the password second would silently send it as the SMS
     * code.
     */
    public AccountRegistrationRequest(String account,String code,String password,String confirmPassword){
        this.account= account;
        this.code = code;
        this.password=  password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public String getAction() {
        return ApiService.PHONE_ACCOUNT_PASSWORD_REGISTRATION;
    }

    @Override
    public boolean preAction() {
        // The checks run in this order: account empty, phone format, password empty, length under
        // 6, confirm empty, mismatch, code empty. Only the first failure is shown; for example, a
        // valid phone with password "abc" stops at the length check, and the code is never
        // examined.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_phone_num_empty"));
            return false;
        }
        if (!RNUtils.isMobileSimple(account)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_phone_num_error"));
            return false;
        }
        if (TextUtils.isEmpty( password)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(),"R.string.u8_account_password_empty"));
            return false;
        }
        if ( password.length() < 6) {
            ToastUtil.show("密码不能少于6位数");
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show("确认密码不能为空");
            return false;
        }
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtil.show("两次密码不一致");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("短信验证码不能为空");
            return false;
        }
        // This is reached only when every local check has passed, so a false result here comes
        // from the parent's check.
        return super.preAction();
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", AppDeviceUtils.getDeviceId());
        params.put("uuid", AppDeviceUtils.getUUID());
        params.put("platform_id", account);
        params.put("password", password);
        params.put("confirm_password", confirmPassword);
        params.put("code", code);
        // Registration always sends is_auto_login as 0.
        params.put("is_auto_login", 0);
        params.put("device_extend", getDeviceExtend());
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        // The sign covers every param put above it, including both password fields and the device
        // extend data. Because the timestamp and nonce are fresh, each getContent call produces a
        // different sign.
        params.put("sign", MD5Util.getSign(params));
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }



}
