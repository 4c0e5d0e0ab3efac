/*
 * Empty hooks for plugins to override; U8SDK calls them on every adapter registered through
 * setActivityCallback.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * 游戏 Activity 生命周期回调，插件按需覆写
 */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
