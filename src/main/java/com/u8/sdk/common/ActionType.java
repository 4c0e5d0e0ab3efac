/*
 * Eight string constants, each an action name such as AdjustAction, kept under short field names
 * for use elsewhere.
 */
package com.u8.sdk.common;

public class ActionType {
    public static final String ADJUST="AdjustAction";
    public static final String RY="RNAction";
    public static final String GDT="MyGDTAction";
    public static final String TT="ToutiaoAction";
    public static final String MONITOR="MonitorAction";
    public static final String SS="ShuShuAction";
    public static final String BAIDU="BaiduAction";
    public static final String APPSFLYER="AppsflyerAction";
}
