/*
 * Single entry point for the domestic account plugin: init loads an IDomestic of
 * IDomestic.PLUGIN_TYPE from PluginFactory, reports the load status and keeps the result in
 * iDomestic. Every other method checks that field and, when it is set, passes its arguments
 * straight through. When it is null, void calls only log, boolean queries return false and getOaid
 * returns an empty string. isPluginSupport tells whether any plugin loaded, while isSupport asks
 * the loaded plugin about one method name.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IDomestic;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

/**
 * 渠道登陆接口聚合调用类
 */
public class U8Domestic {
    private static U8Domestic instance = null;

    public static U8Domestic getInstance(){
        if(instance == null){
            instance = new U8Domestic();
        }
        return instance;
    }

    /**
     * Shared by all methods; null before init or when the factory has no domestic plugin.
     */
    private IDomestic iDomestic;

    //限制在工厂外初始化该类
    private U8Domestic(){

    }

    /*
     *初始化函数
     */
    public void init(){
        iDomestic = (IDomestic)PluginFactory.getInstance().initPlugin(IDomestic.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT,"U8Domestic 加载状态:" + (iDomestic != null));
        LogUtil.d(" U8Domestic ------------- init");


    }

    //判断该接口是否支持
    public boolean isSupport(String methodName){
        if(iDomestic == null){
            LogUtil.d("isSupport U8Domestic Plugin == null");
            return false;
        }
        return iDomestic.isSupportMethod(methodName);
    }

    /**
     * Unlike isSupport, this does not consult the plugin; it is true as soon as init obtained one,
     * whatever methods it implements.
     */
    public boolean isPluginSupport(){

        return iDomestic != null;
    }

    /*************************登陆接口*****************************/
    @Deprecated
    public void bindChannelCustom(int type) {
        // Kept for callers of the deprecated API; type is forwarded as given.
        if (iDomestic == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.bindChannelCustom(type);
    }

    /**
     * Both clean methods do nothing when the plugin is missing; what they erase is decided by the
     * plugin.
     */
    public void cleanAccountAllDataForTest() {
        if (iDomestic == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.cleanAccountAllDataForTest();
    }

    public void cleanAccountRealNameForTest() {
        if (iDomestic == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.cleanAccountRealNameForTest();
    }

    /**
     * Returns an empty string rather than null when no plugin is loaded, so callers can compare it
     * without a null check. An empty result therefore does not tell a missing plugin apart from an
     * empty id.
     */
    public String getOaid() {
        if (iDomestic == null) {
            LogUtil.d("bindChannelCustom U8Domestic Plugin == null");
            return "";
        }
        return iDomestic.getOaid();
    }

    /**
     * false covers both an unbound platform and a missing plugin; use isPluginSupport to tell them
     * apart.
     */
    public boolean isPlatformBind(String platform) {
        if (iDomestic == null) {
            LogUtil.d("isPlatformBind U8Domestic Plugin == null");
            return false;
        }
        return iDomestic.isPlatformBind(platform);
    }

    public void loginCustom(String loginExtInfo) {
        if (iDomestic == null) {
            LogUtil.d("loginCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.loginCustom(loginExtInfo);
    }

    public void logout() {
        if (iDomestic == null) {
            LogUtil.d("loginCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.logout();
    }

    /**
     * Name and ID number are passed through as given; no format check happens here.
     */
    public void realNameApiSubmit(String userName, String idNum) {
        if (iDomestic == null) {
            LogUtil.d("realNameApiSubmit U8Domestic Plugin == null");
            return;
        }
        iDomestic.realNameApiSubmit(userName, idNum);
    }

    public void showAccountInfo() {
        if (iDomestic == null) {
            LogUtil.d("showAccountInfo U8Domestic Plugin == null");
            return;
        }
        iDomestic.showAccountInfo();
    }

    public void showBindCustom() {
        if (iDomestic == null) {
            LogUtil.d("showBindCustom U8Domestic Plugin == null");
            return;
        }
        iDomestic.showBindCustom();
    }

    /**
     * showFloatOrHide and showFloatOrInfoUI forward the same kind of flag to different plugin
     * methods; which view each toggles is up to the plugin.
     */
    public void showFloatOrHide(boolean show) {
        if (iDomestic == null) {
            LogUtil.d("showFloatOrInfoUI U8Domestic Plugin == null");
            return;
        }
        iDomestic.showFloatOrHide(show);
    }

    public void showFloatOrInfoUI(boolean show) {
        if (iDomestic == null) {
            LogUtil.d("showFloatOrInfoUI U8Domestic Plugin == null");
            return;
        }
        iDomestic.showFloatOrInfoUI(show);
    }

    /**
     * Overload without extra login info; the String overload below forwards loginExtInfo as well.
     */
    public void switchAccount() {
        if (iDomestic == null) {
            LogUtil.d("switchAccount U8Domestic Plugin == null");
            return;
        }
        iDomestic.switchAccount();
    }

    public void switchAccount(String loginExtInfo) {
        if (iDomestic == null) {
            LogUtil.d("switchAccount U8Domestic Plugin == null");
            return;
        }
        iDomestic.switchAccount(loginExtInfo);
    }

    public void unbindAccount(String channelName) {
        if (iDomestic == null) {
            LogUtil.d("unbindAccount U8Domestic Plugin == null");
            return;
        }
        iDomestic.unbindAccount(channelName);
    }

    public void updateUserInfo(String userID) {
        if (iDomestic == null) {
            LogUtil.d("updateUserInfo U8Domestic Plugin == null");
            return;
        }
        iDomestic.updateUserInfo(userID);
    }

    public void visitLogin() {
        if (iDomestic == null) {
            LogUtil.d("showDefaultFloat U8Domestic Plugin == null");
            return;
        }
        iDomestic.visitLogin();
    }


}
