/*
 * Shows one shared test dialog with a success and a failure button, and reports the tapped button
 * to an OnInitListener. getInstance builds the dialog once from the U8SDK context.
 * setOnInitListener stores the callback, and show opens the dialog unless it is already visible.
 * Each button dismisses the dialog first and then calls onSuc or onFail. The handlers call the
 * listener without a null check, so a listener must be set before the dialog is tapped.
 */
package com.u8.sdk.test.ui;

import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class InitDialogUtil {
    private static InitDialogUtil mInitDialogUtil;
    private CustomDialog hintDialog;

    private OnInitListener onInitListener;

    public interface OnInitListener {
        public void onSuc();
        public void onFail();
    }

    /**
     * Resolves the layout, style and button ids by name through ResourceHelper. The width and
     * height passed to the builder are the screen size that DensityUtil reports at construction
     * time, so a later rotation does not change them.
     */
    public InitDialogUtil() {
        hintDialog = new CustomDialog.Builder(U8SDK.getInstance().getContext())
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_init_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_init_btn_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onInitListener.onSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_init_btn_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onInitListener.onFail();
                    }
                })
                .build();

    }

    public static InitDialogUtil getInstance() {
        if (mInitDialogUtil == null) {
            synchronized (InitDialogUtil.class) {
                mInitDialogUtil = new InitDialogUtil();
            }
        }
        return mInitDialogUtil;
    }

    /**
     * Replaces any earlier listener. Both click handlers read this field at tap time, so the last
     * listener set before the tap receives the result. Returns the static shared instance for
     * chaining.
     */
    public InitDialogUtil setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
        return mInitDialogUtil;
    }

    /**
     * Opens the dialog only when it is not already showing, so calling show repeatedly while it is
     * visible has no further effect.
     */
    public void show() {
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
