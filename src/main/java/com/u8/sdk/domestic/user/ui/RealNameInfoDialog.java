/*
 * Shows the current user's stored real name and ID card number in fields that can't be edited. The
 * constructor copies both from U8SDK's user info before init(), keeping empty strings when there
 * is none. initUI writes them into the disabled fields and hides help. Back dismisses this dialog
 * and opens the account center through UserHelper, and showDialog builds and shows a fresh
 * instance.
 */
package com.u8.sdk.domestic.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.entity.U8UserInfo;

public class RealNameInfoDialog extends BaseDialog {

    private static final String TAG = "RealNameInfoDialog, ";

    /**
     * Empty defaults leave the fields blank when U8SDK has no user info.
     */
    private String name = "";
    private String idCard = "";

    public RealNameInfoDialog() {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if(userInfo != null){
            this.name = userInfo.getRealName();
            this.idCard = userInfo.getIdCard();
        }
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_real_name_info";
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {

        TextView tvTitle = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));
        tvTitle.setText(getString("R.string.u8_account_real_name_title"));


        TextView tvDes = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_des"));

        tvDes.setText("您已完成实名认证，以下为您的实名信息。");

        EditText etName = (EditText)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_real_name"));
        etName.setText(this.name);
        // Disabled so the stored values can be read but not changed here.
        etName.setEnabled(false);

        EditText etIdCard = (EditText)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_id_card"));
        etIdCard.setText(this.idCard);
        etIdCard.setEnabled(false);

        TextView tvHelp = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help"));
        // Help is always hidden here and gets no click handler.
        tvHelp.setVisibility(View.GONE);
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_back"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then open the account center, so that page takes this dialog's
                // place instead of stacking on it.
                dismiss();
                UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
            }
        });
    }

    /**
     * 显示实名信息弹窗
     */
    public static void showDialog(){
        // Each call creates a new dialog, so the user info is read fresh at that moment.
        RealNameInfoDialog dialog = new RealNameInfoDialog();
        dialog.show();
    }
}
