// Stand-in for the ad SDK's shown-ad info: plain working replacement written from its callers.
package com.velrilio.sdk.models;

/**
 * Holds the network name, placement id, eCPM and currency given to its constructor.
 */
public class AdInfo {

    private final String networkName;
    private final String placementId;
    private final String eCPM;
    private final String currency;

    public AdInfo(String networkName, String placementId, String eCPM, String currency) {
        this.networkName = networkName;
        this.placementId = placementId;
        this.eCPM = eCPM;
        this.currency = currency;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "AdInfo{networkName=" + networkName + ", placementId=" + placementId
                + ", eCPM=" + eCPM + ", currency=" + currency + "}";
    }
}
