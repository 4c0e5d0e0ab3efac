package com.u8.sdk.platform;

/**
 * T is the object the concrete channel returns on login.
 */
public interface IU8LoginCallBack<T> {
    /**
     * 登录成功回调
     * @param obj 具体渠道返回对象
     */
    void onLoginSuccess(T obj);

    /**
     * 登录失败回调
     * @param msg 返回信息
     */
    void onLoginFail(String msg);
}
