package com.u8.sdk.platform;

/**
 * T is the object the concrete channel returns on payment.
 */
public interface IU8PayCallBack<T> {
    /**
     * 支付成功回调
     * @param obj 具体渠道返回对象
     */
    void onPaySuccess(T obj);

    /**
     * 支付失败回调
     * @param msg 返回信息
     */
    void onPayFail(String msg);


}
