/*
 * Shows one dialog that registers an account, resets a password or sets a password for a bound
 * account, depending on the actionType passed in. The type sets the title and button text in
 * initUI. It also picks the SMS code type the send-code link requests, and whether confirm posts a
 * registration or a reset request; BIND reuses the reset request and the reset-password code type.
 * Network results arrive through NetworkCallback: a sent code starts the resend countdown, and a
 * successful request dismisses the dialog. Analytics events go out only while U8SDK returns no
 * U8UserInfo.
 */
package com.u8.sdk.domestic.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.AccountRegistrationRequest;
import com.u8.sdk.domestic.user.request.PasswordResetRequest;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.entity.U8UserInfo;

public class AccountRegisterOrResetDialog extends BaseUserDialog {

  private static final String TAG = "AccountRegisterOrResetDialog, ";

  /**
   * Fixed at construction. A value outside ActionType, such as 1, falls to the default branches
   * and gets the reset title, the reset button and the reset request.
   */
  private final int actionType;
  private EditText etAccount;
  private EditText etPassword;
  private EditText etConfirmPassword;
  private EditText etSmsCode;

  public AccountRegisterOrResetDialog(int actionType) {
    // Assigned before init() and before the show event, so every method that reads actionType sees
    // the chosen type; the show event is logged once per constructed dialog.
    this.actionType = actionType;
    init();
    handleTDEventShow(actionType);
  }

  /**
   * The values skip 1. getTitle and getBtnText treat anything other than REGISTER and BIND as
   * RESET.
   */
  public interface ActionType {
    int REGISTER = 0;
    int RESET = 2;
    int BIND = 3;
  }

  @Override
  public String getLayoutId() {
    return "R.layout.u8_domestic_account_dialog_update";
  }

  @Override
  public void initUI(CustomDialog.Builder builder) {
    TextView tvTitle = (TextView) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_title"));
    tvTitle.setText(getTitle(actionType));

    etAccount = (EditText) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_et_account"));
    // When a bound phone exists, the account field is filled with it and disabled, so both the
    // code request and the confirm request use that number.
    String phone = U8SDK.getInstance().getUserBindPhone();
    if (!TextUtils.isEmpty(phone)) {
      etAccount.setText(phone);
      etAccount.setEnabled(false);
    }
    etPassword = (EditText) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_et_password"));
    etConfirmPassword = (EditText) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_et_confirm_password"));
    etSmsCode = (EditText) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_et_sms_code"));

    TextView tvSendCode = (TextView) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_tv_send_code"));
    // Ties the send-code view to the countdown that getSmsCode starts after a successful send;
    // release stops it.
    timeCountBindTextView(tvSendCode);

    Button btnOk = (Button) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_btn_confirm"));
    btnOk.setText(getBtnText(actionType));

    TextView tvHelp = (TextView) builder.findViewDialogById(
      getIdentifier("R.id.u8_domestic_help"));
    // In review mode the FAQ link is hidden, though its click listener is still registered.
    if (UserHelper.getInstance().isReview()) {
      tvHelp.setVisibility(View.GONE);
    }
  }

  /**
   * The RESET case shares the default branch, so getTitle(1) returns the reset title.
   */
  private String getTitle(int actionType) {
    switch (actionType) {
      case ActionType.REGISTER:
        return "注册";
      case ActionType.RESET:
      default:
        return "重置密码";
      case ActionType.BIND:
        return "绑定密码";
    }
  }

  private String getBtnText(int actionType) {
    switch (actionType) {
      case ActionType.REGISTER:
        return "注册";
      case ActionType.RESET:
      default:
        return "重置";
      case ActionType.BIND:
        return "绑定";
    }
  }

  @Override
  public void initListener(CustomDialog.Builder builder) {
    builder
      // 左上角返回按钮
      .addViewOnclick(
          getIdentifier("R.id.u8_domestic_back")
        , new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismiss();
          }
        })
      .addViewOnclick(getIdentifier("R.id.u8_domestic_help")
        , new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            UserHelper.getInstance().openFaqUrl();
          }
        })
      .addViewOnclick(
          getIdentifier("R.id.u8_domestic_tv_send_code")
        , new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // etAccount is assigned only in initUI, and the null check covers a tap before that.
            // REGISTER requests a registration code; RESET and BIND both request a reset code.
            if (etAccount != null) {
              getSmsCode(etAccount.getText().toString(),
                actionType == ActionType.REGISTER ? SmsCodeType.PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD : SmsCodeType.PHONE_SEND_TYPE_RESET_PASSWORD);
            }

          }
        })
      .addViewOnclick(getIdentifier("R.id.u8_domestic_btn_confirm"),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Logs the click for REGISTER or RESET, then sends the field text as typed. Nothing
            // here checks for empty fields or for mismatched passwords.
            handleTDEventClick();
            // Only REGISTER posts a registration; RESET, BIND and any other value post a password
            // reset.
            if (actionType == ActionType.REGISTER) {
              doAccountRegistrationRequest(etAccount.getText().toString(),
                etSmsCode.getText().toString(), etPassword.getText().toString(),
                etConfirmPassword.getText().toString());
            } else {
              doAccountPasswordResetRequest(etAccount.getText().toString(),
                etSmsCode.getText().toString(), etPassword.getText().toString(),
                etConfirmPassword.getText().toString());
            }
          }
        });
  }

  // 验证码发送成功后 自动弹出键盘
  public void showSmsCodeKeyboard() {
    showKeyboardForEditText(etSmsCode);
  }


  @Override
  public void release() {
    // Stops the countdown bound in initUI so it does not keep running once the dialog is released.
    stopTimeCount();
  }

  /**
   * 发送验证码
   *
   * @param phoneNum phone number
   * @param type sms code type
   */
  public void getSmsCode(String phoneNum, final int type) {

    // The request is logged before posting. A failure only records an analytics event and shows no
    // toast; the countdown and the keyboard start only on success.
    handleTDEventClick(type);

    PhoneSendCodeRequest request = new PhoneSendCodeRequest(phoneNum, type);
    request.doPost(new NetworkCallback() {
      @Override
      public void error(String errorMsg) {
        handleTDEventResult(type, false, errorMsg);
      }

      @Override
      public void errorApi(int code, String msg) {
        // API failures are reported as "code:msg", for example 1001 and "busy" become "1001:busy".
        handleTDEventResult(type, false, code + ":" + msg);
      }

      @Override
      public void successful(String data) {
        handleTDEventResult(type, true, "");
        startTimeCount();
        showSmsCodeKeyboard();
      }
    });
  }

  private void handleTDEventClick(int type) {
    if (!isNeedTDEvent()) return;
    // Only the two password code types are tracked, so login or switch code types never reach the
    // event.
    if (type != SmsCodeType.PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD && type != SmsCodeType.PHONE_SEND_TYPE_RESET_PASSWORD) return;

    SDKParams sdkParams = new SDKParams();
    sdkParams.put("code_usage", type == SmsCodeType.PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD ? "账号注册" : "重置密码");
    UserHelper.getInstance().customEvent("code_acquire", sdkParams);
  }

  private void handleTDEventResult(int type, boolean isSuccess, String failMsg) {
    if (!isNeedTDEvent()) return;
    if (type != SmsCodeType.PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD && type != SmsCodeType.PHONE_SEND_TYPE_RESET_PASSWORD) return;

    SDKParams sdkParams = new SDKParams();
    // The result flag is always sent; the failure reason is added only when isSuccess is false.
    sdkParams.put("code_send_result", isSuccess);
    if (!isSuccess) sdkParams.put("code_fail_reason", failMsg);
    sdkParams.put("code_usage", type == SmsCodeType.PHONE_SEND_TYPE_REGISTERED_FOR_PASSWORD ? "账号注册" : "重置密码");
    UserHelper.getInstance().customEvent("code_acquire_result", sdkParams);
  }

  /**
   * 注册
   */
  private void doAccountRegistrationRequest(String userName, String smsCode
    , String password, String confirmPassword) {

    AccountRegistrationRequest request = new AccountRegistrationRequest(
      userName, smsCode, password, confirmPassword);

    request.doPost(new NetworkCallback() {
      @Override
      public void error(String errorMsg) {
        // Failures show a toast and leave the dialog open, so the user can correct the fields and
        // confirm again.
        ToastUtil.show("注册失败:" + errorMsg);
        handleTDEventResult(false, errorMsg);
      }

      @Override
      public void errorApi(int errorCode, String msg) {
        // This path joins code and message with a dash, so 403 and "expired" become "403-expired",
        // unlike the colon used for code requests.
        String failMsg = errorCode + "-" + msg;
        ToastUtil.show("注册失败:" + failMsg);
        handleTDEventResult(false, failMsg);
      }

      @Override
      public void successful(String data) {
        ToastUtil.show("注册成功");
        handleTDEventResult(true, "");

        // The dialog closes only after a successful registration.
        dismiss();
      }
    });
  }

  /**
   * 重置密码
   */
  private void doAccountPasswordResetRequest(String userName, String smsCode, String
    newPassword, String confirmPassword) {
    PasswordResetRequest request = new PasswordResetRequest(userName,
      smsCode, newPassword, confirmPassword);

    request.doPost(new NetworkCallback() {
      @Override
      public void error(String errorMsg) {
        // No toast is shown here. For BIND, failure is reported as result 80 only when user info
        // exists. The analytics call has no BIND branch and needs user info to be absent, so it
        // never logs a BIND outcome.
        handleTDEventResult(false, errorMsg);

        if (actionType != ActionType.BIND) return;
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        if (u8UserInfo != null) {
          U8SDK.getInstance().onResult(80, "密码绑定失败:" + errorMsg);
        }
      }

      @Override
      public void errorApi(int code, String msg) {
        handleTDEventResult(false, code + "-" + msg);

        if (actionType != ActionType.BIND) return;
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        if (u8UserInfo != null) {
          U8SDK.getInstance().onResult(80, "密码绑定失败:" + code + "-" + msg);
        }
      }

      @Override
      public void successful(String data) {

        handleTDEventResult(true, "");

        // Every type closes the dialog on success, but only BIND goes on to report result 72 with
        // the current user's JSON.
        dismiss();

        if (actionType != ActionType.BIND) return;

        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();

        if (userInfo != null) {
          // 绑定成功回调
          U8SDK.getInstance().onResult(72,
            userInfo.toJsonObject().toString());
        }
      }
    });
  }

  public static void showDialog(int actionType) {
    AccountRegisterOrResetDialog dialog = new AccountRegisterOrResetDialog(actionType);
    dialog.show();
  }


  /**
   * True only when getU8UserInfo returns null; every analytics helper in this dialog returns early
   * otherwise.
   */
  private boolean isNeedTDEvent() {
    U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
    return userInfo == null;
  }

  /**
   * Only REGISTER and RESET have a show event; BIND sends nothing.
   */
  private void handleTDEventShow(int actionType) {
    if (!isNeedTDEvent()) return;
    if (actionType == ActionType.REGISTER) {
      SDKParams params = new SDKParams();
      params.put("sign_up_call_result", true);
      UserHelper.getInstance().customEvent("sign_up_call", params);
    } else if (actionType == ActionType.RESET) {
      SDKParams params = new SDKParams();
      params.put("code_reset_call_result", true);
      UserHelper.getInstance().customEvent("code_reset_call", params);
    }

  }

  private void handleTDEventClick() {
    if (!isNeedTDEvent()) return;
    if (actionType == ActionType.REGISTER) {
      UserHelper.getInstance().customEvent("sign_up_click", new SDKParams());
    } else if (actionType == ActionType.RESET) {
      UserHelper.getInstance().customEvent("code_reset_button_click", new SDKParams());
    }
  }

  /**
   * Picks event names from the dialog's actionType rather than from a code type. The failure
   * reason is included only when the result is false.
   */
  private void handleTDEventResult(boolean isSuccess, String failMsg) {
    if (!isNeedTDEvent()) return;
    if (actionType == ActionType.REGISTER) {
      SDKParams params = new SDKParams();
      params.put("sign_up_result", isSuccess);
      if (!isSuccess) {
        params.put("reason_for_fail", failMsg);
      }
      UserHelper.getInstance().customEvent("sdk_sign_up_result", params);
    } else if (actionType == ActionType.RESET) {
      SDKParams params = new SDKParams();
      params.put("reset_result", isSuccess);
      if (!isSuccess) {
        params.put("reason_for_fail", failMsg);
      }
      UserHelper.getInstance().customEvent("code_reset_result", params);
    }
  }
}
