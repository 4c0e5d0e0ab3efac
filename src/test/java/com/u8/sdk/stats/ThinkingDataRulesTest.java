/*
 * Checks how ThinkingDataStatsSDK drives the analytics library, reading the lines that library
 * writes under the ThinkingAnalyticsSDK log tag. Init runs only once, guarded by the static
 * initLog, and its log is kept for the test that checks the start calls. The other tests call the
 * mapping methods, then read the whole log again, using contains or endsWith to check which calls
 * were made and the order of the last few.
 */
package com.u8.sdk.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


/**
 * The reflection rules ThinkingDataStatsSDK rests on, and how it maps calls to library calls, read
 * from what the ThinkingData stand-in logs.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkingDataRulesTest {
    // The SDK starts once per process; what it logged then is kept for the test that reads it.
    private static String initLog;

    /**
     * The same singleton across tests, so init state carries over from the first test that ran.
     */
    private final ThinkingDataStatsSDK sdk = ThinkingDataStatsSDK.getInstance();

    @Before
    public void startOnce() {
        if (initLog == null) {
            SDKParams params = U8SDK.getInstance().getSDKParams();
            // Clearing the params leaves only the app id and debug flag set here for init to read.
            params.clearData();
            params.put("TA_ANALYTICS_APP_ID", "rules-app");
            params.put("TA_ANALYTICS_IS_DEBUG", "TRUE");
            sdk.init();
            // Snapshotted right after init, because later tests append to the same log.
            initLog = log();
        }
    }

    /**
     * Joins the message of each item under the tag, each followed by a newline, so endsWith can
     * match the last lines exactly.
     */
    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalyticsSDK")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startMatchesArgumentsByAssignabilityBoxingAndNull() {
        // static enableTrackLog(boolean) with a Boolean; static getInstance(Context, ..) with the
        // Application and a null server url; setMode with ModeEnum[1]; inherited ArrayList.add(Object)
        // with enum constants [5], [0], [1]; static calibrateTimeWithNtp(String[]).
        assertTrue(initLog.contains("enableTrackLog: true"));
        assertTrue(initLog.contains("sharedInstance, appId: rules-app, serverUrl: null, debug: true"));
        assertTrue(initLog.contains("enableAutoTrack: [APP_CLICK, APP_INSTALL, APP_START]"));
        assertTrue(initLog.contains("calibrateTimeWithNtp: [time.apple.com]"));
        // identify is called with the SDK's own device id.
        assertTrue(initLog.contains("identify: " + sdk.getDeviceId()));
    }

    @Test
    public void userPropertyTypesMapToUserCalls() throws Exception {
        JSONObject props = new JSONObject().put("gold", 5);
        // Types 1, 2 and 3 map to add, setOnce and set; type 0 logs nothing, so the log still ends
        // with the user_set line.
        sdk.setUserProperties(1, props);
        sdk.setUserProperties(2, props);
        sdk.setUserProperties(3, props);
        sdk.setUserProperties(0, props);
        assertTrue(log().endsWith("user_add: {\"gold\":5}\nuser_setOnce: {\"gold\":5}\nuser_set: {\"gold\":5}\n"));
    }

    @Test
    public void customEventTypesMapToTrackCalls() throws Exception {
        sdk.customEvent(2, "first_pay", new JSONObject().put("n", 1));
        sdk.customEvent(1, "plain", new JSONObject());
        sdk.customEvent(3, "other", new JSONObject());
        // Type 3 and a null properties object both log nothing, which the two assertFalse checks
        // below show.
        sdk.customEvent(1, "no_props", (JSONObject) null);
        String log = log();
        assertTrue(log.contains("track first event: first_pay, properties: {") && log.contains("\"n\":1"));
        assertTrue(log.contains("track: plain"));
        assertFalse(log.contains("other"));
        assertFalse(log.contains("no_props"));
    }

    @Test
    public void sdkResultCodesMapToEvents() {
        // Result 2 becomes an sdk_initialize event with the message as fail_reason; 95 logs
        // logout, and 70 with an empty message adds no line after it.
        U8SDK.getInstance().onResult(2, "no network");
        U8SDK.getInstance().onResult(95, "");
        U8SDK.getInstance().onResult(70, "");
        String log = log();
        assertTrue(log.contains("track: sdk_initialize") && log.contains("\"fail_reason\":\"no network\""));
        assertTrue(log.endsWith("logout\n"));
    }
}
