// Stand-in for the ad SDK's GDPR consent status: plain working replacement written from its callers.
package com.velrilio.sdk;

public enum WindMillConsentStatus {
    // value is PrivacyManager's consentStatus (0 = never set, 1 = accepted)
    ACCEPT(1);

    private final int value;

    WindMillConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
