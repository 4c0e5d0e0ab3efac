/*
 * Request outcome callback: the body on success, an error text, or an API failure code and
 * message.
 */
package com.u8.sdk.domestic.common.http.callback;

/**
 * 网络请求回调
 *
 */
public interface NetworkCallback {

    void successful(String body);

    void error(String error);

    // 接口状态不成功
    void errorApi(int code, String message);
}
