/*
 * Shows one shared test dialog for an ID-card submission result and passes the tapped outcome to
 * an OnIdCardListener. The constructor builds the dialog once from the SDK context with a failure
 * and a success button. Each button dismisses the dialog and then calls onFail or onSuc. show
 * first asks U8SDK to showRealNameAuth and then opens the dialog if it is hidden, so every call to
 * show triggers the SDK call. The listener must be set before a button is tapped, because the
 * handlers call it without a null check.
 */
package com.u8.sdk.test.ui;

import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class SubmitIdCardDialogUtil {
    private static SubmitIdCardDialogUtil mSubmitIdCardDialogUtil;
    private CustomDialog hintDialog;

    private OnIdCardListener onIdCardListener;

    public interface OnIdCardListener {
        public void onSuc();
        public void onFail();
    }

    /**
     * Wires the failure id to onFail and the success id to onSuc, and sizes the dialog to the
     * screen dimensions read at construction.
     */
    public SubmitIdCardDialogUtil() {
        hintDialog = new CustomDialog.Builder(U8SDK.getInstance().getContext())
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_submit_id_card_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_submit_id_card_btn_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onIdCardListener.onFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_submit_id_card_btn_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onIdCardListener.onSuc();
                    }
                })
                .build();

    }

    public static SubmitIdCardDialogUtil getInstance() {
        if (mSubmitIdCardDialogUtil == null) {
            synchronized (SubmitIdCardDialogUtil.class) {
                mSubmitIdCardDialogUtil = new SubmitIdCardDialogUtil();
            }
        }
        return mSubmitIdCardDialogUtil;
    }

    /**
     * Replaces the stored listener used by both buttons and returns the static shared instance for
     * chaining.
     */
    public SubmitIdCardDialogUtil setOnIdCardListener(OnIdCardListener onIdCardListener) {
        this.onIdCardListener = onIdCardListener;
        return mSubmitIdCardDialogUtil;
    }

    public void show() {
        // Runs on every call, even when the dialog is already showing and the rest of show has
        // nothing to do.
        U8SDK.getInstance().showRealNameAuth();

        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
