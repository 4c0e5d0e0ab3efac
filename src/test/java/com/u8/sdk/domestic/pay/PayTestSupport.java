package com.u8.sdk.domestic.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.LanvaVia.Game.MainActivity;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.domestic.common.http.OkHttpUtils;
import com.u8.sdk.utils.StoreUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Starts the game as Unity does (stand-in server, main activity, init, one-click login) and records what comes back. */
class PayTestSupport {
    final StandInServer server;
    final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    MainActivity activity;

    PayTestSupport(String phone) throws Exception {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (unity) {
                    unity.write(b);
                }
            }
        }, true, "UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        // Other checkouts on this machine may hold 18080: this test's own server on a free port.
        ServerSocket free = new ServerSocket(0);
        free.close();
        server = StandInServer.start(free.getLocalPort());
        U8SDK.getInstance().getSDKParams().put("BASE_URL", "http://127.0.0.1:" + server.getPort());
        StoreUtils.putBoolean(app, "u8_permission_dialog_showed", true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        // U8SDK keeps the last user in memory between tests of one class: start each test logged out.
        U8SDK.getInstance().setU8UserInfo(null);
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JavaCSharpBridge.channelSdkInit();
        login();
    }

    void login() throws Exception {
        final int before = count("GetUserId");
        // The auto-login check ignores calls within 500 ms (wall clock) of the last one.
        Thread.sleep(600);
        JavaCSharpBridge.channelLogin();
        waitFor("login", () -> count("GetUserId") > before);
    }

    /** Pays with WeChat "installed": waits for the H5 pay page started for a result. */
    ShadowActivity.IntentForResult startPayPage() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        JavaCSharpBridge.callFunWithArg("UpPay", pay(1));
        final ShadowActivity main = shadowOf(activity);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("the pay page", () -> (started[0] = main.getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** UpPay's JSON as the game sends it: the account id it got from GetUserId, and its game id. */
    static String pay(int payType) {
        return "{\"payType\":" + payType + ",\"amount\":600,\"product_id\":\"gem60\",\"body\":\"60钻石\",\"server_id\":1,"
                + "\"roleId\":\"r1\",\"game_id\":1001,\"account_id\":" + U8SDK.getInstance().getAccountId() + "}";
    }

    String unity() {
        synchronized (unity) {
            try {
                return unity.toString("UTF-8");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    int count(String text) {
        String all = unity();
        int n = 0;
        for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    int results(String prefix) {
        int n = 0;
        synchronized (results) {
            for (String r : results) {
                if (r.startsWith(prefix)) {
                    n++;
                }
            }
        }
        return n;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background HTTP answers come back to the main thread, until no call is under way. */
    static void settle() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        Dispatcher http = ((OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            idle();
            Thread.sleep(10);
            boolean noCalls = http.runningCallsCount() + http.queuedCallsCount() == 0;
            quiet = noCalls && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Runs an order-query poll of the given length in 1 s steps, each query answered before the next. */
    static void runPoll(int seconds) throws Exception {
        for (int t = 0; t <= seconds; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /** Waits for a showing dialog that holds the given view. */
    static Dialog dialogWith(final int viewId) throws Exception {
        final Dialog[] found = new Dialog[1];
        waitFor("a dialog with view " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
