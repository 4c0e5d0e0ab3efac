/*
 * Shows the payment-method picker: the caller sets the pay JSON, which fills the amount text, and
 * a listener, then shows the dialog. The WeChat and Alipay rows act as a mutually exclusive pair
 * of check boxes. The pay button turns the choice into a pay type and a platform id, using a
 * QR-code platform when the matching app is not installed. It then throttles repeated presses,
 * closes the dialog and hands the stored JSON to the listener. The close button reports
 * cancellation through U8SDK result codes rather than the listener.
 */
package com.u8.sdk.domestic.pay.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.AmountUtil;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.pay.helper.PayHelper;
import com.u8.sdk.utils.ResourceHelper;

import org.json.JSONObject;

public class PayDialog {
    /**
     * The check boxes and the amount text are looked up once from the builder in initUI; the click
     * handlers read them at click time.
     */
    private CheckBox cbWechat;
    private CheckBox cbAli;
    private TextView tvAmount;
    /**
     * The last non-null data given to setPayData; it is passed unchanged to onClickPay, so it is
     * null if setPayData never received data.
     */
    private JSONObject payJson;
    private PayListener mPayListener;

    private CustomDialog payDialog;

    public PayDialog() {
        initCustomDialog();
    }

    private void initCustomDialog() {
        // This guard keeps the dialog to a single build per instance.
        if (payDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
            builder.setCustomView(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_dialog_method_payment"))
                    .cancelTouchOut(false)
                    .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                    .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                    .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.u8_center_dialog"))
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.rl_domestic_pay_alipay"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the Alipay row clears WeChat before checking Alipay, and the
                            // WeChat row does the reverse, so at most one method stays checked.
                            if (cbWechat != null) {
                                cbWechat.setChecked(false);
                            }
                            if (cbAli != null) {
                                cbAli.setChecked(true);
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.rl_domestic_pay_wechat"), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cbAli != null) {
                                cbAli.setChecked(false);
                            }
                            if (cbWechat != null) {
                                cbWechat.setChecked(true);
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_btn_pay"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With neither box checked, the press does nothing beyond the toast
                            // and the dialog stays open.
                            if (!cbWechat.isChecked() && !cbAli.isChecked()) {
                                ToastUtil.show("请选择支付方式");
                                return;
                            }

                            int payType;
                            // WeChat is tested first, so it wins if both boxes are checked; type 1
                            // means WeChat and 2 means Alipay.
                            if (cbWechat.isChecked()) {
                                payType = 1;
                            } else {
                                payType = 2;
                            }
                            String platformId;
                            if (cbWechat.isChecked()) {
                                platformId = "wechat_h5";
                            } else {
                                platformId = "alipay_h5";
                            }

                            // The H5 platform is kept only when the matching app is installed;
                            // otherwise the QR platform is used. Example: WeChat checked without
                            // WeChat installed gives type 1 with wechat_qr.
                            if (payType == 1) {
                                if (!PayHelper.getInstance().isWeChatInstalled()) {
                                    platformId = "wechat_qr";
                                }
                            } else {
                                if (!PayHelper.checkAliPayInstalled(U8SDK.getInstance().getContext())) {
                                    platformId = "alipay_qr";
                                }
                            }

                            // The throttle runs after validation, so a press with no method chosen
                            // does not start the 3-second window.
                            if (isFastClick()) {
                                ToastUtil.show("请勿频繁点击");
                                return;
                            }
                            // The dialog is dismissed before the listener runs.
                            dismiss();
                            if (mPayListener != null) {
                                mPayListener.onClickPay(payJson, payType, platformId);
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_img_close"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancellation goes out as two SDK results, code 71 then code 33, with
                            // the same message; the pay listener is not told.
                            U8SDK.getInstance().onResult(71, "取消支付");
                            U8SDK.getInstance().onResult(33, "取消支付");
                            dismiss();
                        }
                    });

            // initUI reads the views from the builder before the dialog is built.
            initUI(builder);

            payDialog = builder.build();
        }
    }

    private void initUI(CustomDialog.Builder builder) {
        cbWechat = (CheckBox) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_check_box_wx"));
        cbAli = (CheckBox) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_check_box_ali"));
        tvAmount = (TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_money"));
    }

    public void show() {
        if (payDialog != null && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    public void dismiss() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * A null argument leaves both the stored data and the amount text unchanged.
     */
    public PayDialog setPayData(JSONObject payData) {
        if (payData != null) {
            this.payJson = payData;
            String amount = getAmount(payData);
            if (tvAmount != null) {
                tvAmount.setText(amount);
            }
        }
        return this;
    }

    private String getAmount(JSONObject payData) {
        try {
            // optInt yields 0 for a missing or non-numeric amount, and any Throwable from the
            // conversion leaves the text empty.
            long amount = payData.optInt("amount");
            return AmountUtil.changeF2Y(amount);
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Replaces whatever text setPayData wrote; unlike setPayData, it does not touch the stored
     * data.
     */
    public PayDialog setAmountUI(String amountText) {
        if (tvAmount != null) {
            tvAmount.setText(amountText);
        }
        return this;
    }

    public PayDialog setPayListener(PayListener payListener) {
        this.mPayListener = payListener;
        return this;
    }

    public interface PayListener {
        /**
         * type is 1 for WeChat or 2 for Alipay, and platformId is one of wechat_h5, wechat_qr,
         * alipay_h5 or alipay_qr.
         */
        void onClickPay(JSONObject payData, int type, String platformId);
    }

    /**
     * Time of the last accepted pay press. It starts at 0, so the first press always passes.
     */
    private long mLastClickTime;

    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The absolute difference keeps a clock set backward from giving a negative gap. A
        // rejected press does not update the stamp, so the 3000 ms window always counts from the
        // last accepted press.
        long durationTime = Math.abs(time - mLastClickTime);
        if (durationTime < 3000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
