/*
 * Wraps the channel video plugin behind a lazily created singleton. init asks PluginFactory for
 * plugin type 9, stores the result and reports whether it loaded. isSupport and showChannelVideo
 * then forward to that plugin, so they act only after init has returned a non-null plugin;
 * otherwise they return false or do nothing.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.IChannelVideo;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

/**
 * 渠道视频接口聚合调用类
 */
public class U8ChannelVideo {
    private static U8ChannelVideo instance = null;

    public static U8ChannelVideo getInstance(){
        if(instance == null){
            instance = new U8ChannelVideo();
        }
        return instance;
    }

    /**
     * Null until init runs, and stays null if the factory returns none; both forwarding methods
     * check it first.
     */
    private IChannelVideo channelVideoPlugin;

    private U8ChannelVideo(){
        //限制在工厂外初始化该类
    }

    /*
     *初始化函数
     */
    public void init(){
        channelVideoPlugin = (IChannelVideo) PluginFactory.getInstance().initPlugin(9);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT,"U8ChannelVideo 加载状态:" + (channelVideoPlugin != null));
    }

    public boolean isSupport(String methodName){
        if(channelVideoPlugin == null){
            LogUtil.d("isSupport hannelVideoPlugin == null");
            return false;
        }
        return channelVideoPlugin.isSupportMethod(methodName);
    }

    public void showChannelVideo(Activity activity){
        if(channelVideoPlugin == null)return;
        channelVideoPlugin.showChannelVideo(activity);
    }



}
