/*
 * Acts as the single front door between a game and a set of plugin singletons. It routes the
 * game's calls for init, login, account binding, payment, event reporting, push, ads, help screens
 * and web pages to those plugins, and turns the result codes of one SDK listener back into the
 * game's callbacks. init must run first, because it installs the only IU8SDKListener; that
 * listener hands each result to runOnMainThread before calling the init, login, pay or review-flow
 * callback. login, customPay and startUpReviewFlow only store their callback in a field and start
 * the operation, so results reach whichever callback was stored last. Payment successes are
 * deduplicated by order id and reported to analytics before the game hears of them.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.IPushListener;
import com.u8.sdk.IU8SDKAdjustListener;
import com.u8.sdk.IU8SDKBuriedListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.common.ActionType;
import com.u8.sdk.entity.U8AiHelpConversation;
import com.u8.sdk.entity.U8AiHelpInfo;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8PushInfo;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8AIHelp;
import com.u8.sdk.plugin.U8Channel;
import com.u8.sdk.plugin.U8CustomPay;
import com.u8.sdk.plugin.U8DLocalPay;
import com.u8.sdk.plugin.U8Domestic;
import com.u8.sdk.plugin.U8Overseas;
import com.u8.sdk.plugin.U8Push;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.webview.U8WebViewActivity;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Unisdk 核心工具类
 */
public class GamePlatform {
    /**
     * Holder idiom: the JVM creates the one instance the first time getInstance touches this
     * nested class. Class initialisation is thread-safe by the language rules, so getInstance
     * needs no lock and never builds a second instance.
     */
    private static final class InstanceHolder {
        static final GamePlatform instance = new GamePlatform();
    }

    /**
     * Private, so getInstance is the only route to an instance; every callback field below is
     * therefore shared by all callers in the process.
     */
    private GamePlatform() {
    }

    public static GamePlatform getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Written by each login call and read by the init listener for login success and failure. A
     * later login call replaces the earlier callback, so only the most recent caller hears the
     * result.
     */
    private IU8LoginCallBack<U8UserInfo> loginCallBack;

    /**
     * Written by each customPay call and read by the init listener for codes 70 and 71. When it is
     * null, pay results are only logged: there is no analytics report and no order id is recorded
     * for dedup.
     */
    private IU8PayCallBack<U8PayInfo> payCallBack;

    //商品信息查询回调
    private IU8ProductQueryListener productQueryCallBack;

    //是否初始化成功
    private boolean isInit;

    //支付成功 orderId集合
    private final Set<String> orderIdSet = new HashSet<>();

    /**
     * Written by startUpReviewFlow and read by the init listener for codes 75 and 76; it stays
     * null until that method has been called.
     */
    private IU8ReviewFlowCallBack reviewFlowCallBack;

    /**
     * The order matters. Both analytics reports finish before the caller invokes
     * payCallBack.onPaySuccess. Each report catches its own Throwable, so a failing report stops
     * neither the other report nor the game's callback.
     */
    private void handlePaySuccess(U8PayInfo payInfo) {
        ssPaySuccess(payInfo);
        onPurchaseSuccess(payInfo);
    }

    /**
     * Builds a "result_of_pay" custom event from the parsed payment. currency_type is fixed to
     * "CNY" here, whereas onPurchaseSuccess takes the currency from payInfo. Any exception,
     * including a JSONException from put, is logged and swallowed.
     */
    private void ssPaySuccess(U8PayInfo payInfo) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("prod_id", payInfo.getProductId());
            properties.put("transaction_id", payInfo.getTransaction_id());
            properties.put("prod_name", payInfo.getBody());
            properties.put("price", payInfo.getAmount());
            properties.put("pay_channel", payInfo.getPlatform());
            properties.put("order_id", payInfo.getOrder_id());
            properties.put("currency_type", "CNY");
            properties.put("is_success", true);
            U8ThinkingData.getInstance().customEvent("result_of_pay", properties);
        } catch (Throwable e) {
            LogUtil.e("ssPaySuccess exception:" + e.getMessage());
        }
    }

    /**
     * Packs the payment into one SDKParams, with productCount fixed at 1 and isSuccess true, and
     * hands the same object to both U8Action.purchase and U8ThinkingData.purchase. Both calls
     * share one try, so if the first throws, the second is skipped.
     */
    private void onPurchaseSuccess(U8PayInfo payInfo) {
        try {
            SDKParams purchaseParams = new SDKParams();
            purchaseParams.put("orderID", payInfo.getOrder_id());
            purchaseParams.put("productType", payInfo.getDetail());
            purchaseParams.put("productID", payInfo.getProductId());
            purchaseParams.put("productName", payInfo.getBody());
            purchaseParams.put("productCount", 1);
            purchaseParams.put("payType", payInfo.getPlatform());
            purchaseParams.put("currency", payInfo.getCurrency());
            purchaseParams.put("price", payInfo.getAmount());
            purchaseParams.put("isSuccess", true);
            U8Action.getInstance().purchase(purchaseParams);
            U8ThinkingData.getInstance().purchase(purchaseParams);
        } catch (Throwable e) {
            LogUtil.e("onPurchaseSuccess exception", e);
        }
    }

    /**
     * Emits the same "result_of_pay" event name as ssPaySuccess, but with only is_success false
     * and the reason. The failure paths have no parsed order to describe.
     */
    private void ssPayFail(String failReason) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_success", false);
            properties.put("fail_reason", failReason);
            U8ThinkingData.getInstance().customEvent("result_of_pay", properties);
        } catch (Throwable e) {
            LogUtil.e("ssPayFail exception:"+e.getMessage());
        }
    }

    /**
     * Returns true only when payData parses as a JSON object whose payType is 4. A missing payType
     * defaults to 3, so {"productId":"x"} gives false. Unparsable text throws inside the try and
     * also gives false. In both false cases customPay takes the googlePlayPay branch.
     */
    private boolean isDLocalPay(String payData) {
        boolean isDLocalPay = false;
        try {
            JSONObject jsonObject = new JSONObject(payData);
            int payType = jsonObject.optInt("payType", 3);
            isDLocalPay = (payType == 4);
        } catch (Throwable e) {

        }
        return isDLocalPay;
    }

    /**
     * This method and isPaySuccessRepeatCall lock on the same string literal. Java interns equal
     * literals, so both share one monitor, and add and contains on the HashSet do not run at the
     * same time through these two methods.
     */
    private void savePaySuccessOrderId(String orderId) {
        synchronized ("ECE327711184F43A5C1C98E5778F2CCA") {
            orderIdSet.add(orderId);
        }
    }

    /**
     * Nothing in this class removes ids. Once an order id has been reported, every later success
     * code carrying that id counts as a repeat for as long as this instance lives.
     */
    private boolean isPaySuccessRepeatCall(String orderId) {
        boolean isContained;
        synchronized ("ECE327711184F43A5C1C98E5778F2CCA") {
            isContained = orderIdSet.contains(orderId);
        }
        return isContained;
    }

    /**
     * Unisdk 初始化
     */
    public synchronized void init(Activity activity, final IU8InitCallBack iu8InitCallBack) {

        // Both arguments are required. If either is null, nothing is initialised, isInit stays
        // false and a failure node is logged, so a later call with valid arguments can still go
        // ahead.
        if (iu8InitCallBack != null && activity != null) {
            // The method is synchronized, so this check and the assignment below are one step for
            // concurrent callers. A second call returns here even with a different callback, so
            // results keep going to the first IU8InitCallBack. Because isInit is set before
            // U8SDK.init runs, this holds whatever the first init's outcome was.
            if (isInit) {
                Log.d("U8SDK", "SDK has been initialized");
                return;
            }
            isInit = true;

            // This listener is the one dispatch point for SDK results. Every handled case passes
            // its work to runOnMainThread instead of calling the game inline, and reads the
            // callback fields only when that posted task runs.
            U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
                @Override
                public void onResult(int code, final String msg) {
                    switch (code) {
                        //初始化成功
                        case 1:
                            // The node is logged at once, before the success callback is posted,
                            // so the log records the result apart from the posted task.
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_INIT_CALLBACK_SUC, msg);
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    iu8InitCallBack.onInitSuccess();
                                }
                            });
                            break;
                        //初始化失败
                        case 2:
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_INIT_CALLBACK_FAIL, msg);
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    iu8InitCallBack.onInitFail(msg);
                                }
                            });
                            break;
                        //登录失败
                        case 5:
                            // Login failure goes to the callback stored by the latest login call.
                            // If there is none, a failure node is logged so the result still
                            // leaves a trace.
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loginCallBack != null) {
                                        loginCallBack.onLoginFail(msg);
                                    } else {
                                        LogUtil.d("IU8LoginCallBack is null");
                                        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL, "当前登录回调为空");
                                    }
                                }
                            });
                            break;
                        //支付成功
                        case 70:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (payCallBack != null) {
                                        // The raw msg is parsed into U8PayInfo. An account id of 0
                                        // or an empty order id marks the payload as unparsable: it
                                        // is then reported as a failure to analytics and to
                                        // onPayFail, with the raw msg after a parse-failure
                                        // prefix.
                                        U8PayInfo payInfo = new U8PayInfo(msg);
                                        if (payInfo.getAccount_id() == 0 || TextUtils.isEmpty(payInfo.getOrder_id())) {
                                            ssPayFail("数据解析失败：" + msg);
                                            payCallBack.onPayFail("数据解析失败：" + msg);
                                        } else if (!isPaySuccessRepeatCall(payInfo.getOrder_id())) {
                                            // The id is stored before reporting, so the set
                                            // already holds it by the time the game's callback
                                            // runs.
                                            savePaySuccessOrderId(payInfo.getOrder_id());
                                            handlePaySuccess(payInfo);
                                            payCallBack.onPaySuccess(payInfo);
                                        } else {
                                            LogUtil.d("pay success repeat callback! orderId:" + payInfo.getOrder_id());
                                        }
                                    } else {
                                        LogUtil.d("IU8PayCallBack is null");
                                    }

                                }
                            });
                            break;
                        //支付失败
                        case 71:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (payCallBack != null) {
                                        // The failure path reports to analytics and then to the
                                        // game with msg unchanged. It is skipped entirely when no
                                        // pay callback is stored.
                                        ssPayFail(msg);
                                        payCallBack.onPayFail(msg);
                                    } else {
                                        LogUtil.d("IU8PayCallBack is null");
                                    }
                                }
                            });
                            break;
                        case 72:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-zero account id in the parsed user counts as a
                                    // successful bind; otherwise onBindFail gets the raw msg after
                                    // a parse-failure prefix. Cases 83, 88 and 93 use the same
                                    // parse-and-check pattern for unbind, switch account and
                                    // switch bind.
                                    U8UserInfo bindUserInfo = new U8UserInfo(msg);
                                    if (bindUserInfo.getAccountId() != 0L) {
                                        iu8InitCallBack.onBindSuccess(bindUserInfo);
                                    } else {
                                        iu8InitCallBack.onBindFail("数据解析失败：" + msg);
                                    }
                                }
                            });
                            break;
                        // These four codes all end in onBindFail with msg passed through
                        // unchanged. The grouped codes after 83 and 88 do the same for the unbind
                        // and switch-account failures.
                        case 73:
                        case 74:
                        case 79:
                        case 80:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    iu8InitCallBack.onBindFail(msg);
                                }
                            });
                            break;
                        case 75:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Review-flow results go to the callback stored by
                                    // startUpReviewFlow. If that was never called, the result is
                                    // only logged.
                                    if (reviewFlowCallBack != null) {
                                        reviewFlowCallBack.onReviewFlowSuccess(msg);
                                    } else {
                                        LogUtil.d("IU8LoginCallBack is null");
                                    }
                                }
                            });
                            break;
                        case 76:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (reviewFlowCallBack != null) {
                                        reviewFlowCallBack.onReviewFlowFail(msg);
                                    } else {
                                        LogUtil.d("IU8LoginCallBack is null");
                                    }
                                }
                            });
                            break;
                        case 83:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    U8UserInfo bindUserInfo = new U8UserInfo(msg);
                                    if (bindUserInfo.getAccountId() != 0L) {
                                        iu8InitCallBack.onUnBindSuccess(bindUserInfo);
                                    } else {
                                        iu8InitCallBack.onUnBindFail("数据解析失败：" + msg);
                                    }
                                }
                            });
                            break;
                        case 84:
                        case 85:
                        case 86:
                        case 87:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    iu8InitCallBack.onUnBindFail(msg);
                                }
                            });
                            break;
                        case 88:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    U8UserInfo u8UserInfo = new U8UserInfo(msg);
                                    if (u8UserInfo.getAccountId() != 0L) {
                                        iu8InitCallBack.onSwitchAccount(u8UserInfo);
                                    } else {
                                        iu8InitCallBack.onSwitchAccountFail("数据解析失败：" + msg);
                                    }
                                }
                            });
                            break;
                        case 89:
                        case 90:
                        case 91:
                        case 92:
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    iu8InitCallBack.onSwitchAccountFail(msg);
                                }
                            });
                            break;
                        case 93:
                            // From here on the posted task is a Worker rather than a Runnable;
                            // both are handed to the same runOnMainThread, and work receives no
                            // arguments that are used.
                            U8SDK.getInstance().runOnMainThread(new Worker() {
                                @Override
                                public void work(Object... objects) {
                                    U8UserInfo bindUserInfo = new U8UserInfo(msg);
                                    if (bindUserInfo.getAccountId() != 0L) {
                                        iu8InitCallBack.onSwitchBindSuccess(bindUserInfo);
                                    } else {
                                        iu8InitCallBack.onSwitchBindFail("数据解析失败：" + msg);
                                    }
                                }
                            });
                            break;
                        case 94:
                            U8SDK.getInstance().runOnMainThread(new Worker() {
                                @Override
                                public void work(Object... objects) {
                                    iu8InitCallBack.onSwitchBindFail(msg);
                                }
                            });
                            break;
                        case 95:
                            U8SDK.getInstance().runOnMainThread(new Worker() {
                                @Override
                                public void work(Object... objects) {
                                    // Code 95 carries no payload for the game: msg is ignored and
                                    // only the start notification is forwarded.
                                    iu8InitCallBack.onSwitchAccountStart();
                                }
                            });
                            break;
                        // Any code not listed above is dropped without a log line.
                        default:
                            break;
                    }
                }

                //登录成功
                @Override
                public void onLoginResult(String msg) {
                    // The msg payload is ignored. The user is read from U8SDK.getU8UserInfo when
                    // the posted task runs, and a null user turns the success into onLoginFail.
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loginCallBack != null) {
                                U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
                                if (null != u8UserInfo) {
                                    loginCallBack.onLoginSuccess(u8UserInfo);
                                } else {
                                    loginCallBack.onLoginFail("登录失败，用户数据获取为空");
                                }
                            } else {
                                LogUtil.d("IU8LoginCallBack is null");
                                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "登录回调为空");
                            }
                        }
                    });
                }

                // Both switch-account overrides only log. Switch-account results reach the game
                // through codes 88 to 95 in onResult instead.
                @Override
                public void onSwitchAccount() {
                    LogUtil.d("IU8LoginCallBack.onSwitchAccount()");
                }

                @Override
                public void onSwitchAccount(String msg) {
                    LogUtil.d("IU8LoginCallBack.onSwitchAccount(), " + msg);
                }

                // These overrides are empty or only log, so the game hears nothing from them
                // through this class.
                @Override
                public void onSinglePayResult(int resultCode, U8Order order) {
                }

                @Override
                public void onProductQueryResult(List<ProductQueryResult> productQueryList) {

                }

                @Override
                public void onLogout() {
                    LogUtil.d("IU8LoginCallBack.onLogout()");
                    // Logout reaches the init callback rather than the login callback, so it is
                    // delivered even if login was never called.
                    U8SDK.getInstance().runOnMainThread(new Worker() {
                        @Override
                        public void work(Object... objects) {
                            iu8InitCallBack.onLogout();
                        }
                    });
                }

                @Override
                public void onAuthResult(UToken token) {
                    LogUtil.d("IU8LoginCallBack.onAuthResult()");
                }

                @Override
                public void onRealNameResult(URealNameInfo realNameInfo) {

                }
            });
            // The listener is installed before init and onCreate, so any result raised while they
            // run already finds it.
            U8SDK.getInstance().init(activity);
            U8SDK.getInstance().onCreate();
        } else {
            Log.d("U8SDK", "IU8InitCallBack or Activity must be not null.");
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "当前初始化回调为空");
        }
    }

    /**
     * 显示或隐藏悬浮窗
     */
    public void showFloatOrHide(boolean visible) {
        // Runs on the caller's thread, unlike most methods here. All three plugins receive the
        // same flag in turn, with no isSupport check.
        LogUtil.d("U8SDK  showFloatOrHide");
        U8User.getInstance().showFloatOrHide(visible);
        U8Overseas.getInstance().showFloatOrHide(visible);
        U8Domestic.getInstance().showFloatOrHide(visible);
    }

    /**
     * 登录
     */
    public void login(Activity activity, IU8LoginCallBack<U8UserInfo> loginCallBack) {
        // The callback is stored before the login starts so the init listener can deliver the
        // result. If init has not run, no listener exists and the callback is never called.
        this.loginCallBack = loginCallBack;
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN, "游戏调用登录接口");
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All three entry points are called in this order, with no isSupport check.
                U8User.getInstance().login();
                U8Overseas.getInstance().visitLogin();
                U8Domestic.getInstance().visitLogin();
            }
        });
    }

    /**
     * 切换账户
     */
    public void switchAccount(Activity activity) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Worker() {
            @Override
            public void work(Object... objects) {
                // Only the "switchAccountNew" feature is checked. U8Domestic wins over U8User, and
                // if neither supports it the call does nothing. The init listener turns codes 88
                // to 95 into the switch-account callbacks of IU8InitCallBack.
                if (U8Domestic.getInstance().isSupport("switchAccountNew")) {
                    U8Domestic.getInstance().switchAccount();
                } else if (U8User.getInstance().isSupport("switchAccountNew")) {
                    U8User.getInstance().switchLogin();
                }
            }
        });
    }

    /**
     * 切换账户
     *
     */
    public void switchAccount(Activity activity, String platformType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Priority is U8Domestic, then U8Overseas, each by its own "switchAccount" flag.
                // Only when neither reports support but U8User does are both plugins called with
                // platformType. For example, with only U8User supporting it, U8Domestic and
                // U8Overseas both receive the call.
                if (U8Domestic.getInstance().isSupport("switchAccount")) {
                    U8Domestic.getInstance().switchAccount(platformType);
                } else if (U8Overseas.getInstance().isSupport("switchAccount")) {
                    U8Overseas.getInstance().switchAccount(platformType);
                } else if (U8User.getInstance().isSupport("switchAccount")) {
                    U8Domestic.getInstance().switchAccount(platformType);
                    U8Overseas.getInstance().switchAccount(platformType);
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // At most one plugin is asked to log out: the first of U8Domestic, U8User and
                // U8Overseas whose isSupport("logout") is true. With none, nothing happens.
                if (U8Domestic.getInstance().isSupport("logout")) {
                    U8Domestic.getInstance().logout();
                } else if (U8User.getInstance().isSupport("logout")) {
                    U8User.getInstance().logout();
                } else if (U8Overseas.getInstance().isSupport("logout")) {
                    U8Overseas.getInstance().logout();
                }
            }
        });
    }

    /**
     * 渠道退出接口
     * 渠道支持退出时调用渠道退出，否则直接回调 U8ExitListener 中的 onGameExit 方法
     *
     */
    public void exitSDK(final U8ExitListener callback) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When U8User supports exit, callback is not invoked here at all. Only the
                // unsupported path calls onGameExit directly, and a null callback is tolerated
                // there.
                if (U8User.getInstance().isSupport("exit")) {
                    U8User.getInstance().exit();
                } else {
                    if (callback != null) {
                        callback.onGameExit();
                    }
                }
            }
        });
    }

    /**
     * 切换绑定
     *
     */
    public void bindChannelCustom(Activity activity, final String platformType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All three plugins are gated on U8User's "loginCustom" flag, including U8Domestic
                // and U8Overseas. If U8User lacks it, nothing is called.
                if (U8User.getInstance().isSupport("loginCustom")) {
                    U8User.getInstance().login(platformType);
                    U8Overseas.getInstance().loginCustom(platformType);
                    U8Domestic.getInstance().loginCustom(platformType);
                }
            }
        });
    }

    /**
     * 切换绑定
     *
     */
    @Deprecated
    public void bindChannelCustom(Activity activity, final int channelType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same gate as the String overload, but passes the int channelType to
                // bindChannelCustom of each plugin.
                if (U8User.getInstance().isSupport("loginCustom")) {
                    U8User.getInstance().bindChannelCustom(channelType);
                    U8Overseas.getInstance().bindChannelCustom(channelType);
                    U8Domestic.getInstance().bindChannelCustom(channelType);
                }
            }
        });
    }

    /**
     * 切换绑定
     *
     */
    public void showBindCustom(Activity activity) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // No support check: all three plugins are called in turn with the context set
                // above.
                U8User.getInstance().showBindCustom();
                U8Overseas.getInstance().showBindCustom();
                U8Domestic.getInstance().showBindCustom();
            }
        });
    }

    /**
     * 查询是否已绑定指定平台
     */
    public boolean isPlatformBind(Activity activity, String platformType) {
        // Runs on the caller's thread because it must return a value. Order: U8Domestic, then
        // U8Overseas, each by its own flag. If only U8User advertises the feature, the answer
        // comes from whichever of the two plugins is present, Domestic first. Example: only U8User
        // supports it and only U8Overseas is present, so U8Overseas.isPlatformBind answers. With
        // no match the result is false, the same as "not bound".
        U8SDK.getInstance().setContext(activity);
        if (U8Domestic.getInstance().isSupport("isPlatformBind")) {
            return U8Domestic.getInstance().isPlatformBind(platformType);
        }
        if (U8Overseas.getInstance().isSupport("isPlatformBind")) {
            return U8Overseas.getInstance().isPlatformBind(platformType);
        }
        if (U8User.getInstance().isSupport("isPlatformBind")) {
            if (U8Domestic.getInstance().isPluginSupport()) {
                return U8Domestic.getInstance().isPlatformBind(platformType);
            }
            if (U8Overseas.getInstance().isPluginSupport()) {
                return U8Overseas.getInstance().isPlatformBind(platformType);
            }
        }
        return false;
    }

    /**
     * 打开用户中心 (个人中心)
     */
    public void showAccountInfo() {
        LogUtil.d("U8SDK  showAccountInfo");
        U8SDK.getInstance().runOnMainThread(new Worker() {
            @Override
            public void work(Object... objects) {
                // The account center is gated on U8User, while U8Overseas and U8Domestic are
                // always asked to show their account info.
                if (U8User.getInstance().isSupport("showAccountCenter")) {
                    U8User.getInstance().showAccountCenter();
                }
                U8Overseas.getInstance().showAccountInfo();
                U8Domestic.getInstance().showAccountInfo();
            }
        });
    }

    /**
     * 用于在对应渠道弹出支付界面, 进行支付
     */
    public void customPay(Activity activity, final PayParams payData, IU8PayCallBack<U8PayInfo> callBack) {
        // Replaces any earlier pay callback. Results come through codes 70 and 71 of the init
        // listener, so init must have run. This overload forwards only to U8CustomPay.
        this.payCallBack = callBack;
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8CustomPay.getInstance().customPay(payData);
            }
        });
    }

    public void customPay(Activity activity, final String payData, IU8PayCallBack<U8PayInfo> callBack) {
        this.payCallBack = callBack;
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // U8CustomPay always gets the data first. Then exactly one of U8DLocalPay.pay or
                // U8Overseas.googlePlayPay is chosen by isDLocalPay. Example: {"payType":4} goes
                // to U8DLocalPay, while {"payType":3} or malformed text goes to googlePlayPay.
                U8CustomPay.getInstance().customPay(payData);
                if (isDLocalPay(payData)) {
                    U8DLocalPay.getInstance().pay(payData);
                } else {
                    U8Overseas.getInstance().googlePlayPay(payData);
                }
            }
        });
    }

    public void actionLogin(SDKParams sdkParams) {
        // sdkParams must not be null, because its toString() is built into the node log before
        // anything is forwarded. The other node-logging action methods below share this rule.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_LOGIN, "登录事件上报：" + sdkParams.toString());
        U8Action.getInstance().login(sdkParams);
    }

    public void actionRegister(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_REGISTER, "注册事件上报：" + sdkParams.toString());
        U8Action.getInstance().register(sdkParams);

    }

    public void actionEnterGame(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_ENTER_GAME, "进入游戏事件上报：" + sdkParams.toString());
        // Enter game, create role and level up each reach U8Action, U8ThinkingData and
        // U8User.submitExtraData. Each passes its own type value: create role 2, enter game 3,
        // level up 4, exit game 5.
        U8Action.getInstance().enterGame(sdkParams);
        U8ThinkingData.getInstance().enterGame(sdkParams);
        U8User.getInstance().submitExtraData(3, sdkParams);
    }

    public void actionExitGame(SDKParams sdkParams) {
        // Exit game writes no node log and skips both analytics sinks; it reaches only U8User,
        // with type 5.
        U8User.getInstance().submitExtraData(5, sdkParams);
    }

    public void actionCreateRole(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE, "创建角色事件上报：" + sdkParams.toString());
        U8Action.getInstance().createRole(sdkParams);
        U8ThinkingData.getInstance().createRole(sdkParams);
        U8User.getInstance().submitExtraData(2, sdkParams);
    }

    public void actionLeveUp(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_LEVEL_UP, "等级提升事件上报：" + sdkParams.toString());
        U8Action.getInstance().levelUp(sdkParams);
        U8ThinkingData.getInstance().levelUp(sdkParams);
        U8User.getInstance().submitExtraData(4, sdkParams);
    }

    public void actionTask(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_TASK, "任务关卡事件上报：" + sdkParams.toString());
        // Task events go to U8Action and U8ThinkingData but not to U8User.
        U8Action.getInstance().task(sdkParams);
        U8ThinkingData.getInstance().task(sdkParams);
    }

    public void actionBuy(SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_BUY, "购买道具事件上报：" + sdkParams.toString());
        // Buy events go only to U8Action.
        U8Action.getInstance().buy(sdkParams);
    }


    public void actionCustomEventBy(String eventName, SDKParams eventParams) {
        // eventParams must not be null because of the toString call. eventName is passed through
        // unchanged.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY, "自定义事件上报：" + eventParams.toString());
        U8Action.getInstance().customEvent(eventName, eventParams);
    }

    /**
     * SDK 自定义Adjust事件上报接口
     * @param eventName 事件名称
     * @param eventParams 事件参数
     */
    public void actionCustomEventByAdjust(String eventName, SDKParams eventParams) {
        // Uses the same node code and message prefix as actionCustomEventBy; only the forwarding
        // target differs.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY, "自定义事件上报：" + eventParams.toString());
        U8Action.getInstance().customEventByAdjust(eventName, eventParams);
    }

    public void actionPurchase(SDKParams purchaseParams) {

    }


    public String getAdChannel() {
        // Each call reads from U8Channel again; nothing is cached here.
        return U8Channel.getInstance().getChannel();
    }

    public String getAdChanelSdkVersion() {
        return U8Channel.getInstance().getSdkVersion();
    }

    public String getAdChannelSdkName() {
        return U8Channel.getInstance().getSdkName();
    }

    /***
     * 需要采集的数据统一调用
     */
    public void submitExtraData(UserExtraData userExtraData) {
        // Posted through runOnMainThread, so the caller gets no result, and any failure happens
        // after this method returns.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().submitExtraData(userExtraData);
            }
        });
    }

    /**
     * 账号解绑
     *
     */
    public void unbindAccount(Activity activity, final String platformType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same priority as switchAccount with platformType: U8Domestic, then U8Overseas,
                // and both only when U8User alone supports "unbindAccount".
                if (U8Domestic.getInstance().isSupport("unbindAccount")) {
                    U8Domestic.getInstance().unbindAccount(platformType);
                } else if (U8Overseas.getInstance().isSupport("unbindAccount")) {
                    U8Overseas.getInstance().unbindAccount(platformType);
                } else if (U8User.getInstance().isSupport("unbindAccount")) {
                    U8Domestic.getInstance().unbindAccount(platformType);
                    U8Overseas.getInstance().unbindAccount(platformType);
                }
            }
        });
    }

    /**
     * 实名认证注册
     * 返回值 是否支持该接口
     *
     */
    public boolean realNameRegister() {
        // The boolean reports support only. true means the request was posted, not that
        // registration has finished.
        if (U8User.getInstance().isSupport("realNameRegister")) {
            U8SDK.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... objects) {
                    U8User.getInstance().realNameRegister();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 防沉迷查询
     * 返回值 是否支持该接口
     */
    public boolean queryAntiAddiction() {
        // Same contract as realNameRegister: true only says the query was posted to run later.
        if (U8User.getInstance().isSupport("queryAntiAddiction")) {
            U8SDK.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... objects) {
                    U8User.getInstance().queryAntiAddiction();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 实名认证
     *
     * @param name 真实姓名
     * @param idnum 身份证号
     */
    public void realNameApiSubmit(String name, String idnum) {
        // The node is logged first, whatever the outcome. The real-name plugin is looked up by
        // class name at run time, so this class needs no compile-time link to it.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME, "调用实名认证提交");
        try {
            // A missing class or method throws and lands in the catch below. So does an exception
            // raised inside submitRealName, which reflection wraps in InvocationTargetException.
            Class cls =  Class.forName("com.u8.sdk.realname.UniRealName");
            if (cls != null) {
                Method method = cls.getMethod("submitRealName", String.class, String.class);
                if (method != null) {
                    LogUtil.d("submitRealName");
                    // newInstance needs a public no-argument constructor and builds a fresh
                    // instance on every call.
                    method.invoke(cls.newInstance(), name, idnum);
                } else {
                    LogUtil.d("not find method submitRealName:");
                    U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名插件未选中'}");
                }
            }

        } catch (Exception e) {
            LogUtil.d("not find method submitRealName");
            // The fallback depends on the SDK params. A non-empty wxAppId reports an error JSON,
            // with the exception message, through realNameAuthCallback. Otherwise the submit goes
            // to U8Domestic.realNameApiSubmit. With no params at all, nothing is reported.
            SDKParams params = U8SDK.getInstance().getSDKParams();
            if (params != null) {
                String wxAppId = params.getString("wxAppId");
                if (!TextUtils.isEmpty(wxAppId)) {
                    String msg = "{'errorMsg':'实名提交反射代码异常:" + e.getMessage() + "'}";
                    U8SDK.getInstance().realNameAuthCallback(msg);
                } else {
                    U8Domestic.getInstance().realNameApiSubmit(name, idnum);
                }
            }
        }
    }

    /**
     * 商品信息查询
     */
    public void queryProductDetailsAsync(final List<String> productIds) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only U8Overseas is asked to query; productIds is passed as given.
                U8Overseas.getInstance().queryProductDetailsAsync(productIds);
            }
        });
    }

    public void setProductQueryCallBack(IU8ProductQueryListener callBack) {
        // A null listener is ignored, which leaves any earlier listener registered in U8SDK in
        // place.
        if (callBack != null) {
            U8SDK.getInstance().setProductQueryCallBacks(callBack);
        }
    }

    /**
     * 获取从通知栏点击进入app时携带的参数
     */
    public U8PushInfo getPushNotificationIntentParams(Activity context) {
        // Returns whatever U8Push returns for this context; nothing is added here.
        return U8Push.getInstance().getPushNotificationIntentParams(context);
    }

    /**
     * 开始推送服务
     */
    public void startPush() {
        // The push methods below each forward one call to U8Push with no state kept in this class.
        U8Push.getInstance().startPush();
    }

    /**
     * 停止推送服务
     */
    public void stopPush() {
        U8Push.getInstance().stopPush();
    }

    /**
     * 判断通知是否开启
     */
    public boolean isNotificationEnabled() {
        return U8Push.getInstance().isNotificationEnabled();
    }

    /**
     * 获取Registration Id
     */
    public String getRegistrationId() {
        return U8Push.getInstance().getRegistrationId();
    }

    /**
     * 设置角色别名
     */
    public void setAlias(String alias) {
        U8Push.getInstance().setAlias(alias);
    }

    /**
     * 获取角色别名
     *
     */
    public void getAlias() {
        // Returns nothing to the caller; it only asks U8Push to fetch the alias.
        U8Push.getInstance().getAlias();
    }

    /**
     * 删除角色别名
     */
    public void deleteAlias(String alias) {
        U8Push.getInstance().deleteAlias(alias);
    }


    /**
     * 设置Tag
     */
    public void setTag(String... tags) {
        U8Push.getInstance().setTags(tags);
    }

    /**
     * 添加Tag
     */
    public void addTags(String... tags) {
        U8Push.getInstance().addTags(tags);
    }

    /**
     * 获取所有Tag
     */
    public void getAllTags() {
        // Like getAlias, it asks U8Push for the tags and returns nothing here.
        U8Push.getInstance().getAllTags();
    }

    /**
     * 删除Tag
     */
    public void deleteTags(String... tags) {
        U8Push.getInstance().deleteTags(tags);
    }

    /**
     * 清除所有Tag
     */
    public void cleanTags() {
        U8Push.getInstance().cleanTags();
    }

    /**
     * 设置角色属性
     */
    public void setProperties(Map<String, Object> properties) {
        U8Push.getInstance().setProperties(properties);
    }

    /**
     * 删除角色属性
     */
    public void deleteProperties(Map<String, Object> properties) {
        U8Push.getInstance().deleteProperties(properties);
    }

    /**
     * 清除角色属性
     */
    public void cleanProperties() {
        U8Push.getInstance().cleanProperties();
    }

    /**
     * 设置推送时间
     */
    public void setPushTime(Set<Integer> days, int startHour, int endHour) {
        // days, startHour and endHour reach U8Push unchecked; no range check happens in this
        // class.
        U8Push.getInstance().setPushTime(days, startHour, endHour);
    }

    /**
     * 设置静默时间
     */
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
        // The four time parts are forwarded unchecked, in the order start hour, start minute, end
        // hour, end minute.
        U8Push.getInstance().setSilenceTime(startHour, startMinute, endHour, endMinute);
    }

    /**
     * 前往通知设置页面
     */
    public void openNotificationSettings() {
        U8Push.getInstance().openNotificationSettings();
    }

    /**
     * 推送通知回调
     * @param listener 监听器
     */
    public void addPushListeners(final IPushListener listener) {
        // A null listener is ignored, which leaves any earlier registration in place.
        if (listener ==  null) {
            return;
        }
        // The game's listener is wrapped in a new IPushListener that forwards each of the three
        // results unchanged, so U8SDK holds the wrapper, not the game's object.
        U8SDK.getInstance().setPushListeners(new IPushListener() {
            @Override
            public void onPropertyOperatorResult(int errorCode, String sequence, Map<String, Object> properties) {
                listener.onPropertyOperatorResult(errorCode, sequence, properties);
            }

            @Override
            public void onTagOperatorResult(int errorCode, String sequence, Set<String> tags) {
                listener.onTagOperatorResult(errorCode, sequence, tags);
            }

            @Override
            public void onAliasOperatorResult(int errorCode, String sequence, String alias) {
                listener.onAliasOperatorResult(errorCode, sequence, alias);
            }
        });
    }

    /**
     * 设置 Adjust 事件回调
     * @param listener 监听器
     */
    public void initAdjustListener(final IU8SDKAdjustListener listener) {
        // The try covers the registration, and any exception is printed and swallowed, so setup
        // never throws to the game. A null listener returns early without registering anything.
        try {
            if (listener == null) {
                Log.d("U8SDK", "IU8SDKAdjustListener is null.");
                return;
            }
            U8SDK.getInstance().setU8SDKAdjustListener(new IU8SDKAdjustListener() {
                @Override
                public void onEventTrackingSucceededListener(String msg) {
                    listener.onEventTrackingSucceededListener(msg);
                }

                @Override
                public void onEventTrackingFailedListener(String msg) {
                    listener.onEventTrackingFailedListener(msg);
                }

                @Override
                public void onSessionTrackingSucceededListener(String msg) {
                    listener.onSessionTrackingSucceededListener(msg);
                }

                @Override
                public void onSessionTrackingFailedListener(String msg) {
                    listener.onSessionTrackingFailedListener(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置实名认证回调
     * @param listener 监听器
     */
    public void initRealNameAuthListener(final IRealNameAuthListener listener) {
        if (listener == null) {
            Log.d("U8SDK", "IRealNameAuthListener is null.");
            return;
        }
        // A null listener leaves the registration untouched. Otherwise each of the five calls is
        // forwarded to the game's listener, and showGameRealNameDialog returns the game's boolean
        // as is.
        U8SDK.getInstance().setIRealNameAuthListeners(new IRealNameAuthListener() {

            @Override
            public void realNameBtnCloseCallback() {
                listener.realNameBtnCloseCallback();
            }

            @Override
            public void realNameSubmitCallback(String s) {
                listener.realNameSubmitCallback(s);
            }

            @Override
            public void realNameAuthCallback(String s) {
                listener.realNameAuthCallback(s);
            }

            @Override
            public boolean showGameRealNameDialog() {
                return listener.showGameRealNameDialog();
            }

            @Override
            public void showRealNameAuth() {
                listener.showRealNameAuth();
            }
        });
    }

    public void cleanAccountAllDataForTest() {
        // Each plugin is cleared only if present, and both can run in one call.
        if (U8Domestic.getInstance().isPluginSupport()) {
            U8Domestic.getInstance().cleanAccountAllDataForTest();
        }
        if (U8Overseas.getInstance().isPluginSupport()) {
            U8Overseas.getInstance().cleanAccountAllDataForTest();
        }
    }

    public void cleanAccountRealNameForTest() {
        // Only U8Domestic holds real-name data that this class can clear.
        if (U8Domestic.getInstance().isPluginSupport()) {
            U8Domestic.getInstance().cleanAccountRealNameForTest();
        }
    }

    public String getDeviceIdByActionType(String platform) {
        // platform must not be null, since equalsIgnoreCase is called on it. A case-insensitive
        // match with ActionType.SS reads the id from U8ThinkingData; every other value goes to
        // U8Action.
        if (platform.equalsIgnoreCase(ActionType.SS)) {
            return U8ThinkingData.getInstance().getDeviceId();
        }
        return U8Action.getInstance().getDeviceIdByActionType(platform);
    }

    public String getOaid() {
        // Returns the empty string, not null, when the domestic plugin is absent.
        if (U8Domestic.getInstance().isPluginSupport()) {
            return U8Domestic.getInstance().getOaid();
        }
        return "";
    }

    /**
     * 广告：开屏广告拉取
     */
    public void showSplashAd(IAdListener listener) {
        // Each ad method logs its node and then hands the listener to U8BX untouched, so ad
        // results come straight from U8BX.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_SPLASH, "开屏广告展示调用");
        U8BX.getInstance().showSplashAd(listener);
    }

    /**
     * 广告：banner广告拉取
     *
     * @param bannerPortion banner显示位置
     */
    public void showBannerAd(int bannerPortion, IAdListener listener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Banner广告展示调用");
        // bannerPortion is passed as is; this class does not check its range.
        U8BX.getInstance().showBannerAd(bannerPortion, listener);
    }

    /**
     * banner广告位拉去, 自定义位置展示
     *
     * @param bannerContainer 广告容器(父容器)
     */
    public void showBannerAd(ViewGroup bannerContainer, IAdListener listener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Banner广告展示调用--自定义控件");
        // Overload for a caller-supplied parent view; it uses the same node code as the
        // position-based banner call, with a different message.
        U8BX.getInstance().showBannerAd(bannerContainer, listener);
    }

    /**
     * 插屏广告位拉取
     *
     * @param listener AdListener
     */
    public void showPopupAd(IAdListener listener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_POPUP, "插屏广告展示调用");
        U8BX.getInstance().showPopupAd(listener);
    }

    //原生广告
    public void loadNativeAd(Activity activity, INativeAdListener nativeAdListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_NATIVE, "加载原生广告");
        // The activity and listener are passed through; the loaded NativeAdData reaches the game
        // through nativeAdListener, not a return value.
        U8BX.getInstance().loadNativeAd(activity, nativeAdListener);
    }

    //原生广告绑定控件
    public boolean bindAdToView(Activity activity, NativeAdData nativeAdData, ViewGroup container, List<View> clickViews, View dislikeView, IAdListener adListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BIND_TO_VIEW, "绑定控件");
        // Returns U8BX's result directly; the node is logged whether or not binding succeeds.
        return U8BX.getInstance().bindAdToView(activity, nativeAdData, container, clickViews, dislikeView, adListener);
    }

    //ecpm上报回调
    public void setEcpMListener(IECPMListener ecpmListener) {
        // No node log here; the listener is handed to U8BX as is.
        U8BX.getInstance().setEcpmListener(ecpmListener);
    }

    /**
     * 预加载激励视频广告
     *
     * @param adSpotId         广告位
     * @param autoRetryCount   填充失败自动重试次数
     * @param rewardedAdListener 广告监听
     */
    public void loadRewardVideoAd(String adSpotId, int autoRetryCount, IRewardedAdListener rewardedAdListener) {
        // Loading and showing share one node code and differ only in the message text.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO, "激励视频预加载调用");
        U8BX.getInstance().loadRewardVideoAd(adSpotId, autoRetryCount, rewardedAdListener);
    }

    /**
     * 展示激励视频广告
     *
     * @param adSpotId          广告位
     * @param autoReloadRewardedAdCount 填充失败自动重试次数
     * @param videoAdListener     广告监听
     */
    public void showRewardVideoAd(String adSpotId, int autoReloadRewardedAdCount, IRewardVideoAdListener videoAdListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO, "激励视频展示调用--自动预加载");
        // The retry count is passed through unchanged, and the show call also preloads the next
        // ad, per its node message.
        U8BX.getInstance().showRewardVideoAd(adSpotId, autoReloadRewardedAdCount, videoAdListener);
    }

    /**
     * 设置节点日志回调
     */
    public void setNodeLogCallBack(IU8SDKBuriedListener nodeLogCallBack) {
        // A null listener is ignored, which leaves any earlier listener registered in U8SDK.
        if (nodeLogCallBack != null) {
            U8SDK.getInstance().setIu8SDKBuriedListener(nodeLogCallBack);
        }
    }

    public void startUpConversation(U8AiHelpConversation u8AiHelpConversationInfo) {
        // The argument must not be null, since it is converted to a JSON string before the call.
        // The three AIHelp calls below follow the same pattern.
        U8AIHelp.getInstance().showConversation(u8AiHelpConversationInfo.toJsonObject().toString());
    }

    public void startUpAllFAQSections(U8AiHelpConversation u8AiHelpConversationInfo) {
        U8AIHelp.getInstance().showAllFAQSections(u8AiHelpConversationInfo.toJsonObject().toString());
    }

    public void startUpOperation(U8AiHelpConversation u8AiHelpConversationInfo) {
        U8AIHelp.getInstance().showOperation(u8AiHelpConversationInfo.toJsonObject().toString());
    }

    public void submitInfoToAiHelp(U8AiHelpInfo u8AiHelpInfo) {
        // User info is serialised the same way and handed to updateUserInfo; nothing is kept here.
        U8AIHelp.getInstance().updateUserInfo(u8AiHelpInfo.toJsonObject().toString());
    }

    public void startUpReviewFlow(Activity activity, IU8ReviewFlowCallBack callBack) {
        // The callback is stored before the flow starts. Results come back only through codes 75
        // and 76 of the init listener, so init must have run. This call is not posted to
        // runOnMainThread.
        this.reviewFlowCallBack = callBack;
        U8Overseas.getInstance().onReviewFlow(activity);
    }

    /**
     * 打开网页
     */
    public void openUrl(Activity activity, String url, String title) {
        // Delegates to U8WebViewActivity with url and title unchanged.
        U8WebViewActivity.openUrl(activity, url, title);
    }

    public void openUrl(Activity activity, String url, String title, boolean isFull) {
        // Same as the three-argument overload, with isFull forwarded as given.
        U8WebViewActivity.openUrl(activity, url, title, isFull);
    }
}
