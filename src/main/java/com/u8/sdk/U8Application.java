/*
 * In attachBaseContext it reads assets/developer_config.properties into SDKParams and hands them,
 * with itself, to U8SDK. It then builds the proxies listed under the proxy config key and forwards
 * attach, create, configuration and terminate events to each proxy in list order. A missing or
 * unreadable config file is logged, and U8SDK still receives the empty params.
 */
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 加载 assets/developer_config.properties 后依次调用配置的 Application 代理
 */
public class U8Application extends Application {
    public static final String CONFIG_FILE = "developer_config.properties";

    private final List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKParams params = new SDKParams();
        // Reading through a UTF-8 Reader keeps non-ASCII values intact; Properties.load from an
        // InputStream would decode them as ISO-8859-1.
        try (Reader reader = new InputStreamReader(base.getAssets().open(CONFIG_FILE), "UTF-8")) {
            Properties properties = new Properties();
            properties.load(reader);
            for (String key : properties.stringPropertyNames()) {
                params.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            LogUtil.e("load " + CONFIG_FILE + " failed", e);
        }
        // Done before the proxies are built, so their onProxyAttachBaseContext can already read
        // the params.
        U8SDK.getInstance().setApplication(this, params);

        for (String name : PluginFactory.getInstance().getConfigValues(base, "proxy")) {
            try {
                listeners.add((IApplicationListener) Class.forName(name).newInstance());
            } catch (Exception e) {
                // A proxy that fails to load is skipped, and the others still run.
                LogUtil.e("create application proxy failed: " + name, e);
            }
        }
        for (IApplicationListener listener : listeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyTerminate();
        }
    }
}
