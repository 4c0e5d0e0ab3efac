/*
 * Submits a real-name identity check for a phone number after validating the name and ID card
 * number locally. preAction runs its checks in order and stops at the first failure; it passes
 * that failure's message to the stored callback and returns false. getContent builds the signed
 * body. doPost reports failures to the SDK as code 94 with an "appeal verification failed" prefix,
 * and forwards success only to the caller.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.IdCardUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyIdentityRequest extends BaseRequest {

    private final String phoneNum;
    private final String realName;
    private final String idCard;

    public VerifyIdentityRequest(String phoneNum, String realName, String idCard) {
        this.phoneNum = phoneNum;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public boolean preAction() {
        // Checks run in this order: both fields present, name accepted by DateUtil.isLegalName,
        // number passing RNUtils.isIDCard15 or isIDCard18, then IdCardUtil's own check. The phone
        // number is not validated here.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            // This callback is the one held by the base request, not the parameter of doPost.
            if (callback != null) {
                callback.error("身份证号和姓名不能为空");
            }
            return false;
        }
        if (!DateUtil.isLegalName(realName)) {
            if (callback != null) {
                callback.error("用户姓名不合法");
            }
            return false;
        }
        if (!RNUtils.isIDCard15(idCard) && !RNUtils.isIDCard18(idCard)) {
            if (callback != null) {
                callback.error("身份号码不合规");
            }
            return false;
        }
        IdCardUtil idcardUtil = new IdCardUtil(idCard);
        int code = idcardUtil.isCorrect();
        // Any non-zero code counts as failure, and the message comes from the same IdCardUtil
        // instance that ran the check.
        if (code != 0) {
            if (callback != null) {
                callback.error(idcardUtil.getErrMsg());
            }
            return false;
        }
        return true;
    }

    @Override
    public String getAction() {
        return ApiService.IDENTITY_VERIFY;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform_id", phoneNum);
        params.put("realname", realName);
        params.put("id_card", idCard);
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        // Signed last, over the four fields already in the map.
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
                String result = "申诉校验失败:" + errorMsg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void errorApi(int code, String msg) {
                if (callback != null) {
                    callback.errorApi(code, msg);
                }
                String result = "申诉校验失败:" + code + ":" + msg;
                U8SDK.getInstance().onResult(94, result);
            }

            @Override
            public void successful(String data) {
                // Success is not reported to the SDK, so only the caller sees the response data.
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
