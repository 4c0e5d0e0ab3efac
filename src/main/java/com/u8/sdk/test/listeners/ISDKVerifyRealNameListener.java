package com.u8.sdk.test.listeners;

/**
 * Real-name callback: success passes the real-name data as a string, failure passes a message.
 */
public interface ISDKVerifyRealNameListener {
    void onSuccess(String realNameData);

    void onFailed(String msg);
}
