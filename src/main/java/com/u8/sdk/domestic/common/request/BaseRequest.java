/*
 * Base for JSON POST calls to the SDK server. A subclass supplies the action path and body, and
 * doPost joins them with the configured domain and fixed headers, sends them through OkHttpUtils,
 * and forwards the outcome to the caller's NetworkCallback. A loading dialog is shown before
 * sending and closed on every outcome, unless setIsShowLoading(false) was called. preAction lets a
 * subclass stop a request before anything happens. updateU8UserInfo turns a successful body into
 * the SDK's current user, with VIP fields merged into its extension JSON.
 */
package com.u8.sdk.domestic.common.request;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.OkHttpUtils;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.ProgressDialog;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * Read when the result arrives, not when doPost ran, so a later doPost on the same object
     * sends any still-pending result to the newer callback.
     */
    protected NetworkCallback callback;

    protected String getUrl() {
        return getDomain() + getAction();
    }

    /**
     * Uses the BASE_URL SDK parameter when it is non-empty, otherwise the fixed fallback host.
     */
    public String getDomain() {
        return TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().getString("BASE_URL")) ?
                "https://test-server.example" : U8SDK.getInstance().getSDKParams().getString("BASE_URL");
    }

    public abstract String getAction();

    public abstract String getContent();

    public void doPost(NetworkCallback callback) {
        this.callback = callback;
        // When preAction() returns false, no loading is shown and no request is sent; only
        // preAction itself may report through the callback field set above.
        if (!preAction()) {    //当false时不执行接口请求
            return;
        }
        showLoading();
        // Each of the three outcomes closes the loading dialog before forwarding, and a null
        // callback simply drops the result.
        OkHttpUtils.getInstance().post(getUrl(), getContent(), getCommonHeaders(), new NetworkCallback() {

            @Override
            public void error(String error) {
                closeLoading();
                if (BaseRequest.this.callback != null) {
                    BaseRequest.this.callback.error(error);
                }
            }

            @Override
            public void errorApi(int code, String message) {
                closeLoading();
                if (BaseRequest.this.callback != null) {
                    BaseRequest.this.callback.errorApi(code, message);
                }
            }

            @Override
            public void successful(String body) {
                closeLoading();
                if (BaseRequest.this.callback != null) {
                    BaseRequest.this.callback.successful(body);
                }
            }
        });
    }

    /**
     * A new map per call; X-DeviceType is always 1 and X-Version always 2.0, while the game,
     * channel and package ids are read from U8SDK at call time.
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-GameId", U8SDK.getInstance().getGameId());
        headerMap.put("X-ChannelId", "" + U8SDK.getInstance().getCurrChannel());
        headerMap.put("X-DeviceType", 1 + "");
        headerMap.put("X-PackageId", U8SDK.getInstance().getPackageId());
        headerMap.put("X-Version", "2.0");
        headerMap.put("Content-Type", "application/json");
        return headerMap;
    }

    /**
     * Replaces the SDK-wide user; e.g. extension {"a":1} and body {"is_vip":1,"level":3} end as
     * {"a":1,"is_vip":1,"level":3,"faq_url":""}.
     */
    public U8UserInfo updateU8UserInfo(String body) {
        U8UserInfo userInfo = new U8UserInfo(body);

        //添加vip信息
        handleVipInfo(userInfo, body);
        U8SDK.getInstance().setU8UserInfo(userInfo);

        return userInfo;
    }

    /**
     * 设置vip信息
     *
     * @param userInfo
     * @param body
     */
    private void handleVipInfo(U8UserInfo userInfo, String body) {
        try {
            if (userInfo != null && !TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);
                // Absent keys fall back to 0, 0 and an empty string, so a successful merge always
                // writes all three keys.
                int isVip = jsonObject.optInt("is_vip", 0);
                int vipLevel = jsonObject.optInt("level", 0);
                String faqUrl = jsonObject.optString("faq_url", "");

                // A missing or empty extension starts as an empty object. Throws if the extension
                // is not a JSON object; the catch below then leaves the extension exactly as it
                // was, because setExtension is only reached on success.
                JSONObject extData = new JSONObject(TextUtils.isEmpty(userInfo.getExtension()) ? "{}" : userInfo.getExtension());
                extData.put("is_vip", isVip);
                extData.put("level", vipLevel);
                extData.put("faq_url", faqUrl);

                //设置额外信息
                userInfo.setExtension(extData.toString());
            }

        } catch (Throwable throwable) {
            // Any failure, such as a body that is not JSON, is only logged; updateU8UserInfo still
            // stores the user.
            LogUtil.e("request, handleVipInfo failed.exception", throwable);
        }
    }

    /**
     * Hook run on the calling thread before anything else in doPost; the default lets every
     * request proceed.
     */
    public boolean preAction() {
        return true;
    }

    public String getLoadingContent() {
        return "正在加载中...";
    }

    /**
     * Created by the first showLoading and reused for later requests made through this object.
     */
    private ProgressDialog dialog;

    private boolean isShowLoading = true;

    public void setIsShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    /**
     * The flag is read on the calling thread; creating and showing the dialog happen on the main
     * thread.
     */
    public void showLoading() {
        if (!isShowLoading()) {
            return;
        }
        U8SDK.getInstance().runOnMainThread(new Worker() {
            @Override
            public void work(Object... obj) {
                if (dialog == null) {
                    dialog = new ProgressDialog();
                }
                dialog.show();
            }
        });
    }

    public void closeLoading() {
        U8SDK.getInstance().runOnMainThread(new Worker() {
            @Override
            public void work(Object... obj) {
                // Checked inside the main-thread task, so the flag's value when the task runs
                // decides whether to dismiss.
                if (!isShowLoading()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
