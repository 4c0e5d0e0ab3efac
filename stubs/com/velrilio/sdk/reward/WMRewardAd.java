// Stand-in for the ad SDK's reward video ad: plain working replacement written from its callers.
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.adapter.SigmobAdapter;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.manager.AdnInitManager;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {

    private static final int ERROR_PLACEMENT_EMPTY = 600101;
    private static final int ERROR_NO_NETWORK = 600102;
    private static final int ERROR_NOT_READY = 600103;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    // The filled ad, from load success until it is shown.
    private AdInfo loadedAd;

    public WMRewardAd(Context context, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            postError(true, ERROR_PLACEMENT_EMPTY, "placement id is empty");
            return;
        }
        final SigmobAdapter network = findNetwork();
        if (network == null) {
            postError(true, ERROR_NO_NETWORK, "no ad network initialised");
            return;
        }
        // The ad is filled on the next main-thread turn with no network request, unlike the SDK,
        // which fetches it from its ad servers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadedAd = network.fill(placementId);
                if (listener != null) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * The activity and options are ignored and no video is shown: the four callbacks simply run in
     * order, unlike the SDK, which plays the ad on screen.
     */
    public void show(Activity activity, Map<String, String> options) {
        if (TextUtils.isEmpty(request.getPlacementId())) {
            postError(false, ERROR_PLACEMENT_EMPTY, "placement id is empty");
            return;
        }
        if (loadedAd == null) {
            postError(false, ERROR_NOT_READY, "no ad loaded");
            return;
        }
        final AdInfo ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdPlayStart(ad);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoRewarded(ad, new WMRewardInfo());
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdPlayEnd(ad);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClosed(ad);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedAd = null;
        listener = null;
    }

    private SigmobAdapter findNetwork() {
        for (WMCustomAdapterProxy proxy : AdnInitManager.adapterProxies.values()) {
            if (proxy instanceof SigmobAdapter) {
                return (SigmobAdapter) proxy;
            }
        }
        return null;
    }

    private void postError(final boolean load, int code, String msg) {
        final WindMillError error = new WindMillError(code, msg);
        final String placementId = request.getPlacementId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (load) {
                    listener.onVideoAdLoadError(error, placementId);
                } else {
                    listener.onVideoAdPlayError(error, placementId);
                }
            }
        });
    }
}
