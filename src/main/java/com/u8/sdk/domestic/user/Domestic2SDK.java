/*
 * Lazily created singleton that owns the float ball and forwards account operations to helper
 * singletons. initSDK runs a fixed order: JPush init, float ball creation, activity callbacks,
 * real-name helper setup and the package check, then reports result code 1 through U8SDK.
 * checkLogin records a start event before the auto-login check, and loginCustom and
 * switchAccount(platform) both pass through loginByPlatform, which accepts only
 * PlatformType.PHONE. The float ball manager is created by initFloatBall, recreated on demand in
 * showFloatOrHide, and hidden by the activity onDestroy callback.
 */
package com.u8.sdk.domestic.user;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.domestic.common.ui.TipsDialog;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.api.DialogPageType;
import com.u8.sdk.domestic.user.floatball.BackgroundSelector;
import com.u8.sdk.domestic.user.floatball.FloatBallCfg;
import com.u8.sdk.domestic.user.floatball.FloatBallManager;
import com.u8.sdk.domestic.user.helper.JPushHelper;
import com.u8.sdk.domestic.user.helper.RealNameHelper;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.helper.WXHelper;
import com.u8.sdk.domestic.user.http.HttpServiceTestImpl;
import com.u8.sdk.domestic.user.utils.OaidHelper;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;

import java.util.List;

public class Domestic2SDK {
    private static final String TAG = "Domestic2SDK, ";

    private static Domestic2SDK instance;

    private FloatBallManager mFloatBallManager;

    /**
     * The instance is created on first use and held in the static field, which no shown code
     * clears.
     */
    public static Domestic2SDK getInstance(){
        if (instance == null) {
            instance = new Domestic2SDK();
        }

        return instance;
    }
    public void initSDK(SDKParams data){
        JPushHelper.getInstance().init(U8SDK.getInstance().getContext());
        initFloatBall();
        initListeners();
        RealNameHelper.getInstance().init();
        checkOldPackageSDK(data);
        // The success result is posted only after every init step above has returned.
        U8SDK.getInstance().onResult(1, "init success");
    }

    private void checkOldPackageSDK(SDKParams params){
        if (params == null) {
            return;
        }
        // The value is a comma-separated package list. For example, with "a.b,c.d" an app whose
        // package is c.d gets the warning. Entries are not trimmed, so " c.d" would not match.
        String checkPkgList = params.getString("U8_CHECK_PKG_LIST");
        if (TextUtils.isEmpty(checkPkgList)){
            return;
        }
        String[] splitStr = checkPkgList.split(",");
        for (String pkgName:splitStr){
            if (pkgName.equals(U8SDK.getInstance().getApplication().getPackageName())){
                U8SDK.getInstance().runOnMainThread(new Worker() {
                    @Override
                    public void work(Object... obj) {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.isHideClose(true);
                        tipsDialog.setContent("警告,请检查包命和SDK的版本是否对应!!");
                        tipsDialog.show();
                        ToastUtil.show("警告,请检查包命和SDK的版本是否对应!!");
                    }
                });
                // Stopping at the first match shows the warning at most once per call.
                break;
            }
        }

    }

    private void initListeners(){
        // The onCreate callback fetches the OAID and the onDestroy callback hides the float ball.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

            @Override
            public void onCreate() {
                super.onCreate();

                OaidHelper.getInstance().getOaid(U8SDK.getInstance().getApplication());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

                showFloatOrHide(false);
            }
        });
    }

    /***
     * 初始化悬浮窗
     */
    private void initFloatBall(){
        if (mFloatBallManager==null) {
            int ballSize =45;
            // 45 dp is converted to pixels for the ball size; at density 3.0 that is 135 px,
            // anchored at the right center.
            int px=DensityUtil.dip2px(U8SDK.getInstance().getContext(), ballSize);
            Drawable drawable=BackgroundSelector.getDrawable("ic_float",U8SDK.getInstance().getContext());
            FloatBallCfg ballCfg=new FloatBallCfg(px,drawable, FloatBallCfg.Gravity.RIGHT_CENTER);
            mFloatBallManager=new FloatBallManager(U8SDK.getInstance().getContext(),ballCfg);
            mFloatBallManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    // Tapping the ball opens the account center dialog.
                    UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
                }
            });
        }
    }

    public boolean isPlatformBind(String platformType){
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        // A missing user or an empty platform type counts as not bound.
        if (userInfo==null||TextUtils.isEmpty(platformType)){
            return false;
        }
        List<U8UserInfo.PlatformInfo> platformInfos = userInfo.getPlatformLists();
        if (platformInfos!=null&&platformInfos.size()>0){
            for (U8UserInfo.PlatformInfo info:platformInfos){
                if (TextUtils.isEmpty(info.getPlatform_type())){
                    continue;
                }
                // Matching is exact string equality, and entries with an empty platform type were
                // skipped above.
                if (info.getPlatform_type().equals(platformType)){
                    return true;
                }
            }
        }
        return false;
    }

    public void switchAccount() {
        UserHelper.getInstance().switchAccount();
    }

    public void switchAccount(String platformType) {
        loginByPlatform(platformType, true);
    }

    public void showDefaultFloat() {
        if (mFloatBallManager != null) {
            mFloatBallManager.show();
        }
    }

    public void showAccountInfo(){
        /**
         * 账户中心
         */
        U8SDK.getInstance().runOnMainThread(new Worker() {
            @Override
            public void work(Object... obj) {
                UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
            }
        });
    }
    public void showAccountBind(){
        /**
         * 账户绑定
         */
        UserHelper.getInstance().showDialog(DialogPageType.ACCOUNT_CENTER);
    }

    public void checkLogin(){
        /**
         * 检查自动登录
         */
        UserHelper.getInstance().customEvent("sdk_login_start", new SDKParams());
        UserHelper.getInstance().doCheckAutoLogin();
    }
    public void loginCustom(String platformType){
        loginByPlatform(platformType, false);
    }

    @Deprecated
    public void bindChannelCustom(int channel){
        String type = PlatformType.WECHAT;
        // Only channel 2 becomes PHONE; every other channel becomes WECHAT and is refused in
        // loginByPlatform.
        if (channel == 2) {
            type = PlatformType.PHONE;
        }
        this.loginCustom(type);
    }

    private void loginByPlatform(String platformType, boolean isSwitch) {
        // The constant sits on the left, so a null platformType is refused with a toast rather
        // than compared.
        if (!PlatformType.PHONE.equals(platformType)){
            LogUtil.e("暂不支持当前平台登录: "+platformType);
            ToastUtil.show("暂不支持当前平台登录:"+platformType);
            return;
        }
        // isSwitch tells the phone login flow whether this is an account switch or a fresh login.
        UserHelper.getInstance().phoneLogin(isSwitch);

    }

    public void logout(){
        U8UserInfo user = U8SDK.getInstance().getU8UserInfo();
        // Logout does nothing when no user is signed in.
        if (user==null){
            return;
        }
        UserHelper.getInstance().logout(false);
    }

    private void wxLogin(boolean isSwitch) {
        WXHelper.getInstance().startWxLogin(isSwitch);

    }

    public void showFloatOrHide(final boolean isShowFloat) {
        try {
            U8SDK.getInstance().getContext().runOnUiThread(new Worker() {
                @Override
                public void work(Object... obj) {
                    // The manager is rebuilt here if needed, so show and hide work even if
                    // initFloatBall has not yet run.
                    if (mFloatBallManager == null) {
                        initFloatBall();
                    }
                    if (isShowFloat) {
                        mFloatBallManager.show();
                    } else {
                        mFloatBallManager.hide();
                    }
                }
            });
        } catch (Throwable e) {
            // Errors from scheduling the UI work are logged with the requested action as a prefix.
            LogUtil.e((isShowFloat ? "show" : "hide") + "show float or hide fail", e);
        }
    }

    public void submitRealName(String name, String idCard) {
        RealNameHelper.getInstance().submitRealName(name, idCard);
    }

    public void cleanAccountAllDataForTest() {
        // Both test cleanups are delegated to static helpers on HttpServiceTestImpl.
        HttpServiceTestImpl.cleanAccountAllDataForTest();
    }

    public void cleanAccountRealNameForTest() {
        HttpServiceTestImpl.cleanAccountRealNameForTest();
    }

    public String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }
}
