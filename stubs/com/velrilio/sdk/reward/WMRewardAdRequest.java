// Stand-in for the ad SDK's reward-video request: plain working replacement written from its callers.
package com.velrilio.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {

    private final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
