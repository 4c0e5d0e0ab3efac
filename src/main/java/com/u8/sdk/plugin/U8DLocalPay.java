/*
 * Forwards DLocal payment requests to the plugin PluginFactory returns for IPayDLocal.PLUGIN_TYPE.
 * init loads it and reports the outcome. If no plugin came back, isSupport returns false and pay
 * only logs, so callers can check isSupport before pay.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPayDLocal;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

/**
 * DLocal支付插件类
 */
public class U8DLocalPay {

    private static U8DLocalPay instance = null;

    public static U8DLocalPay getInstance(){
        if(instance == null){
            instance = new U8DLocalPay();
        }
        return instance;
    }

    private IPayDLocal iPayDlocal;

    //限制在工厂外初始化该类
    private U8DLocalPay(){

    }

    /*
     *初始化函数
     */
    public void init(){
        iPayDlocal = (IPayDLocal)PluginFactory.getInstance().initPlugin(IPayDLocal.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT,"U8DLocalPay 加载状态:" + (iPayDlocal != null));
    }

    public boolean isSupport(String methodName){
        if(iPayDlocal == null){
            LogUtil.d("isSupport U8DLocalPay Plugin == null");
            return false;
        }
        return iPayDlocal.isSupportMethod(methodName);
    }

    /**
     * extendInfo goes to the plugin unchanged; before init or after a failed load, the call is
     * dropped with only a debug log.
     */
    public void pay(String extendInfo){
        if(iPayDlocal == null){
            LogUtil.d("pay U8DLocalPay Plugin == null");
            return;
        }
        iPayDlocal.pay(extendInfo);
    }


}
