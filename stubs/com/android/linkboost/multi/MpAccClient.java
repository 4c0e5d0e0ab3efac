// Stand-in for the acceleration SDK's client: plain working replacement written from its callers.
package com.android.linkboost.multi;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.android.linkboost.multi.exception.MpAccSDKException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the client state in memory: setDataKey, then register, then startAcc/stopAcc and
 * startMeasure/stopMeasure. No tunnel is opened; registered callbacks are told at once, on the
 * calling thread. A call in the wrong state throws MpAccSDKException.
 */
public class MpAccClient {
    private static final String TAG = "MpAccClient";
    private static MpAccClient instance;
    private static boolean debugLog;
    private static String dataKey;

    private final List<AccCallback> accCallbacks = new CopyOnWriteArrayList<>();
    private final List<MeasureCallback> measureCallbacks = new CopyOnWriteArrayList<>();
    private int requestId;
    private boolean registered;
    // set while acceleration runs
    private AccConfig accConfig;
    private long accStartTime;
    // set while a measurement runs
    private MeasureConfig measureConfig;

    // The context is not needed here, and may be null before init.
    public static synchronized MpAccClient getInstance(Context context) {
        if (instance == null) {
            instance = new MpAccClient();
        }
        return instance;
    }

    // The stand-in has one kind of output, its state changes, written while debug is on.
    public static void setLogLevel(int level, boolean debug) {
        debugLog = debug;
    }

    // Nothing is encrypted here, so only the presence of the key matters.
    public static void setDataKey(String key, String pwd) {
        dataKey = key;
    }

    private static void log(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Numbers the call, and throws when error names a wrong state.
     */
    private void check(String call, String error) throws MpAccSDKException {
        requestId++;
        if (error != null) {
            throw new MpAccSDKException(error, requestId, call + " refused: " + error);
        }
        log(call + " #" + requestId);
    }

    public synchronized void register(boolean upload, int conn, RegisterCallback callback) throws MpAccSDKException {
        check("register", dataKey == null || dataKey.isEmpty() ? "NOT_INITIALIZED" : null);
        registered = true;
        if (callback != null) {
            callback.onRegisterSuccess();
        }
    }

    public void registerAccCallback(AccCallback callback) {
        accCallbacks.add(callback);
    }

    public void unregisterAccCallback(AccCallback callback) {
        accCallbacks.remove(callback);
    }

    public void registerMeasureCallback(MeasureCallback callback) {
        measureCallbacks.add(callback);
    }

    public void unregisterMeasureCallback(MeasureCallback callback) {
        measureCallbacks.remove(callback);
    }

    public synchronized void startAcc(AccConfig config) throws MpAccSDKException {
        check("startAcc", !registered ? "NOT_REGISTERED" : accConfig != null ? "ALREADY_STARTED" : null);
        accConfig = config;
        accStartTime = SystemClock.elapsedRealtime();

        ArrayList<String> nodes = new ArrayList<>();
        for (Map.Entry<String, Integer> node : config.accNodes.entrySet()) {
            nodes.add(node.getKey() + ":" + node.getValue());
        }
        for (AccCallback callback : accCallbacks) {
            callback.onAccSuccess(new ArrayList<>(nodes), "127.0.0.1", config.getSocksPort());
        }
    }

    /**
     * Returns how long acceleration ran, in milliseconds.
     */
    public synchronized long stopAcc() throws MpAccSDKException {
        check("stopAcc", accConfig == null ? "NOT_STARTED" : null);
        accConfig = null;
        return SystemClock.elapsedRealtime() - accStartTime;
    }

    public synchronized void startMeasure(MeasureConfig config) throws MpAccSDKException {
        check("startMeasure", !registered ? "NOT_REGISTERED" : measureConfig != null ? "ALREADY_STARTED" : null);
        measureConfig = config;
        for (MeasureCallback callback : measureCallbacks) {
            callback.onMeasureStart(config);
        }
    }

    public synchronized void stopMeasure() throws MpAccSDKException {
        check("stopMeasure", measureConfig == null ? "NOT_STARTED" : null);
        measureConfig = null;
        for (MeasureCallback callback : measureCallbacks) {
            callback.onMeasureStop();
        }
    }
}
