package com.LanvaVia.Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Its own class (own JVM): ThinkingData starts once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkingDataConsentTest {

    @Test
    public void thinkingDataWaitsForThePrivacyAgreement() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JavaCSharpBridge.channelSdkInit();
        AnalyticsJobsTest.idle();
        assertFalse(AnalyticsJobsTest.logged(AnalyticsJobsTest.TA, "sharedInstance"));

        ShadowDialog.getLatestDialog().getWindow()
                .findViewById(ResourceHelper.getIdentifier(activity, "R.id.u8_protocol_ok")).performClick();
        AnalyticsJobsTest.idle();
        assertTrue(AnalyticsJobsTest.logged(AnalyticsJobsTest.TA, "sharedInstance, appId: demo-ta-app-id"));
    }
}
