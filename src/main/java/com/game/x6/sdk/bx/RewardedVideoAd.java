package com.game.x6.sdk.bx;

import android.app.Activity;

/**
 * 已加载的激励视频，调用 show 播放
 */
public interface RewardedVideoAd {
    void show(Activity activity);
}
