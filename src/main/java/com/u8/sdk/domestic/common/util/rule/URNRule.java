/*
 * A single shared real-name pay rule that turns server result codes into dialogs for the player.
 * For pay codes, showOnlineTipByCode builds the text and showPayTip shows it on the main thread.
 * Titles and tips come from SDK params when set, and otherwise from string resources.
 * showOnlineTip shows a blocking notice whose confirm button closes the activity and ends the
 * process.
 */
package com.u8.sdk.domestic.common.util.rule;

import android.text.TextUtils;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.TipsDialog;
import com.u8.sdk.log.Log;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.rule.IPayRuleResult;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.Worker;

public class URNRule implements IPayRule {

    private static final String TAG = "URNRule, ";

    private static URNRule instance;

    private URNRule() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static URNRule getInstance() {
        if (instance == null) {
            instance = new URNRule();
        }
        return instance;
    }

    @Override
    public void check(PayParams data, IPayRuleResult resultCallback) {
        Log.d(TAG, "begin check order money in real name plugin.");
    }

    @Override
    public void showOnlineTipByCode(int code) {
        String tip;
        // 1014 shows a fixed resource text. 1015, 1016 and 1017 read the params URN_TIP_PAY_8,
        // URN_TIP_PAY_16 and URN_TIP_PAY_18, and each falls back to its own resource. Any other
        // code shows nothing.
        switch (code) {
            case 1014:
                //为游客
                Log.d(TAG, "pay rule. curr user is visitor. can not pay.");
                // The visitor case has no SDK param override and always uses the resource string.
                tip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule7");
                showPayTip(tip);
                break;
            case 1015:
                //实名认证，年龄 < 8岁
                Log.d(TAG, "pay rule. age < 8 . can not pay.");
                tip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_8");
                // TextUtils.isEmpty treats a missing (null) param and an empty one alike, so
                // either one leads to the resource fallback.
                if (TextUtils.isEmpty(tip)) {
                    tip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule4");
                }
                showPayTip(tip);
                break;
            case 1016:
                Log.d(TAG, "pay rule. age < 16 . check pay.");
                tip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_16");
                if (TextUtils.isEmpty(tip)) {
                    tip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule5");
                }
                showPayTip(tip);
                break;
            case 1017:
                tip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_18");
                if (TextUtils.isEmpty(tip)) {
                    tip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule6");
                }
                showPayTip(tip);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown directly, without runOnMainThread, so this must be called on the UI
     * thread. The title lookup matches showPayTip.
     */
    public void showOnlineTip(String content) {
        String title = U8SDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");
        }
        TipsDialog dialog = new TipsDialog();
        dialog.setTitle(title)
                .setContent(content)
                .isHideCancelButton(true)
                .isHideClose(true)
                .setConfirmContent("知道了")
                .setOnToBindListener(new TipsDialog.OnToBindListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm finishes the current activity and then ends the whole process
                        // with System.exit(0).
                        U8SDK.getInstance().getContext().finish();
                        System.exit(0);
                    }
                }).show();
    }

    public void showPayTip(String content) {
        String title = U8SDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");
        }
        // Title and content travel as Worker arguments, and the dialog is built inside work on the
        // main thread.
        U8SDK.getInstance().runOnMainThread(new Worker(title, content) {
            @Override
            public void work(Object... obj) {
                String title = (String) obj[0];
                String content = (String) obj[1];

                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.setConfirmContent("知道了")
                        .isHideCancelButton(true)
                        .setTitle(title)
                        .setContent(content)
                        .show();
            }
        });

    }

}
