package com.u8.sdk;

/**
 * Success and failure arrive through separate callbacks, each carrying a single string.
 */
public interface IU8SDKAdjustListener {

    void onSessionTrackingSucceededListener(String SessionTrackingSucceeded);

    void onSessionTrackingFailedListener(String sessionFailedReason);

    void onEventTrackingSucceededListener(String EventTrackingSucceeded);

    void onEventTrackingFailedListener(String EventFailedReason);
}
