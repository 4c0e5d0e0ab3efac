/*
 * Exposes notch-screen queries and display settings by forwarding them to a screen plugin loaded
 * at runtime. The plugin is loaded by init(), so init() must run before the other calls; until
 * then, or if loading returned null, each call only logs and returns. getNotchInfo and
 * setDisplayInNotch post their work to the main thread, and only there ask the plugin whether it
 * supports the method by name before calling it.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.INotchScreen;
import com.u8.sdk.IU8Screen;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

public class U8Screen {

    private static U8Screen instance;

    /**
     * Null until init() runs, and still null if the factory yields no plugin.
     */
    private IU8Screen u8ScreenPlugin;

    public static U8Screen getInstance() {
        if (null == instance) {
            instance = new U8Screen();
        }
        return instance;
    }


    /**
     * 查询刘海屏/水滴屏信息
     *
     * @param activity 主界面
     * @param callback 查询回调
     */
    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        if (u8ScreenPlugin == null) {
            LogUtil.d("isSupport U8Screen Plugin == null");
            return;
        }
        // The null check above runs on the caller's thread, but the support check and plugin call
        // run later on the main thread.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (U8Screen.getInstance().isSupport("getNotchInfo")) {
                    u8ScreenPlugin.getNotchInfo(activity, callback);
                } else {
                    LogUtil.d("U8SDK  not isSupport getNotchInfo");
                }
            }
        });
    }

    public void init() {
        u8ScreenPlugin = (IU8Screen) PluginFactory.getInstance().initPlugin(10);
        // Records only whether loading succeeded, as true or false, in the load-status message.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8Screen 加载状态:"+(u8ScreenPlugin != null));
        LogUtil.d(" U8Screen init U8ScreenPlugin:" + u8ScreenPlugin);
    }

    public boolean isSupport(String methodName) {
        if (u8ScreenPlugin == null) {
            LogUtil.d("isSupport U8Screen Plugin == null");
            return false;
        }
        // The key is the wrapper's own method name, such as "getNotchInfo", and the plugin decides
        // support from it.
        return u8ScreenPlugin.isSupportMethod(methodName);
    }

    /**
     * 设置应用窗口在水滴区.
     *
     * @param activity 主界面
     */
    public void setDisplayInNotch(Activity activity) {
        if (u8ScreenPlugin == null) {
            LogUtil.d("isSupport U8Screen Plugin == null");
            return;
        }
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (U8Screen.getInstance().isSupport("setDisplayInNotch")) {
                    u8ScreenPlugin.setDisplayInNotch(activity);
                } else {
                    LogUtil.d("U8SDK  not isSupport setDisplayInNotch");
                }
            }
        });
    }

}
