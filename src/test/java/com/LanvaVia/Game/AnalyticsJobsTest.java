/*
 * Checks that game events reach two analytics SDKs by reading what they write under two log tags.
 * The events covered are role events from setUserData, login and payment results, ad show ECPM
 * reports, and node codes sent to a buried-log listener. Each test passes the first-start privacy
 * prompt by calling channelSdkInit and then clicking the prompt's OK button, and all but the
 * node-code test then simulate a login before acting. The logged() helper searches the captured
 * Android log for one line under a tag that contains every given fragment.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.IU8SDKBuriedListener;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics jobs through the plugins the plugin file names (8 GEAction, 18 ThinkingDataStats),
 * read from what the Gravity and ThinkingData stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    static final String GE = "GravityEngineSDK";
    static final String TA = "ThinkingAnalyticsSDK";
    /**
     * Role fields shared by the setUserData calls. The level-up call swaps the level "3" for "4"
     * by plain text replacement.
     */
    static final String ROLE = "\"roleID\":\"r7\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"serverID\":\"s1\",\"serverName\":\"One\"";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when a single log line under the tag contains every part; parts spread over different
     * lines do not count. With no parts given, any line under the tag matches.
     */
    static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** App start, then channelSdkInit while the first-start prompt shows, as Unity calls it, then the prompt agreed. */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // channelSdkInit runs before the prompt is answered, the order the engine uses on a first
        // start. The prompt is then the latest dialog shown.
        JavaCSharpBridge.channelSdkInit();
        ShadowDialog.getLatestDialog().getWindow()
                .findViewById(ResourceHelper.getIdentifier(activity, "R.id.u8_protocol_ok")).performClick();
        idle();
        return activity;
    }

    /** What the account plugin does on a login. */
    private void login() {
        String user = "{\"account_id\":1001,\"token\":\"t\"}";
        // User info is set before the login result is reported, the order the account plugin uses.
        // Idling afterwards runs any work the login posted to the main looper.
        U8SDK.getInstance().setU8UserInfo(new U8UserInfo(user));
        U8SDK.getInstance().onLoginResult(user);
        idle();
    }

    @Test
    public void setUserDataSendsRoleEventsToBoth() {
        start();
        login();
        JavaCSharpBridge.setUserData("{\"type\":\"createRole\"," + ROLE + "}");
        JavaCSharpBridge.setUserData("{\"type\":\"enterGame\"," + ROLE + "}");
        JavaCSharpBridge.setUserData("{\"type\":\"levelUp\"," + ROLE.replace("\"3\"", "\"4\"") + "}");
        // An unknown type; the last assertion checks that it produces no tracked event.
        JavaCSharpBridge.setUserData("{\"type\":\"dance\"," + ROLE + "}");

        assertTrue(logged(TA, "track: u8_create_role", "\"uin\":\"r7\""));
        assertTrue(logged(TA, "track: u8_enter_game", "\"uin\":\"r7\""));
        assertTrue(logged(TA, "track: u8_level_up", "\"roleLevel\":\"4\"", "\"serverName\":\"One\""));
        assertTrue(logged(GE, "event: bind_ta_third_platform", "\"role_id\":\"r7\""));
        assertFalse(logged(TA, "dance"));
    }

    @Test
    public void loginAndPayResultSendTheirEvents() {
        start();
        login();
        // The account_id 1001 from login() must appear as the client_id string "1001".
        assertTrue(logged(GE, "initialize:", "\"client_id\":\"1001\""));
        assertTrue(logged(TA, "track: sdk_initialize"));
        assertTrue(logged(TA, "setSuperProperties:", "\"u8_sdk_version\":\"1.5.0-20240112\""));

        JavaCSharpBridge.callFunWithArg("UpPay", "{\"productId\":\"p1\",\"price\":600}");
        // Reports a payment result straight through onResult after the pay call, with the order
        // fields that both the pay event and the result_of_pay event must carry.
        U8SDK.getInstance().onResult(70, "{\"account_id\":1001,\"order_id\":\"o9\",\"amount\":600,"
                + "\"body\":\"Gems\",\"product_id\":\"p1\",\"currency\":\"CNY\",\"platform\":\"wx\"}");
        idle();
        assertTrue(logged(GE, "event: pay", "\"order_id\":\"o9\"", "\"amount\":600"));
        assertTrue(logged(TA, "track: result_of_pay", "\"order_id\":\"o9\"", "\"is_success\":true"));
    }

    @Test
    public void ecpmOfAShownAdReachesGravity() {
        start();
        login();
        JavaCSharpBridge.callFunWithArg("ShowAd", "shop");
        idle();
        // Shows an ad through the bridge. The ad_show event must carry the placement id, the
        // reward ad type and the ECPM reported by the show.
        assertTrue(logged(GE, "event: ad_show", "\"ad_placement_id\":\"demo-reward-ad-id\"", "\"ad_type\":\"reward\"", "\"ecpm\":1}"));
    }

    @Test
    public void adShowWithoutEcpmStillReachesGravity() {
        start();
        login();
        // An ECPMData with no ECPM value set is passed straight to U8BX. The ad_show event is
        // still sent, with an ecpm of 0.
        ECPMData data = new ECPMData();
        data.setAdPosID("pos-2");
        data.setAdPlatformType("Sigmob");
        U8BX.getInstance().onECPMCallback(data);
        assertTrue(logged(GE, "event: ad_show", "\"ad_placement_id\":\"pos-2\"", "\"ecpm\":0"));
    }

    @Test
    public void nodeLogListenerReceivesNodeCodes() {
        final List<String> codes = new ArrayList<String>();
        // The listener is set before start(), so codes raised during startup and the channel login
        // are recorded as well. Only the type argument is kept.
        GamePlatform.getInstance().setNodeLogCallBack(new IU8SDKBuriedListener() {
            @Override
            public void codeBuried(String type, String msg) {
                codes.add(type);
            }
        });
        start();
        JavaCSharpBridge.channelLogin();
        JavaCSharpBridge.setUserData("{\"type\":\"enterGame\"," + ROLE + "}");
        assertTrue(codes.contains(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN));
        assertTrue(codes.contains(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_ENTER_GAME));
    }
}
