/*
 * Routes custom payment calls to a plugin of ICustomPay.PLUGIN_TYPE and holds an optional IPayRule
 * for online tips. init must run first. It reports whether the factory supplied a plugin, then
 * falls back to SimpleDefaultCustomPay, so after init payPlugin is never null and the null checks
 * only matter for calls made before init.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.impl.SimpleDefaultCustomPay;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.utils.LogUtil;

/**
 * 自定义支付界面聚合调用类
 */
public class U8CustomPay {

    private static U8CustomPay instance = null;

    public static U8CustomPay getInstance(){
        if(instance == null){
            instance = new U8CustomPay();
        }
        return instance;
    }

    private ICustomPay payPlugin;

    /**
     * Set only through setPayRule; until then showOnlineTipByCode does nothing.
     */
    private IPayRule rule;

    //限制在工厂外初始化该类
    private U8CustomPay(){

    }

    /*
     *初始化函数
     */
    public void init(){
        payPlugin = (ICustomPay)PluginFactory.getInstance().initPlugin(ICustomPay.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT,"U8CustomPay 加载状态:" + (payPlugin != null));
        // The load status is reported before this fallback, so false in the report means the
        // default implementation is in use.
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultCustomPay();
        }

    }

    public boolean isSupport(String methodName){
        if(payPlugin == null){
            LogUtil.d(" U8CustomPay payPlugin is null");
            return false;
        }
        return payPlugin.isSupportMethod(methodName);
    }

    public void customPay(PayParams payParams){
        if(payPlugin == null){
            LogUtil.d(" U8CustomPay payPlugin is null");
            return;
        }
        LogUtil.d(" U8CustomPay payPlugin begin to pay");
        payPlugin.customPay(payParams);
    }

    /**
     * Same as the PayParams overload, but the raw JSON text is handed to the plugin without being
     * parsed here.
     */
    public void customPay(String payParamsJson){
        if(payPlugin == null){
            LogUtil.d(" U8CustomPay payPlugin is null");
            return;
        }
        LogUtil.d(" U8CustomPay payPlugin begin to pay");
        payPlugin.customPay(payParamsJson);
    }

    //设置支付规则类
    public void setPayRule(IPayRule payRule){
        this.rule = payRule;
    }

    //根据参数显示支付提示
    public void showOnlineTipByCode(int code){
        if(this.rule == null)return;
        this.rule.showOnlineTipByCode(code);
    }


}
