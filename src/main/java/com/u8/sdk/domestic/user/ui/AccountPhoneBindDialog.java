/*
 * Binds a phone number to the current account using an SMS code. showDialog builds the page
 * configuration, attaches a listener and shows the dialog. The listener's send-code callback
 * requests a code of the account-bind type, and its action callback posts the phone and code
 * through doBindForSmsCode, which toasts failures and dismisses the dialog on success. Going back
 * dismisses the page and shows the account center or the upgrade-tips page, depending on
 * UserHelper's entry type.
 */
package com.u8.sdk.domestic.user.ui;

import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.BindSmsCodeRequest;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;

/**
 * 账号相关 - 绑定手机号
 */
public class AccountPhoneBindDialog extends AccountDialog {

    public AccountPhoneBindDialog(AccountDialog.Builder config) {
        super(config);
    }

    /**
     * Network failures toast the raw message. API failures toast the code and message joined by a
     * colon, so code 1002 with message "expired" shows "1002:expired". The dialog stays open in
     * either case.
     */
    public void doBindForSmsCode(String phoneNum, String smsCode) {
        BindSmsCodeRequest bindSmsCodeRequest = new BindSmsCodeRequest(phoneNum, smsCode);

        bindSmsCodeRequest.doPost(new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void errorApi(int code, String msg) {
                ToastUtil.show(code + ":" + msg);
            }

            @Override
            public void successful(String data) {
                dismiss();
                ToastUtil.show("绑定成功");
            }
        });
    }

    public static void showDialog() {
        AccountDialog.Builder builder = new AccountDialog.Builder()
                .setTitle("账号绑定")
                .isShowGoBack(true)
                .isShowHelp(false)
                .isShowProtocol(false)
                .isShowOtherLoginType(false);
        AccountPhoneBindDialog dialog = new AccountPhoneBindDialog(builder);
        dialog.setListener(new IAccountListener<AccountDialog>() {
            @Override
            public void onGoBack(AccountDialog dialog) {
                // The cast holds because, in this method, the listener is only attached to an
                // AccountPhoneBindDialog.
                AccountPhoneBindDialog bindDialog = (AccountPhoneBindDialog) dialog;
                if (bindDialog != null) {
                    bindDialog.dismiss();
                }
                // Only ACCOUNT_CENTER and VISITOR_LOGIN open another page; for any other entry
                // type this dialog is dismissed and nothing else is shown.
                if (UserHelper.getInstance().getEntryType() == UserHelper.DialogEntryType.ACCOUNT_CENTER) {
                    UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
                } else if (UserHelper.getInstance().getEntryType() == UserHelper.DialogEntryType.VISITOR_LOGIN) {
                    UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_UPGRADE_TIPS);
                }
            }

            @Override
            public void onSendCode(AccountDialog dialog, String phone) {
                AccountPhoneBindDialog bindDialog = (AccountPhoneBindDialog) dialog;
                if (bindDialog != null) {
                    // Requests the code with the account-bind type, which separates it from the
                    // switch-bind code used by the phone-change page.
                    bindDialog.getSmsCode(phone, SmsCodeType.PHONE_SEND_TYPE_ACCOUNT_BIND);
                }
            }

            @Override
            public void onAction(AccountDialog dialog, String phone, String code) {
                AccountPhoneBindDialog bindDialog = (AccountPhoneBindDialog) dialog;
                if (bindDialog != null) {
                    bindDialog.doBindForSmsCode(phone, code);
                }
            }
        });
        dialog.show();
    }

}
