/*
 * Two-way ad contract. The plain methods are calls made from the channel side: showing and
 * preloading rewarded video, interstitials, the offerwall and init. The on* methods receive events
 * from the ad SDK, with errors passed as strings and placement or impression data passed as
 * JSONObject. onOfferwallAdCredited answers a credit event with a boolean, and
 * isRewardedVideoAvailable lets a caller check before showing.
 */
package com.LanvaVia.Game;

import org.json.JSONObject;

/**
 * Ad calls and ad events between the channel and the ad SDK.
 */
public interface IAdAdapter {
    void showInterstitial();
    void preLoadAdVideo(String placementName);
    void startIronSourceInitTask();
    void loadInterstitial();
    void showOfferwall();
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
    void onGetOfferwallCreditsFailed(String ironSourceError);
    void onOfferwallAvailable(boolean available);
    void onOfferwallOpened();
    void onOfferwallShowFailed(String ironSourceError);
    void onOfferwallClosed();
    void showRewardedVideo(String placement);
    boolean isRewardedVideoAvailable();
    void onResume();
    void onPause();
    void onECPMInfo(String args);
    void onImpressionSuccess(JSONObject args);
    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
    void onInterstitialAdLoadFailed(String ironSourceError);
    void onInterstitialAdOpened();
    void onInterstitialAdReady();
    void onInterstitialAdShowFailed(String ironSourceError);
    void onInterstitialAdShowSucceeded();
    void onRewardedVideoAdClicked(JSONObject placement);
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdEnded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdRewarded(JSONObject placement);
    void onRewardedVideoAdShowFailed(String ironSourceError);
    void onRewardedVideoAdStarted();
    void onRewardedVideoAvailabilityChanged(boolean available);
}
