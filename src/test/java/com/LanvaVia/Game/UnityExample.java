package com.LanvaVia.Game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URI;

import standin.server.StandInServer;

/**
 * The README's start example, not a test: it starts the stand-in server and MainActivity, then plays
 * Unity's part by making the JavaCSharpBridge calls given in -Dcalls ("name arg;name arg ..."). The
 * Unity stand-in prints every message the engine receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        StandInServer.start(URI.create(U8SDK.getInstance().getSDKParams().getString("BASE_URL")).getPort());
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        for (String call : System.getProperty("calls", "channelSdkInit").split(";")) {
            String[] parts = call.trim().split(" ", 2);
            for (Method method : JavaCSharpBridge.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(parts[0]) || types.length != (parts.length == 1 ? 0 : parts[1].split(" ", types.length).length)) {
                    continue;
                }
                String[] given = parts.length == 1 ? new String[0] : parts[1].split(" ", types.length);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? Integer.valueOf(given[i]) : types[i] == float.class ? Float.valueOf(given[i]) : given[i];
                }
                System.out.println("> " + call.trim());
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("< " + result);
                }
                break;
            }
            settle();
        }
    }

    /**
     * Lets posted and background work finish: idles the main looper for about two seconds.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
