// Stand-in for the device-identifier (OAID) SDK: plain working replacement written from its callers.
// The OAID it answers is made from the device's ANDROID_ID (a name-based UUID of it). Like the real SDK it
// needs a non-empty app certificate first (InitCert), and answers through the listener on the main looper.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 1;

    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static final int INIT_INFO_RESULT_DELAY = 1008614;
    private static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean certInit;

    public static boolean InitCert(Context context, String cert) {
        certInit = !TextUtils.isEmpty(cert) && !cert.trim().isEmpty();
        return certInit;
    }

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (!certInit) {
            return INIT_ERROR_CERT_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final IdSupplierImpl supplier = new IdSupplierImpl(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSupport(supplier);
            }
        });
        return INIT_INFO_RESULT_DELAY;
    }
}
