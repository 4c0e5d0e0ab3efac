package com.u8.sdk.domestic.common.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码发送计时器
 */
public class TimeCountUtils {

    private final TextView mTvSendSms;
    private final TimeCount mTimeCount;
    /**
     * True from the first tick until the countdown finishes.
     */
    private boolean isTime;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView mTvSendSms) {
        this.mTvSendSms = mTvSendSms;
        this.mTimeCount = new TimeCount(millisInFuture, countDownInterval);
    }

    public boolean isTimeCountStatus() {
        return isTime;
    }

    public void onStart() {
        if (mTimeCount != null) {
            mTimeCount.start();
        }
    }

    /**
     * Ends the countdown at once; cancel() alone would not run onFinish, so it is called directly
     * to restore the button.
     */
    public void onFinish() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    /**
     * Countdown that locks the send button with a remaining-seconds label, then re-enables it when
     * it finishes.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isTime = false;
            if (mTvSendSms != null) {
                mTvSendSms.setTextColor(Color.parseColor("#7184ED"));
                mTvSendSms.setText("获取验证码");
                mTvSendSms.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTime = true;
            mTvSendSms.setTextColor(Color.parseColor("#C0C4C7"));
            mTvSendSms.setClickable(false);
            // Integer division rounds down, e.g. 59800 ms shows "59 秒".
            mTvSendSms.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
