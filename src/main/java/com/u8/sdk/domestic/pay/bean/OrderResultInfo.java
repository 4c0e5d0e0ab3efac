/*
 * Holds the order id, url and referer parsed from the order-creation response. A member absent
 * from the JSON leaves its field null.
 */
package com.u8.sdk.domestic.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果（/order/v3/create 的 data）
 */
public class OrderResultInfo {
    /**
     * Maps the JSON key order_id onto orderId.
     */
    @SerializedName("order_id")
    private String orderId;
    private String url;
    private String referer;

    public String getOrderId() {
        return orderId;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }
}
