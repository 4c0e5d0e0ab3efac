/*
 * Drives one-tap phone-number login through JVerificationInterface behind a lazily created
 * singleton. init starts the SDK once and, on success, prefetches the number with preLogin.
 * loginAuth then builds the authorization page with setCustomUIWithConfig and opens it on the UI
 * thread: a token from a successful auth goes to LoginRequest, and other results fall back to the
 * SMS login dialog. The page carries a custom row of other login options whose handlers close it
 * through dismissLoginAuth, which sets isClickClose so the resulting cancel result does not also
 * reopen SMS login. Visitor login posts a VisitorLoginRequest behind a one-second click filter and
 * the isLoading flag, then reports the user or opens a tips dialog.
 */
package com.u8.sdk.domestic.user.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.request.LoginRequest;
import com.u8.sdk.domestic.user.request.VisitorLoginRequest;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.Worker;

import java.util.ArrayList;
import java.util.List;

/**
 * 极光SDK 初始化
 */
public class JPushHelper {
    /**
     * Set before the SDK init finishes, so repeated init calls return early. It is reset to false
     * only when the init callback reports a code other than 8000, which lets a later init call try
     * again.
     */
    private boolean isInit;
    /**
     * True while a visitor login request is in flight; all three callbacks of that request clear
     * it, so a failed request does not block later attempts.
     */
    private boolean isLoading;
    private static final String TAG = "JPushHelper, ";
    //判断是否由其他登录方式主动关闭了一键登录页面
    boolean isClickClose = false;

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so builds the single
     * instance, only on the first getInstance call, and class initialization runs once even if
     * several threads call it.
     */
    private static class JPushHelperHolder {
        private final static JPushHelper instance = new JPushHelper();
    }

    public static JPushHelper getInstance() {
        return JPushHelperHolder.instance;
    }

    /**
     * Runs initJPush and, when it reports 8000, goes straight on to preLogin; any other code
     * clears isInit so the next init call retries.
     */
    public void init(Context context) {

        if (isInit) {
            return;
        }
        // Set before the asynchronous init starts, so a second call made while the SDK is still
        // initializing is ignored rather than starting it twice.
        isInit = true;
        initJPush(context, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                //code=8000时，SDK初始化成功；code=8001时，SDK初始化失败
                if (code != 8000) {
                    isInit = false;
                } else {
                    preLogin(context);
                }
            }

        });

    }


    /**
     * 初始化 拓展:登录之前需要调用init的方法
     *
     * @param context
     */

    public void initJPush(Context context, RequestCallback<String> requestCallback) {
        // Turns off the core library's ImLBS option, then gives init a 5000 ms timeout. An
        // exception never reaches the caller; it is turned into a failure result on the same
        // callback.
        try {
            JCoreInterface.setImLBSEnable(context, false);
            JVerificationInterface.init(context, 5000, requestCallback);
        } catch (Exception ex) {
            LogUtil.d("init JPush ex.getMessage:" + ex.getMessage());
            // Reported as a failed init (8001), so the caller can try again later.
            requestCallback.onResult(8001, ex.getMessage());
        }
    }

    public void getToken(Context context) {

        // Uses a 5000 ms timeout and only logs: code 2000 takes the success branch and any other
        // code logs its message. Nothing is returned to the caller.
        JVerificationInterface.getToken(context, 5000, (code, content, operator, jsonObject) -> {
            if (code == 2000) {
                LogUtil.d("token获取成功, operator=" + operator + ", jsonObject=" + jsonObject.toString());

            } else {
                LogUtil.d("code=" + code + ", message=" + content + ", jsonObject=" + jsonObject.toString());
            }
        });

    }


    /**
     * 获取一键登录预取号
     */
    public void preLogin(Context context) {
        // Prefetch is skipped entirely in review mode, the same flag that hides the visitor login
        // button in getOtherLoginView.
        if (UserHelper.getInstance().isReview()) {
            return;
        }


        // The outcome is only logged, with an extra line for 7000. No field records whether the
        // prefetch succeeded.
        JVerificationInterface.preLogin(context, 5000, (code, content, jsonObject) -> {
            LogUtil.d(TAG + " proLogin, code=" + code + ", message=" + content + ", jsonObject=" + jsonObject.toString());

            if (code == 7000) {
                LogUtil.d(TAG + "一键登录预取号获取成功=" + content + ", jsonObject=" + jsonObject.toString());
            }

        });
    }


    /**
     * 添加自定义view，其他登录方式
     */
    private View getOtherLoginView(Context context) {
        // Builds the custom view added to the auth page. The inflated root is what gets returned,
        // but the layout params are set on its inner row.
        View inflate = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, "R.layout.u8_domestic_account_component_login_type"), null);
        LinearLayout rootLayout = inflate.findViewById(ResourceHelper.getIdentifier(context, "R.id.u8_domestic_ll_thore_login"));
        rootLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin uses the same 284 base as the button offset (284 - 162) and the privacy
        // offset (418 - 284) in setCustomUIWithConfig, so all three shift together if that base
        // changes.
        layoutParams.setMargins(-1, DensityUtil.getRealPx(context, 284 - 38), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.setLayoutParams(layoutParams);

        View phoneLogin = inflate.findViewById(ResourceHelper.getIdentifier(context, "R.id.u8_domestic_ll_phone_login"));
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option first checks the shared protocol-agreement flag, which the auth
                // page's checkbox events update in loginAuth. Without agreement only a toast
                // appears and the page stays open.
                if (!UserHelper.getInstance().isAgreeProtocol()) {
                    ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
                    return;
                }
                // Closing through dismissLoginAuth sets isClickClose, so loginAuth's 6002 branch
                // does not open a second SMS login dialog on top of this one.
                dismissLoginAuth();
                UserHelper.getInstance().customEvent("code_login_click", new SDKParams());
                // Sets UserHelper's flag allowing the one-tap page again before switching to SMS
                // login.
                UserHelper.getInstance().setCanShowJGPhoneLoginPage(true);
                UserHelper.getInstance().showDialog(DialogPageType.PHONE_SMS_LOGIN);
            }
        });
        View passwordLogin = inflate.findViewById(ResourceHelper.getIdentifier(context, "R.id.u8_domestic_ll_password_login"));
        passwordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.getInstance().isAgreeProtocol()) {
                    ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
                    return;
                }
                dismissLoginAuth();
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("click_page", "一键登录页面");
                UserHelper.getInstance().customEvent("account_login", sdkParams);
                // Recording JG_PHONE_LOGIN as the calling page lets the account-login dialog's
                // back action reopen this one-tap page by its code.
                UserHelper.getInstance().setFromCallPageType(DialogPageType.JG_PHONE_LOGIN);
                UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_PASSWORD_LOGIN);
            }
        });
        View visitorLogin = inflate.findViewById(ResourceHelper.getIdentifier(context, "R.id.u8_domestic_ll_visitor_login"));
        visitorLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.getInstance().isAgreeProtocol()) {
                    ToastUtil.show(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_account_privacy_tips"));
                    return;
                }

                SDKParams sdkParams = new SDKParams();
                sdkParams.put("click_page", "一键登录页面");
                UserHelper.getInstance().customEvent("guest_login", sdkParams);
                UserHelper.getInstance().setFromCallPageType(DialogPageType.JG_PHONE_LOGIN);
                // Unlike the other two options, this one does not dismiss the page here.
                // visitorLogin closes it only after the request succeeds, so a failed request
                // leaves the page open.
                visitorLogin();

            }
        });
        // Hidden in review mode, matching preLogin, which also does nothing in review.
        visitorLogin.setVisibility(UserHelper.getInstance().isReview() ? View.GONE : View.VISIBLE);
        return inflate;
    }

    /**
     * 判断是否是连续的快速点击 如果是则不进行任何逻辑处理
     */
    private long lastClickTime;

    /**
     * lastClickTime moves only on an accepted click, so a burst is measured from its first click.
     * For clicks at 0, 600 and 1100 ms the results are accepted, rejected (600 < 1000) and
     * accepted (1100 - 0 = 1100). Math.abs makes a clock moved back by less than a second also
     * count as quick.
     */
    private boolean isQuickClick() {
        long curTime = System.currentTimeMillis();
        if (Math.abs(curTime - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * 一键注册登录 （游客登录）
     */
    public void visitorLogin() {
        // The timer check runs before isLoading. A click the timer accepts but isLoading then
        // rejects still restarts the one-second window.
        if (isQuickClick()) {
            //连续点击 过滤一秒内多次点击;
            return;
        }


        if (isLoading) {
            return;
        }
        // Set before posting; each callback clears it before doing anything else.
        isLoading = true;
        VisitorLoginRequest visitorLoginRequest = new VisitorLoginRequest();
        visitorLoginRequest.doPost(new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                isLoading = false;
            }
            @Override
            public void errorApi(int code, String msg) {
                isLoading = false;
            }
            @Override
            public void successful(String data) {
                isLoading = false;
                // The auth page closes only on success; after a failure it stays up so another
                // option can be chosen.
                dismissLoginAuth();
                // With a bound phone, the current user info is delivered at once and no tips
                // dialog opens. It goes as result 88 through onResult when UserHelper is in switch
                // mode, and through onLoginResult otherwise.
                if (!TextUtils.isEmpty(U8SDK.getInstance().getUserBindPhone())) {
                    U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
                    String result = userInfo.toJsonObject().toString();
                    if (UserHelper.getInstance().isSwitch()) {
                        U8SDK.getInstance().onResult(88, result);

                    } else {
                        U8SDK.getInstance().onLoginResult(result);
                    }
                    return;
                }
                // Without a bound phone the login is not reported here. A tips dialog opens
                // instead: ACCOUNT_UPGRADE_TIPS when isRealName is true, VISITOR_REAL_NAME_TIPS
                // otherwise.
                if (U8SDK.getInstance().isRealName()) {
                    UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_UPGRADE_TIPS);
                } else {
                    UserHelper.getInstance().showDialog(DialogPageType.VISITOR_REAL_NAME_TIPS);
                }
            }
        });
    }

    /**
     * 关闭授权页面 便于两种登录页面切换
     */
    private void dismissLoginAuth() {
        // Set before the dismiss request is made. loginAuth's callback reads this flag in its 6002
        // branch to skip reopening SMS login, and clears it afterwards.
        isClickClose = true;
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                LogUtil.d(TAG, "[dismissLoginAuthActivity] code =" + code + "desc =" + content);
            }
        });
    }

    private List<PrivacyBean> getPrivacyBeans() {

        // Reads the user-agreement URL before a comma and the privacy URL after it. "u,p" splits
        // to ["u","p"] and gives both entries. "p," splits to ["p"] because split drops trailing
        // empty strings, so p becomes the privacy URL. ",p" gives an empty user URL, which is
        // skipped. A string with no comma yields an empty list.
        String protocolUrl = U8AutoPermission.getInstance().getProtocolUrl();

        String userUrl = "";
        String privateUrl = "";
        if (protocolUrl.contains(",")) {
            String[] split = protocolUrl.split(",");
            if (split.length >= 2) {
                userUrl = split[0];
                privateUrl = split[1];
            } else if (split.length == 1) {
                privateUrl = split[0];
            }

        }

        List<PrivacyBean> privacyBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(userUrl)) {
            privacyBeans.add(new PrivacyBean("用户协议", userUrl, "、"));
        }
        if (!TextUtils.isEmpty(privateUrl)) {
            privacyBeans.add(new PrivacyBean("隐私协议", privateUrl, "&"));
        }
        return privacyBeans;
    }


    /**
     * Builds a dialog-style page 316 by 354 scaled with DensityUtil.getRealDp, with the nav bar
     * and logo hidden. The number, slogan, button and privacy line are placed by vertical offsets.
     * The privacy links come from getPrivacyBeans and the checkbox starts from
     * UserHelper.isAgreeProtocol. loginAuth calls this before every auth, so the checkbox state
     * and the freshly inflated custom view are current each time.
     */
    final void setCustomUIWithConfig(Context context, boolean isSwitch) {
        //授权页面配置信息

        JVerifyUIConfig configuration = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("u8_domestic_dialog_bg")
                .setDialogTheme(DensityUtil.getRealDp(context, 316), DensityUtil.getRealDp(context, 354), 0, 0, false)//弹窗大小  偏移中心的offset
                .setNavHidden(true)
                .setNavColor(Color.WHITE)
                .setNavText("手机绑定")
                .setNavTextColor(0xFF494948)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333)
                .setNumberSize(DensityUtil.getRealDp(context, 20))
                .setNumberTextBold(true)
                .setNumFieldOffsetY(DensityUtil.getRealDp(context, 53))
                .setSloganTextColor(0xFF333333)
                .setSloganTextSize(DensityUtil.getRealDp(context, 12))
                .setSloganOffsetY(DensityUtil.getRealDp(context, 84))
                .setLogBtnText("本机号码一键登录注册")
                .setLogBtnImgPath("u8_domestic_login_phone_bind")
                .setLogBtnWidth(DensityUtil.getRealDp(context, 194))
                .setLogBtnHeight(DensityUtil.getRealDp(context, 44))
                .setLogBtnOffsetY(DensityUtil.getRealDp(context, 284 - 162))
                .setLogBtnTextSize(DensityUtil.getRealDp(context, 16))
                .setLogBtnTextColor(Color.WHITE)
                .setCheckedImgPath("u8_domestic_phone_bind_iv_check_select")
                .setUncheckedImgPath("u8_domestic_phone_bind_iv_check_select_default")
                .enableHintToast(true, createToast(context, "请先勾选同意后再进行登录", Toast.LENGTH_SHORT))
                .enablePrivacyCheckDialog(false)
                .setPrivacyOffsetX(DensityUtil.getRealDp(context, 40))
                .setPrivacyOffsetY(DensityUtil.getRealDp(context, 418 - 284))
                .setPrivacyCheckboxSize(DensityUtil.getRealDp(context, 14))
                .setPrivacyTextSize(DensityUtil.getRealDp(context, 11))
                .setPrivacyNameAndUrlBeanList(getPrivacyBeans())
                .setAppPrivacyColor(0xff333333, 0xff0094ff)
                .setPrivacyText("绑定即同意", "并使用本机号码登录")
                .setPrivacyState(UserHelper.getInstance().isAgreeProtocol())
                //自定义授权布局
                .addCustomView(getOtherLoginView(context), false, null)
                .build();
        JVerificationInterface.setCustomUIWithConfig(configuration);


    }

    /**
     * Inflates a custom toast layout and shows it centered; setCustomUIWithConfig passes it to the
     * page as its hint toast.
     */
    public Toast createToast(Context context, String msg, int duration) {
        View inflate = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, "R.layout.u8_domestic_toast"), null);

        TextView tvContent = inflate.findViewById(ResourceHelper.getIdentifier(context, "R.id.u8_domestic_toast_content"));
        tvContent.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        return toast;
    }

    /**
     * 显示授权登录页面
     *
     * @param context
     */
    public void loginAuth(Context context, boolean isSwitch) {

        // Runs on the UI thread of the object returned by U8SDK.getContext(). Context and isSwitch
        // reach work through Worker's argument array, so obj[0] and obj[1] must follow the
        // constructor's order.
        U8SDK.getInstance().getContext().runOnUiThread(new Worker(context, isSwitch) {
            @Override
            public void work(Object... obj) {
                Context context = (Context) obj[0];
                boolean isSwitch = (boolean) obj[1];
                setCustomUIWithConfig(context, isSwitch);


                LoginSettings loginSettings = new LoginSettings();
                // The SDK finishes the page itself, and the auth request has a 15 * 1000 = 15000
                // ms timeout.
                loginSettings.setAutoFinish(true);
                loginSettings.setTimeout(15 * 1000);
                loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        LogUtil.d(TAG + "loginAuth onEvent:" + cmd + ":" + msg);
                        // Event 2 clears isClickClose and reports true to
                        // handleJPushAuthShowEvent. Events 8 and 6 set the agreement flag, and 8
                        // also logs a click event. Event 7 clears the flag. The custom login
                        // options check this flag before acting.
                        if (cmd == 2) {
                            isClickClose = false;
                            UserHelper.getInstance().handleJPushAuthShowEvent(true, "");
                        } else if (cmd == 8) {
                            UserHelper.getInstance().setAgreeProtocol(true);
                            UserHelper.getInstance().customEvent("quick_login_button_click", new SDKParams());
                        } else if (cmd == 6) {
                            UserHelper.getInstance().setAgreeProtocol(true);
                        } else if (cmd == 7) {
                            UserHelper.getInstance().setAgreeProtocol(false);
                        }


                    }
                });
                JVerificationInterface.loginAuth(context, loginSettings, (code, content, operator, jsonObject) -> {
                    LogUtil.d(TAG + "code=" + code + " ,operator=" + operator + ", jsonObject=" + jsonObject.toString());
                    // The 6000 content is the token that LoginRequest posts together with
                    // isSwitch. An empty token is reported as a failure and falls back to SMS
                    // login.
                    if (code == 6000) {
                        LogUtil.d(TAG + "用户授权认证成功");

                        if (TextUtils.isEmpty(content)) {
                            UserHelper.getInstance().handleJPushAuthShowEvent(false, "auth fail:" + code + ",token is empty");
                            UserHelper.getInstance().showDialog(DialogPageType.PHONE_SMS_LOGIN);
                            return;
                        }
                        LoginRequest loginRequest = new LoginRequest(content, isSwitch);
                        loginRequest.doPost();
                    } else if (code == 6002) {
                        //用户取消授权，跳转短信登录界面
                        LogUtil.d(TAG + "用户取消授权认证, " + isClickClose);
                        // isClickClose separates a close made by dismissLoginAuth from any other
                        // cancel. Only the other kind reports failure and opens SMS login. The
                        // flag is cleared in both cases, ready for the next auth.
                        if (!isClickClose) {
                            UserHelper.getInstance().handleJPushAuthShowEvent(false, "auth fail:" + code);
                            UserHelper.getInstance().showDialog(DialogPageType.PHONE_SMS_LOGIN);
                        }
                        isClickClose = false;
                    } else if (code == 6004) {
                        // Code 6004 changes no state and opens no dialog.
                        LogUtil.d(TAG + "正在请求中" + ",请稍后重试");
                    } else {
                        // Every other code reports failure with that code and falls back to SMS
                        // login.
                        UserHelper.getInstance().handleJPushAuthShowEvent(false, "auth fail:" + code);
                        UserHelper.getInstance().showDialog(DialogPageType.PHONE_SMS_LOGIN);
                    }

                });

            }
        });
    }

    //清本次预取号的数据
    public void clearPreLoginCache() {
        // Delegates to the SDK with no local state; the isInit flag is not touched.
        JVerificationInterface.clearPreLoginCache();
    }

    //是否初始化成功
    public boolean isInitSuccess() {
        // Asks the SDK itself rather than reading isInit, which becomes true before initialization
        // has actually completed.
        return JVerificationInterface.isInitSuccess();
    }

    /**
     * 检查verify能否用
     *
     * @return true｜false
     */
    public boolean checkVerifyEnable(Context context) {
        // Returns the SDK's own check for this context; nothing here caches the result.
        return JVerificationInterface.checkVerifyEnable(context);
    }


}
