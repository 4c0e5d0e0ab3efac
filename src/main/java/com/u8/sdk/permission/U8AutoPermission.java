package com.u8.sdk.permission;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

/**
 * 隐私协议配置：U8_AUTO_PROTOCOL 是否由 SDK 展示协议，U8_PROTOCOL_URL 为 "用户协议地址,隐私政策地址"
 */
public class U8AutoPermission {
    private static U8AutoPermission instance;

    public static synchronized U8AutoPermission getInstance() {
        if (instance == null) {
            instance = new U8AutoPermission();
        }
        return instance;
    }

    public boolean isAutoProtocol() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        return params != null && params.getBoolean("U8_AUTO_PROTOCOL");
    }

    public String getProtocolUrl() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        String url = params == null ? null : params.getString("U8_PROTOCOL_URL");
        return url == null ? "" : url;
    }
}
