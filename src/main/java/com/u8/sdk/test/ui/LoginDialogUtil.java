/*
 * Shows one shared test login dialog and forwards the tapped outcome to an OnLoginListener.
 * getInstance creates the instance and its dialog on first use. setOnLoginListener stores the
 * callback, and show displays the dialog when it is hidden. Each of the two buttons dismisses the
 * dialog and then calls onSuc or onFail on the stored listener. That listener is read without a
 * null check, so it must be set before either button is pressed.
 */
package com.u8.sdk.test.ui;

import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class LoginDialogUtil {
    private static LoginDialogUtil mLoginDialogUtil;
    private CustomDialog hintDialog;

    private OnLoginListener onLoginListener;

    public interface OnLoginListener {
        public void onSuc();
        public void onFail();
    }

    /**
     * Builds the dialog once from the SDK context with the test_login_dialog layout, sized to the
     * full screen dimensions read at this moment. The success id is wired to onSuc and the failure
     * id to onFail.
     */
    public LoginDialogUtil() {
        hintDialog = new CustomDialog.Builder(U8SDK.getInstance().getContext())
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_login_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_login_btn_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onLoginListener.onSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_login_btn_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onLoginListener.onFail();
                    }
                })
                .build();

    }

    public static LoginDialogUtil getInstance() {
        if (mLoginDialogUtil == null) {
            synchronized (LoginDialogUtil.class) {
                mLoginDialogUtil = new LoginDialogUtil();
            }
        }
        return mLoginDialogUtil;
    }

    /**
     * Stores the callback that both buttons read when tapped; a later call replaces it. The method
     * returns the static shared instance so calls can be chained after getInstance.
     */
    public LoginDialogUtil setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
        return mLoginDialogUtil;
    }

    /**
     * Checks isShowing so that a second call while the dialog is open does not show it again.
     */
    public void show() {
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
