/*
 * Shows one shared test share dialog and forwards each of its three buttons to an OnShareListener.
 * One button calls onWxShareOnClick, one calls onWxShareFail, and the one whose id names phone
 * success calls onWxShareSuc. Every handler dismisses the dialog before the callback. The listener
 * is read without a null check, so it must be set through setOnShareListener before any tap. show
 * opens the dialog unless it is already visible.
 */
package com.u8.sdk.test.ui;

import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class ShareDialogUtil {
    private static ShareDialogUtil mShareDialogUtil;
    private CustomDialog hintDialog;

    private OnShareListener onShareListener;

    /**
     * Callbacks for the three share buttons. The click notification is reported separately from
     * the success and failure outcomes.
     */
    public interface OnShareListener {
        public void onWxShareSuc();
        public void onWxShareFail();

        public void onWxShareOnClick();
    }

    /**
     * Created once by getInstance. The dialog is sized to the screen width and height read here
     * and uses the test_share_dialog layout and the test_dialog style.
     */
    public ShareDialogUtil() {
        hintDialog = new CustomDialog.Builder(U8SDK.getInstance().getContext())
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_share_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_share_btn_wx_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onShareListener.onWxShareOnClick();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_share_btn_wx_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onShareListener.onWxShareFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_share_btn_phone_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button's id refers to phone success, but it reports through
                        // onWxShareSuc, the only success callback the interface offers.
                        hintDialog.dismiss();
                        onShareListener.onWxShareSuc();
                    }
                })
                .build();

    }

    public static ShareDialogUtil getInstance() {
        if (mShareDialogUtil == null) {
            synchronized (ShareDialogUtil.class) {
                mShareDialogUtil = new ShareDialogUtil();
            }
        }
        return mShareDialogUtil;
    }

    /**
     * Stores the listener that all three handlers read at tap time and returns the static shared
     * instance.
     */
    public ShareDialogUtil setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return mShareDialogUtil;
    }

    /**
     * Guards against showing the dialog a second time while it is already open.
     */
    public void show() {
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
