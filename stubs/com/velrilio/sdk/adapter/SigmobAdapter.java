// Stand-in for the ad SDK's adapter of its own ad network (found through AdnAdapterUtil): plain working replacement written from its callers.
package com.velrilio.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.manager.PrivacyManager;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class SigmobAdapter extends WMCustomAdapterProxy {

    private static final String NETWORK_NAME = "Sigmob";
    private static final String VERSION = "1.0.0";
    // The stand-in network bids one fixed price (in fen) for every ad it fills.
    private static final String ECPM = "100";
    private static final String CURRENCY = "CNY";

    private String appId;

    public SigmobAdapter() {
    }

    @Override
    public void initializeInnerADN(Context context, Map<String, Object> config, int adnId) {
        Object id = config.get("appId");
        if (id == null || TextUtils.isEmpty(id.toString())) {
            // AdnInitManager catches this and leaves the network out.
            throw new IllegalArgumentException("adn " + adnId + ": app id is empty");
        }
        appId = id.toString();
        WMLogUtil.d(NETWORK_NAME + " initialised, appId: " + appId);
    }

    @Override
    public void notifyPrivacyStatusChange() {
        PrivacyManager pm = PrivacyManager.getInstance();
        WMLogUtil.d(NETWORK_NAME + " privacy: ageRestricted=" + pm.getAgeRestrictedStatus()
                + ", consent=" + PrivacyManager.getConsentStatus() + ", personalized=" + pm.isPersonalized());
    }

    @Override
    public String getNetworkSdkVersion() {
        return VERSION;
    }

    /** Fills one reward ad for the placement. */
    public AdInfo fill(String placementId) {
        return new AdInfo(NETWORK_NAME, placementId, ECPM, CURRENCY);
    }
}
