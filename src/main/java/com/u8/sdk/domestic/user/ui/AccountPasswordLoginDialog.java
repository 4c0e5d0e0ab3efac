/*
 * Shows the account-and-password login page and turns its input into a login request. The
 * constructor stores the switch flag before calling init(). The builder hooks then set up the
 * page: initUI finds the fields, sets the button texts and wires the password-visibility toggle,
 * and initListener routes the back, help, forgot-password, register and login taps through
 * UserHelper. A login tap reads both fields in onLogin and passes them, with the switch flag, to a
 * LoginRequest. The dialog dismisses itself only when that request reports success, and release
 * empties both fields.
 */
package com.u8.sdk.domestic.user.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.u8.sdk.SDKParams;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.EditTextKit;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.LoginRequest;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.utils.LogUtil;

/**
 * Holds the two input fields between initUI and onLogin, so a login attempt can only read input
 * after initUI has assigned them.
 */
public class AccountPasswordLoginDialog extends BaseDialog {
    private static final String TAG = "AccountPasswordLoginDialog, ";

    private String protocolUrl;
    private EditText etAccount;
    private EditText etPassword;
    /**
     * Passed unchanged into the LoginRequest built by accountPasswordLogin; being final, one
     * dialog instance always logs in with the same flag.
     */
    private final boolean isSwitch;

    private boolean isCheck;

    /**
     * Assigns isSwitch before calling init(), so the flag is already set during any setup that
     * init() triggers.
     */
    public AccountPasswordLoginDialog(boolean isSwitch) {
        this.isSwitch = isSwitch;
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_password_login";
    }

    @Override
    public void initListener(final CustomDialog.Builder builder) {
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_back"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this page first, then opens the page type returned by
                // getFromCallPageType, so back goes to that recorded page rather than to a fixed
                // one.
                dismiss();
                UserHelper.getInstance().showDialog(UserHelper.getInstance().getFromCallPageType());
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_help"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHelper.getInstance().openFaqUrl();
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_tv_forgot_password"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset page without dismissing this dialog, unlike the back button, and
                // then reports the forgot-password click event.
                UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_PASSWORD_RESET);
                // 登录界面-忘记密码-点击(login_button_forgot_click)
                UserHelper.getInstance().customEvent("login_button_forgot_click", new SDKParams());
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_one"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the register page while this dialog is left showing.
                UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_PASSWORD_REGISTER);

            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_two"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the request and then reports the click event straight away, so the event
                // fires whether or not the login later succeeds.
                onLogin();

                // 登录界面-登录按钮-点击(login_button_click)
                UserHelper.getInstance().customEvent("login_button_click", new SDKParams());
            }
        });
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        // Views and texts are looked up by resource-name strings through getIdentifier and
        // getString. The register and login buttons use the btn_one and btn_two ids, which
        // initListener binds to the register page and to onLogin.
        TextView tvTitle = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));
        // 标题-账号密码登录
        tvTitle.setText(getString("R.string.u8_account_password_login"));

        // 账号
        etAccount = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_account"));
        // 账号输入框-清空
        ImageView ivPhoneClean = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_img_account_clean"));
        // Links the clear icon to the account field through EditTextKit.
        EditTextKit.handleEditTextClean(etAccount, ivPhoneClean);

        // 密码
        etPassword = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_password"));
        // 注册
        Button btnRegister = (Button) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_btn_one"));
        // 注册
        btnRegister.setText(getString("R.string.u8_account_register"));
        //登录
        Button btnLogin = (Button) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_btn_two"));
        // 登录
        btnLogin.setText(getString("R.string.u8_account_login"));
        //帮助
        TextView tvHelp = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help"));
        if (UserHelper.getInstance().isReview()) {
            tvHelp.setVisibility(View.GONE);
        }

        CheckBox ckBox = (CheckBox) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_check_box_password_show"));
        // 隐藏密码：密码可见性切换
        ckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns with no change if the password field was never found.
                if (null == etPassword) {
                    return;
                }
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor after the last character once the transformation changes. For
                // example, it goes to 8 for an eight-character password, or to 0 when the field is
                // empty.
                etPassword.setSelection(TextUtils.isEmpty(etPassword.getText()) ? 0 : etPassword.getText().length());
            }
        });
        EditTextKit.handleEditText(etPassword, ckBox, false);
    }

    private void initProtocol(CustomDialog.Builder builder) {
        final CheckBox ckBox = (CheckBox) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_check_box"));
        ckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        RelativeLayout rlBox = (RelativeLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_rl_checkbox"));
        rlBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !ckBox.isChecked();
                ckBox.setChecked(isCheck);
            }
        });

        TextView tvExplain = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_tv_explain"));
        if (U8AutoPermission.getInstance().isAutoProtocol()) {
            String userUrl = "";
            String privateUrl = "";
            String[] urls = U8AutoPermission.getInstance().getProtocolUrl().split(",");
            if (urls.length >= 2) {
                userUrl = urls[0];
                privateUrl = urls[1];
            } else if (urls.length == 1) {
                userUrl = urls[0];
                privateUrl = urls[0];
            }
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(tvExplain.getText().toString().trim());
            final String finalUserUrl = userUrl;
            ClickableSpan userProSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(getActivity(), finalUserUrl, "用户协议");
                }
            };
            // 用户协议
            style.setSpan(userProSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final String finalPrivateUrl = privateUrl;
            ClickableSpan privateProSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(getActivity(), finalPrivateUrl, "隐私协议");
                }
            };
            // 隐私协议
            style.setSpan(privateProSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExplain.setText(style);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0094FF"));
            style.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0094FF"));
            style.setSpan(foregroundColorSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
            tvExplain.setText(style);
        }
    }

    private void onLogin() {
        // Stops with a log entry when either field is null, for example before initUI has assigned
        // them.
        if (etAccount == null || etPassword == null) {
            LogUtil.e(TAG + "etBindPhone is null or etBindCode is null !!! ");
            return;
        }
        // Both values are trimmed, so spaces at either end of a password are dropped. No emptiness
        // check happens here, so empty strings are passed on to the request.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        accountPasswordLogin(account, password, isSwitch);
    }

    @Override
    public void release() {
        // Empties each field, skipping any that was never assigned.
        if (etAccount != null) {
            etAccount.setText("");
        }
        if (etPassword != null) {
            etPassword.setText("");
        }
    }

    private void accountPasswordLogin(String account, String password, boolean isSwitch) {
        // Sends an empty string as the second constructor argument; only the account, the password
        // and the switch flag come from this page.
        LoginRequest loginRequest = new LoginRequest(account, "", password, isSwitch);

        loginRequest.doPost(new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
            }

            @Override
            public void errorApi(int code, String msg) {
            }

            @Override
            public void successful(String data) {
                // Only a successful response closes this dialog.
                dismiss();
            }
        });
    }

    /**
     * Creates a fresh dialog on each call and shows it. Right after show(), it reports the
     * account_login_call event with account_login_call_result set to true.
     */
    public static void showDialog(boolean switchFlag) {
        AccountPasswordLoginDialog dialog = new AccountPasswordLoginDialog(switchFlag);
        dialog.show();
        // 账号登录页面调用
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("account_login_call_result", true);
        UserHelper.getInstance().customEvent("account_login_call", sdkParams);


    }
}
