/*
 * Gathers device and app identity values for requests. getDeviceId prefers ANDROID_ID and
 * otherwise uses a UUID that getUUID creates once and keeps in local storage under KEY_UUID. The
 * package, version and IMEI lookups catch every Throwable and return "" or false instead of
 * failing.
 */
package com.u8.sdk.domestic.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.StoreUtils;

/**
 * 设备与应用信息
 */
public class AppDeviceUtils {
    private static final String KEY_UUID = "u8_domestic_uuid";

    /**
     * 设备号：ANDROID_ID，取不到时用本机保存的 UUID
     */
    public static String getDeviceId() {
        String androidId = GUtils.getAndroidId(U8SDK.getInstance().getApplication());
        // An empty or null ANDROID_ID makes the stored UUID the device id.
        return TextUtils.isEmpty(androidId) ? getUUID() : androidId;
    }

    /**
     * 首次生成后保存，同一安装内不变
     */
    public static String getUUID() {
        Context context = U8SDK.getInstance().getApplication();
        String uuid = StoreUtils.getString(context, KEY_UUID);
        // The UUID is only generated when nothing is stored yet, so all calls after the first
        // return the same value until the stored data is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUIDUtils.getRandomUUID();
            StoreUtils.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Throwable t) {
            // Returns "" for an unknown package as well as for any other failure.
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getSDKVersionName() {
        // Returns the Android OS release string, not a version of this SDK.
        return Build.VERSION.RELEASE;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing phone permission, gives "" instead.
            return tm.getDeviceId();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getSERIAL() {
        return Build.SERIAL;
    }

    public static boolean isPkgInstalled(Context context, String pkg) {
        try {
            // Installation is judged only by whether this lookup throws. A package that is not
            // found gives false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
