/*
 * Callback for an operation that either completes with no payload or fails with a message.
 */
package com.u8.sdk.test.listeners;

public interface ISDKListener {
    void onSuccess();

    void onFailed(String msg);
}
