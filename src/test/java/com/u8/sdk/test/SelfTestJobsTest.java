package com.u8.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.LanvaVia.Game.MainActivity;
import com.LanvaVia.Game.U8App;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8PayCallBack;
import com.u8.sdk.test.data.Consts;
import com.u8.sdk.utils.ResourceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.StandInServer;

/**
 * Jobs G1-G6 from the game's side (the bridge, or GamePlatform where the bridge has no call), with
 * the self-test set named in the plugin file, against the stand-in server. instrumentedPackages
 * gives this class its own sandbox, so the singletons and the plugin file PluginFactory reads once
 * are this class's alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SelfTestJobsTest.App.class, instrumentedPackages = "com.u8.sdk.test")
public class SelfTestJobsTest {

    /** The program's application over the app's assets with the plugin file switched as the README says. */
    public static class App extends U8App {
        @Override
        protected void attachBaseContext(Context base) {
            final AssetManager assets = switchedAssets();
            super.attachBaseContext(new ContextWrapper(base) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            });
        }
    }

    /** Lines the Unity stand-in printed. */
    private static final List<String> unity = Collections.synchronizedList(new ArrayList<String>());
    /** What the game's real-name listener and pay callbacks received in this test. */
    private static final List<String> game = Collections.synchronizedList(new ArrayList<String>());
    /** Whether each real-name answer reached the game's listener on the main thread. */
    private static final List<Boolean> realNameOnMain = Collections.synchronizedList(new ArrayList<Boolean>());
    private static boolean started;
    private static WindowManagerGlobal windows;
    private static PrintStream out;
    private int mark;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The app has one WindowManagerGlobal per process, and the SDK's dialog singletons hold the
        // window manager of the first test; Robolectric makes a new one per test, so keep the first.
        if (windows == null) {
            windows = WindowManagerGlobal.getInstance();
        }
        ReflectionHelpers.setStaticField(WindowManagerGlobal.class, "sDefaultWindowManager", windows);
        if (!started) {
            started = true;
            try {
                StandInServer.start(18080);
            } catch (UncheckedIOException e) {
                // already listening, started from another sandbox of this JVM
            }
            out = System.out;
            System.setOut(new PrintStream(out, true) {
                @Override
                public void println(String line) {
                    if (line != null && line.startsWith("UnitySendMessage: ")) {
                        unity.add(line);
                    }
                    super.println(line);
                }
            });
            GamePlatform.getInstance().initRealNameAuthListener(new IRealNameAuthListener() {
                public void realNameBtnCloseCallback() {
                }

                public void realNameSubmitCallback(String json) {
                }

                public void realNameAuthCallback(String json) {
                    realNameOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                    game.add(json);
                }

                public boolean showGameRealNameDialog() {
                    return false;
                }

                public void showRealNameAuth() {
                }
            });
        }
        game.clear();
        realNameOnMain.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JavaCSharpBridge.channelSdkInit();
        idle();
        mark = unity.size();
    }

    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    @AfterClass
    public static void restoreOut() {
        if (out != null) {
            System.setOut(out);
        }
    }

    @Test
    public void initLoadsSelfTestSetAndSendsSdkInitOnce() {
        assertTrue(PluginFactory.getInstance().initPlugin(14) instanceof SelfTestUser);
        int inits = 0;
        for (String line : unity) {
            inits += line.contains(", SDKInitReceiver, ") ? 1 : 0;
        }
        assertEquals(1, inits);
    }

    @Test
    public void loginSendsUserIdAndOpensRealNameDialog() throws Exception {
        assertTrue(Long.parseLong(login()) > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(view("test_id_card_btn_suc"));
    }

    @Test
    public void payEndsInPayCallBackOnSuccessOnly() throws Exception {
        String pay = "{\"account_id\":" + login() + ",\"amount\":600,\"body\":\"钻石\",\"game_id\":1001}";
        JavaCSharpBridge.callFunWithArg("UpPay", pay);
        idle();
        click("test_pay_btn_wx_fail");
        JavaCSharpBridge.callFunWithArg("UpPay", pay);
        idle();
        assertNull(sent("PayCallBack"));
        click("test_pay_btn_wx_suc");
        waitFor(() -> sent("PayCallBack") != null);
        assertTrue(sent("PayCallBack").startsWith("TEST"));
    }

    @Test
    public void realNameDialogAndApiReachGameListener() throws Exception {
        login();
        click("test_id_card_btn_suc");
        assertEquals("{\"realNameState\":\"1\",\"age\":\"26\"}", game.get(0));

        GamePlatform.getInstance().realNameApiSubmit("张三", "110101199001011237");
        waitFor(() -> game.size() == 2);
        JSONObject answer = new JSONObject(game.get(1));
        assertEquals(1, answer.getInt("realNameState"));
        assertEquals(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears(), answer.getInt("age"));
    }

    @Test
    public void switchPanelReachesInitCallBack() throws Exception {
        GamePlatform.getInstance().showBindCustom(activity);
        idle();
        click("test_switch_btn_phone_suc");
        waitFor(() -> sent("GetUserId") != null);
        assertTrue(Long.parseLong(sent("GetUserId")) > 0);
    }

    @Test
    public void rewardAdSendsSkipEventThenAdRewardAfterCountdown() throws Exception {
        JavaCSharpBridge.callFunWithArg("ShowAd", "scene1");
        idle();
        click("test_ad_loaded_success");
        click("test_ad_on_skip");
        assertEquals("", sent("onRewardedVideoAdEnded"));
        assertNull(sent("AdReward"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertEquals("{\"ext\":\"scene1\"}", sent("AdReward"));
        click("test_ad_on_close");
        assertEquals("", sent("onRewardedVideoAdClosed"));
    }

    @Test
    public void floatBallOpensAccountPanel() {
        GamePlatform.getInstance().showFloatOrHide(true);
        idle();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof ImageView) {
                view.performClick();
            }
        }
        idle();
        assertEquals(View.VISIBLE, view("ll_wx_bind").getVisibility());
        assertEquals(View.VISIBLE, view("ll_phone_switch").getVisibility());
    }

    @Test
    public void payWithoutParamsReachesPayFail() {
        GamePlatform.getInstance().customPay(activity, (PayParams) null, payCallBack());
        idle();
        assertEquals("fail 订单创建失败：payParams is null", game.get(0));
    }

    @Test
    public void failedServerAnswerReachesPayFail() throws Exception {
        payAsAccountOne();
        assertEquals("fail 账号不存在", game.get(0));
    }

    @Test
    public void unreachableOrderServerFailsPayOnMainThread() throws Exception {
        final List<Boolean> onMain = new ArrayList<>();
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 71) {
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                }
            }
        });
        String url = Consts.BASE_URL;
        // no server listens there
        ReflectionHelpers.setStaticField(Consts.class, "BASE_URL", "http://127.0.0.1:1");
        try {
            payAsAccountOne();
        } finally {
            ReflectionHelpers.setStaticField(Consts.class, "BASE_URL", url);
        }
        assertEquals("fail 请求出错，检查参数", game.get(0));
        assertEquals(Collections.singletonList(true), onMain);
    }

    @Test
    public void unreachableRealNameServerAnswersGameOnMainThread() throws Exception {
        login();
        SDKParams params = U8SDK.getInstance().getSDKParams();
        String url = params.getString("BASE_URL");
        // no server listens there
        params.put("BASE_URL", "http://127.0.0.1:1");
        try {
            GamePlatform.getInstance().realNameApiSubmit("张三", "110101199001011237");
            waitFor(() -> !game.isEmpty());
        } finally {
            params.put("BASE_URL", url);
        }
        assertEquals("{'errorMsg':'实名失败'}", game.get(0));
        assertEquals(Collections.singletonList(true), realNameOnMain);
    }

    /** Pays 600 for account 1 through GamePlatform, picks WeChat success in the test pay dialog and waits for the game's answer. */
    private void payAsAccountOne() throws Exception {
        PayParams params = new PayParams();
        params.setAccountId(1);
        params.setPrice(600);
        GamePlatform.getInstance().customPay(activity, params, payCallBack());
        idle();
        click("test_pay_btn_wx_suc");
        waitFor(() -> !game.isEmpty());
    }

    private static IU8PayCallBack<U8PayInfo> payCallBack() {
        return new IU8PayCallBack<U8PayInfo>() {
            public void onPaySuccess(U8PayInfo info) {
                game.add("success " + info.getOrder_id());
            }

            public void onPayFail(String msg) {
                game.add("fail " + msg);
            }
        };
    }

    /** Logs in through the bridge and the test login dialog; returns the account id sent to Unity. */
    private String login() throws Exception {
        JavaCSharpBridge.channelLogin();
        idle();
        click("test_login_btn_suc");
        waitFor(() -> sent("GetUserId") != null);
        return sent("GetUserId");
    }

    /** The argument of the last message of that name sent to Unity in this test, or null. */
    private String sent(String name) throws Exception {
        String arg = null;
        synchronized (unity) {
            for (String line : unity.subList(mark, unity.size())) {
                int at = line.indexOf("MsgReceiver, ");
                if (at > 0 && name.equals(new JSONObject(line.substring(at + 13)).getString("fName"))) {
                    arg = new JSONObject(line.substring(at + 13)).getString("fArg");
                }
            }
        }
        return arg;
    }

    private static View view(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(ResourceHelper.getIdentifier(dialog.getContext(), "R.id." + id));
    }

    private static void click(String id) {
        view(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    /** src/main/assets as an asset package, the plugin file's release 14/12/2 lines commented and the self-test lines uncommented. */
    private static AssetManager switchedAssets() {
        try {
            Path root = Paths.get("src/main/assets");
            File apk = new File("target/selftest-assets.ap_");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)); Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    byte[] bytes = Files.readAllBytes(file);
                    if (file.endsWith(PluginFactory.CONFIG_FILE)) {
                        bytes = new String(bytes, StandardCharsets.UTF_8).replaceAll("(?m)^(14|12|2)=", "#$1=")
                                .replaceAll("(?m)^#((14|12|2)=com\\.u8\\.sdk\\.test\\.)", "$1").getBytes(StandardCharsets.UTF_8);
                    }
                    zip.putNextEntry(new ZipEntry("assets/" + root.relativize(file).toString().replace('\\', '/')));
                    zip.write(bytes);
                }
            }
            AssetManager assets = new AssetManager();
            assets.addAssetPath(apk.getAbsolutePath());
            return assets;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
