/*
 * Maps short login-platform codes to upper-case display names. The ten constants hold the codes,
 * and getPlatformName turns one code into its name.
 */
package com.u8.sdk.common;

public class PlatformType {
    public static final String VISITOR= "visitor";
    public static final String PASSWORD = "pass";
    public static final String PHONE = "sp";
    public static final String FACEBOOK = "fb";
    public static final String GOOGLE = "gg";
    public static final String WEIBO = "wb";
    public static final String WECHAT = "wx";
    public static final String QQ = "qq";
    public static final String EMAIL = "email";
    public static final String SMS = "sms";

    /**
     * Matches the code with a string switch, so "fb" gives "FACEBOOK" and "sp" gives "PHONE". A
     * code that matches no case returns the empty string. A null argument throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static String getPlatformName(String platform) {
        String val = "";
        switch (platform) {
            case PASSWORD:
                val = "PASSWORD";
                break;
            case PHONE:
                val = "PHONE";
                break;
            case FACEBOOK:
                val = "FACEBOOK";
                break;
            case GOOGLE:
                val = "GOOGLE";
                break;
            case WEIBO:
                val = "WEIBO";
                break;
            case EMAIL:
                val = "EMAIL";
                break;
            case SMS:
                val = "SMS";
                break;
            case WECHAT:
                val = "WECHAT";
                break;
            case QQ:
                val = "QQ";
                break;
            case VISITOR:
                val = "VISITOR";
                break;
        }
        return val;
    }
}
