/*
 * Generic one-method callback that receives a result of type T.
 */
package com.u8.sdk.domestic.common.api;

public interface ICallBackResult<T>{
    void callBackResult(T result);
}
