package com.u8.sdk.test.listeners;

/**
 * Real-name callback: success passes the user info as a string, failure passes a message.
 */
public interface ISDKVerifyRealNameListener {
    void onSuccess(String userInfo);

    void onFailed(String msg);
}
