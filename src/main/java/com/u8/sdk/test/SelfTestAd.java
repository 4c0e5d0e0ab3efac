/*
 * Implements the IAd interface so that only rewarded video produces ad events: both reward
 * methods, on the main thread, register a listener on the shared AdDialogUtil singleton and then
 * show the dialog. That listener forwards show, click, skip, reward and load results to the
 * caller's listener. On close, it sends a fixed ECPMData record to U8BX before reporting onClosed.
 * Initialisation success goes to U8BX in the constructor, and isSupportMethod reports no optional
 * method as supported.
 */
package com.u8.sdk.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.U8SDK;
import com.u8.sdk.test.ui.AdDialogUtil;

import java.util.List;

public class SelfTestAd implements IAd {

    /**
     * Reports init success to U8BX synchronously, so the success callback fires as soon as this
     * object is constructed rather than after any loading step.
     */
    public SelfTestAd(Activity context) {
        U8BX.getInstance().onInitSuccess();
    }


    @Override
    public void loadNativeAd(Activity mActivity, INativeAdListener iNativeAdListener) {

    }

    @Override
    public boolean bindAdToView(Activity activity, NativeAdData nativeAdData, ViewGroup viewGroup, List<View> list, View view, IAdListener iAdListener) {
        return false;
    }

    @Override
    public void showBannerAd(int position, IAdListener iAdListener) {

    }

    @Override
    public void showBannerAd(ViewGroup container, IAdListener iAdListener) {

    }

    @Override
    public void closeBannerAd() {

    }

    @Override
    public void showPopupAd(IAdListener iAdListener) {

    }

    @Override
    public void loadRewardVideoAd(final String currencyName, final int ratio, final IRewardedAdListener iRewardedADListener) {
        // The dialog is created and shown from inside runOnMainThread, so callers may invoke this
        // load from any thread.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Each dialog event maps one-to-one onto the caller's IRewardedAdListener, except
                // close, which first emits the ECPM report.
                AdDialogUtil.getInstance().setOnADListener(new AdDialogUtil.OnADListener() {
                    @Override
                    public void onShow() {
                        iRewardedADListener.onShow();
                    }

                    @Override
                    public void onClose() {
                        // A new ECPMData with the same constant values is built on every close and
                        // sent before onClosed. The revenue report therefore always reaches U8BX
                        // ahead of the caller's close callback.
                        ECPMData ecpmData = new ECPMData();
                        ecpmData.setAdPlatformTypeId(1);
                        ecpmData.setAdPlatformType("广告平台渠道");
                        ecpmData.setAdType(ECPMData.TYPE_AD_REWARD);
                        ecpmData.setAdPosID("10001");
                        ecpmData.setEcpm("100000");
                        ecpmData.setEcpmPrecision("1000");
                        ecpmData.setCurrency("USD");
                        U8BX.getInstance().onECPMCallback(ecpmData);
                        iRewardedADListener.onClosed();
                    }

                    @Override
                    public void onClicked() {
                        iRewardedADListener.onClicked();
                    }

                    @Override
                    public void onLoadedFail() {
                        //出错
                        iRewardedADListener.onFailed(56, "广告加载失败");
                    }

                    @Override
                    public void onLoadedSuc() {
                        // On load success, the caller receives a RewardedVideoAd handle, and
                        // nothing plays until the caller invokes its show method.
                        iRewardedADListener.onLoaded(new RewardedVideoAd() {
                            @Override
                            public void show(Activity activity) {

                                // show may be called off the UI thread, so the dialog calls are
                                // posted through runOnUiThread on the activity passed in.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The dialog is shown first and the rewarded video is
                                        // started on it second.
                                        AdDialogUtil.getInstance().show();
                                        AdDialogUtil.getInstance().showRewardedVideo();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onSkip() {
                        iRewardedADListener.onSkip();
                    }

                    @Override
                    public void onReward() {
                        // The currency name and ratio given at load time are passed back unchanged
                        // with the reward.
                        iRewardedADListener.onReward(currencyName,ratio);
                    }
                }, true).show();
            }
        });
    }

    @Override
    public void showRewardVideoAd(final String currencyName, final int ratio, final IRewardVideoAdListener iRewardVideoAdListener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdDialogUtil.getInstance().setOnADListener(new AdDialogUtil.OnADListener() {
                    @Override
                    public void onShow() {
                        iRewardVideoAdListener.onShow();
                    }

                    @Override
                    public void onClose() {
                        ECPMData ecpmData = new ECPMData();
                        ecpmData.setAdPlatformTypeId(1);
                        ecpmData.setAdPlatformType("广告平台渠道");
                        ecpmData.setAdType(ECPMData.TYPE_AD_REWARD);
                        ecpmData.setAdPosID("10001");
                        ecpmData.setEcpm("100000");
                        ecpmData.setEcpmPrecision("1000");
                        ecpmData.setCurrency("USD");
                        U8BX.getInstance().onECPMCallback(ecpmData);

                        iRewardVideoAdListener.onClosed();
                    }

                    @Override
                    public void onClicked() {
                        iRewardVideoAdListener.onClicked();
                    }

                    @Override
                    public void onLoadedFail() {
                        iRewardVideoAdListener.onFailed(56,"广告加载失败");
                    }

                    @Override
                    public void onLoadedSuc() {
                        // Unlike the load path, onLoaded carries no handle, and the rewarded video
                        // is started immediately after it.
                        iRewardVideoAdListener.onLoaded();

                        AdDialogUtil.getInstance().showRewardedVideo();
                    }

                    @Override
                    public void onSkip() {
                        iRewardVideoAdListener.onSkip();
                    }

                    @Override
                    public void onReward() {
                        // Passes the caller's currency name and ratio back unchanged with the
                        // reward.
                        iRewardVideoAdListener.onReward(currencyName,ratio);
                    }
                }, false).show();
            }
        });
    }

    @Override
    public void showSplashAd(IAdListener iAdListener) {

    }

    @Override
    public void showVideoAd(IAdListener iAdListener) {

    }

    @Override
    public boolean isSupportMethod(String functionName) {
        return false;
    }
}
