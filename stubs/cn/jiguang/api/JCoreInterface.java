// Stand-in for the push core SDK's settings entry: plain working replacement written from its callers.
// The stand-in has no location service; it keeps the setting it is given.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private static boolean imLbsEnable = true;

    public static void setImLBSEnable(Context context, boolean enable) {
        imLbsEnable = enable;
    }
}
