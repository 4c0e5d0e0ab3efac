/*
 * Loading indicator, built once per instance as a full-screen CustomDialog on an activity, with
 * optional tip text. show and dismiss post their work to a main-thread Handler, so they may be
 * called from any thread, and a dismissal runs 300 ms after it is requested. Only cancelTouchOut
 * is turned off, so the back key can still cancel it.
 */
package com.u8.sdk.domestic.common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.Worker;

/**
 * 等待加载
 *
 */
public class ProgressDialog {

    private TextView tvContent;// 提示语

    private LinearLayout llContentBg;// 提示框
    private CustomDialog dialog;
    private Handler mHandler;

    public ProgressDialog(Activity activity) {
        init(activity);
    }

    public ProgressDialog() {
        init(U8SDK.getInstance().getContext());
    }

    private void init(Activity activity) {
        // The builder is kept just long enough for initUI to find views in its inflated layout.
        if (dialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            dialog = builder.cancelTouchOut(false).setCustomView(ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.layout.u8_domestic_dialog_progressbar"))
                    .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getApplication()))
                    .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getApplication()))
                    .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.style.u8_alpha_dialog"))
                    .build();
            initUI(builder);
        }
    }

    private void initUI(CustomDialog.Builder builder) {
        int tvTipsContentId = ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.id.u8_dialog_progress_tv");
        int llTipsContentBg = ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), "R.id.u8_dialog_progress_bg");

        tvContent = (TextView) builder.findViewDialogById(tvTipsContentId);

        llContentBg = (LinearLayout) builder.findViewDialogById(llTipsContentBg);

        // Bound to the main looper so posts from request threads run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置文本
     *
     * @param tipsMsg
     * @return
     */
    public ProgressDialog setContent(String tipsMsg) {
        // Empty text leaves the tip view and its background as the layout defines them.
        if (TextUtils.isEmpty(tipsMsg)) {
            return this;
        }
        if (tvContent != null) {
            tvContent.setText(tipsMsg);
            tvContent.setVisibility(View.VISIBLE);
        }

        if (llContentBg != null) {
            llContentBg.setBackground(ResourceHelper.getDrawable(U8SDK.getInstance().getApplication(), "R.drawable.u8_domestic_dialog_progress_bg"));
        }

        return this;
    }

    public void show() {
        // isShowing is read on the caller's thread before posting, so two quick calls may both
        // post a show.
        if (dialog != null && !dialog.isShowing() && mHandler != null) {
            mHandler.post(new Worker(){

                @Override
                public void work(Object... obj) {
                    dialog.show();
                }
                
            });
        }
    }

    public void dismiss() {
        // isShowing is not checked here: a show posted just before may not have run yet, and the
        // posted dismissal runs after it.
        if (dialog != null && mHandler != null) {
            mHandler.postDelayed(new Worker(){
                
                @Override
                public void work(Object... obj) {
                    dialog.dismiss();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(null);
                    }
                }

            }, 300);
        }
    }
}
