/*
 * Sends account-cleanup requests for the currently logged-in account and reports the outcome. Each
 * public clean method first checks the environment through isRelease and reads the account id from
 * the SDK user info. It then passes a clean type to cleanAccountForTest: 1 for all data, 3 for
 * real-name data. That method signs the params, posts them with the common headers and, on a
 * non-empty success body, opens a restart dialog through showTips. Errors and empty results appear
 * as toasts.
 */
package com.u8.sdk.domestic.user.http;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.OkHttpUtils;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.TipsDialog;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 *  用于本地测试的接口
 */
public class HttpServiceTestImpl {

    private static boolean isRelease() {
        String releaseBaseUrl = "https://instest.game-vendor.example";
        String alphaBaseUrl = "https://gmstest.game-vendor.example";
        return TextUtils.isEmpty(ApiService.BASE_URL) || (!ApiService.BASE_URL.startsWith(releaseBaseUrl)
                && !ApiService.BASE_URL.startsWith(alphaBaseUrl));
    }

    /** 清理账号所有数据 */
    public static void cleanAccountAllDataForTest() {
        if (isRelease()) {
            LogUtil.d("当前环境不支持清除数据");
            return;
        }
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        long accountId = 0;
        if (u8UserInfo != null) {
            accountId = u8UserInfo.getAccountId();
        }
        // A zero id covers two cases: the user info object is missing, or it holds no account id.
        // In either case no request is sent.
        if (accountId == 0) {
            ToastUtil.show("账号ID为空,清理账号所有数据失败");
            return;
        }
        // Clean type 1 requests full-data cleanup, and successful() checks the same value to pick
        // its message.
        cleanAccountForTest(accountId, 1);
    }

    /** 清理实名认证数据 */
    public static void cleanAccountRealNameForTest() {
        if (isRelease()) {
            LogUtil.d("当前环境不支持清除实名认证");
            return;
        }
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        long accountId = 0;
        if (u8UserInfo != null) {
            accountId = u8UserInfo.getAccountId();
        }
        if (accountId == 0) {
            ToastUtil.show("账号ID为空,清理实名认证失败");
            return;
        }
        cleanAccountForTest(accountId, 3);
    }

    /**
     * The sign is computed over every param put before it, so a new field must be added above the
     * sign line to be covered. The sign itself then goes into the same map before the map becomes
     * the JSON body.
     */
    private static void cleanAccountForTest(long accountId, int cleanType) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("clean_type", cleanType);
        params.put("platform_type", "");
        // The timestamp and nonce make each signed body differ between calls; the nonce is a UUID
        // with its hyphens removed.
        params.put("timestamp", System.currentTimeMillis());
        params.put("nonce", UUID.randomUUID().toString().replace("-",""));
        params.put("sign", MD5Util.getSign(params));
        JSONObject jsonObject = new JSONObject(params);
        LogUtil.d("清除账号数据参数:" + jsonObject);
        OkHttpUtils.getInstance().post(ApiService.CLEAN_ACCOUNT_FOR_TEST, jsonObject, getCommonHeaders(), new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                LogUtil.d("clean account fail:" + errorMsg);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void errorApi(int code, String errorMsg) {
                LogUtil.d("clean account fail:" + errorMsg);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void successful(String data) {
                // A success with an empty body is treated as a failure. Clean types other than 1
                // or 3 get no feedback in either branch.
                if (!TextUtils.isEmpty(data)) {
                    if (cleanType == 1) {
                        showTips("清除账号所有数据成功, 是否重新启动应用生效？");
                    } else {
                        if (cleanType == 3) {
                            showTips("清除账号实名认证数据成功, 是否重新启动应用生效？");
                        }
                    }
                } else {
                    if (cleanType == 1) {
                        ToastUtil.show("清除账号所有数据失败");
                    } else {
                        if (cleanType == 3) {
                            ToastUtil.show("清除账号实名认证数据失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog is built and shown on the main thread. Confirm finishes the current activity and
     * exits the process so the cleared data takes effect on restart, and cancel does nothing.
     */
    public static void showTips(String content) {
        // The message travels through the Worker's constructor arguments and is read back as
        // obj[0] inside work().
        U8SDK.getInstance().runOnMainThread(new Worker(content) {
            @Override
            public void work(Object... obj) {
                String msg = (String) obj[0];
                TipsDialog dialog = new TipsDialog();
                dialog.setContent(msg);
                dialog.setOnToBindListener(new TipsDialog.OnToBindListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        U8SDK.getInstance().getContext().finish();
                        System.exit(0);
                    }
                });
                dialog.show();
            }
        });

    }
    /**
     * 获取header
     *
     * @return header
     */
    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-GameId", U8SDK.getInstance().getGameId());
        headerMap.put("X-ChannelId", U8SDK.getInstance().getCurrChannel() + "");
        headerMap.put("X-DeviceType", "1");
        headerMap.put("X-PackageId", U8SDK.getInstance().getPackageId());
        headerMap.put("X-Version", "2.0");
        headerMap.put("Content-Type", "application/json");
        return headerMap;
    }
}
