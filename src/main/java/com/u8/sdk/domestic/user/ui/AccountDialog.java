/*
 * Presents an SMS login form whose parts are switched on or off by an AccountDialog.Builder:
 * title, back arrow, help, agreement row, a prefilled phone and other login options. The dialog
 * gathers input and the agreement checkbox state but decides nothing about login itself. Each user
 * action goes to the IAccountListener set with setListener, as onGoBack, onSendCode, onOtherLogin
 * or onAction. getSmsCode posts the code request and, on success, starts the send button's
 * countdown and opens the keyboard on the code field. Agreement to the protocol is stored in
 * UserHelper rather than here, so other screens read the same value.
 */
package com.u8.sdk.domestic.user.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.EditTextKit;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.IAccountListener;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest;
import com.u8.sdk.domestic.user.request.PhoneSendCodeRequest.SmsCodeType;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class AccountDialog extends BaseDialog {

    private static final String TAG = "AccountDialog, ";
    /**
     * Set once in the constructor and read by initUI and every click handler. Its phone, when set,
     * is the real number, while the input field shows only a masked copy.
     */
    private final Builder config;
    /**
     * This may be null. Every use checks it first, so actions taken before a listener is set are
     * dropped without effect.
     */
    private IAccountListener<AccountDialog> mListener;
    private EditText etPhone;
    private EditText etCode;

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_sms_login";
    }

    public AccountDialog(Builder config) {
        // config is assigned before init() because initUI and the click handlers dereference it.
        this.config = config;
        init();
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {

        String title = config.title;
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));
            tvTitle.setText(title);
        }
        ImageView ivBack = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_back"));
        ivBack.setVisibility(config.isShowGoBack ? View.VISIBLE : View.GONE);

        boolean isShowHelp = config.isShowHelp;
        TextView tvHelp = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help"));
        // Review builds never show help, even if the config asks for it.
        if (UserHelper.getInstance().isReview()) {
            tvHelp.setVisibility(View.GONE);
        } else {
            tvHelp.setVisibility(isShowHelp ? View.VISIBLE : View.GONE);
        }
        ViewGroup vgExplain = (ViewGroup) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_ll_explain"));
        vgExplain.setVisibility(config.isShowProtocol ? View.VISIBLE : View.GONE);

        etPhone = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_account"));
        // A preset phone is shown masked and the field is disabled. The field text therefore
        // cannot be sent back, and the send-code and confirm handlers use config.phone instead.
        if (!TextUtils.isEmpty(config.phone)) {
            String phone = getMaskedPhone(config.phone);
            etPhone.setText(phone);
            etPhone.setEnabled(false);
        }
        ImageView ivPhoneClean = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_img_account_clean"));
        EditTextKit.handleEditTextClean(etPhone, ivPhoneClean);

        etCode = (EditText) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_sms_code"));

        LinearLayout llOtherLogin = (LinearLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_ll_thore_login"));
        llOtherLogin.setVisibility(config.isShowOtherLoginType ? View.VISIBLE : View.GONE);

        TextView tvSendCode = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_tv_send_code"));
        // This binds the countdown to the send button. The countdown itself starts only after a
        // successful getSmsCode, and release stops it.
        timeCountBindTextView(tvSendCode);

        Button btnOk = (Button) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_btn_confirm"));
        btnOk.setText(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_login"));

        LinearLayout llPhoneLogin = (LinearLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_ll_phone_login"));
        // Always hidden in this dialog, whatever the config says.
        llPhoneLogin.setVisibility(View.GONE);

        LinearLayout llVisitorLogin = (LinearLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_ll_visitor_login"));
        // The visitor login row is hidden under the same UserHelper flag that hides help above.
        llVisitorLogin.setVisibility(UserHelper.getInstance().isReview() ? View.GONE : View.VISIBLE);

        initProtocol(builder);
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_back"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (null != mListener) {
                    mListener.onGoBack(AccountDialog.this);
                }
            }
        });

        //点击帮助
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_help"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openFaqUrl();
            }
        });

        // 清除输入处手机号的按钮
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_img_account_clean"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPhone != null) {
                    etPhone.setText("");
                }
            }
        });
        // 发送验证码
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_tv_send_code"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preset phone takes priority over the field text, because in that case the
                // field holds only the masked form.
                if (config != null && !TextUtils.isEmpty(config.phone)) {
                    if (null != mListener) {
                        mListener.onSendCode(AccountDialog.this, config.phone);
                    }
                } else if (null != mListener && etPhone != null) {
                    mListener.onSendCode(AccountDialog.this, etPhone.getText().toString());
                }
            }
        });
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_confirm"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        //游客登录
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_ll_visitor_login"),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check applies only when the agreement row is shown; with
                // isShowProtocol false, visitor and password login go straight through. Visitor
                // login reports type 0 to onOtherLogin, and password login reports type 1.
                if ((config.isShowProtocol && !UserHelper.getInstance().isAgreeProtocol())) {
                    ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
                    return;
                }
                if (null != mListener) {
                    mListener.onOtherLogin(AccountDialog.this, 0);
                }

            }
        });
        //密码登录
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_ll_password_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((config.isShowProtocol && !UserHelper.getInstance().isAgreeProtocol())) {
                    ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
                    return;
                }
                if (null != mListener) {
                    mListener.onOtherLogin(AccountDialog.this, 1);
                }

            }
        });
    }

    /**
     * Keeps the checkbox and UserHelper's agreement flag in step. When auto protocol is on, it
     * also turns two fixed character ranges of the explain text into coloured links that open the
     * user and privacy agreement pages.
     */
    private void initProtocol(CustomDialog.Builder builder) {
        CheckBox ckBox = (CheckBox) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_check_box"));
        ckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserHelper.getInstance().setAgreeProtocol(isChecked);
            }
        });

        RelativeLayout rlBox = (RelativeLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_rl_checkbox"));
        // Tapping the surrounding area toggles the box. UserHelper is written before setChecked,
        // so the change listener then writes the same value a second time, which changes nothing.
        rlBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = !ckBox.isChecked();
                UserHelper.getInstance().setAgreeProtocol(isCheck);
                ckBox.setChecked(isCheck);
            }
        });

        // This runs after the listener is attached. The listener fires only if the stored value
        // differs from the box's current state, and in that case it writes the same value back.
        ckBox.setChecked(UserHelper.getInstance().isAgreeProtocol());

        TextView tvExplain = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_tv_explain"));

        if (U8AutoPermission.getInstance().isAutoProtocol()) {
            // The value is comma-separated: the first entry is the user agreement and the second
            // the privacy agreement, so "u1,u2,u3" gives u1 and u2 and ignores u3. A single entry
            // is used for both links. split drops trailing empty strings, so a value of only
            // commas gives length 0 and both URLs end up empty.
            String[] urls = U8AutoPermission.getInstance().getProtocolUrl().split(",");
            final String userUrl, privateUrl;
            if (urls.length >= 2) {
                userUrl = urls[0];
                privateUrl = urls[1];
            } else if (urls.length == 1) {
                userUrl = urls[0];
                privateUrl = urls[0];
            } else {
                userUrl = "";
                privateUrl = "";
            }

            SpannableStringBuilder style = new SpannableStringBuilder();
            // The text is trimmed before spanning, so the offsets below count from the first
            // non-blank character.
            style.append(tvExplain.getText().toString().trim());

            ClickableSpan userProSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(getActivity(), userUrl, "用户协议");
                }
            };
            // The offsets 7–13 and 14–20 are fixed. The trimmed explain text must be at least 20
            // characters long, or setSpan throws IndexOutOfBoundsException; if the string resource
            // changes, these ranges must be recomputed.
            style.setSpan(userProSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan privateProSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(getActivity(), privateUrl, "隐私协议");
                }
            };
            style.setSpan(privateProSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExplain.setText(style);

            // 设置字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0094FF"));
            // These use the same ranges as the clickable spans, so each link is also drawn in this
            // colour.
            style.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0094FF"));
            style.setSpan(foregroundColorSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpans.
            tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
            tvExplain.setText(style);
        }
    }

    /**
     * Handles the confirm button. It applies the agreement check, then passes the phone (preset,
     * or trimmed field text) and the trimmed code to the listener. Neither value is validated, so
     * empty strings are forwarded as they are.
     */
    private void onAction() {
        if ((config.isShowProtocol && !UserHelper.getInstance().isAgreeProtocol())) {
            ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
            return;
        }

        // Both fields are assigned in initUI, so a null here means that setup has not run.
        if (null == etPhone || null == etCode) {
            LogUtil.e(TAG + "etBindPhone is null or etBindCode is null !!! ");
            return;
        }

        String phone;
        if (!TextUtils.isEmpty(config.phone)) {
            phone = config.phone;
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String code = etCode.getText().toString().trim();

        if (null != mListener) {
            mListener.onAction(this, phone, code);
        }
    }

    public void setListener(IAccountListener<AccountDialog> listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing until initUI has set etCode, or when BaseDialog's mCustomDialog is null.
     */
    public void showSmsCodeKeyboard() {
        if ((null != etCode) && (null != mCustomDialog)) {
            // 显示短验输入入框的键盘
            mCustomDialog.showKeyboard(etCode);
        }
    }

    /**
     * First fires the analytics click event, then posts the request. Only success starts the
     * countdown and raises the keyboard. Both failure paths just log the result event and leave
     * the countdown unstarted.
     */
    public void getSmsCode(String phone, int smsCodeType) {

        // 添加到统计
        handleTDEventClick(smsCodeType);

        PhoneSendCodeRequest request = new PhoneSendCodeRequest(phone, smsCodeType);
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                handleTDEventResult(smsCodeType, false, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                // API failures record the reason as code, dash, message; for example, code 4001
                // with message "limit" becomes "4001-limit".
                handleTDEventResult(smsCodeType, false, errorCode + "-" + errorMsg);
            }

            @Override
            public void successful(String result) {
                handleTDEventResult(smsCodeType, true, "");
                startTimeCount();
                showSmsCodeKeyboard();
            }
        });
    }

    private void handleTDEventClick(int smsCodeType) {
        // Only PHONE_SEND_TYPE_LOGIN is tracked, so other code types send no event.
        if (smsCodeType == SmsCodeType.PHONE_SEND_TYPE_LOGIN) {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("code_usage", "短信验证登录");
            UserHelper.getInstance().customEvent("code_acquire", sdkParams);
        }
    }


    private void handleTDEventResult(int smsCodeType, boolean isSuccess, String failMsg) {
        if (smsCodeType == SmsCodeType.PHONE_SEND_TYPE_LOGIN) {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("code_send_result", isSuccess);
            // code_fail_reason is added only on failure. On success, failMsg is the empty string
            // and is never written.
            if (!isSuccess) {
                sdkParams.put("code_fail_reason", failMsg);
            }
            sdkParams.put("code_usage", "短信验证登录");
            UserHelper.getInstance().customEvent("code_acquire_result", sdkParams);
        }
    }

    /**
     * Every flag defaults to false and title and phone to null. An unconfigured Builder therefore
     * yields a dialog with no back arrow, help, agreement row or other login options, and an
     * editable phone field.
     */
    public static final class Builder {
        private String title;
        private String phone;
        private boolean isShowHelp;
        private boolean isShowProtocol;
        private boolean isShowGoBack;
        private boolean isShowOtherLoginType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder isShowOtherLoginType(boolean isShow) {
            this.isShowOtherLoginType = isShow;
            return this;
        }

        public Builder isShowHelp(boolean isShow) {
            this.isShowHelp = isShow;
            return this;
        }

        public Builder isShowGoBack(boolean isShow) {
            this.isShowGoBack = isShow;
            return this;
        }

        public Builder isShowProtocol(boolean isShow) {
            this.isShowProtocol = isShow;
            return this;
        }
    }

    @Override
    public void release() {
        // Clears both fields and stops the countdown, so a typed phone or code and a running timer
        // do not carry over.
        if (etPhone != null) {
            etPhone.setText("");
        }
        if (etCode != null) {
            etCode.setText("");
        }
        stopTimeCount();
    }
}
