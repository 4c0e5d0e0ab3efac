/*
 * Signs a request parameter map by delegating to com.u8.sdk.utils.MD5Util.getSign.
 */
package com.u8.sdk.domestic.common.util;

import java.util.Map;

/**
 * 请求签名，与 com.u8.sdk.utils.MD5Util 同一算法
 */
public class MD5Util {
    public static String getSign(Map<String, Object> params) {
        return com.u8.sdk.utils.MD5Util.getSign(params);
    }
}
