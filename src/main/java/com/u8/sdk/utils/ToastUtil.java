/*
 * Shows a short toast from any thread by posting it to the main thread with the application
 * context. Empty or null messages are dropped.
 */
package com.u8.sdk.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.u8.sdk.U8SDK;

/**
 * 任意线程弹出 Toast
 */
public class ToastUtil {
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(U8SDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
