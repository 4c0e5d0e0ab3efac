/*
 * Changes the phone number bound to the account using an SMS code. showDialog configures the page
 * and shows it with a listener. Its send-code callback requests a code of the switch-bind type,
 * and its action callback posts the phone and code through doSwitchBindForSmsCode. Going back
 * opens the SMS-verification page for switch binding. Failures appear as toasts and leave the
 * dialog open, while success dismisses it and toasts a confirmation.
 */
package com.u8.sdk.domestic.user.ui;

import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.domestic.user.request.SwitchBindSmsCodeRequest;

/**
 * 账号相关 - 更换绑定手机号
 */
public class AccountPhoneSwitchBindDialog extends AccountDialog {

    public AccountPhoneSwitchBindDialog(AccountDialog.Builder config) {
        super(config);
    }

    /**
     * Error toasts use the same format as the bind page, so code 500 with message "busy" shows
     * "500:busy".
     */
    public void doSwitchBindForSmsCode(String phoneNum, String smsCode) {
        SwitchBindSmsCodeRequest switchBindSmsCodeRequest = new SwitchBindSmsCodeRequest(phoneNum, smsCode);

        switchBindSmsCodeRequest.doPost(new NetworkCallback() {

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
                ToastUtil.show("换绑成功");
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
        AccountPhoneSwitchBindDialog dialog = new AccountPhoneSwitchBindDialog(builder);
        dialog.setListener(new IAccountListener<AccountDialog>() {
            @Override
            public void onGoBack(AccountDialog dialog) {
                // Opens the verification page without dismissing this dialog, unlike the bind
                // page's back handler.
                UserHelper.getInstance().showDialog(DialogPageType.PHONE_SWITCH_BIND_VERIFY_SMS_CODE);
            }

            @Override
            public void onSendCode(AccountDialog dialog, String phone) {
                // The cast relies on this listener being attached only to the dialog created
                // above; the null check skips sending when no dialog is passed.
                AccountPhoneSwitchBindDialog switchBindDialog = (AccountPhoneSwitchBindDialog) dialog;
                if (switchBindDialog != null) {
                    switchBindDialog.getSmsCode(phone, SmsCodeType.PHONE_SEND_TYPE_SWITCH_BIND_FOR_SMS_CODE);
                }
            }

            @Override
            public void onAction(AccountDialog dialog, String phone, String code) {
                AccountPhoneSwitchBindDialog switchBindDialog = (AccountPhoneSwitchBindDialog) dialog;
                if (switchBindDialog != null) {
                    switchBindDialog.doSwitchBindForSmsCode(phone, code);
                }
            }
        });
        dialog.show();
    }

}
