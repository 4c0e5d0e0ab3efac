package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingGuardTest extends AdTestBase {

    @Test
    public void secondShowAdWhileTheFirstIsLoadingOnlyToasts() throws Exception {
        start();
        showAd("first");
        showAd("second");
        idle();
        assertEquals(string("bl_ad_is_loading"), ShadowToast.getTextOfLatestToast());
        List<String> rewards = new ArrayList<>();
        for (String msg : unity()) {
            if (msg.startsWith("AdReward ")) {
                rewards.add(msg);
            }
        }
        assertEquals("[AdReward {\"ext\":\"first\"}]", rewards.toString());
    }
}
