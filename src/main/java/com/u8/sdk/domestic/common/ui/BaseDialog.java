/*
 * Base for full-screen SDK dialogs built from a layout named by a resource string. A subclass
 * constructor must call init, which creates the builder, lets initUI find views and initListener
 * attach handlers on it, then builds the CustomDialog and ties its dismissal to release. show and
 * dismiss may be called from any thread, since off the main thread they repost themselves to it.
 * One countdown helper can be bound to a text view for send-code buttons.
 */
package com.u8.sdk.domestic.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.TimeCountUtils;
import com.u8.sdk.utils.ResourceHelper;

public abstract class BaseDialog {
    /**
     * Created by the first timeCountBindTextView call only; later calls keep the first view and
     * timings.
     */
    private TimeCountUtils sendSmsTimeCount;
    private CustomDialog.Builder mBuilder;
    public CustomDialog mCustomDialog;

    public void init() {
        mBuilder = initBuilder();
        initUI(mBuilder);
        // initListener runs after initUI, so handlers can use views found there; both act on the
        // builder's inflated view before build.
        initListener(mBuilder);

        mCustomDialog = mBuilder.build();
        // Dialog监听器
        mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release();
            }
        });
    }

    public abstract String getLayoutId();

    public abstract void initUI(CustomDialog.Builder builder);

    public abstract void initListener(CustomDialog.Builder builder);

    public CustomDialog.Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Application context is used for resources and screen sizes; the dialog itself is built on
     * the current Activity from getActivity.
     */
    public Context getContext() {
        return U8SDK.getInstance().getApplication();
    }

    public Activity getActivity() {
        return U8SDK.getInstance().getContext();
    }

    public int getIdentifier(String name) {
        return ResourceHelper.getIdentifier(U8SDK.getInstance().getApplication(), name);
    }

    public String getString(String name) {
        return ResourceHelper.getString(U8SDK.getInstance().getApplication(), name);
    }

    /**
     * 发送短信计时器（默认60秒）
     *
     * @param countButton
     */
    public void timeCountBindTextView(TextView countButton) {
        // 60 * 1000 ms in total with a tick every 1000 ms, i.e. sixty one-second steps.
        timeCountBindTextView(countButton, 60 * 1000, 1000L);
    }

    /**
     * 发送短信计时器
     *
     * @param countButton
     */
    public void timeCountBindTextView(TextView countButton, long millisInFuture,
                                      long countDownInterval) {
        if (sendSmsTimeCount == null) {
            sendSmsTimeCount = new TimeCountUtils(millisInFuture, countDownInterval, countButton);
        }
    }

    public void startTimeCount() {
        if (sendSmsTimeCount != null) {
            sendSmsTimeCount.onStart();
        }
    }

    public void stopTimeCount() {
        if (sendSmsTimeCount != null) {
            sendSmsTimeCount.onFinish();
        }
    }

    public void showKeyboardForEditText(EditText editText) {
        if (editText != null && mCustomDialog != null) {
            mCustomDialog.showKeyboard(editText);
        }
    }

    /**
     * Back key and outside touches cannot cancel, the window takes the full screen size in pixels,
     * and the animation style is resolved from its name.
     */
    public CustomDialog.Builder initBuilder() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setCustomView(getIdentifier(getLayoutId()))
                .cancelable(false)
                .cancelTouchOut(false)
                .heightDimenRes(DensityUtil.getScreenHeight(getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(getContext()))
                .style(getIdentifier("R.style.u8_alpha_dialog"));
        return builder;
    }


    /**
     * 获取中间四位以*显示的手机号码
     *
     * @param phone 11位手机号码
     * @return 中间四位替换为****的号码
     */
    public String getMaskedPhone(String phone) {
        // Masks each run of eleven digits as 3+4+4: 13812345678 becomes 138****5678; text without
        // such a run comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.show();
            }
        } else {
            // 当前线程非主线程,从子线程自动转入主线程运行.
            U8SDK.getInstance().runOnMainThread(() -> {
                if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            });
        }
    }

    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        } else {
            // 当前线程非主线程,从子线程自动转入主线程运行.
            U8SDK.getInstance().runOnMainThread(() -> {
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, called from the dismiss listener set in init.
     */
    public void release() {
    }
}
