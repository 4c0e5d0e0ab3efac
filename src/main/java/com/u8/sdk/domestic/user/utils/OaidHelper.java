/*
 * Obtains the device OAID through MdidSdkHelper and keeps the last value for getOaid().
 * initApplication runs once: it reads IS_NEED_OAID from the SDK parameters and loads the native
 * library unless the CPU ABI contains x86. getOaid(context, updater) initialises the certificate
 * once, starts the SDK with this object as listener and maps the returned code. Results arrive in
 * onSupport, either from the library or called directly with a new IdSupplierImpl on error codes;
 * onSupport stores the OAID and notifies the current IOaidUpdater. The instance is a
 * holder-created singleton, so all callers share its fields.
 */
package com.u8.sdk.domestic.user.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class OaidHelper implements IIdentifierListener{
    private static final String TAG = "OaidHelper, ";
    /**
     * Defaults to true, so the OAID is requested unless IS_NEED_OAID says otherwise.
     * initApplication never leaves it null.
     */
    Boolean isNeedOaid = true;
    /**
     * Becomes true only when InitCert returns true, so a failed or thrown certificate init is
     * retried on the next getOaid call.
     */
    private boolean isCertInit = false;
    private String mOaid;
    /**
     * Timestamp of the latest request, used only for the elapsed-milliseconds log in onSupport.
     */
    private long requestTime;

    private boolean isInitApplication;

    private IOaidUpdater mIOaidUpdater;

    private static final class InstanceHolder {
        private static final OaidHelper instance = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void initApplication() {
        // The flag is set before any work, so later calls do nothing, even when the library load
        // failed.
        if (isInitApplication) {
            return;
        }
        isInitApplication = true;

        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();

        if (sdkParams != null && sdkParams.contains("IS_NEED_OAID")) {
            isNeedOaid = sdkParams.getBoolean("IS_NEED_OAID");
            // A null result from getBoolean is treated as false, which keeps the later unboxing in
            // if checks from seeing null.
            isNeedOaid = isNeedOaid != null && isNeedOaid;
        }

        LogUtil.d(TAG + "init application, isNeedOaid:" + isNeedOaid);

        if (isNeedOaid) {
            String oaidName = "msaoaidsec";
            try {
                // Reads ro.product.cpu.abi through reflection because SystemProperties is a hidden
                // platform class. On x86 ABIs the library is skipped, and any failure is caught as
                // Throwable and only logged.
                Class<?> aClass = Class.forName("android.os.SystemProperties");
                Method method = aClass.getMethod("get", String.class, String.class);
                String cpuABI = (String) method.invoke(aClass, "ro.product.cpu.abi", "");
                LogUtil.d(TAG + "init application, cpu.abi:" + cpuABI);
                if (cpuABI != null && !cpuABI.contains("x86")) {
                    System.loadLibrary(oaidName);
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG + "init application, load library failed.exception", throwable);
            }
        }
        LogUtil.d(TAG + "init application, load library");
    }

    /**
     * Unlike the two-argument overload, this one checks isNeedOaid and passes a null updater,
     * which replaces any updater left from an earlier call.
     */
    public void getOaid(final Context context) {
        if (!isNeedOaid) {
            return;
        }
        getOaid(context, null);
    }

    public void getOaid(final Context context, IOaidUpdater iOaidUpdater) {

        // requestTime feeds the elapsed-time log in onSupport. Each call replaces the updater, so only
        // the latest one is notified.
        requestTime = System.currentTimeMillis();
        mIOaidUpdater = iOaidUpdater;

        if (!isCertInit) {
            try {
                // The asset text, or "" when it cannot be read, goes to InitCert. Only Error is
                // caught here.
                String content = loadPemFromAssetFile(context, "app.oaid.cert.pem");
                isCertInit = MdidSdkHelper.InitCert(context, content);
            } catch (Error e) {
                LogUtil.e(TAG + "getOaid, init cert failed.exception", e);
            }
        }

        //调用初始化函数，直接返回错误码，通过onSupport回调获取
        int code = 0;
        try {
            code = MdidSdkHelper.InitSdk(context, true, this);
            LogUtil.d(TAG + "getOaid, version: " + MdidSdkHelper.SDK_VERSION_CODE);
        } catch (Error e) {
            LogUtil.e(TAG + "getOaid, init sdk failed.exception", e);
            // Handled as the SDK's call error (1008615) below, so the updater still gets an answer.
            code = 1008615;
        }

        // For the error codes, onSupport is called at once with this supplier so the updater still
        // gets a callback. For 1008614, 1008610 and unknown codes nothing is called here, and any
        // result depends on the library invoking onSupport.
        final IdSupplierImpl unsupportedIdSupplier = new IdSupplierImpl();

        if (code == 1008616) {
            LogUtil.w(TAG + "cert not init or check not pass");
            onSupport(unsupportedIdSupplier);
        } else if (code == 1008612) {
            LogUtil.w(TAG + "device not supported");
            onSupport(unsupportedIdSupplier);
        } else if (code == 1008613) {
            LogUtil.w(TAG + "failed to load config file");
            onSupport(unsupportedIdSupplier);
        } else if (code == 1008611) {
            LogUtil.w(TAG + "manufacturer not supported");
            onSupport(unsupportedIdSupplier);
        } else if (code == 1008614) {
            LogUtil.i(TAG + "result delay (async)");
        }else if (code == 1008615) {
            LogUtil.w(TAG + "sdk call error");
            onSupport(unsupportedIdSupplier);
        } else if (code == 1008610) {
            LogUtil.i(TAG + "result ok (sync)");
        } else {
            LogUtil.w(TAG + "getDeviceIds: unknown code: " + code);
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier reports "" to the updater and leaves mOaid unchanged.
        if (null == idSupplier) {
            Log.w(TAG, "onSupport: supplier is null");
            if (mIOaidUpdater != null) {
                mIOaidUpdater.onOaidValid("");
            }
            return;
        }
        boolean isSupport = idSupplier.isSupported();
        boolean isLimited = idSupplier.isLimited();
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        String strInfo = "support: " + (isSupport ? "true" : "false") + "\n" +
                "limit: " + (isLimited ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        LogUtil.d(TAG + "onSupport: ids: \n" + strInfo + "time: " + (System.currentTimeMillis() - requestTime));
        // Overwrites the cached value even when the supplier is unsupported, so getOaid() returns
        // whatever getOAID gave.
        mOaid = oaid;

        if (mIOaidUpdater != null) {
            mIOaidUpdater.onOaidValid(oaid);
        }
    }

    /**
     * Returns null until onSupport has received a non-null supplier.
     */
    public String getOaid() {
        return mOaid;
    }

    /**
     * Reads the asset line by line and re-adds '\n' after each line, the last one included.
     * Try-with-resources closes both streams; on IOException the method logs and returns "".
     */
    public String loadPemFromAssetFile(Context context, String path) {
        try (InputStream is = context.getAssets().open(path);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }

            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");

            return "";
        }
    }

    /**
     * Callback that receives the OAID, or "" when the library supplied no IdSupplier.
     */
    public interface IOaidUpdater {

        void onOaidValid(String oaid);
    }
}
