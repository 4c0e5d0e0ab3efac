package com.u8.sdk.domestic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.LanvaVia.Game.MainActivity;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.StoreUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Plays the game's and the player's part for the account plugin's tests: starts the program as
 * Unity does (MainActivity, then the bridge), reads what reaches Unity and the SMS codes the
 * stand-in server prints, and taps the plugin's dialogs. The SDK keeps its state in singletons
 * and each test class runs in its own JVM, so the tests of a class share one program run: every
 * test reads only the output printed after its own mark().
 */
final class AccountGame {
    /** Every stdout line since the first start(): Unity messages and SMS codes are printed there. */
    static final List<String> out = new CopyOnWriteArrayList<>();
    /** Every U8SDK result code since the first start(), as "code:msg". */
    static final List<String> results = new CopyOnWriteArrayList<>();

    static MainActivity activity;
    /** The activity the plugin was created with: it holds the float ball. */
    static MainActivity first;

    static void start() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
            U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    results.add(code + ":" + msg);
                }

                @Override
                public void onLogout() {
                    results.add("logout:");
                }
            });
        }
        StandInServer.start(URI.create(U8SDK.getInstance().getSDKParams().getString("BASE_URL")).getPort());
        // the privacy prompt was agreed at an earlier start
        StoreUtils.putBoolean(RuntimeEnvironment.getApplication(), "u8_permission_dialog_showed", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (first == null) {
            first = activity;
        }
        // the game has one MainActivity; here each test builds its own, so the SDK is pointed at
        // it as GamePlatform's calls that take an activity do
        U8SDK.getInstance().setContext(activity);
        JavaCSharpBridge.channelSdkInit();
        idle();
    }

    /**
     * The game asks to log in and the player closes the one-click page: the plugin answers the
     * cancel (6002) with its SMS login dialog.
     */
    static void openSmsLogin() {
        login();
        new Handler(Looper.getMainLooper()).post(() -> JVerificationInterface.dismissLoginAuthActivity(true, null));
        view("u8_domestic_tv_send_code");
    }

    private static long lastLogin;

    /** Unity's channelLogin; the plugin drops a login asked for within 500 ms of the last one. */
    static void login() {
        try {
            Thread.sleep(Math.max(0, lastLogin + 600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastLogin = System.currentTimeMillis();
        JavaCSharpBridge.channelLogin();
    }

    static void agreeProtocol() {
        if (!AccountGame.<CheckBox>view("u8_domestic_check_box").isChecked()) {
            tap("u8_domestic_rl_checkbox");
        }
    }

    /** In the open SMS-code dialog: asks for a code, then types the one the server printed. */
    static void typeSmsCode(String phone) {
        if (view("u8_domestic_et_account").isEnabled()) {
            type("u8_domestic_et_account", phone);
        }
        int mark = mark();
        tap("u8_domestic_tv_send_code");
        type("u8_domestic_et_sms_code", smsCode(mark, phone));
    }

    static void submitRealName(String name, String idCard) {
        type("u8_domestic_et_real_name", name);
        type("u8_domestic_et_id_card", idCard);
        tap("u8_domestic_btn_confirm");
    }

    static int mark() {
        return out.size();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there: HTTP answers arrive on OkHttp's threads. */
    static <T> T await(String what, Callable<T> value) {
        try {
            for (int i = 0; i < 200; i++) {
                idle();
                T v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** The argument of the first message fName that reached Unity after the mark, or null. */
    static String unity(int mark, String fName) throws Exception {
        for (String line : out.subList(mark, out.size())) {
            int json = line.indexOf("MsgReceiver, {");
            if (line.startsWith("UnitySendMessage:") && json > 0) {
                JSONObject msg = new JSONObject(line.substring(json + 13));
                if (fName.equals(msg.optString("fName"))) {
                    return msg.optString("fArg");
                }
            }
        }
        return null;
    }

    static String awaitUserId(final int mark) {
        return await("GetUserId", () -> unity(mark, "GetUserId"));
    }

    /** The code the stand-in server printed for this phone after the mark. */
    static String smsCode(final int mark, final String phone) {
        return await("SMS code to " + phone, () -> {
            Pattern p = Pattern.compile("SMS code (\\d{6}) to " + phone);
            for (String line : out.subList(mark, out.size())) {
                Matcher m = p.matcher(line);
                if (m.find()) {
                    return m.group(1);
                }
            }
            return null;
        });
    }

    /** The message of the first U8SDK result with this code since the index, or null. */
    static String resultSince(int from, int code) {
        for (String r : results.subList(from, results.size())) {
            if (r.startsWith(code + ":")) {
                return r.substring(r.indexOf(':') + 1);
            }
        }
        return null;
    }

    static String awaitResult(final int from, final int code) {
        return await("result " + code, () -> resultSince(from, code));
    }

    /** Waits for the dialog with this title to show. */
    static void awaitTitle(final String title) {
        await("dialog " + title, () -> {
            Dialog d = dialogWith("u8_domestic_title");
            return d != null && title.contentEquals(((TextView) d.findViewById(id("u8_domestic_title"))).getText());
        });
    }

    static int id(String name) {
        return ResourceHelper.getIdentifier(RuntimeEnvironment.getApplication(), "R.id." + name);
    }

    /** The showing dialog that holds this view, newest first, or null. */
    static Dialog dialogWith(String idName) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id(idName)) != null) {
                return d;
            }
        }
        return null;
    }

    static <V extends View> V view(final String idName) {
        Dialog d = await("a dialog with " + idName, () -> dialogWith(idName));
        return d.findViewById(id(idName));
    }

    static void type(String idName, String text) {
        AccountGame.<TextView>view(idName).setText(text);
    }

    static void tap(String idName) {
        view(idName).performClick();
        idle();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(id("u8_domestic_toast_content"))).getText().toString();
    }

    /** Copies stdout into out, line by line. */
    private static final class Tee extends PrintStream {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        Tee(PrintStream real) {
            super(real, true);
        }

        @Override
        public synchronized void write(int b) {
            super.write(b);
            if (b == '\n') {
                AccountGame.out.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
                line.reset();
            } else {
                line.write(b);
            }
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) {
            for (int i = off; i < off + len; i++) {
                write(buf[i]);
            }
        }
    }
}
