/*
 * Shows a result dialog with four choices: customer service, repay, cancel and think. Each of the
 * four buttons closes the dialog and then calls its matching listener method. The dismiss hook
 * also reports onDismiss, and show reports onShow only when the dialog actually appears. The
 * dialog holds no pay data, so the listener alone decides what each choice does.
 */
package com.u8.sdk.domestic.pay.ui;

import android.content.DialogInterface;
import android.view.View;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.utils.ResourceHelper;

public class PayQRCodeResultDialog {
    /**
     * Read at click time, so it can be set after construction; with none set, the buttons only
     * close the dialog.
     */
    private QRCodeListener listener;

    private CustomDialog payDialog;

    public PayQRCodeResultDialog() {
        initCustomDialog();
    }

    private void initCustomDialog() {
        // Built once from the constructor. No views are looked up here, since the buttons only
        // need click handlers.
        if (payDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
            builder.setCustomView(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_dialog_pay_qr_code_result"))
                    .cancelTouchOut(false)
                    .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                    .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                    .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.u8_center_dialog"))
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_result_customer_service"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every button dismisses before calling back, so onDismiss is reported
                            // along with the choice callback.
                            dismiss();
                            if (listener != null) {
                                listener.onCustomerService();
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_result_repay"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                listener.onRepay();
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_result_cancel"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_result_think"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                listener.onThink();
                            }
                        }
                    });

            payDialog = builder.build();

            initListener();
        }
    }

    private void initListener() {
        // Fires for the button presses as well as any other dismissal of the dialog.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show() {
        if (payDialog != null && !payDialog.isShowing()) {
            payDialog.show();
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    public void dismiss() {
        // Calls on a hidden dialog do nothing.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    public PayQRCodeResultDialog setListener(QRCodeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each choice has its own method, while onShow and onDismiss follow the dialog's visibility.
     */
    public interface QRCodeListener {
        void onShow();

        void onThink();

        void onRepay();

        void onCancel();

        void onCustomerService();

        void onDismiss();
    }
}
