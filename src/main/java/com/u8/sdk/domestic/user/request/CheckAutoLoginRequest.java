/*
 * Checks whether the stored login can be reused without asking the user. The constructor takes a
 * snapshot of the SDK user info. preAction refuses the request when that snapshot lacks a token,
 * an account id or the real-name flag, or when the SDK is in review state; it reports the reason
 * through the callback. getContent signs the stored account id, token and platform type. doPost
 * records an AUTO_LOGIN event for every outcome and refreshes the user info on a non-empty
 * success.
 */
package com.u8.sdk.domestic.user.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.entity.U8UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自动登录
 */
public class CheckAutoLoginRequest extends UserBaseRequest {

    /**
     * This is captured once at construction, so later changes to the SDK user info are not seen by
     * this request.
     */
    private final  U8UserInfo userInfo;

    public CheckAutoLoginRequest() {
        this.userInfo = U8SDK.getInstance().getU8UserInfo();

    }

    @Override
    public boolean preAction() {
        // An is_realname of 0 ends in the same "no data" error as a missing token. For example,
        // account id 5 with a valid token but is_realname 0 still fails here.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAccessToken())
            || userInfo.getAccountId() == 0 || userInfo.getIs_realname() == 0) {

            // Here callback is a field from the parent class, distinct from the callback parameter
            // of doPost.
            if (callback != null) {
                callback.error("no data");
            }
            return false;
        }
        // The review state is checked only after the stored data passes. The method then returns
        // true without calling super.preAction, so the parent's checks never run.
        if (UserHelper.getInstance().isReview()) {
            if (callback != null) {
                callback.error("SDK review status");
            }
            return false;
        }
        return  true;
    }

    @Override
    public String getAction() {
        return ApiService.CHECK_AUTO_LOGIN;
    }

    @Override
    public String getContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", userInfo.getAccountId());
        params.put("access_token", userInfo.getAccessToken());
        params.put("platform_type", userInfo.getPlatformType());
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUIDUtils.getRandomUUID());
        params.put("sign", MD5Util.getSign(params));
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }


    @Override
    public void doPost(NetworkCallback callback) {
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                handleTDEventResult(AUTO_LOGIN, false, errorMsg);
                if (callback != null) {
                    callback.error(errorMsg);
                }
            }

            @Override
            public void errorApi(int code, String errorMsg) {
                // The event message joins the code and text as "code-message", while the caller
                // still receives them separately.
                handleTDEventResult(AUTO_LOGIN, false, code + "-" + errorMsg);
                if (callback != null) {
                    callback.errorApi(code, errorMsg);
                }
            }

            @Override
            public void successful(String data) {
                // An empty success body reaches the caller through error rather than successful,
                // and is recorded as a failed AUTO_LOGIN event.
                if (TextUtils.isEmpty(data)) {
                    String err = "自动登录失败, data is null";
                    handleTDEventResult(AUTO_LOGIN, false, err);
                    if (callback != null) {
                        callback.error(err);
                    }
                    return;
                }
                // The success event is recorded before the user info is updated and before the
                // caller is told.
                handleTDEventResult(AUTO_LOGIN, true, "");
                updateU8UserInfo(data);
                if (callback != null) {
                    callback.successful(data);
                }
            }
        });
    }
}
