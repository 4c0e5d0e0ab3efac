/*
 * Shows dialogs for init, login, pay, share, account binding and real-name checks, and turns each
 * dialog outcome into a call on the caller's listener or on U8SDK's result callbacks. Login and
 * payment go through HttpServerImpl: payment builds an order JSON from the caller's pay data plus
 * the pay type the dialog reports. Each bind, unbind and switch success from the bind dialog first
 * fetches a user through HttpServerImpl.login with empty credentials. The phone and WeChat helpers
 * then write a platform list to that user and to the user U8SDK currently holds, and send the
 * fetched user as JSON with a numeric result code. One shared instance comes from getInstance.
 */
package com.u8.sdk.test.manage;

import android.content.Context;

import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.test.data.HttpServerImpl;
import com.u8.sdk.test.listeners.ISDKListener;
import com.u8.sdk.test.listeners.ISDKLoginListener;
import com.u8.sdk.test.listeners.ISDKPayListener;
import com.u8.sdk.test.ui.BindDialogUtil;
import com.u8.sdk.test.ui.IdCardDialogUtil;
import com.u8.sdk.test.ui.InitDialogUtil;
import com.u8.sdk.test.ui.LoginDialogUtil;
import com.u8.sdk.test.ui.PayDialogUtil;
import com.u8.sdk.test.ui.ShareDialogUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Lazily created shared instance, assigned only inside getInstance.
     */
    private static SdkManager instance = null;

    /**
     * Builds an order JSON from the caller's pay data, adds fixed fields and a platform name
     * chosen by payType, then passes the order to HttpServerImpl.createOrder. The order result
     * reaches payListener through createOrder, not through this method, except when building the
     * order throws.
     */
    private void createPayData(String payData, int payType, ISDKPayListener payListener) {
        JSONObject orderInfo = new JSONObject();
        try {
            // Unparsable JSON throws here and lands in the catch below, which reports the failure
            // to payListener with the parser's message. Missing keys do not throw, because the opt
            // getters fall back to 0 or an empty string.
            JSONObject payDataJson = new JSONObject(payData);
            long account_id = payDataJson.optLong("account_id");
            int amount = payDataJson.optInt("amount");
            String body = payDataJson.optString("body");
            String detail = payDataJson.optString("detail");
            int server_id = payDataJson.optInt("server_id");
            int game_id = payDataJson.optInt("game_id");
            String notify_url = payDataJson.optString("notify_url");
            String extension = payDataJson.optString("extension");
            String platform = "";
            orderInfo.put("account_id", account_id);
            orderInfo.put("amount", amount);
            orderInfo.put("body", body);
            orderInfo.put("detail", detail);
            // trade_type and status are the same for every order; only the fields above come from
            // the caller's pay data.
            orderInfo.put("trade_type", "APP");
            orderInfo.put("game_id", game_id);
            orderInfo.put("server_id", server_id);
            orderInfo.put("notify_url", notify_url);
            orderInfo.put("extension", extension);
            orderInfo.put("status", 3);
            // Maps the pay type to a platform name, e.g. payType 3 gives "google" and 10 gives
            // "yyb". A value of 0, a negative value or anything above 10 leaves platform as the
            // empty string.
            if (payType == 1) {
                platform = "wechat";
            } else if (payType == 2) {
                platform = "alipay";
            } else if (payType == 3) {
                platform = "google";
            } else if (payType == 4) {
                platform = "dlocal";
            } else if (payType == 5) {
                platform = "huawei";
            } else if (payType == 6) {
                platform = "oppo";
            } else if (payType == 7) {
                platform = "vivo";
            } else if (payType == 8) {
                platform = "xiaomi";
            } else if (payType == 9) {
                platform = "jiugame";
            } else if (payType == 10) {
                platform = "yyb";
            }
            orderInfo.put("platform", platform);
            HttpServerImpl.createOrder(orderInfo, payListener);

        } catch (Exception e) {
            e.printStackTrace();
            payListener.onFailed("订单创建失败：" + e.getMessage());
        }
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads payType from the pay JSON. A missing key returns 0, and unparsable text is caught and
     * logged, so it also returns 0.
     */
    private int getPayType(String payData) {
        int payType = 0;
        try {
            JSONObject payJson = new JSONObject(payData);
            payType = payJson.optInt("payType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payType;
    }

    /**
     * Builds a new one-entry list on each call, holding a platform record of type "sp" with a
     * fixed id and an empty avatar and nickname.
     */
    private List<U8UserInfo.PlatformInfo> getPhonePlatFormInfoList() {
        List<U8UserInfo.PlatformInfo> platformInfos = new ArrayList<>();
        U8UserInfo.PlatformInfo platformInfo = new U8UserInfo.PlatformInfo();
        platformInfo.setPlatform_type("sp");
        platformInfo.setPlatform_id("13800000000");
        platformInfo.setAvatar("");
        platformInfo.setNickname("");
        platformInfos.add(platformInfo);
        return platformInfos;
    }

    /**
     * Same shape as the phone list, but of type "wx" and with a fixed id, avatar and nickname.
     */
    private List<U8UserInfo.PlatformInfo> getWxPlatFormInfoList() {
        List<U8UserInfo.PlatformInfo> platformInfos = new ArrayList<>();
        U8UserInfo.PlatformInfo platformInfo = new U8UserInfo.PlatformInfo();
        platformInfo.setPlatform_type("wx");
        platformInfo.setPlatform_id("asdsjhkhjkhfghdasdaw12312asd");
        platformInfo.setAvatar("https://cdn.example/icons/game_7.png");
        platformInfo.setNickname("微信昵称");
        platformInfos.add(platformInfo);
        return platformInfos;
    }

    /**
     * Replaces the platform list on the user U8SDK currently holds, which may be a different
     * object from the one a caller has just edited.
     */
    private void updateU8UserPlatformInfo(List<U8UserInfo.PlatformInfo> platformInfos) {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();

        // Nothing is updated when no user is held. A null list likewise leaves the existing list
        // untouched.
        if (u8UserInfo == null) {
            return;
        }

        if (platformInfos != null) {
            u8UserInfo.setPlatformLists(platformInfos);
        }

    }

    /**
     * Reports a Facebook bind with result code 72, the same code the phone and WeChat bind paths
     * use. It takes the held user rather than a freshly fetched one and does not change its
     * platform list; the platform info goes only into the outgoing JSON.
     */
    public void bindFacebookSuc() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        u8UserInfo.setLoginState(1);
        try {
            JSONObject userInfoJson = u8UserInfo.toJsonObject();
            JSONObject platformObject = new JSONObject();
            platformObject.put("fb", "fb_user@mail.example");
            // platform is stored as a JSON string rather than a nested object, so a receiver has
            // to parse that value a second time.
            userInfoJson.put("platform", platformObject.toString());
            userInfoJson.put("platformType", "fb");
            LogUtil.d("绑定成功对应平台字段：" + platformObject.toString());
            LogUtil.d("绑定成功返回数据：" + userInfoJson.toString());
            // A JSONException while building the payload is only logged, so no result is sent in
            // that case.
            U8SDK.getInstance().onResult(72, userInfoJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as bindFacebookSuc, but with the key and platformType "gg".
     */
    public void bindGoogleSuc() {
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();

        u8UserInfo.setLoginState(1);
        try {
            JSONObject userInfoJson = u8UserInfo.toJsonObject();
            JSONObject platformObject = new JSONObject();
            platformObject.put("gg", "gg_user@mail.example");
            userInfoJson.put("platform", platformObject.toString());
            userInfoJson.put("platformType", "gg");
            LogUtil.d("绑定成功对应平台字段：" + platformObject.toString());
            LogUtil.d("绑定成功返回数据：" + userInfoJson.toString());
            U8SDK.getInstance().onResult(72, userInfoJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the fetched user's login state to 1, gives it the phone platform list and mirrors that
     * list onto the held user. It then sends the fetched user's JSON with code 72. It is called
     * once the bind dialog's phone-bind success has fetched a user.
     */
    public void bindPhoneSuc(U8UserInfo oldUserInfo) {
        //模拟处理账号平台信息
        List<U8UserInfo.PlatformInfo> platformInfos = getPhonePlatFormInfoList();
        oldUserInfo.setLoginState(1);
        oldUserInfo.setPlatformLists(platformInfos);
        updateU8UserPlatformInfo(platformInfos);

        try {
            // Any Throwable from serialization or from the callback is caught and logged, so the
            // flow goes on without sending a result.
            U8SDK.getInstance().onResult(72, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * WeChat counterpart of bindPhoneSuc, using the same result code 72. The fetched user and the
     * held user each receive a separately built WeChat list with equal contents.
     */
    public void bindWxSuc(U8UserInfo oldUserInfo) {
        List<U8UserInfo.PlatformInfo> platformInfos = getWxPlatFormInfoList();
        oldUserInfo.setLoginState(1);
        oldUserInfo.setPlatformLists(getWxPlatFormInfoList());
        updateU8UserPlatformInfo(platformInfos);
        try {
            U8SDK.getInstance().onResult(72, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the init dialog; its fail and success outcomes map directly to listener.onFailed with
     * a fixed message and to listener.onSuccess. The context argument is not used here.
     */
    public void init(Context context, ISDKListener listener) {
        InitDialogUtil.getInstance().setOnInitListener(new InitDialogUtil.OnInitListener() {
            @Override
            public void onFail() {
                listener.onFailed("渠道初始化失败");
            }

            @Override
            public void onSuc() {
                listener.onSuccess();
            }
        }).show();
    }

    /**
     * Shows the login dialog. On dialog success, a user already held by U8SDK is returned at once.
     * Otherwise HttpServerImpl.login is called with empty strings, and its outcome is relayed
     * unchanged to loginListener.
     */
    public void login(ISDKLoginListener loginListener) {
        LoginDialogUtil.getInstance().setOnLoginListener(new LoginDialogUtil.OnLoginListener() {
            @Override
            public void onFail() {
                loginListener.onFailed("登录失败");
            }

            @Override
            public void onSuc() {
                U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
                if (u8UserInfo != null) {
                    loginListener.onSuccess(u8UserInfo);
                } else {
                    HttpServerImpl.login("", "", new ISDKLoginListener() {
                        @Override
                        public void onSuccess(U8UserInfo userInfo) {
                            loginListener.onSuccess(userInfo);
                        }

                        @Override
                        public void onFailed(String msg) {
                            loginListener.onFailed(msg);
                        }
                    });
                }
            }
        }).show();

    }

    /**
     * The pay type parsed from payData only configures the dialog. createPayData receives the pay
     * type the dialog reports, so the dialog's value decides the order's platform. A dialog
     * failure reports a fixed message and creates no order.
     */
    public void pay(String payData, ISDKPayListener payListener) {

        //判断测试支付类型
        int payType = getPayType(payData);
        PayDialogUtil.getInstance().setPayParamContent(payData, payType).setOnPayListener(new PayDialogUtil.OnPayListener() {
            @Override
            public void onPaySuc(int payType) {
                //模拟创建订单
                createPayData(payData, payType, payListener);

            }

            @Override
            public void onPayFail(int payType) {
                payListener.onFailed("支付失败");
            }
        }).show();

    }

    /**
     * Shows the share dialog and sends each WeChat outcome to U8SDK.onResult. Success uses code 23
     * and failure code 24, both with a JSON of sharePlatform and explain; a click uses code 82
     * with the bare text "weChat".
     */
    public void share() {
        ShareDialogUtil.getInstance().setOnShareListener(new ShareDialogUtil.OnShareListener() {
            @Override
            public void onWxShareSuc() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sharePlatform", "weChat");
                    jsonObject.put("explain", "分享成功");
                    U8SDK.getInstance().onResult(23, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWxShareFail() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sharePlatform", "weChat");
                    jsonObject.put("explain", "分享失败");
                    U8SDK.getInstance().onResult(24, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWxShareOnClick() {
                U8SDK.getInstance().onResult(82, "weChat");
            }

        }).show();
    }

    /**
     * Shows the bind dialog configured by bindStatus. Each success fetches a user via
     * HttpServerImpl.login with empty credentials and hands it to the matching helper below; if
     * that fetch fails, nothing is reported. Failures report their own codes with fixed messages:
     * 79, 84 and 89 for WeChat bind, unbind and switch, and 80, 85, 90 and 94 for phone bind,
     * unbind, switch and switch-bind.
     */
    public void showBindCustom(String bindStatus) {
        BindDialogUtil.getInstance().updateUI(bindStatus).setOnBindListener(new BindDialogUtil.OnBindListener() {
            @Override
            public void onWxBindSuc() {
                //模拟更新用户信息

                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        bindWxSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onWxBindFail() {
                U8SDK.getInstance().onResult(79, "微信绑定失败");
            }

            @Override
            public void onWxUnBindSuc() {
                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        unBindWxSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onWxUnBindFail() {
                U8SDK.getInstance().onResult(84, "微信解绑失败");
            }

            @Override
            public void onWxSwitchSuc() {
                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        switchWxSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onWxSwitchFail() {
                U8SDK.getInstance().onResult(89, "微信切换账号失败");
            }

            @Override
            public void onPhoneBindSuc() {
                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        bindPhoneSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onPhoneBindFail() {
                U8SDK.getInstance().onResult(80, "手机绑定失败");
            }

            @Override
            public void onPhoneUnBindSuc() {
                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        unBindPhoneSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onPhoneUnBindFail() {
                U8SDK.getInstance().onResult(85, "手机解绑失败");
            }

            @Override
            public void onPhoneSwitchSuc() {

                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        switchPhoneSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onPhoneSwitchFail() {
                U8SDK.getInstance().onResult(90, "手机切换账号失败");
            }

            @Override
            public void onPhoneSwitchBindSuc() {
                HttpServerImpl.login("", "", new ISDKLoginListener() {
                    @Override
                    public void onSuccess(U8UserInfo userInfo) {
                        switchBindPhoneSuc(userInfo);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

            @Override
            public void onPhoneSwitchBindFail() {
                U8SDK.getInstance().onResult(94, "手机换绑失败");
            }
        }).show();

    }

    /**
     * Shows the real-name dialog and forwards each outcome to a U8SDK real-name callback. Close
     * and failure also show a toast.
     */
    public void showIdCard() {
        IdCardDialogUtil.getInstance().setOnIdCardListener(new IdCardDialogUtil.OnIdCardListener() {
            @Override
            public void onClose() {
                U8SDK.getInstance().realNameBtnCloseCallback();
                ToastUtil.show("国家法规必须实名");
            }

            @Override
            public void onSuc() {
                try {
                    JSONObject userRealNameInfo = new JSONObject();
                    // Success always reports realNameState "1" and age "26", both as strings.
                    userRealNameInfo.put("realNameState", "1");
                    userRealNameInfo.put("age", "26");
                    U8SDK.getInstance().realNameAuthCallback(userRealNameInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Failure sends only errorMsg. The toast below is shown even if building this JSON
                // throws.
                JSONObject userRealNameInfo = new JSONObject();
                try {
                    userRealNameInfo.put("errorMsg", "实名认证失败");
                    U8SDK.getInstance().realNameAuthCallback(userRealNameInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.show("国家法规必须实名");
            }

            @Override
            public void onSubmit() {
                try {
                    // Submit sends fixed realName and userIDCard values, then shows a toast
                    // whether or not the callback threw.
                    JSONObject userRealNameInfo = new JSONObject();
                    userRealNameInfo.put("realName", "张三");
                    userRealNameInfo.put("userIDCard", "110101199001011234");
                    U8SDK.getInstance().realNameSubmitCallback(userRealNameInfo.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.show("默认复调成功回调");
            }
        }).show();
    }

    /**
     * Same updates as bindPhoneSuc, but the result is reported with code 93.
     */
    public void switchBindPhoneSuc(U8UserInfo oldUserInfo) {
        //模拟处理账号平台信息
        List<U8UserInfo.PlatformInfo> platformInfos = getPhonePlatFormInfoList();
        oldUserInfo.setLoginState(1);
        oldUserInfo.setPlatformLists(platformInfos);
        updateU8UserPlatformInfo(platformInfos);

        try {
            U8SDK.getInstance().onResult(93, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same updates as bindPhoneSuc, but the result is reported with code 88.
     */
    public void switchPhoneSuc(U8UserInfo oldUserInfo) {
        //模拟处理账号平台信息
        List<U8UserInfo.PlatformInfo> platformInfos = getPhonePlatFormInfoList();
        oldUserInfo.setLoginState(1);
        oldUserInfo.setPlatformLists(platformInfos);
        updateU8UserPlatformInfo(platformInfos);

        try {
            U8SDK.getInstance().onResult(88, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same updates as bindWxSuc, with code 88, the code switchPhoneSuc also uses.
     */
    public void switchWxSuc(U8UserInfo oldUserInfo) {
        List<U8UserInfo.PlatformInfo> platformInfos = getWxPlatFormInfoList();
        oldUserInfo.setLoginState(1);
        oldUserInfo.setPlatformLists(getWxPlatFormInfoList());
        updateU8UserPlatformInfo(platformInfos);
        try {
            U8SDK.getInstance().onResult(88, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets login state 1 and gives both the fetched user and the held user the same empty list,
     * which clears their platforms. It then reports code 83.
     */
    public void unBindPhoneSuc(U8UserInfo oldUserInfo) {
        //模拟处理账号平台信息

        oldUserInfo.setLoginState(1);
        List<U8UserInfo.PlatformInfo> platformInfos = new ArrayList<>();
        oldUserInfo.setPlatformLists(platformInfos);
        updateU8UserPlatformInfo(platformInfos);

        try {
            U8SDK.getInstance().onResult(83, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the platform lists of both users in the same way and also reports code 83. Unlike
     * unBindPhoneSuc, it leaves the login state as fetched.
     */
    public void unBindWxSuc(U8UserInfo oldUserInfo) {
        List<U8UserInfo.PlatformInfo> platformInfos = new ArrayList<>();
        oldUserInfo.setPlatformLists(platformInfos);
        updateU8UserPlatformInfo(platformInfos);
        try {
            U8SDK.getInstance().onResult(83, oldUserInfo.toJsonObject().toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
