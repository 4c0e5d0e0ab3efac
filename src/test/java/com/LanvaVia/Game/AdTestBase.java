package com.LanvaVia.Game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.StoreUtils;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Unity does and reads the messages Unity gets (the UnityPlayer stand-in prints them). */
abstract class AdTestBase {
    private static final String TO_UNITY = "UnitySendMessage: PlatformReciver, MsgReceiver, ";
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Activity activity;

    /** MainActivity started with privacy already agreed, then channelSdkInit; the ad SDK init ends later, on the main looper. */
    void start() {
        StoreUtils.putBoolean(RuntimeEnvironment.getApplication(), "u8_permission_dialog_showed", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.setOut(new PrintStream(out, true));
        JavaCSharpBridge.channelSdkInit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void showAd(String scene) {
        JavaCSharpBridge.callFunWithArg("ShowAd", scene);
    }

    String string(String name) {
        return ResourceHelper.getString(activity, "R.string." + name);
    }

    /** Messages to Unity since the last call, each as "fName fArg". */
    List<String> unity() throws Exception {
        List<String> msgs = new ArrayList<>();
        for (String line : out.toString("UTF-8").split("\n")) {
            if (line.startsWith(TO_UNITY)) {
                JSONObject msg = new JSONObject(line.substring(TO_UNITY.length()));
                msgs.add(msg.getString("fName") + " " + msg.getString("fArg"));
            }
        }
        out.reset();
        return msgs;
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }
}
