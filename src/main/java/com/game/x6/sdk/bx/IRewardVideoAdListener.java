/*
 * Events of a rewarded video shown in one step; onReward carries the item name and count.
 */
package com.game.x6.sdk.bx;

/**
 * 激励视频展示回调
 */
public interface IRewardVideoAdListener {
    void onLoaded();

    void onFailed(int code, String msg);

    void onReward(String itemName, int count);

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();
}
