/*
 * Loads the general plugins: init asks PluginFactory.initPlugins for type 0 and reports through
 * codeBuried whether a map came back. The map is not kept, so this singleton holds no plugin state
 * after init.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;

import java.util.Map;

/**
 * 普通插件类,在app中获得对应的插件并初始化
 */
public class U8CommonPlugin {
    private static U8CommonPlugin instance = null;


    public static U8CommonPlugin getInstance(){
        if(instance == null){
            instance = new U8CommonPlugin();
        }
        return instance;
    }

    private U8CommonPlugin(){

    }
    /*
     *初始化函数
     */
    public void init(){
        Map<String, Object> iPluginList = PluginFactory.getInstance().initPlugins(0);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT,"U8CommonPlugin 加载状态:" + (iPluginList != null));
    }

}
