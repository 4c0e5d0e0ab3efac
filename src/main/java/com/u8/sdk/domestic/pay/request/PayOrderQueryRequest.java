/*
 * Queries the status of one pay order and retries until the order reaches an accepted status or
 * the retry budget runs out. getContent builds a signed body from the order id. doPost wraps the
 * caller's callback so that network errors, API errors and unaccepted statuses all use up the
 * shared count and post again. Only the final outcome reaches the caller.
 */
package com.u8.sdk.domestic.pay.request;

import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.pay.http.ApiService;
import com.u8.sdk.entity.U8PayInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 查询支付订单详情, 失败时最多重试2次
 */
public class PayOrderQueryRequest extends BaseRequest {
    private final String orderId;
    /**
     * Retries left, shared by every attempt of this instance; starting at 2 allows at most three
     * posts.
     */
    private int count;

    public PayOrderQueryRequest(String orderId) {
        this.orderId = orderId;
        count = 2;
    }

    @Override
    public String getAction() {
        return ApiService.PAY_ORDER_QUERY;
    }

    @Override
    public String getContent() {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        data.put("timestamp", System.currentTimeMillis());
        data.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // The sign covers order_id, timestamp and nonce, because it is computed before sign itself
        // is inserted.
        data.put("sign", MD5Util.getSign(data));
        return new JSONObject(data).toString();
    }

    /**
     * Without a callback the retries still run, but the outcome is not reported anywhere.
     */
    public void doPost() {
        doPost(null);
    }

    @Override
    public void doPost(NetworkCallback callback) {
        // Each retry calls this override again, so every attempt is wrapped the same way and reads
        // the same count. Example: errors on the first two attempts drop count from 2 to 1 to 0,
        // and an error on the third attempt goes to the caller.
        super.doPost(new NetworkCallback() {
            @Override
            public void error(String error) {
                if (count > 0) {
                    count--;
                    doPost(callback);
                } else {
                    if (callback != null) {
                        callback.error(error);
                    }
                }
            }

            @Override
            public void errorApi(int code, String error) {
                if (count > 0) {
                    count--;
                    doPost(callback);
                } else {
                    if (callback != null) {
                        callback.errorApi(code, error);
                    }
                }
            }

            @Override
            public void successful(String msg) {
                U8PayInfo payInfo = new U8PayInfo(msg);
                // Statuses 1 to 4 are passed on as success. Zeroing count means a later post of
                // this same instance will not retry.
                if (payInfo.getStatus() >= 1 && payInfo.getStatus() <= 4) {
                    count = 0;
                    if (callback != null) {
                        callback.successful(msg);
                    }
                } else {
                    // Any other status is retried like an error. Once retries are spent, the
                    // caller gets an error saying the order is unpaid instead of the raw response.
                    if (count > 0) {
                        count--;
                        doPost(callback);
                    } else {
                        if (callback != null) {
                            callback.error("订单未支付");
                        }
                    }
                }
            }
        });
    }
}
