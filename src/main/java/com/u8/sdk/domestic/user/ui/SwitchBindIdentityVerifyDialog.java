/*
 * A dialog that collects a phone number, a name and an ID card number, checks them and hands them
 * to an IAccountListener. initUI looks up the three EditText fields and pairs each one with its
 * clear icon, and initListener wires the back, clear, commit and top views. Commit runs onAction,
 * which either shows the first failed check as a toast or passes the trimmed values to the
 * listener. Back and commit reach a listener only after setListener has been called, and release
 * empties the fields.
 */
package com.u8.sdk.domestic.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.EditTextKit;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class SwitchBindIdentityVerifyDialog extends BaseDialog {
    private static final String TAG = "SwitchBindIdentityVerifyDialog, ";

    /**
     * These fields stay null until initUI runs, so every click handler and onAction checks them
     * for null before use.
     */
    private EditText etPhone;
    private EditText etName;
    private EditText etIdCard;

    /**
     * Receives back and commit events. While it is null, back only dismisses and valid input on
     * commit is dropped.
     */
    private IAccountListener<SwitchBindIdentityVerifyDialog> mListener;

    public SwitchBindIdentityVerifyDialog() {
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_phone_bind_request_switch";
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        // Back dismisses first and then calls onGoBack, passing this dialog instance to the
        // listener.
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_back"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onGoBack(SwitchBindIdentityVerifyDialog.this);
                }
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_phone"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPhone != null) {
                    etPhone.setText("");
                }
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etName != null) {
                    etName.setText("");
                }
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_id_card"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etIdCard != null) {
                    etIdCard.setText("");
                }
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_tv_commit"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_top"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        etPhone = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_et_phone"));
        etName = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_et_name"));
        etIdCard = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_et_id_card"));

        // Each clear icon is handed to EditTextKit.handleEditTextClean together with the field it
        // belongs to.
        ImageView ivPhoneClean = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_phone"));
        EditTextKit.handleEditTextClean(etPhone, ivPhoneClean);
        ImageView ivNameClean = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_name"));
        EditTextKit.handleEditTextClean(etName, ivNameClean);
        ImageView ivIdCardClean = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_phone_bind_request_switch_clean_id_card"));
        EditTextKit.handleEditTextClean(etIdCard, ivIdCardClean);
    }

    /**
     * The checks run in this order: phone empty, phone format via RNUtils.isMobileSimple, name
     * empty, ID card empty. Only the first failure is toasted; for example, a phone of "  " trims
     * to "" and shows the empty-phone message without checking the name. The dialog is not
     * dismissed here, and the listener receives this dialog along with the three values.
     */
    private void onAction() {
        // Commit can be clicked before initUI has assigned the fields; in that case the method
        // only logs and returns.
        if (etPhone == null || etName == null || etIdCard == null) {
            LogUtil.e(TAG + "etPhone is null or etName is null or etIdCard is null !!! ");
            return;
        }

        String phone = etPhone.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_empty"));
        } else if (!RNUtils.isMobileSimple(phone)) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_phone_num_error"));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.show("姓名不能为空");
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("身份找号码不能为空");
        } else {
            // Only input that passes every check reaches the listener.
            if (mListener != null) {
                mListener.onAction(this, phone, name, idCard);
            }
        }
    }

    public void setListener(IAccountListener<SwitchBindIdentityVerifyDialog> listener) {
        this.mListener = listener;
    }

    /**
     * Clears only the text; the listener and the view references are kept.
     */
    @Override
    public void release() {
        if (etPhone != null) {
            etPhone.setText("");
        }
        if (etName != null) {
            etName.setText("");
        }
        if (etIdCard != null) {
            etIdCard.setText("");
        }
    }
}
