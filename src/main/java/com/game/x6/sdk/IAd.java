/*
 * Contract of the ad plugin that U8BX obtains from PluginFactory by PLUGIN_TYPE 2. U8BX checks
 * isSupportMethod before most calls. Rewarded video has two paths: show directly with an
 * IRewardVideoAdListener, or load first and play the RewardedVideoAd handed to
 * IRewardedAdListener.onLoaded. Native ads load through loadNativeAd, and bindAdToView then
 * attaches NativeAdData to a container with click views and a close button.
 */
package com.game.x6.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.IPlugin;

import java.util.List;

/**
 * 广告插件接口
 */
public interface IAd extends IPlugin {
    int PLUGIN_TYPE = 2;

    void showBannerAd(ViewGroup container, IAdListener listener);

    void showBannerAd(int position, IAdListener listener);

    void closeBannerAd();

    void showRewardVideoAd(String itemName, int itemNum, IRewardVideoAdListener listener);

    void loadRewardVideoAd(String itemName, int itemNum, IRewardedAdListener listener);

    void showSplashAd(IAdListener listener);

    void showPopupAd(IAdListener listener);

    void showVideoAd(IAdListener listener);

    void loadNativeAd(Activity activity, INativeAdListener listener);

    boolean bindAdToView(Activity activity, NativeAdData nativeAdData, ViewGroup container, List<View> clickViews, View closeBtn, IAdListener listener);
}
