/*
 * Shows a shared test dialog whose four buttons report close, fail, success and submit to an
 * OnIdCardListener. getInstance lazily builds the singleton, and its constructor inflates the
 * layout and wires the buttons. setOnIdCardListener must come before any tap, since each handler
 * calls the listener directly. show first calls U8SDK's showRealNameAuth and then opens the dialog
 * if it is not already visible.
 */
package com.u8.sdk.test.ui;

import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class IdCardDialogUtil {
    private CustomDialog hintDialog;
    private static IdCardDialogUtil mIdCardDialogUtil;
    private OnIdCardListener onIdCardListener;

    public interface OnIdCardListener{
        void onSuc();
        void onFail();
        void onSubmit();
        void onClose();
    }

    /**
     * Only the first call constructs an instance; U8SDK's context must exist, because the layout
     * and ids are resolved from it.
     */
    public static IdCardDialogUtil getInstance(){
        if (mIdCardDialogUtil == null) {
            synchronized (IdCardDialogUtil.class) {
                mIdCardDialogUtil = new IdCardDialogUtil();
            }
        }
        return mIdCardDialogUtil;
    }

    public IdCardDialogUtil() {
        // cancelable keeps its default of false, and outside touches are disabled, so only the
        // success and submit buttons close this dialog.
        hintDialog = new CustomDialog.Builder(U8SDK.getInstance().getContext())
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_id_card_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_id_card_btn_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close and fail only notify the listener; the dialog stays open.
                        onIdCardListener.onClose();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_id_card_btn_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onIdCardListener.onFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_id_card_btn_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onIdCardListener.onSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_id_card_btn_submit"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit closes the dialog and then reports onSubmit followed by onSuc, so
                        // the listener sees both, in that order.
                        hintDialog.dismiss();
                        onIdCardListener.onSubmit();
                        onIdCardListener.onSuc();
                    }
                }).build();
    }

    /**
     * Returns the shared instance so show can follow in the same chain.
     */
    public IdCardDialogUtil setOnIdCardListener(OnIdCardListener onIdCardListener) {
        this.onIdCardListener = onIdCardListener;
        return  mIdCardDialogUtil;
    }

    /**
     * showRealNameAuth runs on every call, even when the dialog is already showing.
     */
    public void show() {
        U8SDK.getInstance().showRealNameAuth();
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());

        if (hintDialog != null
                && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
