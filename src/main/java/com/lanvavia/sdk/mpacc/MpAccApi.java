/*
 * Static facade over the MpAccClient singleton that reports the outcome of client operations
 * through an ApiCallback. init stores the Context and must run first, because each operation
 * fetches the client with that context. The two apiCall overloads run an operation on the client
 * and map failures to an error code, a message and a stack trace. On success they pass either an
 * empty string or the Gson JSON of the operation's result. Registered acc and measure callbacks
 * are kept in two static maps under ids from one shared counter, and those ids are handed back to
 * the caller for later unregistration.
 */
package com.lanvavia.sdk.mpacc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.android.linkboost.multi.AccCallback;
import com.android.linkboost.multi.AccConfig;
import com.android.linkboost.multi.MeasureCallback;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.PathDetail;
import com.android.linkboost.multi.RegisterCallback;
import com.android.linkboost.multi.exception.MpAccSDKException;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;

public class MpAccApi {

    private static final String TAG = "MpAccApi";
    private static final Gson gson = new Gson();
    /**
     * Maps each id to the object the client was actually given, so unregisterAccCallback can pass
     * that same object back; for AccCallbackJson registrations this is the wrapping adapter, not
     * the caller's object.
     */
    private static final HashMap<Integer, AccCallback> _accCallbacks = new HashMap<>();
    private static final HashMap<Integer, MeasureCallback> _measureCallbacks = new HashMap<>();
    private static Context _context;
    // id allocator
    private static int _callbackIdGenerator = 0;

    /**
     * Runs an operation that has no result: an Error from getInstance becomes FAILED_INSTANCE, any
     * Throwable from the operation is logged and mapped to an error code, and only a normal return
     * reaches onSuccess with an empty string.
     */
    private static void apiCall(ApiCallback apiCallback, Action<MpAccClient> action) {
        MpAccClient client;

        try {
            client = MpAccClient.getInstance(_context);
        } catch (Error e) {
            apiCallback.onError("FAILED_INSTANCE", "failed to get MpAccClient instance", stacktrace(e));
            return;
        }

        try {
            action.invoke(client);
        } catch (Throwable e) {
            Log.e(TAG, "Api call failed: " + e.getMessage(), e);

            if (e instanceof MpAccSDKException) {
                MpAccSDKException sdkException = (MpAccSDKException) e;
                // SDK exceptions keep their own error code, and the message is prefixed with the
                // request id, e.g. request r7 failing with "timeout" gives "r7@timeout".
                apiCallback.onError(sdkException.getErrorCode(), sdkException.getRequestId() + "@" + e.getMessage(), stacktrace(e));
            } else {
                apiCallback.onError("FAILED_UNHANDLED_ERROR", e.getMessage(), stacktrace(e));
            }
            return;
        }

        apiCallback.onSuccess("");
    }

    /**
     * Value-returning lambdas, such as those returning an id or a port, use this overload; a null
     * result gives onSuccess with an empty string, and any other result is sent as Gson JSON, e.g.
     * Integer 3 becomes "3".
     */
    private static void apiCall(ApiCallback apiCallback, Func<MpAccClient, Object> action) {
        MpAccClient client;

        try {
            client = MpAccClient.getInstance(_context);
        } catch (Error e) {
            apiCallback.onError("FAILED_INSTANCE", "failed to get MpAccClient instance", stacktrace(e));
            return;
        }

        Object retObj;

        try {
            retObj = action.invoke(client);
        } catch (Throwable e) {
            Log.e(TAG, "Api call failed: " + e.getMessage(), e);

            if (e instanceof MpAccSDKException) {
                MpAccSDKException sdkException = (MpAccSDKException) e;
                apiCallback.onError(sdkException.getErrorCode(), sdkException.getRequestId() + "@" + e.getMessage(), stacktrace(e));
            } else {
                apiCallback.onError("FAILED_UNHANDLED_ERROR", e.getMessage(), stacktrace(e));
            }
            return;
        }

        if (retObj == null) {
            apiCallback.onSuccess("");
            return;
        }

        String result;

        try {
            result = gson.toJson(retObj);
        } catch (Throwable e) {
            // This error is reported separately from operation failures because the operation has
            // already completed by this point.
            apiCallback.onError("FAILED_JSON_ERROR", "failed to json: " + retObj, stacktrace(e));
            return;
        }

        apiCallback.onSuccess(result);
    }

    private static int getAvailablePort() throws IOException {
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket before
        // the number is returned.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            return serverSocket.getLocalPort();
        }
    }

    /**
     * 初始化SDK
     *
     * @param context context
     * @param key     传给setDataKey的key
     * @param pwd     传给setDataKey的密码
     * @param debug   开启日志调试
     */
    public static void init(Context context, String key, String pwd, boolean debug) {
        // Every later client call passes this context to MpAccClient.getInstance, so init must
        // come first.
        _context = context;
        MpAccClient.setLogLevel(debug ? 5 : 3, debug);
        MpAccClient.setDataKey(key, pwd);
    }

    public static boolean isVpnConnected() {
        if (_context == null) {
            Log.e(TAG, "isVpnConnected: call init first");
            return false;
        }

        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is checked: the result is true when it has the VPN
            // transport, and it stays false when the capabilities are null or any Exception is
            // thrown.
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            if (nc != null) {
                connected = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Exception e) {
            Log.e(TAG, "isVpnConnected: failed: " + e.getMessage(), e);
        }

        return connected;
    }

    public static void register(ApiCallback apiCallback, boolean upload, int conn, RegisterCallback callback) {
        // This block returns nothing, so it cannot match Func and goes through the Action
        // overload, which reports success with an empty string.
        apiCall(apiCallback, client -> {
            client.register(upload, conn, callback);
        });
    }

    public static void registerAccCallback(ApiCallback apiCallback, AccCallback callback) {
        apiCall(apiCallback, client -> {
            // Pre-increment makes the first id 1; the counter is shared with the other two
            // register methods, so an id is never reused across the acc and measure maps.
            int id = ++_callbackIdGenerator;
            _accCallbacks.put(id, callback);
            client.registerAccCallback(callback);
            // The id reaches the caller as onSuccess JSON, e.g. "1", and is the handle later
            // passed to unregisterAccCallback.
            return id;
        });
    }

    public static void registerAccCallback(ApiCallback apiCallback, AccCallbackJson callback) {
        apiCall(apiCallback, client -> {
            int id = ++_callbackIdGenerator;

            // Adapter that forwards each event unchanged, except path details, which are converted
            // to JSON text.
            AccCallback newCallback = new AccCallback() {
                @Override
                public void onAccDataUpdate(long l, long l1, ArrayList<PathDetail> pathDetails) {
                    // needPathDetails is asked on every update; when it returns false the Gson
                    // work is skipped and an empty string is passed.
                    callback.onAccDataUpdate(l, l1, callback.needPathDetails() ? gson.toJson(pathDetails) : "");
                }

                @Override
                public void onAccFail(ArrayList<String> list, int i1) {
                    callback.onAccFail(list, i1);
                }

                @Override
                public void onAccSuccess(ArrayList<String> nodes, String socksHost, int socksPort) {
                    callback.onAccSuccess(nodes, socksHost, socksPort);
                }

                @Override
                public void onNetworkStateChanged(int i1, boolean b1, String s) {
                    callback.onNetworkStateChanged(i1, b1, s);
                }

                @Override
                public void onSummaryInfoUpdate(String summaryInfo) {
                    callback.onSummaryInfoUpdate(summaryInfo);
                }
            };

            client.registerAccCallback(newCallback);
            // The stored entry is the adapter, since that is the object the client holds and must
            // receive on unregister.
            _accCallbacks.put(id, newCallback);
            return id;
        });
    }

    public static void registerMeasureCallback(ApiCallback apiCallback, MeasureCallback callback) {
        apiCall(apiCallback, client -> {
            int id = ++_callbackIdGenerator;
            _measureCallbacks.put(id, callback);
            client.registerMeasureCallback(callback);
            return id;
        });
    }

    /**
     * Renders the full stack trace, including causes, as text for the third argument of onError.
     */
    private static String stacktrace(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void startAcc(ApiCallback apiCallback, String config) {
        apiCall(apiCallback, client -> {
            AccConfig accConfig = ArgJsonParser.getAccConfig(config);

            // When the parsed port is 0 or negative, a free local port is picked and set before
            // startAcc runs.
            if (accConfig.getSocksPort() <= 0) {
                accConfig.setSocksPort(getAvailablePort());
            }

            client.startAcc(accConfig);
            // The port reaches the caller as JSON, e.g. "43567", which is how the caller learns a
            // port picked above.
            return accConfig.getSocksPort();
        });
    }

    public static void startMeasure(ApiCallback apiCallback, String config) {
        apiCall(apiCallback, client -> {
            MeasureConfig measureConfig = ArgJsonParser.getMeasureConfig(config);
            client.startMeasure(measureConfig);
        });
    }

    public static void stopAcc(ApiCallback apiCallback) {
        apiCall(apiCallback, client -> {
            // Whatever stopAcc returns is serialized to JSON for onSuccess, and a null result
            // gives an empty string.
            return client.stopAcc();
        });
    }

    public static void stopMeasure(ApiCallback apiCallback) {
        apiCall(apiCallback, client -> {
            client.stopMeasure();
        });
    }

    public static void unregisterAccCallback(ApiCallback apiCallback, int id) {
        // The entry is removed before the client call, so the same id cannot be unregistered
        // twice: an unknown id ends in FAILED_INVALID_ID.
        AccCallback callback = _accCallbacks.remove(id);

        if (callback == null) {
            // No stack trace applies to this error, so an empty string takes the place of the
            // stacktrace output.
            apiCallback.onError("FAILED_INVALID_ID", "no callback registered with id " + id, "");
            return;
        }

        apiCall(apiCallback, client -> {
            client.unregisterAccCallback(callback);
        });
    }

    public static void unregisterMeasureCallback(ApiCallback apiCallback, int id) {
        // Ids from registerAccCallback live in the other map, so passing one of them here ends in
        // FAILED_INVALID_ID.
        MeasureCallback callback = _measureCallbacks.remove(id);

        if (callback == null) {
            apiCallback.onError("FAILED_INVALID_ID", "no callback registered with id " + id, "");
            return;
        }

        apiCall(apiCallback, client -> {
            client.unregisterMeasureCallback(callback);
        });
    }
}
