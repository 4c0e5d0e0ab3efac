/*
 * Displays a QR code and the amount for paying with WeChat (type 1) or Alipay (any other type).
 * The caller sets the amount, the bitmap and a listener, then shows the dialog. The listener hears
 * onShow when the dialog actually appears, onClose when the close button is pressed, and onDismiss
 * whenever it closes. Building the dialog also registers a U8SDK listener, so a pay result with
 * status 1 to 4 closes the dialog on its own.
 */
package com.u8.sdk.domestic.pay.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.AmountUtil;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.utils.ResourceHelper;

import org.json.JSONObject;

public class PayQRCodeDialog {
    /**
     * Used only to pick the tip text in initUI: 1 gives the WeChat tip and any other value gives
     * the Alipay tip.
     */
    private final int payType;

    private TextView tvAmount;
    private ImageView ivQRCode;
    private QRCodeListener listener;

    private CustomDialog payDialog;

    public PayQRCodeDialog(int payType) {
        this.payType = payType;
        initCustomDialog();
    }

    private void initCustomDialog() {
        if (payDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
            builder.setCustomView(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_dialog_pay_qr_code"))
                    .cancelTouchOut(false)
                    .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                    .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                    .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.u8_center_dialog"))
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_img_close"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // onClose fires before dismiss, and dismiss then triggers onDismiss,
                            // so a close press reports both.
                            if (listener != null) {
                                listener.onClose();
                            }
                            dismiss();
                        }
                    });

            initUI(builder);

            payDialog = builder.build();

            initListener();
        }
    }

    private void initListener() {
        // onDismiss covers both the close button and the automatic close on an accepted pay
        // result.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Registered through setSDKListener when the dialog is built. Result code 70 carries a pay
        // info message, and statuses 1 to 4, the same range PayOrderQueryRequest accepts, close
        // the dialog.
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 70:
                        U8PayInfo payInfo = new U8PayInfo(msg);
                        if (payInfo.getStatus() >= 1 && payInfo.getStatus() <= 4) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initUI(CustomDialog.Builder builder) {
        tvAmount = (TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_money"));
        ivQRCode = (ImageView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_code"));
        TextView tvTips = (TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_pay_qr_code_tips"));
        tvTips.setText(ResourceHelper.getString(U8SDK.getInstance().getApplication(), payType == 1 ? "R.string.u8_pay_web_wechat_qr_code" : "R.string.u8_pay_web_zfb_qr_code"));
    }

    public void show() {
        // onShow fires only when the dialog was actually hidden, so repeated show calls report it
        // once.
        if (payDialog != null && !payDialog.isShowing()) {
            payDialog.show();
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    public void dismiss() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Only updates the amount text; unlike PayDialog, it keeps no copy of the data.
     */
    public PayQRCodeDialog setPayData(JSONObject payData) {
        if (payData != null) {
            String amount = getAmount(payData);
            if (tvAmount != null) {
                tvAmount.setText(amount);
            }
        }
        return this;
    }

    private String getAmount(JSONObject payData) {
        try {
            // A missing amount reads as 0, and a conversion failure leaves an empty string.
            long amount = payData.optInt("amount");
            return AmountUtil.changeF2Y(amount);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public PayQRCodeDialog setQRCode(Bitmap qrCodeBitmap) {
        // A null bitmap leaves the previous image in place.
        if (ivQRCode != null && qrCodeBitmap != null) {
            ivQRCode.setImageBitmap(qrCodeBitmap);
        }
        return this;
    }

    public PayQRCodeDialog setListener(QRCodeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface QRCodeListener {
        void onShow();

        void onClose();

        void onDismiss();
    }
}
