/*
 * Drives rewarded ad shows through the bridge and checks what follows: the ECPM report to
 * registered listeners, the order of messages to the engine, the reload after a close, and how
 * privacy settings reach the ad network log. Each test starts the activity through the shared
 * base, then idles the main looper so the ad SDK init posted there finishes. Where messages are
 * checked, a test first drains the startup messages with unity() and only then shows an ad.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IECPMListener;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.GamePlatform;
import com.velrilio.sdk.manager.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AdTestBase {

    @Test
    public void showAdEndsInAdRewardAndEveryEcpmListenerGetsTheEcpm() throws Exception {
        start();
        idle();
        final List<ECPMData> got = new ArrayList<>();
        // The listener is registered after init has settled, so it sees only the ECPM of the
        // coming show, and exactly one entry is expected.
        GamePlatform.getInstance().setEcpMListener(new IECPMListener() {
            @Override
            public void onECPMInfo(ECPMData data) {
                got.add(data);
            }
        });
        unity();
        showAd("scene1");
        idle();

        assertEquals(1, got.size());
        ECPMData ecpm = got.get(0);
        assertEquals(ECPMData.TYPE_AD_REWARD, ecpm.getAdType());
        assertEquals(U8SDK.getInstance().getSDKParams().getString("SIGMOB_REWARD_AD_ID"), ecpm.getAdPosID());
        // in the order AdAdapter sends them (AdAdapters of earlier tests in this JVM repeat OnECPMInfo)
        assertEquals(Arrays.asList("OnECPMInfo " + ecpm, "AdReward {\"ext\":\"scene1\"}", "onRewardedVideoAdClosed ",
                "onRewardedVideoAvailabilityChanged {\"b\":true}"), new ArrayList<>(new LinkedHashSet<>(unity())));
    }

    @Test
    public void closeReloadsSoTheNextShowPlaysAtOnce() throws Exception {
        start();
        idle();
        showAd("a");
        idle();
        List<String> first = unity();
        // The first show ends with availability true, meaning the ad reloaded after closing. So
        // the second show begins with an ECPM report rather than waiting for a load.
        assertEquals("onRewardedVideoAvailabilityChanged {\"b\":true}", first.get(first.size() - 1));
        showAd("b");
        idle();
        List<String> second = unity();
        assertTrue(second.get(0).startsWith("OnECPMInfo "));
        assertTrue(second.contains("AdReward {\"ext\":\"b\"}"));
    }

    @Test
    public void aPrivacyChangeReachesTheAdNetworksWithTheNewValue() {
        start();
        idle();
        // Clears startup logs so only the privacy lines from the three setter calls below are
        // collected. Each call logs the full privacy state after its change, in call order, with
        // untouched fields keeping their previous values.
        ShadowLog.clear();
        PrivacyManager privacy = PrivacyManager.getInstance();
        boolean personalized = privacy.isPersonalized();
        privacy.setConsentStatus(3, false);
        privacy.setAgeRestrictedStatus(4, false);
        privacy.setPersonalized(!personalized, false);
        List<String> told = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WindMill")) {
            if (item.msg.contains(" privacy: ")) {
                // Keeps the text from " privacy: " onward, dropping whatever prefix comes before
                // it in the log line.
                told.add(item.msg.substring(item.msg.indexOf(" privacy: ")));
            }
        }
        assertEquals(Arrays.asList(" privacy: ageRestricted=2, consent=3, personalized=" + personalized,
                " privacy: ageRestricted=4, consent=3, personalized=" + personalized,
                " privacy: ageRestricted=4, consent=3, personalized=" + !personalized), told);
    }
}
