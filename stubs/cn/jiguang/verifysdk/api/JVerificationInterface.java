// Stand-in for the one-click login SDK (a sign-in service): plain working replacement written from its callers.
// It reads the device's own phone number (TelephonyManager line number, else a plain fallback) and hands
// back a login token that carries it: URL-safe Base64 of "phone:nonce", which the stand-in server decodes
// for an "sp" login. It shows no auth page. Callbacks arrive on the main looper, as a real SDK's would.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public class JVerificationInterface {

    /** Used when the device reports no usable line number. */
    private static final String FALLBACK_PHONE = "13800138000";

    private static boolean initSuccess;
    private static String preLoginPhone;
    private static JVerifyUIConfig uiConfig;
    private static VerifyListener pendingAuth;

    public static void init(Context context, int timeout, final RequestCallback<String> callback) {
        initSuccess = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(8000, "init success");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return initSuccess;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final boolean ok = initSuccess;
        if (ok) {
            preLoginPhone = phoneNumber(context);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ok ? 7000 : -1, ok ? "prelogin success" : "not initialized", new JSONObject());
            }
        });
    }

    public static void clearPreLoginCache() {
        preLoginPhone = null;
    }

    public static void getToken(Context context, int timeout, final VerifyListener listener) {
        final String token = initSuccess ? token(context) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token != null ? 2000 : -1, token != null ? token : "not initialized", "", new JSONObject());
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * The auth page is taken as shown and its login button as pressed (events 2 and 8), then the
     * token is handed back with 6000. A second call while one is pending answers 6004.
     */
    public static void loginAuth(Context context, final LoginSettings settings, final VerifyListener listener) {
        if (!initSuccess || pendingAuth != null) {
            final int code = initSuccess ? 6004 : -1;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(code, code == 6004 ? "auth in progress" : "not initialized", "", new JSONObject());
                }
            });
            return;
        }
        pendingAuth = listener;
        final String token = token(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingAuth != listener) {
                    return;
                }
                AuthPageEventListener events = settings != null ? settings.authPageEventListener : null;
                if (events != null) {
                    events.onEvent(2, "auth page shown");
                    events.onEvent(8, "login button clicked");
                }
                pendingAuth = null;
                listener.onResult(6000, token, "", new JSONObject());
            }
        });
    }

    /** Closes a pending auth page, which answers it with 6002 (cancelled). */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        final VerifyListener pending = pendingAuth;
        pendingAuth = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (pending != null) {
                    pending.onResult(6002, "auth page closed", "", new JSONObject());
                }
                if (callback != null) {
                    callback.onResult(pending != null ? 0 : 1, pending != null ? "auth page closed" : "no auth page shown");
                }
            }
        });
    }

    private static String token(Context context) {
        String phone = preLoginPhone != null ? preLoginPhone : phoneNumber(context);
        String raw = phone + ":" + UUID.randomUUID().toString().replace("-", "");
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String phoneNumber(Context context) {
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                number = tm.getLine1Number();
            }
        } catch (Throwable e) {
            // no phone permission or no telephony: use the fallback
        }
        if (number != null) {
            number = number.replaceAll("[^0-9]", "");
            if (number.length() == 13 && number.startsWith("86")) {
                number = number.substring(2);
            }
        }
        return number != null && number.matches("1\\d{10}") ? number : FALLBACK_PHONE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
