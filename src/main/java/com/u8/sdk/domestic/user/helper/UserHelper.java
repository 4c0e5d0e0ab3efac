/*
 * Drives the SDK's login and account screens: showDialog maps a page type to an account dialog or
 * to one of the flows here, and those flows pass control to each other through it. The flows are
 * the auto-login check, one-tap phone login, the guest risk prompt and the bind-phone tip. One
 * holder-based instance keeps the shared state. isChecking stops flows from overlapping, and
 * isSwitch marks an account-switch flow, which picks onResult(88) over onLoginResult. entryType
 * records the entry the user took, and fromCallPageType names the page to reopen when the guest
 * prompt is closed. It also builds the protocol, customer-service and FAQ links from config or
 * from the user's extension JSON.
 */
package com.u8.sdk.domestic.user.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.TipsDialog;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.bean.RealNameRewardInfo;
import com.u8.sdk.domestic.user.request.CheckAutoLoginRequest;
import com.u8.sdk.domestic.user.request.RealNameRewardRequest;
import com.u8.sdk.domestic.user.request.VipInfoRequest;
import com.u8.sdk.domestic.user.ui.AccountCenterDialog;
import com.u8.sdk.domestic.user.ui.AccountPasswordLoginDialog;
import com.u8.sdk.domestic.user.ui.AccountPhoneBindDialog;
import com.u8.sdk.domestic.user.ui.AccountPhoneSwitchBindDialog;
import com.u8.sdk.domestic.user.ui.AccountRegisterOrResetDialog;
import com.u8.sdk.domestic.user.ui.AccountSmsLoginDialog;
import com.u8.sdk.domestic.user.ui.AccountVerifySmsCodeDialog;
import com.u8.sdk.domestic.user.ui.GuestRiskDialog;
import com.u8.sdk.domestic.user.ui.RealNameInfoDialog;
import com.u8.sdk.domestic.user.web.CustomWebActivity;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.TaskManager;
import com.u8.sdk.utils.task.Worker;

import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class UserHelper {

    private static final String TAG = "UserHelper, ";


    /**
     * Filled on first use by getPrivacyUrl from the protocol URL list; kept only once it is
     * non-empty.
     */
    private String privacyUrl;//隐私政策
    private String userAgreementUrl;//用户协议
    private String contactQQServiceUrl;//在线客服
    private String faqUrl;//FQA


    /*是否在检查中*/
    private boolean isChecking;
    /*是否通过切换账号进入*/
    private boolean isSwitch;

    /*可以显示极光登录界面*/
    private boolean canShowJGPhoneLoginPage;

    /*是否同意协议*/
    private boolean isAgreeProtocol;


    /*上次点击时间*/
    private long lastClickTime;


    /**
     * Holds one of the DialogEntryType codes, written by showDialog and by the guest and upgrade
     * flows.
     */
    private int entryType;
    /**
     * Page type that showDialog reopens when the guest risk dialog is closed.
     */
    private int fromCallPageType;

    /**
     * The instance is built on the first getInstance call, and JVM class initialisation ensures it
     * is built once.
     */
    private static class UserHelperHolder {
        private static final UserHelper instance = new UserHelper();
    }

    public UserHelper() {
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        // When SDK params are not loaded yet, this returns before initListener, so no SDK listener
        // is registered and both URLs stay null.
        if (sdkParams == null) return;
        contactQQServiceUrl = sdkParams.getString("contact_qq_server_url");
        faqUrl = sdkParams.getString("contact_faq_url");

        setIsSwitch(false);

        initListener();
    }

    public static UserHelper getInstance() {
        return UserHelperHolder.instance;
    }

    public boolean isAgreeProtocol() {
        return isAgreeProtocol;
    }

    public void setAgreeProtocol(boolean agreeProtocol) {
        isAgreeProtocol = agreeProtocol;
    }


    private void initListener() {
        // Code 70 refreshes VIP info. onLogout only runs the default handling.
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                super.onResult(code, msg);
                // 70: 支付完成后刷新vip信息
                if (code == 70) {
                    updateVipInfo();
                }
            }

            @Override
            public void onLogout() {
                super.onLogout();
            }
        });
    }

    private void updateVipInfo() {
        // Posts the VIP request on a TaskManager worker, not on the caller's thread; any reply is
        // handled inside the request.
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work(Object... obj) {
                VipInfoRequest vipInfoRequest = new VipInfoRequest();
                vipInfoRequest.doPost();
            }
        });

    }


    /**
     * 是否是快速点击
     */
    private boolean isQuickClick() {
        long curTime = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backwards as a quick click. A rejected click
        // does not move lastClickTime, so the 500 ms window counts from the last accepted click.
        // Example: accepted at 1000, then 1300 is quick, then 1600 is accepted and becomes the new
        // base.
        if (Math.abs(curTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    /**
     * 获取当前入口
     */
    public int getEntryType() {
        return entryType;
    }

    /**
     * 设置当前入口
     */
    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }


    public int getFromCallPageType() {
        return fromCallPageType;
    }

    public void setFromCallPageType(int fromCallPageType) {
        this.fromCallPageType = fromCallPageType;
    }

    /**
     * Codes stored through setEntryType to record which entry started the current flow.
     */
    public interface DialogEntryType {
        int PHONE_LOGIN = 1;
        int VISITOR_LOGIN = 2;
        int ACCOUNT_CENTER = 3;
    }


    /*
     * 弹窗入口方法
     *
     * @param pageType 弹窗类型
     */
    public void showDialog(int pageType) {
        showDialog(pageType, "");
    }


    public boolean isCanShowJGPhoneLoginPage() {
        return canShowJGPhoneLoginPage;
    }

    public void setCanShowJGPhoneLoginPage(boolean canShowJGPhoneLoginPage) {
        this.canShowJGPhoneLoginPage = canShowJGPhoneLoginPage;
    }

    /*
     * 弹窗入口方法
     *
     * @param pageType 弹窗类型
     */
    public void showDialog(int pageType, String from) {
        // Only PHONE_SMS_LOGIN, JG_PHONE_LOGIN and ACCOUNT_CENTER change entryType; the other
        // cases leave it as it was. A page type with no case opens nothing.
        switch (pageType) {
            case DialogPageType.PHONE_SMS_LOGIN:
                AccountSmsLoginDialog.showDialog(isSwitch());
                setEntryType(DialogEntryType.PHONE_LOGIN);
                break;
            case DialogPageType.ACCOUNT_PASSWORD_LOGIN:
                AccountPasswordLoginDialog.showDialog(isSwitch());
                break;
            case DialogPageType.ACCOUNT_PASSWORD_REGISTER:
                AccountRegisterOrResetDialog.showDialog(AccountRegisterOrResetDialog.ActionType.REGISTER);
                break;
            case DialogPageType.ACCOUNT_PASSWORD_RESET:
                AccountRegisterOrResetDialog.showDialog(AccountRegisterOrResetDialog.ActionType.RESET);
                break;
            case DialogPageType.ACCOUNT_PASSWORD_BIND:
                AccountRegisterOrResetDialog.showDialog(AccountRegisterOrResetDialog.ActionType.BIND);
                break;
            case DialogPageType.PHONE_SWITCH_BIND_VERIFY_SMS_CODE:
                AccountVerifySmsCodeDialog.showDialog();
                break;
            case DialogPageType.PHONE_SWITCH_BIND:
                AccountPhoneSwitchBindDialog.showDialog();
                break;
            case DialogPageType.PHONE_BIND_LOGIN:
                AccountPhoneBindDialog.showDialog();
                break;
            case DialogPageType.REAL_NAME_INFO:
                RealNameInfoDialog.showDialog();
                break;
            case DialogPageType.ACCOUNT_CENTER:
                AccountCenterDialog.showDialog();
                setEntryType(DialogEntryType.ACCOUNT_CENTER);
                break;
            case DialogPageType.ACCOUNT_UPGRADE_TIPS:
                showAccountUpgradeDialog();
                break;
            case DialogPageType.VISITOR_REAL_NAME_TIPS:
                showVisitorRealNameCheckReward();
                break;
            case DialogPageType.JG_PHONE_LOGIN:
                // Goes through phoneLogin, which may itself fall back to the SMS login dialog.
                phoneLogin(isSwitch());
                setEntryType(DialogEntryType.PHONE_LOGIN);
                break;
            default:
                break;
        }
    }


    /**
     * 检测自动登录
     */
    public void doCheckAutoLogin() {
        // The quick-click check comes first, so a rejected click never sets isChecking.
        if (isQuickClick()) return;

        if (isChecking) {
            LogUtil.d(TAG + "check auto login, checking...");
            return;
        }

        // Set before the request, and each callback clears it first. This matters because
        // phoneLogin returns at once while isChecking is true.
        isChecking = true;

        CheckAutoLoginRequest request = new CheckAutoLoginRequest();
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String e) {
                isChecking = false;
                // On a network or API failure the user is cleared and the flow falls back to
                // one-tap phone login.
                U8SDK.getInstance().setU8UserInfo(null);
                phoneLogin(isSwitch());
            }

            @Override
            public void errorApi(int code, String result) {
                isChecking = false;
                U8SDK.getInstance().setU8UserInfo(null);
                phoneLogin(isSwitch());
            }

            @Override
            public void successful(String result) {
                isChecking = false;

                // The bound phone and the user are read from U8SDK, not from the response body.
                String phone = U8SDK.getInstance().getUserBindPhone();

                if (!TextUtils.isEmpty(phone)) {
                    //已绑定手机号，进入游戏
                    U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
                    String loginResult = userInfo.toJsonObject().toString();
                    U8SDK.getInstance().onLoginResult(loginResult);

                    ToastUtil.show("登录成功");
                } else {
                    //未绑定弹绑定手机号
                    showDialog(DialogPageType.ACCOUNT_UPGRADE_TIPS);
                }
            }
        });
    }


    public boolean isReward() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        // True only when a current user exists and its reward flag equals 1.
        return u8UserInfo != null && u8UserInfo.getIsReward() == 1;
    }

    /**
     * 实名认证奖励
     * 展示奖励预览-风险提示弹窗
     * 未实名认证 展示正常风险提示弹窗
     */
    private void showVisitorRealNameCheckReward() {
        // Users without the flag skip the reward request and get the plain risk dialog.
        if (!isReward()) {
            showVisitorRealNameTipsDialog();
            return;
        }

        RealNameRewardRequest request = new RealNameRewardRequest();
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String e) {
                showVisitorRealNameTipsDialog();
            }

            @Override
            public void errorApi(int code, String result) {
                showVisitorRealNameTipsDialog();
            }

            @Override
            public void successful(String result) {
                RealNameRewardInfo realNameRewardInfo = new Gson().fromJson(result, RealNameRewardInfo.class);
                // The reward version is shown only when the reply parses, the real-name flag is 1
                // and the reward list is non-empty. Any other outcome, including request errors,
                // shows the plain dialog.
                if (realNameRewardInfo == null || realNameRewardInfo.getIsRealName() != 1 || realNameRewardInfo.getRewards() == null
                        || realNameRewardInfo.getRewards().isEmpty()) {
                    showVisitorRealNameTipsDialog();
                } else {
                    showVisitorRealNameTipsDialog(true, realNameRewardInfo.getRewards());
                }
            }
        });

    }


    private void showVisitorRealNameTipsDialog() {
        showVisitorRealNameTipsDialog(false, null);
    }


    private void showVisitorRealNameTipsDialog(boolean isReward, List<RealNameRewardInfo.Rewards> rewards) {
        GuestRiskDialog dialog = new GuestRiskDialog(isReward, rewards);
        dialog.setListener(new GuestRiskDialog.GuestRiskListener() {
            @Override
            public void onShow(GuestRiskDialog dialog) {

            }

            @Override
            public void onSubmit(GuestRiskDialog dialog) {


                // Continuing as a guest marks the entry as VISITOR_LOGIN. The current user is then
                // reported through code 88 in a switch flow, or through onLoginResult otherwise.
                setEntryType(DialogEntryType.VISITOR_LOGIN);

                U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
                String loginResult = u8UserInfo.toJsonObject().toString();
                if (isSwitch()) {
                    U8SDK.getInstance().onResult(88, loginResult);
                } else {
                    U8SDK.getInstance().onLoginResult(loginResult);
                }
            }


            @Override
            public void onCancel(GuestRiskDialog customDialog) {
                //返回手机一键登录
                U8SDK.getInstance().setU8UserInfo(null);
                // Cancelling drops the guest user and returns to one-tap phone login.
                phoneLogin(isSwitch());
            }

            @Override
            public void onClose(GuestRiskDialog dialog) {
                //关闭 返回调起的页面
                U8SDK.getInstance().setU8UserInfo(null);

                // Closing drops the guest user and reopens the page stored in fromCallPageType.
                showDialog(getFromCallPageType());

            }
        });
        dialog.show();
    }


    /**
     * 显示绑定手机号
     */
    private void showAccountUpgradeDialog() {
        // Text is looked up by resource name through ResourceHelper.
        String confirmContent = ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_tips_upgrade_des");
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setCancelContent(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_continue_login"))
                .setConfirmContent(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_upgrade"))
                .setContent(confirmContent)
                .setOnToBindListener(new TipsDialog.OnToBindListener() {
                    @Override
                    public void onCancel() {
                        // "Continue login" reports the current user the same way a guest submit
                        // does, with code 88 during a switch.
                        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
                        String loginResult = u8UserInfo.toJsonObject().toString();
                        if (isSwitch()) {
                            U8SDK.getInstance().onResult(88, loginResult);
                        } else {
                            U8SDK.getInstance().onLoginResult(loginResult);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Binding is recorded as a VISITOR_LOGIN entry before the phone-bind page
                        // opens.
                        setEntryType(DialogEntryType.VISITOR_LOGIN);
                        showDialog(DialogPageType.PHONE_BIND_LOGIN);
                    }
                })
                .show();
    }


    /**
     * 手机一键登录
     */
    public void phoneLogin(boolean isSwitch) {
        // isChecking is reused as a reentry guard and cleared on each exit. doCheckAutoLogin's
        // callbacks clear it before calling here; otherwise this would return without doing
        // anything.
        if (isChecking) return;
        isChecking = true;
        // Review builds and an uninitialised JPushHelper both fall back to SMS login and log a
        // failed page-call event with the reason.
        if (isReview()) {
            showDialog(DialogPageType.PHONE_SMS_LOGIN);
            handleJPushAuthShowEvent(false, "is review");
            isChecking = false;
            return;
        }

        if (!JPushHelper.getInstance().isInitSuccess()) {
            showDialog(DialogPageType.PHONE_SMS_LOGIN);
            handleJPushAuthShowEvent(false, "未初始化");
            isChecking = false;
            return;
        }
        //唤起一键登录界面
        JPushHelper.getInstance().loginAuth(U8SDK.getInstance().getContext(), isSwitch);
        // Cleared right after loginAuth returns, so the guard covers only the synchronous part of
        // the call.
        isChecking = false;
    }


    public void handleJPushAuthShowEvent(boolean show, String reason) {

        SDKParams sdkParams = new SDKParams();
        // login_call_result carries the outcome; reason_for_fail is added only when the page was
        // not shown.
        sdkParams.put("login_call_result", show);
        if (!show) {
            sdkParams.put("reason_for_fail", reason);
        }
        customEvent("login_page_call", sdkParams);
    }


    public void customEvent(String type, SDKParams sdkParams) {
        U8ThinkingData.getInstance().customEvent(type, sdkParams);
    }


    private String getPrivacyUrl() {
        // On first use, the protocol URL is split on commas. With two or more entries the second
        // is the privacy URL; with one entry that entry is used. Example: "a,b" gives b here and a
        // for the user agreement, and "a" gives a for both.
        if (TextUtils.isEmpty(privacyUrl)) {
            if (!U8AutoPermission.getInstance().isAutoProtocol()) {
                privacyUrl = "";
            }
            String url = U8AutoPermission.getInstance().getProtocolUrl();
            String[] split = url.split(",");
            if (split.length >= 2) {
                privacyUrl = split[1];
            } else if (split.length == 1) {
                privacyUrl = split[0];
            }
        }

        return privacyUrl;
    }

    private String getUserAgreementUrl() {
        if (TextUtils.isEmpty(userAgreementUrl)) {
            if (!U8AutoPermission.getInstance().isAutoProtocol()) {
                userAgreementUrl = "";
            }
            String url = U8AutoPermission.getInstance().getProtocolUrl();
            String[] split = url.split(",");
            if (split.length >= 2) {
                userAgreementUrl = split[0];
            } else if (split.length == 1) {
                userAgreementUrl = split[0];
            }
        }

        return userAgreementUrl;
    }

    /**
     * 隐私政策链接
     */
    public void openPrivacy() {
        // Uses the built-in default when no privacy URL is found; the second getPrivacyUrl call
        // reads the cached field.
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(), TextUtils.isEmpty(getPrivacyUrl()) ? "https://protocol.example/privacy" : getPrivacyUrl(), "隐私政策");
    }

    /**
     * 用户协议链接
     */
    public void openUserAgreement() {
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(), TextUtils.isEmpty(getUserAgreementUrl()) ? "https://protocol.example/user" : getUserAgreementUrl(), "用户协议");
    }


    /**
     * 在线客服
     */
    public void jumpQQCustomer() {
        // Uses the URL read in the constructor, or the built-in default when that is empty or was
        // never read.
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(), TextUtils.isEmpty(contactQQServiceUrl) ? "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true" : contactQQServiceUrl, "在线客服");
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Sets the switch flag first, so later login results go through code 88, and resets
        // protocol consent. The is_switch analytics super property is marked, the user is cleared,
        // and code 95 is reported.
        setIsSwitch(true);
        setAgreeProtocol(false);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("is_switch", true);
        U8ThinkingData.getInstance().setSuperProperties(sdkParams);

        U8SDK.getInstance().setU8UserInfo(null);
        U8SDK.getInstance().onResult(95, "");
        String autoLogin = SDKTools.getMetaData(U8SDK.getInstance().getApplication(), "SWITCH_AUTO_LOGIN");
        // An empty or missing SWITCH_AUTO_LOGIN value counts as true and opens SMS login right
        // away. Any other value, for example "false", leaves reopening login to the caller.
        boolean isAutoLogin = TextUtils.isEmpty(autoLogin) || TextUtils.equals(autoLogin, "true");
        LogUtil.d("switch is auto login:" + isAutoLogin);
        if (isAutoLogin) {
            showDialog(DialogPageType.PHONE_SMS_LOGIN);
        }
    }


    /**
     * 退出登录
     *
     * @param isSwitch 是否为切换账号
     */
    public void logout(boolean isSwitch) {
        // Stores the switch flag and resets consent before the user is cleared and the SDK logout
        // is fired.
        setIsSwitch(isSwitch);
        setAgreeProtocol(false);
        U8SDK.getInstance().setU8UserInfo(null);
        U8SDK.getInstance().onLogout();
    }


    /**
     * 判断是否是审核包
     */
    public boolean isReview() {

        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        // Without SDK params the build is never treated as a review build.
        if (sdkParams == null) {
            return false;
        }


        return sdkParams.getBoolean("IS_REVIEW");
    }


    /**
     * 是否是vip
     */

    public boolean isVip() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        // Both values come from the user's extension JSON. A missing user, empty extension or
        // malformed JSON gives false. Any non-zero is_vip counts as VIP.
        if (u8UserInfo == null || TextUtils.isEmpty(u8UserInfo.getExtension())) return false;
        try {
            JSONObject jsonObject = new JSONObject(u8UserInfo.getExtension());
            int isVip = jsonObject.optInt("is_vip", 0);
            return isVip != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public int getVipLevel() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        if (u8UserInfo == null || TextUtils.isEmpty(u8UserInfo.getExtension())) return 0;
        try {
            JSONObject jsonObject = new JSONObject(u8UserInfo.getExtension());
            // A missing level key or a parse failure gives level 0.
            return jsonObject.optInt("level", 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getFaqUrl() {

        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        String faqUrl = "";
        // A faq_url in the user's extension takes priority over the configured one. A missing key,
        // empty value or parse failure falls back to the constructor's URL.
        if (u8UserInfo != null && !TextUtils.isEmpty(u8UserInfo.getExtension())) {
            try {
                JSONObject jsonObject = new JSONObject(u8UserInfo.getExtension());
                faqUrl = jsonObject.optString("faq_url", "");
            } catch (Throwable e) {
                // 解析失败时使用配置的地址
            }
        }

        if (!TextUtils.isEmpty(faqUrl)) return faqUrl;

        return this.faqUrl;
    }

    public void openFaqUrl() {
        // The plain FAQ opens tab 1, and the VIP FAQ opens tab 3.
        openFaqUrl(1);
    }

    public void openFaqVipUrl() {
        openFaqUrl(3);
    }

    public void openFaqUrl(int tab) {
        String faqUrl = getFaqUrl();
        if (TextUtils.isEmpty(faqUrl)) {
            ToastUtil.show("未配置FQA地址,请联系客服");
            return;
        }
        try {
            URL url = new URL(faqUrl);
            String query = url.getQuery();
            if (TextUtils.isEmpty(query)) {
                faqUrl = faqUrl + "?vip=" + getVipLevel() + "&tab=" + tab;
            } else {
                faqUrl = faqUrl + "&vip=" + getVipLevel() + "&tab=" + tab;
            }
            Activity activity = U8SDK.getInstance().getContext();
            // With no current activity, nothing opens and no toast is shown.
            if (activity == null) return;

            Intent intent = new Intent(activity, CustomWebActivity.class);
            intent.putExtra("url", faqUrl);
            activity.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.e(TAG + "open faq url failed.exception", e);
            ToastUtil.show("FQA打开失败");
        }
    }
}
