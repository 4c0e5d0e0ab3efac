/*
 * Presents a shared test dialog whose buttons let a tester report success or failure for wx and
 * phone bind, unbind and account-switch steps. getInstance lazily builds the singleton. Its
 * constructor inflates the layout, attaches one click handler per button and caches six panels,
 * one for each step. updateUI picks the visible panels and show opens the dialog, so a typical
 * chain is setOnBindListener, then updateUI, then show. Every handler closes the dialog before
 * calling its listener method, and the listener must be set before any tap, since the handlers
 * call it directly.
 */
package com.u8.sdk.test.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.ResourceHelper;

public class BindDialogUtil {
    private LinearLayout llWxBind;
    private LinearLayout llWxUnBind;
    private LinearLayout llWxSwitchAccount;

    private LinearLayout llPhoneBind;
    private LinearLayout llPhoneUnBind;
    private LinearLayout llPhoneSwitchAccount;

    private CustomDialog hintDialog;
    /**
     * The shared instance built by getInstance; setOnBindListener and updateUI return it for
     * chaining.
     */
    private static BindDialogUtil mBindDialogUtil;
    /**
     * Must be set before any button is tapped; each of the fourteen handlers calls it without
     * checking.
     */
    private OnBindListener onBindListener;

    public interface OnBindListener{
        void onWxBindSuc();
        void onWxBindFail();

        void onWxUnBindSuc();
        void onWxUnBindFail();

        void onWxSwitchSuc();
        void onWxSwitchFail();

        void onPhoneBindSuc();
        void onPhoneBindFail();

        void onPhoneUnBindSuc();
        void onPhoneUnBindFail();

        void onPhoneSwitchSuc();
        void onPhoneSwitchFail();

        void onPhoneSwitchBindSuc();
        void onPhoneSwitchBindFail();
    }

    /**
     * Only the first call constructs an instance. U8SDK's context must already exist, because the
     * constructor inflates the layout and resolves every id from it.
     */
    public static BindDialogUtil getInstance(){
        if (mBindDialogUtil == null) {
            synchronized (BindDialogUtil.class) {
                mBindDialogUtil = new BindDialogUtil();
            }
        }
        return mBindDialogUtil;
    }

    public BindDialogUtil() {
        // cancelable is never set here, so the builder's default of false applies. Together with
        // cancelTouchout(false), neither the back key nor an outside touch closes the dialog; only
        // the buttons do.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        hintDialog = customBuilder
                .cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.test_bind_dialog"))
                .heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.test_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_bind_btn_wx_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler below follows the same order: dismiss, then notify. The
                        // listener therefore always runs with the dialog already closed.
                        hintDialog.dismiss();
                        onBindListener.onWxBindSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_bind_btn_wx_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onWxBindFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_un_bind_btn_wx_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onWxUnBindSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_un_bind_btn_wx_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onWxUnBindFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_btn_wx_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onWxSwitchSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_btn_wx_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onWxSwitchFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_bind_btn_phone_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneBindSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_bind_btn_phone_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneBindFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_un_bind_btn_phone_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneUnBindSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_un_bind_btn_phone_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneUnBindFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_bind_btn_phone_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneSwitchBindSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_bind_btn_phone_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneSwitchBindFail();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_btn_phone_suc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneSwitchSuc();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.test_switch_btn_phone_fail"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        onBindListener.onPhoneSwitchFail();
                    }
                }).build();
        // The six panels are looked up from the layout that view() inflated above. updateUI relies
        // on all of them being found.
        initUI(customBuilder);
    }

    private void initUI(CustomDialog.Builder customBuilder) {
        llWxBind = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_wx_bind"));
        llWxUnBind = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_wx_un_bind"));
        llWxSwitchAccount = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_wx_switch"));
        llPhoneBind = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_phone_bind"));
        llPhoneUnBind = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_phone_un_bind"));
        llPhoneSwitchAccount = (LinearLayout) customBuilder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.ll_phone_switch"));
    }

    /**
     * Only replaces the listener and leaves the panels unchanged. It returns the shared instance,
     * so updateUI and show can follow in the same chain.
     */
    public BindDialogUtil setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
        return  mBindDialogUtil;
    }

    /**
     * If the dialog is already visible, nothing happens, so repeated calls do not reopen it. The
     * visible panels are whatever updateUI last set, or the layout's own settings if updateUI was
     * never called.
     */
    public void show() {
        if (hintDialog != null
                && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }

    /**
     * bindStatus must not be null, because a switch on a null String throws NullPointerException.
     */
    public BindDialogUtil updateUI(String bindStatus){
        // All six panels are hidden first, so codes "1" to "6" each leave exactly one visible. For
        // example, "4" leaves only the phone bind panel, and "3" only the wx switch panel.
        llWxBind.setVisibility(View.GONE);
        llWxUnBind.setVisibility(View.GONE);
        llWxSwitchAccount.setVisibility(View.GONE);
        llPhoneBind.setVisibility(View.GONE);
        llPhoneUnBind.setVisibility(View.GONE);
        llPhoneSwitchAccount.setVisibility(View.GONE);
        switch (bindStatus){
            case "1":
                llWxBind.setVisibility(View.VISIBLE);
                break;
            case "2":
                llWxUnBind.setVisibility(View.VISIBLE);
                break;
            case "3":
                llWxSwitchAccount.setVisibility(View.VISIBLE);
                break;
            case "4":
                llPhoneBind.setVisibility(View.VISIBLE);
                break;
            case "5":
                llPhoneUnBind.setVisibility(View.VISIBLE);
                break;
            case "6":
                llPhoneSwitchAccount.setVisibility(View.VISIBLE);
                break;
            // Any other code, such as "7", shows all six panels at once.
            default:
                llWxBind.setVisibility(View.VISIBLE);
                llWxUnBind.setVisibility(View.VISIBLE);
                llWxSwitchAccount.setVisibility(View.VISIBLE);
                llPhoneBind.setVisibility(View.VISIBLE);
                llPhoneUnBind.setVisibility(View.VISIBLE);
                llPhoneSwitchAccount.setVisibility(View.VISIBLE);
                break;

        }
        // Returns the shared instance, so show can be chained right after, as in
        // updateUI("2").show().
        return  mBindDialogUtil;
    }
}
