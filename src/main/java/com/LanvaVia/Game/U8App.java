/*
 * Keeps a static reference to the application, set in onCreate and returned by GetInstance.
 */
package com.LanvaVia.Game;

import com.u8.sdk.U8Application;

public class U8App extends U8Application {
    private static U8App instance;

    public static U8App GetInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
