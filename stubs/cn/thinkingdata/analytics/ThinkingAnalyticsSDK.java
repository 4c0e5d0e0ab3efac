// Stand-in for the ThinkingData analytics SDK's main class: plain working replacement written from its reflective callers.
package cn.thinkingdata.analytics;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs every event it receives, with its name and its properties merged with the super
 * properties, under the tag "ThinkingAnalyticsSDK".
 */
public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";

    /**
     * The caller picks constants by position (5, 0 and 1).
     */
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    private final TDConfig config;
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> eventStartTimes = new HashMap<>();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private String deviceId;
    private String distinctId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static void enableTrackLog(boolean enable) {
        // Only the flag is logged; the SDK's own logging is not switched on or off here.
        Log.i(TAG, "enableTrackLog: " + enable);
    }

    /**
     * One instance per app id.
     */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, sdk);
            Log.i(TAG, "sharedInstance, appId: " + config.appId + ", serverUrl: " + config.serverUrl
                    + ", debug: " + config.isDebug());
        }
        return sdk;
    }

    public static void calibrateTimeWithNtp(String[] ntpServers) {
        // No NTP servers are contacted here, unlike the SDK, which calibrates event times against
        // them.
        Log.i(TAG, "calibrateTimeWithNtp: " + Arrays.toString(ntpServers));
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        Log.i(TAG, "identify: " + distinctId);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        // Nothing is tracked automatically here, unlike the SDK, which then records the chosen app
        // events itself.
        Log.i(TAG, "enableAutoTrack: " + types);
    }

    public void timeEvent(String eventName) {
        eventStartTimes.put(eventName, System.currentTimeMillis());
        Log.i(TAG, "timeEvent: " + eventName);
    }

    public void track(String eventName, JSONObject properties) {
        // Unlike the SDK, events are not queued or sent to a server.
        Log.i(TAG, "track: " + eventName + ", properties: " + merge(eventName, properties));
    }

    public void track(TDFirstEvent event) {
        Log.i(TAG, "track first event: " + event.eventName + ", properties: " + merge(event.eventName, event.properties));
    }

    public void setSuperProperties(JSONObject properties) {
        // Held in memory for this instance only, while the SDK also stores super properties on the
        // device.
        copy(properties, superProperties);
        Log.i(TAG, "setSuperProperties: " + superProperties);
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        // The tracker is only asked for its properties; its other methods are not called.
        this.dynamicTracker = tracker;
        Log.i(TAG, "setDynamicSuperPropertiesTracker");
    }

    public void user_add(JSONObject properties) {
        // User properties, here and in user_setOnce and user_set, are only logged, never sent as
        // the SDK sends them.
        Log.i(TAG, "user_add: " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce: " + properties);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set: " + properties);
    }

    /**
     * The Android ID, or a random id kept for this instance when there is none.
     */
    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    public String getDistinctId() {
        return distinctId != null ? distinctId : getDeviceId();
    }

    public TDPresetProperties getPresetProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("#device_id", getDeviceId());
            properties.put("#bundle_id", config.context.getPackageName());
            properties.put("#os_version", Build.VERSION.RELEASE);
            properties.put("#device_model", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new TDPresetProperties(properties);
    }

    public void logout() {
        Log.i(TAG, "logout");
    }

    /**
     * Super properties, then dynamic ones, then the event's own, plus the duration of a timed
     * event.
     */
    private JSONObject merge(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        if (dynamicTracker != null) {
            copy(dynamicTracker.getDynamicSuperProperties(), merged);
        }
        copy(properties, merged);
        Long start = eventStartTimes.remove(eventName);
        try {
            merged.put("#distinct_id", getDistinctId());
            if (start != null) {
                merged.put("#duration", (System.currentTimeMillis() - start) / 1000.0);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return merged;
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
