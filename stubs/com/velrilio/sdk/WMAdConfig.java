// Stand-in for the ad SDK's init config: plain working replacement written from its callers.
package com.velrilio.sdk;

public class WMAdConfig {

    private final WMCustomController customController;

    private WMAdConfig(Builder builder) {
        this.customController = builder.customController;
    }

    public static class Builder {

        private WMCustomController customController;

        public Builder() {
        }

        public Builder customController(WMCustomController controller) {
            this.customController = controller;
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(this);
        }
    }
}
