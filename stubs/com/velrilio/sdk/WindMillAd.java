// Stand-in for the ad SDK's entry point: plain working replacement written from its callers.
package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.manager.AdnInitManager;
import com.velrilio.sdk.manager.PrivacyManager;
import com.velrilio.sdk.utils.AdnAdapterUtil;

import java.util.ArrayList;
import java.util.List;

public class WindMillAd {

    private static final int ERROR_INIT = 600001;

    private static WindMillAd instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WindMillUserAgeStatus ageStatus;
    private WindMillConsentStatus consentStatus;

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String error);
    }

    public static synchronized WindMillAd sharedAds() {
        if (instance == null) {
            instance = new WindMillAd();
        }
        return instance;
    }

    public void setDebugEnable(boolean debug) {
        WMLogUtil.debug = debug;
    }

    // PrivacyManager writes preferences, so it gets the values once startWithAppId gave it a context.
    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
        ageStatus = status;
        if (status != null && PrivacyManager.getInstance().getAppContext() != null) {
            PrivacyManager.getInstance().setAgeRestrictedStatus(status.getValue(), true);
        }
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        consentStatus = status;
        if (status != null && PrivacyManager.getInstance().getAppContext() != null) {
            PrivacyManager.getInstance().setConsentStatus(status.getValue(), true);
        }
    }

    /**
     * The config argument is never read, so a custom controller passed in it changes nothing here,
     * unlike the SDK, which applies the config it is given at start.
     */
    public void startWithAppId(Context context, String appId, WMAdConfig config, final WindMillAdInitListener listener) {
        WMLogUtil.d("startWithAppId " + appId);
        boolean ok = false;
        if (context != null) {
            PrivacyManager pm = PrivacyManager.getInstance();
            pm.init(context);
            if (ageStatus != null) {
                pm.setAgeRestrictedStatus(ageStatus.getValue(), true);
            }
            if (consentStatus != null) {
                pm.setConsentStatus(consentStatus.getValue(), true);
            }
            List<WMNetworkConfig.WMAdnInit> networks = new ArrayList<>();
            networks.add(new WMNetworkConfig.WMAdnInit(AdnAdapterUtil.ADN_SIGMOB, appId, null));
            AdnInitManager.getInstance().initNetwork(context, networks);
            ok = AdnInitManager.adapterProxies.containsKey(AdnAdapterUtil.ADN_SIGMOB);
        }
        if (listener == null) {
            return;
        }
        final boolean success = ok;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFailed(ERROR_INIT, "no ad network initialised (context or app id missing)");
                }
            }
        });
    }
}
