/*
 * Asks the user to confirm the currently bound phone with an SMS code before changing it.
 * showDialog prefills the bound phone from U8SDK and attaches a listener. That listener requests a
 * switch-bind verify code, posts VerifySmsCodeRequest on confirm, and returns to the account
 * center on go back. Only a successful check opens the phone switch bind dialog.
 */
package com.u8.sdk.domestic.user.ui;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.domestic.user.request.VerifySmsCodeRequest;

/**
 * 身份验证弹窗(用于改绑手机)
 */

public class AccountVerifySmsCodeDialog extends AccountDialog {

  public AccountVerifySmsCodeDialog(AccountDialog.Builder config) {
    super(config);
  }

  /**
   * 短验证
   */
  public void doVerifySmsCodeRequest(String phoneNumber, String smsCode) {

    // Failures show a toast and keep the dialog open for another attempt; an API error 400 with
    // "wrong" shows "400:wrong".
    VerifySmsCodeRequest verifySmsCodeRequest = new VerifySmsCodeRequest(phoneNumber, smsCode);

    verifySmsCodeRequest.doPost(new NetworkCallback() {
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
        // This dialog is dismissed before the switch bind page opens, so the two never show
        // together.
        dismiss();
        UserHelper.getInstance().showDialog(DialogPageType.PHONE_SWITCH_BIND);
      }
    });
  }

  /**
   * 改绑手机前验证原手机
   */
  public static void showDialog() {

    AccountDialog.Builder config = new AccountDialog.Builder()
      .setTitle("改绑手机")
      .isShowGoBack(true)
      .isShowHelp(false)
      .isShowProtocol(false)
      .isShowOtherLoginType(false)
      .setPhone(U8SDK.getInstance().getUserBindPhone());
    AccountVerifySmsCodeDialog accountVerifySmsCodeDialog = new AccountVerifySmsCodeDialog(config);

    accountVerifySmsCodeDialog.setListener(new IAccountListener<AccountDialog>() {

      @Override
      public void onGoBack(AccountDialog dialog) {
        UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
      }

      @Override
      public void onSendCode(AccountDialog dialog, String phone) {
        AccountVerifySmsCodeDialog verifyDialog = (AccountVerifySmsCodeDialog) dialog;

        if (verifyDialog != null) {
          verifyDialog.getSmsCode(phone, SmsCodeType.PHONE_SEND_TYPE_SWITCH_BIND_SMS_CODE_VERIFY);
        }
      }

      @Override
      public void onAction(AccountDialog dialog, String phoneNumber, String smsCode) {
        AccountVerifySmsCodeDialog verifyDialog = (AccountVerifySmsCodeDialog) dialog;

        if (verifyDialog != null) {

          verifyDialog.doVerifySmsCodeRequest(phoneNumber, smsCode);

        }
      }
    });

    accountVerifySmsCodeDialog.show();
  }
}
