/*
 * Runs the phone-and-SMS-code login dialog. showDialog builds it from an AccountDialog.Builder and
 * attaches a listener that turns the base dialog's send-code, confirm, other-login and go-back
 * events into calls on this class and UserHelper. The isSwitch flag captured by that listener
 * picks the SMS code type and is passed to LoginRequest. Visitor login is one of the other-login
 * options, and its outcome depends on whether the guest already has a bound phone.
 */
package com.u8.sdk.domestic.user.ui;

import android.text.TextUtils;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.LoginRequest;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.domestic.user.request.VisitorLoginRequest;
import com.u8.sdk.entity.U8UserInfo;

/**
 * 短信验证码登录
 */

public class AccountSmsLoginDialog extends AccountDialog {

  public AccountSmsLoginDialog(AccountDialog.Builder config) {
    super(config);
  }

  /**
   * 游客登录
   */
  public void visitorLogin() {
    // Both failure callbacks are empty, so a failed guest login leaves the dialog open with no
    // message.
    VisitorLoginRequest visitorLoginRequest = new VisitorLoginRequest();
    visitorLoginRequest.doPost(new NetworkCallback() {
      @Override
      public void error(String errorMsg) {

      }

      @Override
      public void errorApi(int code, String msg) {

      }

      @Override
      public void successful(String data) {
        dismiss();
        // 判断下 游客是否已经绑定了手机号
        if (!TextUtils.isEmpty(U8SDK.getInstance().getUserBindPhone())) {
          U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
          String jsonUserInfo = u8UserInfo.toJsonObject().toString();
          // During an account switch, the bound guest is reported as result 88 instead of through
          // onLoginResult.
          if (UserHelper.getInstance().isSwitch()) {
            U8SDK.getInstance().onResult(88, jsonUserInfo);
          } else {
            U8SDK.getInstance().onLoginResult(jsonUserInfo);
          }
        } else {
          // 需要显示 实名认证绑定手机号页面
          // 需要显示 不实名 绑定手机号

          if (U8SDK.getInstance().isRealName()) {
            UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_UPGRADE_TIPS);
          } else {
            UserHelper.getInstance().showDialog(DialogPageType.VISITOR_REAL_NAME_TIPS);
          }
        }
      }
    });
  }

  /**
   * sms login
   */
  private void doSmsCodeLogin(String phoneNumber, String smsCode, boolean isSwitch) {
    // On success this only dismisses the dialog. Both failure callbacks are empty, so a failed
    // login keeps the dialog open and shows nothing from here.
    LoginRequest loginRequest = new LoginRequest(phoneNumber, smsCode, isSwitch);
    loginRequest.doPost(new NetworkCallback() {
      @Override
      public void error(String errorMsg) {

      }

      @Override
      public void errorApi(int code, String msg) {

      }

      @Override
      public void successful(String data) {
        dismiss();
      }
    });
  }


  /**
   * 短信验证码登录
   */
  public static void showDialog(final boolean isSwitch) {
    AccountSmsLoginDialog dialog =
      new AccountSmsLoginDialog(new AccountDialog.Builder()
        .setTitle("手机号登录")
        .isShowGoBack(UserHelper.getInstance().isCanShowJGPhoneLoginPage())
        .isShowHelp(true)
        .isShowProtocol(!UserHelper.getInstance().isReview())
        .isShowOtherLoginType(true)
      );

    dialog.setListener(new IAccountListener<AccountDialog>() {
      @Override
      public void onSendCode(AccountDialog accountBaseDialog, String phone) {

        AccountSmsLoginDialog smsLoginDialog = (AccountSmsLoginDialog) accountBaseDialog;
        if (smsLoginDialog != null) {
          // The switch flow requests a switch-account code; a normal login requests a login code.
          smsLoginDialog.getSmsCode(phone, isSwitch ? SmsCodeType.PHONE_SEND_TYPE_SWITCH_ACCOUNT : SmsCodeType.PHONE_SEND_TYPE_LOGIN);
        }
      }

      @Override
      public void onOtherLogin(AccountDialog accountBaseDialog, int loginType) {
        AccountSmsLoginDialog smsLoginDialog = (AccountSmsLoginDialog) accountBaseDialog;
        // 从登录页面进来的 需要设置
        UserHelper.getInstance().setFromCallPageType(DialogPageType.PHONE_SMS_LOGIN);
        // 0 logs guest_login and starts guest login; 1 closes this dialog and opens password
        // login. Any other value only sets the caller page type.
        if (loginType == 0) {
          UserHelper.getInstance().customEvent("guest_login", new SDKParams());
          if (smsLoginDialog != null) smsLoginDialog.visitorLogin();
        } else if (loginType == 1) {
          if (smsLoginDialog != null) smsLoginDialog.dismiss();
          UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_PASSWORD_LOGIN);
        }
      }

      @Override
      public void onAction(AccountDialog accountBaseDialog, String phoneNumber,
                           String smsCode) {
        AccountSmsLoginDialog smsLoginDialog = (AccountSmsLoginDialog) accountBaseDialog;
        // The login is posted first and the confirm click is logged afterwards, whatever the login
        // outcome turns out to be.
        smsLoginDialog.doSmsCodeLogin(phoneNumber, smsCode, isSwitch);
        UserHelper.getInstance().customEvent("confirm_button_click", new SDKParams());
      }

      @Override
      public void onGoBack(AccountDialog accountDialog) {
        super.onGoBack(accountDialog);
        // 跳转到所有的登录方式
        if (UserHelper.getInstance().isCanShowJGPhoneLoginPage()) {
          UserHelper.getInstance().showDialog(DialogPageType.JG_PHONE_LOGIN);
        }
      }
    });
    dialog.show();

    // This event is logged on every show, with no check for existing user info.
    SDKParams sdkParams = new SDKParams();
    sdkParams.put("code_login_call_result", true);
    UserHelper.getInstance().customEvent("code_login_call", sdkParams);
  }
}
