/*
 * Singleton that connects U8SDK requests to SdkManager and HttpServerImpl and reports results back
 * through U8SDK callbacks. Login stores the user in U8SDK, sends a login JSON and may open the
 * ID-card dialog. Payment builds an order JSON from PayParams, filling missing ids from U8SDK, and
 * then sends it through pay(String), which reports 70 on success or 71 on failure. Account actions
 * map each channel to a code string for SdkManager.showBindCustom. A per-Activity map tracks
 * floating-ball views, so that showFloat and removeFloatView stay paired.
 */
package com.u8.sdk.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.u8.sdk.DomesticShareParams;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.test.data.HttpServerImpl;
import com.u8.sdk.test.listeners.ISDKLoginListener;
import com.u8.sdk.test.listeners.ISDKPayListener;
import com.u8.sdk.test.listeners.ISDKVerifyRealNameListener;
import com.u8.sdk.test.manage.SdkManager;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ToastUtil;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfTestSDK {
    private static SelfTestSDK instance = null;
    private SelfTestSDK(){}

    //设置悬浮球图片 如果不想要悬浮球，showFloat中修改
    private Bitmap getFloatViewBitmap(Activity activity){
        Bitmap bitmap = null;
        try (InputStream inputStream = activity.getApplication().getAssets().open("image/ic_floatball.png")) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bitmap != null){
            return Bitmap.createScaledBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight(),true);
        }
        return null;
    }


    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static SelfTestSDK getInstance(){
        if(instance == null) {
            synchronized (SelfTestSDK.class) {
                if (instance == null) {
                    instance = new SelfTestSDK();
                }
            }
        }
        return instance;
    }

    public void login() {
        SdkManager.getInstance().login(new ISDKLoginListener() {
            @Override
            public void onSuccess(U8UserInfo userInfo) {
                // The login state is set before the user info is stored, so the copy held by U8SDK
                // already carries state 0.
                userInfo.setLoginState(0);//成功
                U8SDK.getInstance().setU8UserInfo(userInfo);
                try {
                    // If building this JSON throws, onLoginResult is skipped, but the real-name
                    // check below still runs for the stored user.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("extension", userInfo.toJsonObject());//json对象
                    jsonObject.put("userId", userInfo.getAccountId());//用户ID
                    jsonObject.put("username", "");//用作扩展字段 如openid
                    LogUtil.d(jsonObject.toString());
                    U8SDK.getInstance().onLoginResult(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //未实名 且不用游戏实名 本地调用实名
                if (userInfo.getIs_realname() == 0) {
                    if (!U8SDK.getInstance().showGameRealNameDialog()) {//不使用游戏实名
                        SdkManager.getInstance().showIdCard();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // Login failure is reported to U8SDK as code 5 with SdkManager's message.
                U8SDK.getInstance().onResult(5, msg);
            }
        });
    }

    public void loginCustom(String loginType){
        // Maps login types to showBindCustom codes: WECHAT or "1" gives "1", and PHONE or "2"
        // gives "4". Any other type only shows a toast.
        if(loginType.equals(PlatformType.WECHAT) || loginType.equals("1")){
            SdkManager.getInstance().showBindCustom("1");//微信
        }else if(loginType.equals(PlatformType.PHONE) || loginType.equals("2")){
            SdkManager.getInstance().showBindCustom("4");
        } else {
            ToastUtil.show("暂时没有该渠道");
        }
    }

    public void pay(PayParams payParams) {
        // Null params are reported as a pay failure (71), and SdkManager is never called.
        if(payParams == null){
            U8SDK.getInstance().onResult(71, "订单创建失败：payParams is null");
            return;
        }
        // Order fields sent to SdkManager: payType, amount, product_id, body, detail, server_id,
        // notify_url, extension, account_id and game_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payType", payParams.getPayType());
            jsonObject.put("amount", payParams.getPrice());
            jsonObject.put("product_id", payParams.getProductId());
            jsonObject.put("body", payParams.getProductName());
            jsonObject.put("detail", payParams.getProductDesc());
            jsonObject.put("server_id", payParams.getServerId());

            jsonObject.put("notify_url", payParams.getPayNotifyUrl());
            //可以携带玩家的一些信息给服务器
            jsonObject.put("extension", payParams.getExtension());

            // An account id of 0 is replaced by the logged-in user's id when U8SDK holds user
            // info. Otherwise, 0 is sent as-is.
            long accountId = payParams.getAccountId();
            if(accountId==0&&U8SDK.getInstance().getU8UserInfo()!=null)
                accountId = U8SDK.getInstance().getU8UserInfo().getAccountId();
            jsonObject.put("account_id", accountId);

            int gameId = payParams.getGameId();
            // A gameId of 0 falls back to U8SDK's game id parsed as an int. A non-numeric id
            // throws and is reported below as a pay failure (71).
            if(gameId==0&&U8SDK.getInstance().getSDKParams()!=null){
                gameId = Integer.parseInt(U8SDK.getInstance().getGameId());
            }
            jsonObject.put("game_id", gameId);
            // The call to pay(String) is also inside the try, so anything SdkManager.pay throws
            // synchronously is reported as code 71 as well.
            pay(jsonObject.toString());
        } catch (Throwable throwable) {
            LogUtil.e("customPay failed.exception" , throwable);
            U8SDK.getInstance().onResult(71, "订单创建失败：" + throwable.getMessage());

        }
    }

    /**
     * Sends the order string unchanged. The order id is reported as code 70 on success, and the
     * failure message as code 71.
     */
    public void pay(String orderInfo) {

        SdkManager.getInstance().pay(orderInfo, new ISDKPayListener() {
            @Override
            public void onSuccess(String orderId) {
                U8SDK.getInstance().onResult(70, orderId);
            }

            @Override
            public void onFailed(String msg) {
                U8SDK.getInstance().onResult(71, msg);
            }
        });
    }

    public void realNameApiSubmit(String name, String idCard){
        // If either field is empty, U8SDK gets an error callback and no request is made.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            HttpServerImpl.verifyRealName(name, idCard, new ISDKVerifyRealNameListener() {
                @Override
                public void onSuccess(String response) {
                    if(!TextUtils.isEmpty(response)) {
                        try {
                            if (response != null && response.trim().length() > 0) {
                                // The server's state and age are copied into realNameState and
                                // age, defaulting to 0 when absent. For example,
                                // {"state":1,"age":20} becomes {"realNameState":1,"age":20}.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jb = new JSONObject();
                                jb.put("realNameState", jsonObject.optInt("state", 0));//实名状态
                                jb.put("age", jsonObject.optInt("age", 0));//年龄
                                U8SDK.getInstance().realNameAuthCallback(jb.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not valid JSON sends the error callback but shows
                            // no toast, unlike the empty-response and onFailed paths.
                            U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                        }
                    }else {
                        U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                        ToastUtil.show("实名失败");
                    }
                }


                @Override
                public void onFailed(String msg) {
                    U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                    ToastUtil.show("实名失败");
                }
            });
        }else{
            U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'用户实名信息不全'}");
        }
    }

    public void share(DomesticShareParams domesticShareParams) {
        SdkManager.getInstance().share();
    }

    public void showBindCustom() {
        SdkManager.getInstance().showBindCustom("0");
    }

    /**
     * Keyed by Activity, so each activity holds at most one floating ball, and an entry stays
     * until removeFloatView is called for that activity.
     */
    private HashMap<Activity ,FloatViewInfo > floatViewMap = new HashMap<>();
    /**
     * Uses U8SDK's current activity. It does nothing if that activity already has a ball or if the
     * asset bitmap could not be loaded.
     */
    public void showFloat(){
        final Activity activity = U8SDK.getInstance().getContext();
        if(!floatViewMap.containsKey(activity)){//还没有悬浮球
            Bitmap bitmap = getFloatViewBitmap(activity);
            if(bitmap != null) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBindCustom();
                    }
                });
                WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);

                // The ball is a 100 by 100 pixel application window. FLAG_NOT_FOCUSABLE keeps key
                // input on the game, and FLAG_NOT_TOUCH_MODAL lets touches outside the ball reach
                // the activity.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(100,100,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                //浮动窗口默认位置为屏幕左侧垂直居中
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                windowManager.addView(imageView,layoutParams);
                // The map entry is added only after addView returns, so a failed add leaves the
                // map without an entry and a later call can retry.
                floatViewMap.put(activity,new FloatViewInfo(windowManager,imageView));
            }
        }
    }

    /**
     * Detaches the view from its WindowManager and then drops the entry. An activity without a
     * ball is ignored.
     */
    public void removeFloatView(Activity activity){
        FloatViewInfo floatViewInfo = floatViewMap.get(activity);
        if(floatViewInfo != null){
            floatViewInfo.removeFloatView();
            floatViewMap.remove(activity);
        }
    }

    /**
     * Unbind codes are "2" for WECHAT and "5" for PHONE. Unlike loginCustom, the numeric strings
     * "1" and "2" are not accepted here.
     */
    public void unbindAccount(String type){
        if (type.equals(PlatformType.WECHAT)) {
            SdkManager.getInstance().showBindCustom("2");
        }else if(type.equals(PlatformType.PHONE)){
            SdkManager.getInstance().showBindCustom("5");
        }else{
            ToastUtil.show("暂时没有该渠道");
        }
    }

    /**
     * Switch-account codes are "3" for WECHAT and "6" for PHONE. Any other type only shows a
     * toast.
     */
    public void switchAccount(String type){
        if (type.equals(PlatformType.WECHAT)) {
            SdkManager.getInstance().showBindCustom("3");
        }else if(type.equals(PlatformType.PHONE)){
            SdkManager.getInstance().showBindCustom("6");
        }else{
            ToastUtil.show("暂时没有该渠道");
        }
    }

    /**
     * 判断第三方渠道是否绑定
     * @param bindChannel 渠道类型
     */
    public boolean isPlatformBind(String bindChannel){
        // Checks against whatever user info U8SDK currently stores, which is set by a successful
        // login.
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        return isPlatformBind(bindChannel,userInfo);
    }
    public boolean isPlatformBind(String bindChannel,U8UserInfo userInfo){
        // Returns false for an empty channel, a null user, or a missing or empty platform list.
        // Otherwise, it returns true on the first entry whose platform_type exactly equals the
        // channel, and skips entries with an empty type.
        if(TextUtils.isEmpty(bindChannel) || userInfo == null || userInfo.getPlatformLists() == null || userInfo.getPlatformLists().size() <= 0){
            return false;
        }

        for (U8UserInfo.PlatformInfo platformInfo:userInfo.getPlatformLists()){
            if(TextUtils.isEmpty(platformInfo.getPlatform_type())){
                continue;
            }
            if(bindChannel.equals(platformInfo.getPlatform_type())){
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the WindowManager and view used by addView, so the same ball can later be removed from
     * the same manager.
     */
    public class FloatViewInfo{
        private WindowManager windowManager;
        private ImageView imageView;
        public FloatViewInfo(WindowManager windowManager ,ImageView imageView ){
            this.windowManager = windowManager;
            this.imageView = imageView;
        }

        public void removeFloatView(){
            windowManager.removeView(imageView);
        }
    }
}
