/*
 * Countdown whose ticks do nothing; when it finishes, it posts SdkInitPostRunnable to the main
 * activity's UI thread, and that runnable tells Unity the SDK init is done.
 */
package com.LanvaVia.Game;

import android.os.CountDownTimer;

class CountDownSdkInitTimer extends CountDownTimer {

    final ChannelNone channelNone;

    CountDownSdkInitTimer(ChannelNone channelNone, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.channelNone = channelNone;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Requires the ChannelNone activity to be set by the time the countdown ends.
        channelNone.getMainActivity().runOnUiThread(new SdkInitPostRunnable(this));
    }
}
