/*
 * Reads the protocol settings from the SDK parameters and shows the user-agreement dialog until
 * the user accepts it. showProtocolIfNeed checks a stored flag and opens U8Protocol2Dialog in the
 * activity's current orientation. On acceptance it stores the flag and notifies U8SDK. Declining
 * stores nothing, so the dialog appears again on the next call.
 */
package com.u8.sdk.permission;

import android.app.Activity;
import android.content.res.Configuration;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.permission2.U8Protocol2Dialog;
import com.u8.sdk.utils.StoreUtils;

/**
 * 隐私协议配置：U8_AUTO_PROTOCOL 是否由 SDK 展示协议，U8_PROTOCOL_URL 为 "用户协议地址,隐私政策地址"
 */
public class U8AutoPermission {
    public static final String PROTOCOL_SHOWED_KEY = "u8_permission_dialog_showed";
    private static U8AutoPermission instance;

    public static synchronized U8AutoPermission getInstance() {
        if (instance == null) {
            instance = new U8AutoPermission();
        }
        return instance;
    }

    /**
     * False when the SDK parameters are not loaded yet.
     */
    public boolean isAutoProtocol() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        return params != null && params.getBoolean("U8_AUTO_PROTOCOL");
    }

    public String getProtocolUrl() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        String url = params == null ? null : params.getString("U8_PROTOCOL_URL");
        // Never null: a missing parameter or missing SDK parameters yield an empty string.
        return url == null ? "" : url;
    }

    /**
     * 首次启动展示隐私协议；同意后记录，之后不再展示
     */
    public void showProtocolIfNeed(final Activity activity) {
        // isAutoProtocol is not consulted here, so the caller decides whether the SDK shows the
        // dialog at all.
        if (StoreUtils.getBoolean(activity, PROTOCOL_SHOWED_KEY, false)) {
            return;
        }
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        U8Protocol2Dialog.showDialog(activity, getProtocolUrl(), landscape ? "landscape" : "portrait", new IProtocolListener() {
            @Override
            public void onAgreed() {
                // The flag is written before onProtocolAgreed, and apply updates memory at once,
                // so a repeat call from inside that callback returns early.
                StoreUtils.putBoolean(activity, PROTOCOL_SHOWED_KEY, true);
                U8SDK.getInstance().onProtocolAgreed();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
