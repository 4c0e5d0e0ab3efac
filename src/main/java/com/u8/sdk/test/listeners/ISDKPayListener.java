/*
 * Payment callback: success carries order info as a string, failure carries a message.
 */
package com.u8.sdk.test.listeners;

public interface ISDKPayListener {
    void onSuccess(String orderInfo);

    void onFailed(String msg);
}
