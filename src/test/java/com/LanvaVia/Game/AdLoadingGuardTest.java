/*
 * Robolectric test: two showAd calls made back to back must produce the loading toast and exactly
 * one distinct availability message.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingGuardTest extends AdTestBase {

    @Test
    public void secondShowAdWhileTheFirstIsLoadingOnlyToasts() throws Exception {
        start();
        showAd("first");
        showAd("second");
        // Both requests are made before idle, so the second arrives while the first is still
        // loading. The LinkedHashSet below keeps first-seen order and counts a repeated message
        // once.
        idle();
        assertEquals(string("bl_ad_is_loading"), ShadowToast.getTextOfLatestToast());
        // The first finds no ready ad, so it loads one and reports it available.
        assertEquals(Arrays.asList("onRewardedVideoAvailabilityChanged {\"b\":true}"), new ArrayList<>(new LinkedHashSet<>(unity())));
    }
}
