/*
 * Fetches the VIP status and level of the current account and merges them into the stored user
 * info. getContent sends only the account id with a timestamp, nonce and sign. On success the
 * response is parsed with Gson into AccountVipInfo, and updateVipInfo writes it into the user info
 * extension. Failures are forwarded to the caller but not reported to the SDK.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.bean.AccountVipInfo;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号等级验证接口
 */
public class VipInfoRequest extends BaseRequest {

    @Override
    public String getAction() {
        return ApiService.ACCOUNT_VIP_LEVEL;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", U8SDK.getInstance().getAccountId());
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        params.put("sign", MD5Util.getSign(params));
        return new JSONObject(params).toString();
    }

    /**
     * For callers that need no result. Passing null is allowed because every branch checks the
     * callback.
     */
    public void doPost(){
        doPost(null);
    }

    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                if (callback != null) {
                    callback.error(errorMsg);
                }
            }

            @Override
            public void errorApi(int code, String msg) {
                if (callback != null) {
                    callback.errorApi(code, msg);
                }
            }

            @Override
            public void successful(String data) {
                // An empty response skips the update, but the caller's success callback still runs
                // with the empty data.
                if (!TextUtils.isEmpty(data)) {
                    AccountVipInfo accountVipInfo = new Gson().fromJson(data, AccountVipInfo.class);
                    updateVipInfo(accountVipInfo);
                }
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }

    /**
     * Parses the current extension string as JSON, sets is_vip and level, and saves the user info
     * back. Nothing changes if there is no user info or no parsed VIP data. Any exception, such as
     * an extension that is not valid JSON, is logged, and the extension stays as it was because
     * setExtension runs only after the JSON edits succeed.
     */
    private void updateVipInfo(AccountVipInfo accountVipInfo) {
        try {
            U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
            if (userInfo != null && accountVipInfo != null) {
                JSONObject extJson = new JSONObject(userInfo.getExtension());
                extJson.put("is_vip", accountVipInfo.getIsVip());
                extJson.put("level",accountVipInfo.getVipLevel());
                userInfo.setExtension(extJson.toString());
                U8SDK.getInstance().setU8UserInfo(userInfo);
            }
        } catch (Throwable e) {
            LogUtil.e("update vip info failed.exception", e);
        }
    }
}
