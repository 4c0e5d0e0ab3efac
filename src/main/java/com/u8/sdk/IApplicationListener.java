/*
 * U8Application builds each implementation by class name with newInstance, so it needs a public
 * no-argument constructor.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 代理接口，由 U8Application 在对应生命周期调用
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
