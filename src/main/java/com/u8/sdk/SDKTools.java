/*
 * Static lookups through the PackageManager: the app label, whether either of two listed client
 * packages is installed, and a manifest meta-data value as text.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息工具
 */
public class SDKTools {

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isQQClientAvailable(Context context) {
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.tencent.tim"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                // The first package found returns true. NameNotFoundException means the package is
                // not installed, so the next one is tried.
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装，继续检查下一个
            }
        }
        return false;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Returns "" when there is no meta-data or no such key. Otherwise String.valueOf turns
            // a number such as 100 into "100".
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
