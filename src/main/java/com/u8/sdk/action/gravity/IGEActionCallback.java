/*
 * Receives the outcome of GEActionSDK's initialize, with a message on failure.
 */
package com.u8.sdk.action.gravity;

public interface IGEActionCallback {
    void onFailed(String msg);
    void onSuccess();
}
