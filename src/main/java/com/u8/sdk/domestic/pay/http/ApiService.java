/*
 * Holds the server paths for pay order creation and query; for example, the create path resolves
 * to /order/v3/create.
 */
package com.u8.sdk.domestic.pay.http;

public class ApiService {
    /**
     * 版本号
     */
    private static final String VERSION = "v3";

    public static final String PAY_ORDER_CREATE = "/order/" + VERSION + "/create"; //支付订单创建
    public static final String PAY_ORDER_QUERY = "/order/" + VERSION + "/detail"; //支付订单查询
}
