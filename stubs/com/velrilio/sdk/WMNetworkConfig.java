// Stand-in for the ad SDK's network config types: plain working replacement written from its callers.
package com.velrilio.sdk;

public class WMNetworkConfig {

    /** One ad network to initialise: its adn id and the app id/key given for it. */
    public static class WMAdnInit {

        private final int adnId;
        private final String appId;
        private final String appKey;

        public WMAdnInit(int adnId, String appId, String appKey) {
            this.adnId = adnId;
            this.appId = appId;
            this.appKey = appKey;
        }

        public int getAdnId() {
            return adnId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /** An ad network whose adapter was initialised. */
    public interface WMInnerAdnInit {

        String getVersion();

        int getAdnId();

        String getAppId();

        String getAppKey();
    }
}
