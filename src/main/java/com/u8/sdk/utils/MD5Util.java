/*
 * Signs request parameters: getSign sorts them by key, joins them as key=value pairs with '&', and
 * returns the lowercase hex MD5 of that string, two digits per byte.
 */
package com.u8.sdk.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序拼接为 key=value&... 后取 MD5
 */
public class MD5Util {
    public static String getSign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            // Null values and the "sign" entry itself are left out: {b=2, a=1, sign=x} becomes
            // "a=1&b=2".
            if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtil.e("md5 failed", e);
            // Failure gives an empty string instead of an exception.
            return "";
        }
    }
}
