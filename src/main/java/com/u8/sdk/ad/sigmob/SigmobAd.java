/*
 * Adapts the game-side IAd interface to the reward-video support in SigmobAdSDK. Constructing it
 * triggers the shared singleton's one-time initialization. The two reward-video methods log and
 * forward to that singleton, while the banner, splash, popup, video and native calls do nothing.
 */
package com.u8.sdk.ad.sigmob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;

import java.util.List;

public class SigmobAd implements IAd {

    private String TAG = "SigmobAd";
    /**
     * Each construction calls initSDK, but that call does work only the first time, so repeated
     * instances all share the same configured singleton.
     */
    public SigmobAd(){
        SigmobAdSDK.getInstance().initSDK();
    }
    @Override
    public void showBannerAd(ViewGroup adContainer, IAdListener listener) {

    }

    @Override
    public void showBannerAd(int position, IAdListener listener) {

    }

    @Override
    public void closeBannerAd() {

    }

    @Override
    public void showRewardVideoAd(String itemName, int itemNum, IRewardVideoAdListener listener) {
        Log.d(TAG,"load  showRewardVideoAd...");
        SigmobAdSDK.getInstance().showRewardVideoAd(itemName,itemNum,listener);

    }

    @Override
    public void loadRewardVideoAd(String itemName, int itemNum, IRewardedAdListener listener) {
        Log.d(TAG,"load  loadRewardVideoAd...");
        SigmobAdSDK.getInstance().loadRewardVideoAd(itemName,itemNum,listener);
    }

    @Override
    public void showSplashAd(IAdListener listener) {

    }

    @Override
    public void showPopupAd(IAdListener listener) {

    }

    @Override
    public void showVideoAd(IAdListener listener) {

    }

    /**
     * Matching ignores case, so "SHOWSPLASHAD" also returns false; any other name returns true,
     * including the banner and popup methods whose bodies are empty.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        if("showSplashAd".equalsIgnoreCase(methodName)){
            return false;
        }

        if("loadNativeAd".equalsIgnoreCase(methodName)){
            // 还没实现。
            return false;
        }

        return true;
    }

    @Override
    public void loadNativeAd(Activity activity, INativeAdListener listener) {

    }

    @Override
    public boolean bindAdToView(Activity act, NativeAdData data, ViewGroup parent, List<View> clickableViews, View closeBtn, IAdListener listener) {
        // Returning false reports that no native ad was bound, consistent with loadNativeAd being
        // reported as unsupported.
        return false;
    }
}
