package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.u8.sdk.U8SDK;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsPromptOnceAndAgreeReachesProtocolListeners() {
        final boolean[] agreed = {false};
        U8SDK.getInstance().addProtocolListener(new IProtocolListener() {
            @Override
            public void onAgreed() {
                agreed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(JavaCSharpBridge.xGame.channel instanceof ChannelU8);
        assertEquals(activity, ((ChannelU8) JavaCSharpBridge.xGame.channel).getMainActivity());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        Button ok = prompt.getWindow().findViewById(ResourceHelper.getIdentifier(activity, "R.id.u8_protocol_ok"));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(agreed[0]);
        assertTrue(StoreUtils.getBoolean(activity, "u8_permission_dialog_showed", false));
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondTestSeesFreshPrefs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(StoreUtils.getBoolean(activity, "u8_permission_dialog_showed", false));
    }
}
