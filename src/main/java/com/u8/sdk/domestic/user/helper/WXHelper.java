/*
 * Wraps WeChat OpenSDK login. init creates an IWXAPI with the app id from SDK params and registers
 * it. startWxLogin checks the API and the WeChat client, then sends an auth request. One
 * holder-based instance keeps the API and the switch flag that isSwitch() exposes while the
 * response is pending.
 */
package com.u8.sdk.domestic.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.AppDeviceUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.utils.LogUtil;

public class WXHelper {
    private static final String TAG = "WXHelper, ";

    private static final String WX_SCOPE = "snsapi_userinfo";
    private static final String WX_STATE = "wechat_sdk_login";

    private String wxAppId;

    private IWXAPI iwxapi;
    private boolean isInit;
    private boolean isSwitch;


    private static class WXHelperHolder {
        private static final WXHelper instance = new WXHelper();
    }


    public static WXHelper getInstance() {
        return WXHelperHolder.instance;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public IWXAPI getIWXApi(){
        // Runs init on demand; returns null when init fails.
        if (iwxapi == null) init();
        return iwxapi;
    }

    private void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void init() {
        // isInit is set first to block reentry, and each failure path resets it so a later call
        // can retry.
        if (isInit) return;
        isInit = true;
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        if (sdkParams == null) {
            LogUtil.e(TAG + "init failed. wx param is null!!!");
            this.isInit = false;
            return;
        }

        wxAppId = sdkParams.getString("wxAppId");

        if (TextUtils.isEmpty(wxAppId)) {
            LogUtil.e(TAG + "init failed. wx app id is null!!!");
            this.isInit = false;
            return;
        }

        try {
            iwxapi = WXAPIFactory.createWXAPI(U8SDK.getInstance().getApplication(), wxAppId, false);
            iwxapi.registerApp(wxAppId);
        } catch (Throwable e) {
            LogUtil.e(TAG + "init failed.exception", e);
            this.isInit = false;
        }
    }


    public void startWxLogin(boolean isSwitch) {
        // Sets the API up when init() has not run yet; without an app id there is none.
        if (getIWXApi() == null) {
            ToastUtil.show("微信初始化失败");
            return;
        }
        if (!isWXClientInstalled(U8SDK.getInstance().getApplication())) {
            ToastUtil.show("微信未安装");
            return;
        }

        // The switch flag is stored only after both checks pass, so a failed attempt leaves the
        // previous value.
        setSwitch(isSwitch);

        SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope with a fixed state string.
        req.scope = WX_SCOPE;
        req.state = WX_STATE;
        iwxapi.sendReq(req);
    }

    /**
     * 判断微信客户端是否存在
     */
    public boolean isWXClientInstalled(Context context) {
        // Without a created API, this falls back to a package check for the WeChat package.
        if (iwxapi != null) {
            return iwxapi.isWXAppInstalled();
        }
        return AppDeviceUtils.isPkgInstalled(context, "com.tencent.mm");
    }

}
