/*
 * Checks that showing a rewarded ad with an empty reward ad id configured fails. The only message
 * sent to the engine is a show-failed callback carrying an error code, and a load-failure toast
 * appears.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowFailTest extends AdTestBase {

    @Test
    public void showWithNoRewardAdIdSetFailsWithShowFailedAndToast() throws Exception {
        U8SDK.getInstance().getSDKParams().put("SIGMOB_REWARD_AD_ID", "");
        start();
        idle();
        // Drains the startup messages, so the size check below counts only what the show produced.
        unity();
        showAd("scene1");
        idle();
        List<String> msgs = unity();
        assertEquals(1, msgs.size());
        assertTrue(msgs.get(0), msgs.get(0).startsWith("onRewardedVideoAdShowFailed {\"ironSourceError\":\"code="));
        assertEquals(string("bl_ad_load_fail"), ShadowToast.getTextOfLatestToast());
    }
}
