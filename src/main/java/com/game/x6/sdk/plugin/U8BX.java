/*
 * Single entry point for the ad plugin. init asks PluginFactory for the IAd plugin, and each show
 * or load method then delegates to it. Until init runs, or when no plugin is configured, adPlugin
 * is null and every call returns without effect, with bindAdToView answering false. Most methods
 * also need isSupportMethod to accept their method name, while the two rewarded-video methods only
 * need the plugin to exist. eCPM reports pushed into onECPMCallback reach every listener
 * registered through setEcpmListener.
 */
package com.game.x6.sdk.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告接口聚合调用类
 */
public class U8BX {
    private static U8BX instance = null;

    public static U8BX getInstance() {
        if (instance == null) {
            instance = new U8BX();
        }
        return instance;
    }

    /**
     * Null until init runs; U8SDK.init calls this init last among its plugins.
     */
    private IAd adPlugin;
    /**
     * Copy-on-write, so a listener added while onECPMCallback is iterating misses that round but
     * receives later ones.
     */
    private final List<IECPMListener> ecpmListeners = new CopyOnWriteArrayList<IECPMListener>();

    private U8BX() {

    }

    public void init() {
        adPlugin = (IAd) PluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
        // Records whether the plugin loaded, as true or false, in the buried-point log.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD, "U8BX 加载状态:" + (adPlugin != null));
    }

    /**
     * The string passed in must match the name the plugin checks in isSupportMethod; a mismatch
     * makes that call return without effect.
     */
    public boolean isSupport(String methodName) {
        if (adPlugin == null) {
            LogUtil.d("isSupport U8BX Plugin == null");
            return false;
        }
        return adPlugin.isSupportMethod(methodName);
    }

    /**
     * 广告插件初始化完成
     */
    public void onInitSuccess() {
        LogUtil.d("U8BX ad plugin init success");
    }

    public void showSplashAd(IAdListener listener) {
        if (!isSupport("showSplashAd")) {
            return;
        }
        adPlugin.showSplashAd(listener);
    }

    public void showBannerAd(int position, IAdListener listener) {
        if (!isSupport("showBannerAd")) {
            return;
        }
        adPlugin.showBannerAd(position, listener);
    }

    public void showBannerAd(ViewGroup container, IAdListener listener) {
        if (!isSupport("showBannerAd")) {
            return;
        }
        adPlugin.showBannerAd(container, listener);
    }

    public void showPopupAd(IAdListener listener) {
        if (!isSupport("showPopupAd")) {
            return;
        }
        adPlugin.showPopupAd(listener);
    }

    public void loadNativeAd(Activity activity, INativeAdListener listener) {
        if (!isSupport("loadNativeAd")) {
            return;
        }
        adPlugin.loadNativeAd(activity, listener);
    }

    public boolean bindAdToView(Activity activity, NativeAdData nativeAdData, ViewGroup container, List<View> clickViews, View closeBtn, IAdListener listener) {
        if (!isSupport("bindAdToView")) {
            return false;
        }
        return adPlugin.bindAdToView(activity, nativeAdData, container, clickViews, closeBtn, listener);
    }

    /**
     * 激励视频不按 isSupportMethod 过滤，插件加载即可调用
     */
    public void loadRewardVideoAd(String itemName, int itemNum, IRewardedAdListener listener) {
        if (adPlugin == null) {
            LogUtil.d("loadRewardVideoAd U8BX Plugin == null");
            return;
        }
        adPlugin.loadRewardVideoAd(itemName, itemNum, listener);
    }

    public void showRewardVideoAd(String itemName, int itemNum, IRewardVideoAdListener listener) {
        if (adPlugin == null) {
            LogUtil.d("showRewardVideoAd U8BX Plugin == null");
            return;
        }
        adPlugin.showRewardVideoAd(itemName, itemNum, listener);
    }

    /**
     * Adds rather than replaces. null is ignored, and a listener added twice receives each report
     * twice.
     */
    public void setEcpmListener(IECPMListener listener) {
        if (listener != null) {
            ecpmListeners.add(listener);
        }
    }

    /**
     * 分发给每个监听者，单个监听者出错不影响其他监听者
     */
    public void onECPMCallback(ECPMData data) {
        for (IECPMListener listener : ecpmListeners) {
            try {
                listener.onECPMInfo(data);
            } catch (Exception e) {
                LogUtil.e("onECPMInfo failed", e);
            }
        }
    }
}
