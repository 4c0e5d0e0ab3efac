/*
 * Callback reporting a request outcome: success with no body, or an error message.
 */
package com.u8.sdk.domestic.common.http.callback;

/**
 * 网络请求回调
 *
 */
public interface HttpCallback {

    void successful();

    void error(String errorMsg);
}
