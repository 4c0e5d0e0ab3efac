/*
 * Gives access to the domestic share plugin of IDomesticShare.PLUGIN_TYPE, loaded by init.
 * isSupport and screenShotShare both go through isPluginInited, which logs an error under the
 * U8SDK tag and returns false while the plugin is null. A share attempted before init or after a
 * failed load is therefore skipped.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.DomesticShareParams;
import com.u8.sdk.IDomesticShare;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;

public class U8DomesticShare {
    private static U8DomesticShare instance = null;

    public static U8DomesticShare getInstance(){
        if(instance == null){
            instance = new U8DomesticShare();
        }
        return instance;
    }

    private IDomesticShare sharePlugin;

    //限制在工厂外初始化该类
    private U8DomesticShare(){

    }

    /*
     *初始化函数
     */
    public void init(){
        sharePlugin = (IDomesticShare) PluginFactory.getInstance().initPlugin(IDomesticShare.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8DomesticShare 加载状态:" + (sharePlugin != null));
    }

    public boolean isSupport(String method) {
        if (!isPluginInited()) {
            return false;
        }

        return sharePlugin.isSupportMethod(method);
    }

    //截屏分享
    public void screenShotShare(DomesticShareParams params){
        if(!isPluginInited()){
            return;
        }
        sharePlugin.screenShotShare(params);
    }

    // 调用分享方法之前应该先判断插件加载情况
    private boolean isPluginInited() {
        // Logs with Log.e under the U8SDK tag, so each skipped call leaves an error-level entry.
        if(sharePlugin == null){
            Log.e("U8SDK", "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
