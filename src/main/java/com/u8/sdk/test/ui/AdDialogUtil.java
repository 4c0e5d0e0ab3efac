/*
 * Simulates a rewarded-video ad flow in one shared dialog. getInstance builds the singleton. Its
 * constructor inflates the layout, wires each button to the OnADListener and caches the views that
 * are toggled later. setOnADListener must run before any button is tapped, because every click
 * handler calls the listener directly. show opens the dialog on the loaded-result panel;
 * showRewardedVideo switches to the playback panel and starts a TimeCount, whose finish reports
 * the reward and reveals the close button.
 */
package com.u8.sdk.test.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class AdDialogUtil {
    private TextView tvTitle;
    private TextView tvTime;
    private Button onClose;
    private LinearLayout llLoaded;
    private LinearLayout llShow;
    private CustomDialog hintDialog;
    private TimeCount timeCount;
    /**
     * Created lazily by getInstance. setOnADListener returns this shared instance, not this, so
     * chained calls always reach the singleton.
     */
    private static AdDialogUtil mAdDialogUtil;
    private OnADListener onADListener;
    /**
     * Set together with the listener in setOnADListener; it decides whether tapping loaded-success
     * also closes the dialog.
     */
    private boolean isLoad;

    public interface OnADListener{
        void onLoadedSuc();
        void onLoadedFail();
        void onShow();
        void onSkip();
        void onClicked();
        void onClose();
        void onReward();
    }

    /**
     * Only the first call constructs an instance. U8SDK's context must already be available, since
     * the constructor inflates the layout and resolves every resource id from it.
     */
    public static AdDialogUtil getInstance(){
        if (mAdDialogUtil == null) {
            synchronized (AdDialogUtil.class) {
                mAdDialogUtil = new AdDialogUtil();
            }
        }
        return mAdDialogUtil;
    }

    public AdDialogUtil() {
        // Neither an outside touch nor the back key closes this dialog. It closes only through the
        // fail and close buttons, or through loaded-success when isLoad is true.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        hintDialog = customBuilder
                .cancelTouchout(false)
                .cancelable(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_ad_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_loaded_success"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onADListener.onLoadedSuc();
                        // With isLoad false the dialog stays open on the loaded panel, where
                        // showRewardedVideo can later swap in the playback panel.
                        if (isLoad){
                            hintDialog.dismiss();
                        }
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_loaded_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onADListener.onLoadedFail();
                        hintDialog.dismiss();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_on_clicked"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onADListener.onClicked();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_on_skip"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onADListener.onSkip();
                        // Skipping does not stop the timer; it subtracts 10 s from the remaining
                        // time shown. For example, 25000 ms left then shows 15 s, and with 9000 ms
                        // left the next tick finishes at once. timeCount exists only after
                        // showRewardedVideo has run.
                        timeCount.setSkip(10000);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_on_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before onClose is reported, so the listener runs
                        // with it already closed.
                        hintDialog.dismiss();
                        onADListener.onClose();
                    }
                }).build();
        // The cached views come from the builder's inflated layout, so this lookup depends on
        // view() having been called in the chain above.
        initUI(customBuilder);
    }

    private void initUI(CustomDialog.Builder customBuilder) {
        tvTitle = (TextView) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_tv_title"));
        tvTime = (TextView) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_tv_time"));
        onClose = (Button) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_on_close"));
        llLoaded = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_ll_loaded"));
        llShow = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_ad_ll_show"));
    }

    public AdDialogUtil setOnADListener(OnADListener onADListener,boolean isLoad) {
        this.onADListener = onADListener;
        this.isLoad = isLoad;
        return  mAdDialogUtil;
    }

    /**
     * showRealNameAuth runs on every call, even when the dialog is already visible. The panel
     * reset below also runs every time.
     */
    public void show() {
        U8SDK.getInstance().showRealNameAuth();
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());

        if (hintDialog != null
                && !hintDialog.isShowing()) {
            hintDialog.show();
        }
        // Start on the loaded-result panel with close hidden; close appears only when a TimeCount
        // finishes.
        llLoaded.setVisibility(View.VISIBLE);
        llShow.setVisibility(View.GONE);
        onClose.setVisibility(View.GONE);
    }

    public void showRewardedVideo() {
        tvTitle.setText("模拟广告展示");
        llLoaded.setVisibility(View.GONE);
        llShow.setVisibility(View.VISIBLE);

        // 30 s countdown ticking once per second. A new timer is made on each call, which also
        // clears any skip; the previous one is cancelled so it neither ticks nor rewards again.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(1000 * 30, 1000);
        timeCount.start();
        // onShow is reported after the timer has started, so the countdown is already running when
        // the listener reacts.
        onADListener.onShow();
    }

    // Countdown of the simulated ad; setSkip shifts the remaining time forward
    class TimeCount extends CountDownTimer {

        /**
         * Makes onReward fire at most once per timer, because onFinish can be reached both from
         * onTick and from the timer's own end.
         */
        private boolean isRewarded;
        /**
         * Milliseconds subtracted from the real remaining time; zero until setSkip is called.
         */
        long skipTime = 0;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isRewarded) {
                isRewarded = true;
                onADListener.onReward();
            }
            onClose.setVisibility(View.VISIBLE);
            tvTime.setText("当前广告时长为：" + 0 + " 秒");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Once the skip offset brings the remaining time to zero or below, finish early. Later
            // ticks repeat onFinish, but isRewarded blocks a second reward.
            if (millisUntilFinished - skipTime <= 0) {
                onFinish();
                return;
            }
            // Integer division drops the fraction; for example, 21400 ms left with no skip shows
            // 21.
            tvTime.setText("当前广告时长为：" + (millisUntilFinished - skipTime) / 1000 + " 秒");
        }

        public void setSkip(long skipTime) {
            this.skipTime = skipTime;
        }
    }
}
