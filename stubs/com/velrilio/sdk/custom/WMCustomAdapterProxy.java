// Stand-in for the ad SDK's network adapter base class: plain working replacement written from its callers.
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {

    public abstract void initializeInnerADN(Context context, Map<String, Object> config, int adnId);

    public abstract void notifyPrivacyStatusChange();

    public abstract String getNetworkSdkVersion();
}
