/*
 * Gives access to the overseas share plugin, which init requests from PluginFactory with type 15
 * and reports on. isSupport and shareLinkAndText go through isPluginInited, which logs an error
 * and returns false while the plugin is null. Calls made before init or after a failed load are
 * therefore skipped without reaching the plugin.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.IOverseasShare;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;

public class U8OverseasShare {
    private static U8OverseasShare instance = null;

    public static U8OverseasShare getInstance(){
        if(instance == null){
            instance = new U8OverseasShare();
        }
        return instance;
    }

    private IOverseasShare sharePlugin;

    //限制在工厂外初始化该类
    private U8OverseasShare(){

    }

    /*
     *初始化函数
     */
    public void init(){
        sharePlugin = (IOverseasShare) PluginFactory.getInstance().initPlugin(15);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8OverseasShare 加载状态:" + (sharePlugin != null));
    }

    public boolean isSupport(String method) {
        if (!isPluginInited()) {
            return false;
        }

        return sharePlugin.isSupportMethod(method);
    }

    //海外链接与文本分享
    public void shareLinkAndText(String shareInfo, String shareURL, int type) {
        if(!isPluginInited()){
            return;
        }
        // shareInfo, shareURL and type are passed on unchanged; which values type accepts is up to
        // the plugin.
        sharePlugin.shareLinkAndText(shareInfo, shareURL, type);
    }

    // 调用分享方法之前应该先判断插件加载情况
    private boolean isPluginInited() {
        if(sharePlugin == null){
            Log.e("U8SDK", "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
