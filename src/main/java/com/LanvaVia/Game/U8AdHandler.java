/*
 * Bridges the U8 game platform's rewarded-video and eCPM callbacks to an IAdAdapter.
 * showRewardVideoAd asks the platform for an ad and marks a request as pending, and
 * rewardedAdListener forwards each outcome to the adapter. The pending flag is cleared on load,
 * failure, reward or close. setEcpMListener must be called before eCPM reports reach the adapter.
 */
package com.LanvaVia.Game;

import android.app.Activity;

import com.u8.sdk.utils.ResourceHelper;
import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.utils.ToastUtil;

import org.json.JSONObject;

public class U8AdHandler {
    /**
     * Set when a show request starts; cleared in onLoaded, onFailed, onReward and onClosed.
     */
    private boolean isLoading;
    private long lastRequestTime;

    private final IAdAdapter m_AdAdapter;
    private final Activity m_Activity;


    public U8AdHandler(IAdAdapter adAdapter, Activity activity) {
        m_AdAdapter = adAdapter;
        m_Activity = activity;
    }

    /**
     * Returns true while no more than five seconds have passed since lastRequestTime. After that
     * it restarts the window from now and returns false. Example: a request at 0 s and a tap at 3
     * s gives true; a tap at 6 s gives false and moves the window start to 6 s.
     */
    private boolean isInTime() {
        if ((System.currentTimeMillis() - lastRequestTime) > 5 * 1000) {
            lastRequestTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    private final IECPMListener m_IECPMListener = new IECPMListener() {
        @Override
        public void onECPMInfo(ECPMData ecpmData) {
            Utils.Loge("PreloadAd", ecpmData.toString());
            m_AdAdapter.onECPMInfo(ecpmData.toString());
        }
    };

    public void setEcpMListener() {
        GamePlatform.getInstance().setEcpMListener(m_IECPMListener);
    }

    public void showRewardVideoAd(String scene) {
        // A new tap is refused with a toast only while a request is both pending and recent, so a
        // pending request stops blocking after five seconds.
        if (isLoading && isInTime()) {
            ToastUtil.show(ResourceHelper.getString(m_Activity, "R.string.bl_ad_is_loading"));
            return;
        }
        isLoading = true;
        lastRequestTime = System.currentTimeMillis();
        GamePlatform.getInstance().showRewardVideoAd(scene, 1, rewardedAdListener);
    }

    private final IRewardVideoAdListener rewardedAdListener = new IRewardVideoAdListener() {
        @Override
        public void onLoaded() {
            isLoading = false;
            m_AdAdapter.onRewardedVideoAvailabilityChanged(true);
            Utils.Loge("PreloadAd", "onLoaded");
        }

        @Override
        public void onFailed(int code, String msg) {
            isLoading = false;
            m_AdAdapter.onRewardedVideoAdShowFailed("code=" + code + "msg= " + msg);
            Utils.Loge("PreloadAd", "onFailed  " + code + "   " + msg);
            ToastUtil.show(ResourceHelper.getString(m_Activity, "R.string.bl_ad_load_fail"));
        }

        @Override
        public void onReward(String itemName, int count) {
            isLoading = false;
            // The reward reaches the adapter as a JSON object whose "ext" key holds the item name;
            // the count is not forwarded.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ext", itemName);
            } catch (Exception ignored) {
            }
            Utils.Loge("PreloadAd", "onReward");
            m_AdAdapter.onRewardedVideoAdRewarded(jsonObject);
        }

        @Override
        public void onShow() {
            Utils.Loge("PreloadAd", "onShow");
        }

        @Override
        public void onClicked() {
            Utils.Loge("PreloadAd", "onClicked");
        }

        @Override
        public void onClosed() {
            Utils.Loge("PreloadAd", "onClosed");
            isLoading = false;
            m_AdAdapter.onRewardedVideoAdClosed();
        }

        @Override
        public void onSkip() {
            Utils.Loge("PreloadAd", "onSkip");
            m_AdAdapter.onRewardedVideoAdEnded();
        }
    };

}
