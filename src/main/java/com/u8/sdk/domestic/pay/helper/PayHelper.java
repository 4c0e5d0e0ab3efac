/*
 * Drives an in-app payment from order parameters to a final result reported through
 * U8SDK.onResult. Pay parameters, given as a PayParams or a JSON string, are normalised into one
 * JSON payload. payType 0 shows a PayDialog to pick a channel, while 1 or 2 go straight to order
 * creation. When the server returns an order, startPay opens WebActivity with request code 123 or,
 * when the matching app is missing, shows a QR code, and both paths then poll order status with a
 * CountDownTimer. The singleton holds the current order id, payType, QR and poll flags and the
 * timer for all these callbacks, and init must run first so that activity results and logins are
 * heard and failed orders stored by PayStoreUtils are re-queried after login.
 */
package com.u8.sdk.domestic.pay.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.ui.ProgressDialog;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.pay.bean.OrderResultInfo;
import com.u8.sdk.domestic.pay.request.PayOrderCreateRequest;
import com.u8.sdk.domestic.pay.request.PayOrderQueryRequest;
import com.u8.sdk.domestic.pay.ui.PayDialog;
import com.u8.sdk.domestic.pay.ui.PayQRCodeDialog;
import com.u8.sdk.domestic.pay.ui.PayQRCodeResultDialog;
import com.u8.sdk.domestic.pay.ui.WebActivity;
import com.u8.sdk.domestic.pay.utils.PayStoreUtils;
import com.u8.sdk.domestic.pay.utils.QRCodeUtil;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.TaskManager;
import com.u8.sdk.utils.task.Worker;

import java.util.Map;

import org.json.JSONObject;

/**
 * One shared instance, so the timer, flags and order id that the network and dialog callbacks read
 * all belong to the same payment.
 */
public class PayHelper {

    private static final String TAG = "PayHelper, ";
    //轮询定时器
    private CountDownTimer countDownTimer;
    //支付结果对话框
    private ProgressDialog orderResultDialog;

    //是否是二维码支付,默认false
    private boolean isQRCodePay;
    //二维码关闭,默认false
    private boolean isResultClose;
    //当前轮询是否结束，默认false,还未结束
    private boolean isPollEnd;
    //联系客服
    private String contactQQServiceUrl = "";
    //当前订单id
    private String curOrderId;
    //web支付商品名称
    private String webPayProductName = "";

    //当前支付类型
    private int payType;

    /**
     * The holder defers building the instance until the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class PayHelperHolder {
        private static final PayHelper instance = new PayHelper();
    }

    public static PayHelper getInstance() {
        return PayHelperHolder.instance;
    }

    /**
     * Asks the package manager whether any activity handles a view intent for the alipays: scheme.
     * A null component means none, and startPay then falls back to a QR code for channel 2.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 初始化数据
     */
    public void init() {
        // Null or empty values are tolerated later: customPay then uses the payload's body, and
        // jumpQQCustomer uses its built-in URL.
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        if (sdkParams != null) {
            contactQQServiceUrl = sdkParams.getString("contact_qq_server_url");
            webPayProductName = sdkParams.getString("WEB_PAY_PRODUCT_NAME");
        }
        //监听支付返回,并做查询
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                LogUtil.e(TAG + "onActivityResult:" + requestCode + "," + resultCode + "," + "");
                // 123 is the request code startPay uses for WebActivity, so only a return from
                // that page gets here: one immediate query with a progress dialog, then a 60 s
                // poll every 5 s.
                if (requestCode == 123) {
                    doPayOrderQueryRequest(getCurOrderId(), true, false);
                    startPoll(60 * 1000, 5 * 1000);
                }
            }
        });
        //检查未支付回单
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {

            @Override
            public void onLoginResult(String data) {
                super.onLoginResult(data);
                U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
                //Account ID 不为0时才检查回单，避免无意义的请求
                if (userInfo != null && userInfo.getAccountId() != 0L) {
                    checkFailPayOrders();
                }
            }
        });
    }

    //获取当前订单Id
    private String getCurOrderId() {
        return curOrderId;
    }

    //设置当前订单Id
    public void setCurOrderId(String curOrderId) {
        // Both result callbacks set this to an empty string, so any poll tick that arrives after a
        // result hits the empty-id branch of doPayOrderQueryRequest and stops the timer.
        this.curOrderId = curOrderId;
    }

    /**
     * 支付失败回调，清空当前订单
     */
    private void onPayFailCallBack(String msg) {
        // Result code 71 is also sent directly by customPay and showCustomPay when building the
        // payload fails. Clearing the id first makes a late poll tick end itself.
        setCurOrderId("");
        U8SDK.getInstance().onResult(71, msg);
    }

    /**
     * Reports code 70 and clears the order id in the same way as the failure path.
     */
    private void onPaySuccessCallBack(String msg) {
        setCurOrderId("");
        U8SDK.getInstance().onResult(70, msg);
    }

    private void onPayLimitCallBack(String msg) {
        // Unlike the other two callbacks, this keeps the current order id and posts code 60 to the
        // main thread. The Worker hands msg back as params[0].
        U8SDK.getInstance().runOnMainThread(new Worker(msg) {
            @Override
            public void work(Object... params) {
                String msg = (String) params[0];
                U8SDK.getInstance().onResult(60, msg);
            }
        });

    }

    /*******************************************/

    /**
     * 自定义Pay参数，支付
     * 1.支持自定义UI
     * 2.支持自定义支付参数
     *
     * @param payParams 支付参数
     */
    public void customPay(PayParams payParams) {
        if (payParams == null) {
            U8SDK.getInstance().onResult(71, "订单创建失败：payParams is null");
            return;
        }
        // Uses the same JSON keys that customPay(String) reads, so both entry points share one
        // path from here.
        JSONObject payData = new JSONObject();
        try {
            payData.put("payType", payParams.getPayType());
            payData.put("amount", payParams.getPrice());
            payData.put("product_id", payParams.getProductId());
            payData.put("body", payParams.getProductName());
            payData.put("detail", payParams.getProductDesc());
            payData.put("server_id", payParams.getServerId());
            payData.put("notify_url", payParams.getPayNotifyUrl());
            // An empty extension is replaced by the current time in milliseconds as a string, for
            // example a 13-digit number.
            payData.put("extension", TextUtils.isEmpty(payParams.getExtension()) ? "" + System.currentTimeMillis() : payParams.getExtension());
            payData.put("roleId", payParams.getRoleId());
            // Get AccountID, from input or current user
            long uid = payParams.getAccountId();
            // An account id of 0 means it was not given, so the logged-in user's id is used. If
            // nobody is logged in, 0 is sent.
            if (uid == 0 && U8SDK.getInstance().getU8UserInfo() != null) {
                uid = U8SDK.getInstance().getU8UserInfo().getAccountId();
            }
            payData.put("account_id", uid);
            //游戏ID
            int gId = payParams.getGameId();
            // Game id uses the same fallback for 0. A non-numeric getGameId string throws
            // NumberFormatException, which is caught below and reported as code 71.
            if (gId == 0 && U8SDK.getInstance().getSDKParams() != null) {
                gId = Integer.parseInt(U8SDK.getInstance().getGameId());
            }
            payData.put("game_id", gId);
            customPay(payData.toString());
        } catch (Throwable e) {
            LogUtil.e("customPay failed.exception", e);
            U8SDK.getInstance().onResult(71, "订单创建失败：" + e.getMessage());
        }
    }

    /**
     * 自定义支付参数，自定义支付选择框
     * 1.默认使用的是SDK的支付选择框
     * 2.如果App支付时，提供了支付选择框，可以支持自身App的实现
     * 3.展示下自定义支付选择Dialog示例
     *
     * @param customData 支付参数
     */
    public void customPay(String customData) {
        LogUtil.d("支付参数:" + customData);
        JSONObject payCustomData = new JSONObject();
        //默认弹出支付选择框
        payType = 0;
        try {
            JSONObject payData = new JSONObject(customData);
            long accountId = payData.optLong("account_id");
            int amount = payData.optInt("amount");
            String productId = payData.optString("product_id", "");
            //物品名称
            String body = TextUtils.isEmpty(webPayProductName) ? payData.optString("body") : webPayProductName;
            // When aliBody is non-empty it wins over body in the outgoing payload. body itself
            // prefers the configured WEB_PAY_PRODUCT_NAME over the caller's value.
            String androidBody = payData.optString("aliBody");
            String detail = payData.optString("detail");
            //支付类型
            payType = payData.optInt("payType");
            int serverId = payData.optInt("server_id");
            int gameId = payData.optInt("game_id");
            String notifyUrl = payData.optString("notify_url");
            String extension = payData.optString("extension");
            String roleId = payData.optString("roleId", "");

            payCustomData.put("account_id", accountId);
            payCustomData.put("amount", amount);
            payCustomData.put("detail", detail);
            // trade_type is fixed to APP whatever channel is chosen.
            payCustomData.put("trade_type", "APP");
            payCustomData.put("game_id", gameId);
            payCustomData.put("server_id", serverId);
            payCustomData.put("notify_url", notifyUrl);
            payCustomData.put("extension", extension);
            payCustomData.put("roleId", roleId);

            if (!TextUtils.isEmpty(androidBody)) {
                payCustomData.put("body", androidBody);
            } else {
                payCustomData.put("body", body);
            }
            payCustomData.put("product_id", productId);
            // payType 0 leaves the channel choice to PayDialog, which sets payType and platform
            // itself. 1 maps to "wechat" and 2 to "alipay". Any other value only shows a toast,
            // with no onResult call.
            if (payType == 0) {
                showCustomPay(payCustomData);
            } else if (payType == 1 || payType == 2) {
                payCustomData.put("platform", payType == 1 ? "wechat" : "alipay");
                doPayOrderCreateRequest(payCustomData);
            } else {
                ToastUtil.show("不支持当前支付类型:" + payType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            U8SDK.getInstance().onResult(71, "订单创建失败：" + e.getMessage());
        }
    }

    //显示支付选择框
    public void showCustomPay(JSONObject payData) {
        LogUtil.d("PayHelper, 充值金额:" + payData);
        // The listener writes the chosen payType back into this singleton, because startPay
        // branches on the field rather than on the payload.
        PayDialog payDialog = new PayDialog();
        payDialog.setPayData(payData).setPayListener(new PayDialog.PayListener() {
            @Override
            public void onClickPay(JSONObject payData, int payType, String platform) {
                try {
                    PayHelper.this.payType = payType;
                    payData.put("payType", payType);
                    payData.put("platform", platform);
                    LogUtil.d("PayHelper, 支付参数:" + payData);
                    //埋点上报
                    ssPayClick(payData);
                    //创建订单请求
                    doPayOrderCreateRequest(payData);
                } catch (Exception e) {
                    LogUtil.d("PayHelper, showCustomPay exception:" + e.getMessage());
                    U8SDK.getInstance().onResult(71, "支付渠道选择异常，下单失败");
                }
            }
        }).show();
    }

    /**
     * For analytics only: any failure is logged and swallowed, so tracking cannot stop order
     * creation.
     */
    private void ssPayClick(JSONObject payData) {
        try {
            JSONObject customProps = new JSONObject();
            customProps.put("prod_id", payData.optString("product_id", ""));
            customProps.put("prod_name", payData.optString("body", ""));
            customProps.put("price", payData.optInt("amount", 0));
            customProps.put("currency_type", "CNY");
            U8ThinkingData.getInstance().customEvent("pay_click", customProps);
        } catch (Throwable e) {
            LogUtil.e("PayHelper, ssPayClick exception", e);
        }
    }

    /*******************************************/

    public void doPayOrderCreateRequest(JSONObject payData) {
        // Three outcomes are possible: a transport error, an API error with a code, or success. On
        // success the body is parsed into OrderResultInfo and passed to startPay together with the
        // same payload.
        PayOrderCreateRequest request = new PayOrderCreateRequest(payData);
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String result) {
                onPayFailCallBack(result);
                ToastUtil.show("支付失败:" + result);
            }

            @Override
            public void errorApi(int code, String result) {
                //33102~33104 支付限制
                if (code >= 33102 && code <= 33104) {
                    // Limit codes skip the toast and keep curOrderId. For example, code 33103 goes
                    // to onPayLimitCallBack, while 33105 fails with the toast "支付失败:33105:"
                    // followed by the message.
                    onPayLimitCallBack(result);
                    return;
                }
                onPayFailCallBack(result);
                ToastUtil.show("支付失败:" + code + ":" + result);
            }

            @Override
            public void successful(String result) {
                Gson gson = new Gson();
                // The create_order event is reported before startPay, so it is sent even when
                // starting the payment then fails.
                OrderResultInfo resultInfo = gson.fromJson(result, OrderResultInfo.class);
                //上报支付创建订单事件
                ssCreateOrderReport(resultInfo, payData);
                //开始支付
                startPay(resultInfo, payData);
            }
        });
    }

    /**
     * Same swallow-and-log rule as ssPayClick, adding the server order id to the event.
     */
    private void ssCreateOrderReport(OrderResultInfo orderInfo, JSONObject payData) {
        try {
            JSONObject customProps = new JSONObject();
            customProps.put("order_id", orderInfo.getOrderId());
            customProps.put("prod_id", payData.optString("product_id", ""));
            customProps.put("prod_name", payData.optString("body", ""));
            customProps.put("price", payData.optInt("amount", 0));
            customProps.put("currency_type", "CNY");
            U8ThinkingData.getInstance().customEvent("create_order", customProps);
        } catch (Throwable e) {
            LogUtil.e("PayHelper, ssCreateOrderReport exception", e);
        }
    }

    /**
     * 检查支付出错的订单，
     */
    public void checkFailPayOrders() {
        // Reads every entry PayStoreUtils keeps for the app. Each value is an order id stored
        // under the string form of its hashCode; for "abc", the key is "96354".
        Map<String, ?> map = PayStoreUtils.getAllData(U8SDK.getInstance().getApplication());
        if (map == null) {
            LogUtil.d("PayHelper, check Fail Order, data is null");
            return;
        }
        // Queries run from a TaskManager worker with isCheck true and no dialog. The isCheck
        // branches below return before touching the poll, the result callbacks or the store,
        // except that success removes the entry.
        TaskManager.getInstance().run(new Worker(map) {
            @Override
            public void work(Object... params) {
                Map<String, ?> map = (Map<String, ?>) params[0];
                for (String key : map.keySet()) {
                    String orderId = String.valueOf(map.get(key));
                    // Entries with empty values are skipped instead of being sent as a query.
                    if (TextUtils.isEmpty(orderId)) continue;
                    doPayOrderQueryRequest(orderId, false, true);
                }
            }
        });
    }

    /**
     * showDialog opens a progress dialog held in orderResultDialog, and isCheck marks a recovery
     * query for a stored order. For live queries the outcome depends on isQRCodePay and isPollEnd,
     * which startPay and startPoll set.
     */
    public void doPayOrderQueryRequest(final String orderId, boolean showDialog, final boolean isCheck) {
        // An empty id on a live payment ends it at once: a failure callback, then the timer is
        // stopped.
        if (TextUtils.isEmpty(orderId) && !isCheck) {
            onPayFailCallBack("订单ID为空");
            stopPoll();
            return;
        }
        if (showDialog) {
            // Only one dialog reference is kept, and each response dismisses whichever dialog is
            // current.
            orderResultDialog = new ProgressDialog();
            orderResultDialog.setContent("支付结果查询中");
            orderResultDialog.show();
        }

        PayOrderQueryRequest request = new PayOrderQueryRequest(orderId);
        request.setIsShowLoading(false);
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String result) {
                if (orderResultDialog != null) {
                    orderResultDialog.dismiss();
                }
                LogUtil.e("支付结果失败:" + result);
                if (isCheck) {
                    return;
                }
                // For a non-QR payment, any error other than the unpaid message fails at once and
                // stops the poll. The order id is stored first so checkFailPayOrders can query it
                // again after the next login.
                if (!isQRCodePay && !TextUtils.equals(result, "订单未支付")) {
                    PayStoreUtils.putString(U8SDK.getInstance().getApplication(), String.valueOf(orderId.hashCode()), orderId);
                    onPayFailCallBack(result);
                    stopPoll();
                    return;
                }
                // QR payments and unpaid answers keep polling silently until onFinish has set
                // isPollEnd, and only that last query stores the order and fails. For example, a
                // non-QR tick returning 订单未支付 is ignored, but the same answer after onFinish fails
                // with that text.
                if (isPollEnd) {
                    if (isQRCodePay || TextUtils.equals(result, "订单未支付")) {
                        PayStoreUtils.putString(U8SDK.getInstance().getApplication(), String.valueOf(orderId.hashCode()), orderId);
                        onPayFailCallBack(result);
                    } else {
                        onPayFailCallBack("取消支付");
                    }
                }
            }

            @Override
            public void errorApi(int code, String result) {
                if (orderResultDialog != null) {
                    orderResultDialog.dismiss();
                }
                LogUtil.e("支付结果失败:" + code + "," + result);
                if (isCheck) {
                    return;
                }
                // API errors fail at once for non-QR payments. For QR payments they only fail once
                // the poll has ended. Either way the order id is stored for later recovery and the
                // poll stops.
                if (isPollEnd || !isQRCodePay) {
                    PayStoreUtils.putString(U8SDK.getInstance().getApplication(), String.valueOf(orderId.hashCode()), orderId);
                    onPayFailCallBack(code + ":" + result);
                    stopPoll();
                }
            }

            @Override
            public void successful(String result) {
                if (orderResultDialog != null) {
                    orderResultDialog.dismiss();
                }
                LogUtil.e("支付结果成功:" + result);
                // The removal uses the same hashCode key as the store, so a stored entry is
                // cleared on success for both recovery and live queries.
                PayStoreUtils.remove(U8SDK.getInstance().getApplication(), String.valueOf(orderId.hashCode()));
                // A stored order recovered at login (isCheck) leaves the poll of the current order
                // running.
                if (isCheck) {
                    return;
                }
                // The timer is stopped before the success callback so that no later tick queries
                // an order that has already been reported.
                stopPoll();
                onPaySuccessCallBack(result);
                ssQueryOrder(result);
            }
        });
    }

    /**
     * Rebuilds the research_order event from the success body through U8PayInfo. Errors are only
     * logged.
     */
    private void ssQueryOrder(String result) {
        try {
            U8PayInfo payInfo = new U8PayInfo(result);
            JSONObject customProps = new JSONObject();
            customProps.put("prod_id", payInfo.getProductId());
            customProps.put("prod_name", payInfo.getBody());
            customProps.put("order_id", payInfo.getOrder_id());
            customProps.put("transaction_id", payInfo.getTransaction_id());
            customProps.put("price", payInfo.getAmount());
            customProps.put("currency_type", "CNY");
            U8ThinkingData.getInstance().customEvent("research_order", customProps);
        } catch (Throwable e) {
            LogUtil.e("PayHelper, ssQueryOrder exception", e);
        }
    }

    /*******************************************/

    /**
     * 开启轮询
     *
     * @param duration 超时设置，60s，120s
     * @param interval 间隔时间，一般设置为5s
     */
    private void startPoll(long duration, long interval) {
        // isPollEnd is reset before the old timer is cancelled. CountDownTimer.cancel also
        // suppresses the old timer's onFinish, so a previous poll cannot mark this one as ended.
        isPollEnd = false;
        stopPoll();
        // With 60000 and 5000, the timer queries about every 5 s, roughly 12 times. onFinish then
        // sets isPollEnd and sends one last query, whose failure is final.
        countDownTimer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The id is read on each tick, so once a result clears it, the next tick takes the
                // empty-id branch and stops the poll.
                doPayOrderQueryRequest(getCurOrderId(), false, false);
            }

            @Override
            public void onFinish() {
                isPollEnd = true;
                doPayOrderQueryRequest(getCurOrderId(), false, false);
            }
        };
        countDownTimer.start();
    }

    //关闭轮询定时
    private void stopPoll() {
        // The null check makes repeated calls harmless, and dropping the reference lets startPoll
        // build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startPay(OrderResultInfo orderResultInfo, JSONObject payData) {
        try {
            // The QR flag is reset and the order id recorded before any branch, so the failures
            // below and later queries all refer to this order.
            isQRCodePay = false;
            setCurOrderId(orderResultInfo.getOrderId());
            // Channel 1: if the app is not installed, a non-empty url is shown as a QR code. If it
            // is installed, both url and referer are required before WebActivity opens.
            if (payType == 1) {
                if (!isWeChatInstalled()) {
                    if (TextUtils.isEmpty(orderResultInfo.getUrl())) {
                        onPayFailCallBack(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_pay_web_wechat_un_install"));
                        return;
                    }
                    isQRCodePay = true;
                    showQRCodeDialog(payType, orderResultInfo, payData);
                    return;
                }
                if (TextUtils.isEmpty(orderResultInfo.getUrl()) || TextUtils.isEmpty(orderResultInfo.getReferer())) {
                    onPayFailCallBack(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_pay_web_wechat_referer_is_null"));
                    return;
                }
            }
            // Channel 2 works the same way but checks only url, and detects the app through the
            // alipays scheme instead of a package lookup.
            if (payType == 2) {
                if (!checkAliPayInstalled(U8SDK.getInstance().getContext())) {
                    if (TextUtils.isEmpty(orderResultInfo.getUrl())) {
                        onPayFailCallBack(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_pay_web_zfb_un_install"));
                        return;
                    }
                    isQRCodePay = true;
                    showQRCodeDialog(payType, orderResultInfo, payData);
                    return;
                }
                if (TextUtils.isEmpty(orderResultInfo.getUrl())) {
                    onPayFailCallBack(ResourceHelper.getString(U8SDK.getInstance().getApplication(), "R.string.u8_pay_web_zhb_referer_is_null"));
                    return;
                }
            }
            isQRCodePay = false;
            // The result of this activity comes back to the callback registered in init under
            // request code 123, which starts the 60 s poll.
            Intent intent = new Intent(U8SDK.getInstance().getContext(), WebActivity.class);
            intent.putExtra("payType", payType);
            intent.putExtra("url", orderResultInfo.getUrl());
            intent.putExtra("referer", orderResultInfo.getReferer());
            U8SDK.getInstance().getContext().startActivityForResult(intent, 123);
        } catch (Throwable e) {
            onPayFailCallBack(e.getMessage());
            e.printStackTrace();
            LogUtil.e(TAG + "start pay failed.exception", e);
        }
    }

    //显示支付二维码窗口
    private void showQRCodeDialog(int payType, OrderResultInfo resultInfo, JSONObject payData) throws Throwable {
        // The QR bitmap side is 300 dp converted to pixels for this device.
        PayQRCodeDialog qrCodeDialog = new PayQRCodeDialog(payType);
        //生成支付二维码
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCode(resultInfo.getUrl(), DensityUtil.dip2px(U8SDK.getInstance().getContext(), 300));
        // The poll follows the dialog's lifetime: a 2 min poll starts when the dialog is shown and
        // stops when it is dismissed. Closing it also opens the result dialog, whose choices
        // report failure.
        qrCodeDialog.setQRCode(qrCodeBitmap).setPayData(payData).setListener(new PayQRCodeDialog.QRCodeListener() {
            @Override
            public void onShow() {
                //支付窗口显示，开始轮询查单
                startPoll(2 * 60 * 1000, 5 * 1000);
            }

            @Override
            public void onClose() {
                //点击关闭支付直接显示支付结果窗
                showQRCodeResultDialog();
            }

            @Override
            public void onDismiss() {
                //关闭轮询
                stopPoll();
            }
        }).show();
    }

    //显示支付二维码结果窗口
    private void showQRCodeResultDialog() {
        // isResultClose lets onDismiss tell a button choice from a plain dismiss, so choosing a
        // button is not followed by a second 取消支付 failure.
        isResultClose = false;
        PayQRCodeResultDialog resultDialog = new PayQRCodeResultDialog();
        resultDialog.setListener(new PayQRCodeResultDialog.QRCodeListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onCustomerService() {
                // Each button sets the flag before reporting, so its own message is the one sent
                // with code 71.
                isResultClose = true;
                jumpQQCustomer();
                onPayFailCallBack("扫码支付:联系客服");
            }

            @Override
            public void onRepay() {
                isResultClose = true;
                onPayFailCallBack("扫码支付:充值金额错误,重新下单");
            }

            @Override
            public void onCancel() {
                isResultClose = true;
                onPayFailCallBack("扫码支付:我突然不想充了");
            }

            @Override
            public void onThink() {
                isResultClose = true;
                onPayFailCallBack("扫码支付:我再想想");
            }

            @Override
            public void onDismiss() {
                // Only a dismiss with no button chosen reports the generic cancel failure.
                if (!isResultClose) {
                    onPayFailCallBack("扫码支付:取消支付");
                }
            }
        }).show();
    }

    //跳转QQ联系客服
    public void jumpQQCustomer() {
        // Falls back to a built-in URL when contact_qq_server_url is empty or was not configured.
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(),
                TextUtils.isEmpty(contactQQServiceUrl) ? "https://wpa1.qq.com/Ho3YusVD?_type=wpa&qidian=true" : contactQQServiceUrl, "在线客服");
    }


    /**********************************************************/

    //微信是否安装，兼容适配多版本
    public boolean isWeChatInstalled() {
        // The app counts as installed if either check finds it.
        return isWeChatInstalledTypeOne(U8SDK.getInstance().getContext()) || isWeChatInstalledTypeTwo();
    }

    //判断微信是否安装
    private boolean isWeChatInstalledTypeTwo() {
        return AppDeviceUtils.isPkgInstalled(U8SDK.getInstance().getContext(), "com.tencent.mm");
    }

    //判断微信是否安装
    public boolean isWeChatInstalledTypeOne(Context context) {
        // Starts as true and becomes false when the package has no launch intent or the lookup
        // throws.
        boolean installed = true;
        try {
            PackageManager packageManager = context
                    .getPackageManager();// 获取packagemanager
            Intent intent = packageManager
                    .getLaunchIntentForPackage("com.tencent.mm");// 通过getLaunchIntentForPackage()方法
            if (intent == null) {
                installed = false;
            }
        } catch (Throwable e) {
            installed = false;
        }
        return installed;
    }

}
