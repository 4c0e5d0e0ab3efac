/*
 * Callbacks for session and event tracking, each reporting success or failure as one string.
 */
package com.u8.sdk;

public interface IU8SDKAdjustListener {

    void onSessionTrackingSucceededListener(String sessionTrackingSucceeded);

    void onSessionTrackingFailedListener(String sessionFailedReason);

    void onEventTrackingSucceededListener(String eventTrackingSucceeded);

    void onEventTrackingFailedListener(String eventFailedReason);
}
