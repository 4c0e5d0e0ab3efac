/*
 * Events of the load-then-show path: onLoaded hands over the ad, which plays only when show is
 * called.
 */
package com.game.x6.sdk.bx;

/**
 * 激励视频加载回调，加载成功后通过 RewardedVideoAd 播放
 */
public interface IRewardedAdListener {
    void onLoaded(RewardedVideoAd ad);

    void onFailed(int code, String msg);

    void onReward(String itemName, int count);

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();
}
