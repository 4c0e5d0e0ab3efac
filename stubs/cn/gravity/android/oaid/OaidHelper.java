// Stand-in for the Gravity Engine SDK's OAID helper: plain working replacement written from its callers.
package cn.gravity.android.oaid;

import android.util.Log;

public class OaidHelper {

    private static String certFilePath;

    /**
     * Remembers the asset path of the OAID certificate.
     */
    public static void setOaidCertFilePath(String path) {
        certFilePath = path;
        Log.i("GravityEngineSDK", "setOaidCertFilePath: " + certFilePath);
    }
}
