/*
 * Builds the account-center screen. initUI reads the bound phone and several UserHelper flags to
 * choose which entries are shown and how the title and password entry read. initListener wires
 * each entry to one of two actions: dismiss this dialog and open another page through UserHelper,
 * or open a page while this dialog stays open. A non-empty bound phone marks a phone-bound
 * account, and an empty one is treated as a guest. The static showDialog creates and shows a fresh
 * instance on every call, so nothing carries over between openings.
 */
package com.u8.sdk.domestic.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.utils.OaidHelper;

public class AccountCenterDialog extends BaseDialog {

    public AccountCenterDialog() {
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_account_center";
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        // The phone is read once here to lay out the screen. The password entry's click handler
        // reads it again, so its target follows the phone at click time rather than at build time.
        String phone = U8SDK.getInstance().getUserBindPhone();
        // 账户中心不显示帮助
        builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help")).setVisibility(View.GONE);

        // 绑定账号的按钮
        TextView tvAccountBind = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_account_bind"));
        // 切换绑定的按钮
        TextView tvSwitchBind = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_switch_bind"));
        //VIP福利入口
        TextView tvVipWelfare = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_vip_welfare"));
        // INVISIBLE rather than GONE keeps the entry's space in the layout. This must run before
        // the flag check below, which can only hide the entry; in the other order, a VIP user's
        // entry would be shown again under that flag.
        tvVipWelfare.setVisibility(UserHelper.getInstance().isVip() ? View.VISIBLE : View.INVISIBLE);
        // When this UserHelper flag is set, the customer-service and VIP entries are hidden
        // whatever the VIP status, and the agreement row is hidden further down as well.
        if (UserHelper.getInstance().isReview()) {
            //客服按钮
            TextView tvCustomerService = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_customer_service"));
            tvCustomerService.setVisibility(View.INVISIBLE);
            tvVipWelfare.setVisibility(View.INVISIBLE);
        }
        // 修改密码
        TextView tvUpdatePassword = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_account_update_password"));
        TextView tvTitle = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));

        String txtCurrentAccount = getString("R.string.u8_account_current_info");
        // With a non-empty phone, the title shows the masked number, the switch-bind entry
        // replaces the bind entry, and the password entry offers a change. With an empty phone
        // (guest), the title is plain, the bind entry is shown, and the password entry offers to
        // set a password.
        if (!TextUtils.isEmpty(phone)) {
            tvTitle.setText(String.format("%s: %s", txtCurrentAccount, getMaskedPhone(phone)));
            tvAccountBind.setVisibility(View.GONE);
            tvSwitchBind.setVisibility(View.VISIBLE);
            tvUpdatePassword.setText("修改密码");
        } else {
            // 游客身份
            tvTitle.setText(txtCurrentAccount);
            tvAccountBind.setVisibility(View.VISIBLE);
            tvSwitchBind.setVisibility(View.GONE);
            tvUpdatePassword.setText("绑定密码");
        }
        SDKParams params = U8SDK.getInstance().getSDKParams();
        boolean isLog = false;
        if(params != null) {
            // getBoolean yields a boxed value that is null when the key is absent. The null check
            // stops the unboxing assignment from throwing NullPointerException. Missing params or
            // a missing key leave isLog false.
            if(params.getBoolean("U8_DEBUG_LOG") != null){
                isLog = params.getBoolean("U8_DEBUG_LOG");
            }
        }
        TextView tvSdkVersion = (TextView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_center_tv_sdk_version"));
        // Normally this shows a fixed build label followed by the account id. With U8_DEBUG_LOG
        // true it shows four lines instead: account id, device id, UUID and OAID.
        if(!isLog) {
            tvSdkVersion.setText(String.format("%s-%s\n%s", "1.5.1", "20240524", U8SDK.getInstance().getAccountId()));
        } else {
            tvSdkVersion.setText(String.format("%s\n%s\n%s\n%s", U8SDK.getInstance().getAccountId(), AppDeviceUtils.getDeviceId(), AppDeviceUtils.getUUID(), OaidHelper.getInstance().getOaid()));
        }
        //审核包隐藏协议界面
        LinearLayout llUserAgreement = (LinearLayout) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_user_agreement_ll"));
        // INVISIBLE keeps the row's space while it is hidden, so the layout around it does not
        // shift.
        llUserAgreement.setVisibility(UserHelper.getInstance().isReview() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        // Entries that lead to another dialog dismiss this one first. Help, the two agreements,
        // customer service and VIP welfare open pages without dismissing, so this dialog is still
        // there afterwards.
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_back"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_account_bind"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 点击绑定账号
                UserHelper.getInstance().showDialog(DialogPageType.PHONE_BIND_LOGIN);
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_switch_bind"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 点击切换绑定
                UserHelper.getInstance().showDialog(DialogPageType.PHONE_SWITCH_BIND_VERIFY_SMS_CODE);
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_real_name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UserHelper.getInstance().showDialog(DialogPageType.REAL_NAME_INFO);
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_account_switch_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UserHelper.getInstance().switchAccount();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_help"), new View.OnClickListener() {    // 帮助
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openFaqUrl();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_privacy_agreement"), new View.OnClickListener() {    // 点击隐私协议
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openPrivacy();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_user_agreement"), new View.OnClickListener() {    // 点击用户协议
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openUserAgreement();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_account_update_password"), new View.OnClickListener() {    // 点击修改密码
            @Override
            public void onClick(View v) {
                dismiss();
                // 游客绑定或者修改密码
                String phone = U8SDK.getInstance().getUserBindPhone();
                // A bound phone leads to ACCOUNT_PASSWORD_RESET and an empty one to
                // ACCOUNT_PASSWORD_BIND, which matches the label initUI gave this entry.
                UserHelper.getInstance().showDialog(!TextUtils.isEmpty(phone) ? DialogPageType.ACCOUNT_PASSWORD_RESET : DialogPageType.ACCOUNT_PASSWORD_BIND);
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_customer_service"), new View.OnClickListener() {   //客服
            @Override
            public void onClick(View v) {
                // Customer service opens the same FAQ page as the help entry.
                UserHelper.getInstance().openFaqUrl();
            }
        }).addViewOnclick(getIdentifier("R.id.u8_domestic_account_center_tv_vip_welfare"), new View.OnClickListener() {  //VIP福利
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openFaqVipUrl();
            }
        });
    }

    /**
     * Each call builds and shows a new instance, and no reference to it is kept, so the next call
     * starts from fresh state.
     */
    public static void showDialog() {
        AccountCenterDialog dialog = new AccountCenterDialog();
        dialog.show();
    }
}
