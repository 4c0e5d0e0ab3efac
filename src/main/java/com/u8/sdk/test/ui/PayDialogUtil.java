/*
 * Shows one shared test payment dialog and reports the tapped outcome, together with a pay type
 * number, to an OnPayListener. The constructor builds the dialog with six buttons, then looks up
 * an explanation text view and two layout sections through the same builder. setPayParamContent
 * stores a pay type, fills in the explanation and chooses which section is visible; show then
 * opens the dialog. Four fixed buttons report type 1 or 2. The two generic buttons report whatever
 * payType was last stored. Each button dismisses the dialog before calling the listener, which
 * must already be set.
 */
package com.u8.sdk.test.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class PayDialogUtil {
    private static PayDialogUtil mPayDialogUtil;
    private CustomDialog hintDialog;

    private OnPayListener onPayListener;

    /**
     * Type number passed by the generic success and failure buttons. It starts at 0 and
     * setPayParamContent overwrites it. For example, after setPayParamContent(text, 3), tapping
     * test_pay_btn_suc calls onPaySuc(3).
     */
    private int payType = 0;

    /**
     * Two alternative sections of the layout. setPayParamContent makes one of them visible and
     * hides the other, depending on whether payType is 0.
     */
    private LinearLayout llCustomPayDialog, llCustomPay;
    private TextView tvPayParamExplain;

    public interface OnPayListener {
        public void onPaySuc(int type);
        public void onPayFail(int type);
    }

    public PayDialogUtil() {
        // The builder is kept in a local variable so that initUI can look up views through it
        // after build returns.
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        hintDialog = builder
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_pay_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_wx_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        // The wx buttons always report type 1 and the ali buttons always report
                        // type 2, whatever payType holds.
                        onPayListener.onPaySuc(1);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_wx_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onPayListener.onPayFail(1);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_ali_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onPayListener.onPaySuc(2);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_ali_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onPayListener.onPayFail(2);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        // Reads payType at tap time, so the value from the most recent
                        // setPayParamContent call is reported, or 0 if that method was never
                        // called.
                        onPayListener.onPaySuc(payType);
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_btn_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onPayListener.onPayFail(payType);
                    }
                })
                .build();
        // Runs after build and caches the three views that setPayParamContent updates later.
        initUI(builder);
    }

    public static PayDialogUtil getInstance() {
        if (mPayDialogUtil == null) {
            synchronized (PayDialogUtil.class) {
                mPayDialogUtil = new PayDialogUtil();
            }
        }
        return mPayDialogUtil;
    }

    /**
     * setPayParamContent checks each of these cached views for null before touching it.
     */
    private void initUI(CustomDialog.Builder builder) {
        tvPayParamExplain = (TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_pay_param_explain_tv"));

        llCustomPayDialog = (LinearLayout) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_custom_pay_dialog"));
        llCustomPay = (LinearLayout) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_custom_pay"));
    }

    public PayDialogUtil setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        return mPayDialogUtil;
    }

    /**
     * Stores payType, sets the explanation text, and picks a section. A value of 0 shows
     * ll_custom_pay_dialog and hides ll_custom_pay. Any other value, such as 1 or -5, does the
     * reverse. Call this before show so the dialog opens in the intended state. Returns the shared
     * instance for chaining.
     */
    public PayDialogUtil setPayParamContent(String content, int payType) {
        this.payType = payType;

        if (tvPayParamExplain != null){
            tvPayParamExplain.setText(content);
        }

        if (payType == 0) {
            if (llCustomPayDialog != null) {
                llCustomPayDialog.setVisibility(View.VISIBLE);
            }
            if (llCustomPay != null) {
                llCustomPay.setVisibility(View.GONE);
            }
        } else {
            if (llCustomPayDialog != null) {
                llCustomPayDialog.setVisibility(View.GONE);
            }
            if (llCustomPay != null) {
                llCustomPay.setVisibility(View.VISIBLE);
            }
        }
        return mPayDialogUtil;
    }

    /**
     * Opens the dialog only if it is hidden, so repeated calls while it is visible do nothing.
     */
    public void show() {
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }
}
