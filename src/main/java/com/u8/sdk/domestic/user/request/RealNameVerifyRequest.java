/*
 * Submits a real name and ID card number for the logged-in account. preAction requires a logged-in
 * account, non-empty fields, a legal name, a 15- or 18-character ID format and a passing
 * IdCardUtil check. On a response, failures go to RealNameHelper and then to the caller. A success
 * is parsed with Gson and handled on the main thread: the caller is notified, then RealNameHelper,
 * then the stored user info is updated with the verified fields.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.bean.RealNameInfo;
import com.u8.sdk.domestic.user.helper.RealNameHelper;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.IdCardUtil;
import com.u8.sdk.utils.MD5Util;
import com.u8.sdk.utils.task.Worker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameVerifyRequest extends BaseRequest {

    private final String realName;
    private final String idCard;

    public RealNameVerifyRequest(String realName, String idCard) {
        this.realName = realName;
        this.idCard = idCard;

    }

    @Override
    public String getAction() {
        return ApiService.REAL_NAME_VERIFY;
    }

    /**
     * Empty fields show a toast, while the login, name and ID checks report only through the
     * inherited callback. Those checks are silent when that callback is null.
     */
    @Override
    public boolean preAction() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        // An account id of 0 is treated the same as having no user info: not logged in.
        if (u8UserInfo == null || u8UserInfo.getAccountId() == 0) {
            if (callback != null) {
                callback.error("未登录,请先登录");
            }
            return false;
        }

        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show("姓名不能为空");
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("身份证号码不能为空");
            return false;
        }
        if (!DateUtil.isLegalName(realName)) {
            if (callback != null) {
                callback.error("用户姓名不合法");
            }
            return false;
        }
        // The ID passes this step if it matches either the 15- or the 18-character form;
        // IdCardUtil then checks its content.
        if (!RNUtils.isIDCard15(idCard) && !RNUtils.isIDCard18(idCard)) {
            if (callback != null) {
                callback.error("身份号码不合规");
            }
            return false;
        }
        IdCardUtil idCardUtil = new IdCardUtil(idCard);
        int code = idCardUtil.isCorrect();
        String errorMsg = idCardUtil.getErrMsg();
        // IdCardUtil returns 0 for a valid number. Any other code forwards its error message to
        // the callback.
        if (code != 0) {
            if (callback != null) {
                callback.error(errorMsg);
            }
            return false;
        }
        // Returns true directly, so the superclass preAction is not consulted for this request.
        return true;
    }

    @Override
    public String getContent() {

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("app_id", U8SDK.getInstance().getAppID());
        jsonMap.put("channel_id", U8SDK.getInstance().getCurrChannel());
        // The account id is read when the body is built, not when the request is created.
        jsonMap.put("account_id", U8SDK.getInstance().getAccountId());
        jsonMap.put("realname", realName);
        jsonMap.put("id_card", idCard);
        jsonMap.put("timestamp", System.currentTimeMillis());
        jsonMap.put("nonce", UUIDUtils.getRandomUUID());
        jsonMap.put("sign", MD5Util.getSign(jsonMap));

        return new JSONObject(jsonMap).toString();

    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String message) {
                // RealNameHelper is notified before the caller on every failure path.
                RealNameHelper.getInstance().realNameFailCallback(message);
                if (callback != null) {
                    callback.error(message);
                }
            }

            @Override
            public void errorApi(int statusCode, String message) {
                // Status and message are joined with a dash for the helper but passed separately
                // to the caller.
                RealNameHelper.getInstance().realNameFailCallback(statusCode + "-" + message);
                if (callback != null) {
                    callback.errorApi(statusCode, message);
                }
            }

            @Override
            public void successful(String data) {
                // Gson yields null for a null or empty body, which is reported as a parsing
                // failure.
                RealNameInfo realNameInfo = new Gson().fromJson(data, RealNameInfo.class);
                if (realNameInfo == null) {
                    RealNameHelper.getInstance().realNameFailCallback("data parsing failed");
                    if (callback != null) {
                        callback.error("data parsing failed");
                    }
                } else {
                    // Worker carries data, realNameInfo and callback in that order; work() reads
                    // them back by index 0, 1 and 2, so the two orders must match.
                    U8SDK.getInstance().runOnMainThread(new Worker(data, realNameInfo, callback) {
                        @Override
                        public void work(Object... objects) {
                            String data = (String) objects[0];
                            RealNameInfo realNameInfo = (RealNameInfo) objects[1];
                            NetworkCallback callback = (NetworkCallback) objects[2];
                            // Order on success: the caller, then RealNameHelper, then the stored
                            // user info.
                            if (callback != null) {
                                callback.successful(data);
                            }
                            RealNameHelper.getInstance().handleSuccess(realNameInfo);
                            U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
                            // Without stored user info, only the two notifications happen and
                            // nothing is saved.
                            if (u8UserInfo != null) {
                                u8UserInfo.setRealName(realNameInfo.getRealName());
                                u8UserInfo.setIdCard(realNameInfo.getIdCard());
                                u8UserInfo.setIs_realname(realNameInfo.getState());
                                // Stored as it is: updateU8UserInfo would reset the VIP fields
                                // of its extension, which its JSON does not carry at the top.
                                U8SDK.getInstance().setU8UserInfo(u8UserInfo);
                            }
                        }
                    });
                }
            }
        });

    }
}
