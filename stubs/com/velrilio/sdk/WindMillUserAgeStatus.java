// Stand-in for the ad SDK's age-restriction status: plain working replacement written from its callers.
package com.velrilio.sdk;

public enum WindMillUserAgeStatus {
    // value is PrivacyManager's ageRestrictedStatus (0 = never set)
    WindAgeRestrictedStatusNO(2);

    private final int value;

    WindMillUserAgeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
