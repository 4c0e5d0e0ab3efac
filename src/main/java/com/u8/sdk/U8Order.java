package com.u8.sdk;

/**
 * 单机支付结果中的订单
 */
public class U8Order {
}
