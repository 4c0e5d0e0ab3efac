package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowBeforeLoadTest extends AdTestBase {

    @Test
    public void showAdBeforeTheAdIsLoadedPlaysItOnceLoaded() throws Exception {
        start();
        showAd("early");
        idle();
        List<String> names = new ArrayList<>();
        for (String msg : new LinkedHashSet<>(unity())) {
            names.add(msg.startsWith("OnECPMInfo ") ? "OnECPMInfo" : msg);
        }
        assertEquals("[onRewardedVideoAvailabilityChanged {\"b\":true}, OnECPMInfo, AdReward {\"ext\":\"early\"}, "
                + "onRewardedVideoAdClosed ]", names.toString());
    }
}
