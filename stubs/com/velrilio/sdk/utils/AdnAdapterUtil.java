// Stand-in for the ad SDK's adn-id to adapter-class table: plain working replacement written from its callers.
package com.velrilio.sdk.utils;

public class AdnAdapterUtil {

    /** The one network this stand-in serves (its own adapter in com.velrilio.sdk.adapter). */
    public static final int ADN_SIGMOB = 9;

    public static String getAdapterClassName(int adnId) {
        if (adnId == ADN_SIGMOB) {
            return "com.velrilio.sdk.adapter.SigmobAdapter";
        }
        return null;
    }
}
