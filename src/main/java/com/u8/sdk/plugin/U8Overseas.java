/*
 * Facade over the overseas account and billing plugin of IOverseas.PLUGIN_TYPE. init fetches it
 * from PluginFactory, reports whether it loaded and keeps it in iOverseas. Each public method then
 * checks that field and forwards its arguments unchanged. With no plugin, void methods only write
 * a debug log and boolean queries return false, so callers that need to know should check
 * isPluginSupport or isSupport first.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.IOverseas;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

import java.util.List;

/**
 * 渠道登陆接口聚合调用类
 */
public class U8Overseas {
    private static U8Overseas instance = null;

    public static U8Overseas getInstance(){
        if(instance == null){
            instance = new U8Overseas();
        }
        return instance;
    }

    /**
     * Null until init runs, and stays null after a load that returns nothing.
     */
    private IOverseas iOverseas;

    //限制在工厂外初始化该类
    private U8Overseas(){

    }

    /*
     *初始化函数
     */
    public void init(){
        iOverseas = (IOverseas)PluginFactory.getInstance().initPlugin(IOverseas.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT,"U8Overseas 加载状态:" + (iOverseas != null));
        LogUtil.d(" U8Overseas ------------- init");


    }

    //判断该接口是否支持
    public boolean isSupport(String methodName){
        if(iOverseas == null){
            LogUtil.d("isSupport IOverseas Plugin == null");
            return false;
        }
        return iOverseas.isSupportMethod(methodName);
    }

    /*****************************登陆接口 ***************************/

    public boolean isPluginSupport(){

        // true once any plugin loaded, no matter which methods it implements; isSupport checks a
        // single method by name.
        return iOverseas != null;
    }

    @Deprecated
    public void bindChannelCustom(int channelId) {
        // Deprecated pass-through; channelId is forwarded as given.
        if (iOverseas == null) {
            LogUtil.d("loginCustom iOverseas Plugin == null");
            return;
        }
        iOverseas.bindChannelCustom(channelId);
    }

    public void cleanAccountAllDataForTest() {
        if (iOverseas == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return;
        }
        iOverseas.cleanAccountAllDataForTest();
    }

    public void cleanAccountRealNameForTest() {
        if (iOverseas == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return;
        }
        iOverseas.cleanAccountRealNameForTest();
    }

    /**
     * orderInfo is handed over as a string without parsing here. With no plugin, the purchase is
     * dropped with only a log, and this class sends no callback.
     */
    public void googlePlayPay(String orderInfo) {
        if (iOverseas == null) {
            LogUtil.d("showDefaultFloat iOverseas Plugin == null");
            return;
        }
        iOverseas.googlePlayPay(orderInfo);
    }

    /**
     * false means either not bound or no plugin.
     */
    public boolean isPlatformBind(String channelId) {
        if (iOverseas == null) {
            LogUtil.d("isPlatformBind U8Domestic Plugin == null");
            return false;
        }
        return iOverseas.isPlatformBind(channelId);
    }

    public void loginCustom(String loginExtInfo) {
        if (iOverseas == null) {
            LogUtil.d("loginCustom iOverseas Plugin == null");
            return;
        }
        iOverseas.loginCustom(loginExtInfo);
    }

    public void logout() {
        if (iOverseas == null) {
            LogUtil.d("showDefaultFloat iOverseas Plugin == null");
            return;
        }
        iOverseas.logout();
    }

    /**
     * The activity is passed straight on within this call.
     */
    public void onReviewFlow(final Activity act) {
        if (iOverseas == null) {
            LogUtil.d("onReviewFlow iOverseas Plugin == null");
            return;
        }
        iOverseas.onReviewFlow(act);
    }

    /**
     * Returns nothing; this method only starts the query by forwarding the list.
     */
    public void queryProductDetailsAsync(List<String> productList) {
        if (iOverseas == null) {
            LogUtil.d("queryProductDetailsAsync iOverseas Plugin == null");
            return;
        }
        iOverseas.queryProductDetailsAsync(productList);
    }


    public void showAccountInfo() {
        if (iOverseas == null) {
            LogUtil.d("showAccountInfo iOverseas Plugin == null");
            return;
        }
        iOverseas.showAccountInfo();
    }

    public void showBindCustom() {
        if (iOverseas == null) {
            LogUtil.d("showBindCustom iOverseas Plugin == null");
            return;
        }
        iOverseas.showBindCustom();
    }


    /**
     * visible is passed unchanged; unlike the domestic facade, there is no showFloatOrInfoUI here.
     */
    public void showFloatOrHide(boolean visible) {
        if (iOverseas == null) {
            LogUtil.d("showFloatOrHide iOverseas Plugin == null");
            return;
        }
        iOverseas.showFloatOrHide(visible);
    }

    /**
     * Only the overload taking loginExtInfo exists here, unlike U8Domestic, which also has a
     * no-argument switchAccount.
     */
    public void switchAccount(String loginExtInfo) {
        if (iOverseas == null) {
            LogUtil.d("switchAccount U8Domestic Plugin == null");
            return;
        }
        iOverseas.switchAccount(loginExtInfo);
    }

    public void unbindAccount(String channelId) {
        if (iOverseas == null) {
            LogUtil.d("unbindAccount U8Domestic Plugin == null");
            return;
        }
        iOverseas.unbindAccount(channelId);
    }

    /**
     * roleJsonStr is forwarded as text; no JSON parsing happens in this class.
     */
    public void updateUserInfo(String roleJsonStr) {
        if (iOverseas == null) {
            LogUtil.d("updateUserInfo iOverseas Plugin == null");
            return;
        }
        iOverseas.updateUserInfo(roleJsonStr);
    }

    public void visitLogin() {
        if (iOverseas == null) {
            LogUtil.d("showDefaultFloat iOverseas Plugin == null");
            return;
        }
        iOverseas.visitLogin();
    }


}
