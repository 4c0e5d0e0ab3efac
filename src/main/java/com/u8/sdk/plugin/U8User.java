/*
 * Lazily created singleton that forwards channel account calls to the user plugin loaded by
 * PluginFactory, such as login, logout, exit, account binding and real-name checks. init must run
 * before the others. Without a loaded plugin, each method only logs, and the boolean ones return
 * false. Calling init again replaces the plugin and records the load result through
 * U8SDK.codeBuried.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

/**
 * 渠道用户接口聚合调用类
 */
public class U8User {
    private static U8User instance = null;

    public static U8User getInstance(){
        if(instance == null){
            instance = new U8User();
        }
        return instance;
    }

    /**
     * Null until init loads a plugin. Every method checks it first.
     */
    private IUser iUser;

    //限制在工厂外初始化该类
    private U8User(){

    }

    /*
     *初始化函数
     */
    public void init(){
        // A null plugin is recorded as a failed load and leaves every other method a logged no-op.
        iUser = (IUser)PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT,"U8User 加载状态:" + (iUser != null));
        LogUtil.d(" U8User ------------- init");
    }

    //判断该接口是否支持
    public boolean isSupport(String methodName){
        // False both when no plugin is loaded and when the plugin does not support the method.
        if(iUser == null){
            LogUtil.d("isSupport U8User Plugin == null");
            return false;
        }
        return iUser.isSupportMethod(methodName);
    }

    public void login(){
        if(iUser == null){
            LogUtil.d("login U8User Plugin == null");
            return;
        }
        iUser.login();
    }

    /**
     * Routes to the plugin's loginCustom, not to login, and passes the platform type unchanged.
     */
    public void login(String platformType){
        if(iUser == null){
            LogUtil.d("login U8User Plugin == null");
            return;
        }
        iUser.loginCustom(platformType);
    }

    public void logout(){
        if(iUser == null){
            LogUtil.d("logout U8User Plugin == null");
            return;
        }
        iUser.logout();
    }

    public void exit(){
        if(iUser == null){
            LogUtil.d("exit U8User Plugin == null");
            return;
        }
        iUser.exit();
    }

    public void showFloatOrHide(boolean visible){
        if(iUser == null){
            LogUtil.d("showFloatOrHide U8User Plugin == null");
            return;
        }
        iUser.showFloatOrHide(visible);
    }

    public void switchLogin(){
        if(iUser == null){
            LogUtil.d("switchLogin U8User Plugin == null");
            return;
        }
        iUser.switchLogin();
    }

    /**
     * Builds a UserExtraData from the type and parameters, then hands it to the plugin in the same
     * way as the overload below.
     */
    public void submitExtraData(int dataType, SDKParams params){
        if(iUser == null){
            LogUtil.d("submitExtraData U8User Plugin == null");
            return;
        }
        iUser.submitExtraData(new UserExtraData(dataType, params));
    }

    public void submitExtraData(UserExtraData data){
        if(iUser == null){
            LogUtil.d("submitExtraData U8User Plugin == null");
            return;
        }
        iUser.submitExtraData(data);
    }

    public void showBindCustom(){
        if(iUser == null){
            LogUtil.d("showBindCustom U8User Plugin == null");
            return;
        }
        iUser.showBindCustom();
    }

    /**
     * The channel number is forwarded without validation.
     */
    public void bindChannelCustom(int channel){
        if(iUser == null){
            LogUtil.d("bindChannelCustom U8User Plugin == null");
            return;
        }
        iUser.bindChannelCustom(channel);
    }

    /**
     * False when no plugin is loaded; otherwise the plugin's own answer.
     */
    public boolean showAccountCenter(){
        if(iUser == null){
            LogUtil.d("showAccountCenter U8User Plugin == null");
            return false;
        }
        return iUser.showAccountCenter();
    }

    public void realNameRegister(){
        if(iUser == null){
            LogUtil.d("realNameRegister U8User Plugin == null");
            return;
        }
        iUser.realNameRegister();
    }

    public void queryAntiAddiction(){
        if(iUser == null){
            LogUtil.d("queryAntiAddiction U8User Plugin == null");
            return;
        }
        iUser.queryAntiAddiction();
    }
}
