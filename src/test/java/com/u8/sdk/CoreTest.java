/*
 * Checks the SDK core through GamePlatform against Robolectric's main looper: plugin creation and
 * caching, the thread that results reach the game's callbacks on, settings read at start,
 * openUrl's web page, calls with no plugin behind them, and the real-name dialog vote. Tests run
 * in name order and share the singletons, so the init callback, listeners and plugins set by one
 * test stay for the next. Results are posted to the main looper, so each test idles it before it
 * asserts.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.game.x6.sdk.IAd;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.entity.U8AiHelpConversation;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8InitCallBack;
import com.u8.sdk.platform.IU8PayCallBack;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.webview.U8WebViewActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK core as GamePlatform joins it: plugin loading from the plugin file, result dispatch to
 * the game's callbacks, settings for the application proxies, and openUrl.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoreTest {
    // GamePlatform keeps the first init callback for the whole JVM, so every test shares this list.
    private static final List<String> initCalls = new ArrayList<>();

    /**
     * Starts a fresh activity and initialises the platform with a proxy callback that records each
     * callback name, tagged with the thread it arrived on.
     */
    private Activity initPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlatform.getInstance().init(activity, (IU8InitCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IU8InitCallBack.class}, (proxy, method, args) -> {
                    // The @main or @other tag lets a test prove which thread a result was
                    // dispatched on, for example "onSwitchAccountStart@main".
                    initCalls.add(method.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
                    return null;
                }));
        // Runs the work that init queued on the main looper, so a caller sees init finished.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pluginsComeFromThePluginFileOnceAndResultsReachTheGameOnTheMainThread() throws Exception {
        initPlatform();
        // The plugin class is chosen by the plugin file, not by the interface, so the test checks
        // the concrete class name.
        Object ad = PluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
        assertEquals("com.u8.sdk.ad.sigmob.SigmobAd", ad.getClass().getName());
        // A second request for the same type returns the cached instance rather than building
        // another.
        assertSame(ad, PluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE));
        // A type with no entry in the plugin file gives null, not an exception.
        assertNull(PluginFactory.getInstance().initPlugin(19));

        // Earlier tests' init calls are in the shared list, so it is cleared before the result is
        // raised.
        initCalls.clear();
        // onResult is raised from a worker thread to prove the callback is moved to the main
        // thread.
        Thread worker = new Thread(() -> U8SDK.getInstance().onResult(95, ""));
        worker.start();
        worker.join();
        // Nothing has arrived after the worker ended, so the result was only queued and never
        // called on the worker.
        assertTrue(initCalls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Code 95 reaches the init callback as onSwitchAccountStart once the main looper runs.
        assertEquals("[onSwitchAccountStart@main]", initCalls.toString());
    }

    @Test
    public void paySuccessWithoutAnAccountReachesTheGameAsAFailure() {
        Activity activity = initPlatform();
        final List<String> paid = new ArrayList<>();
        GamePlatform.getInstance().customPay(activity, "{}", new IU8PayCallBack<U8PayInfo>() {
            @Override
            public void onPaySuccess(U8PayInfo info) {
                paid.add(info.getOrder_id());
            }

            @Override
            public void onPayFail(String msg) {
                paid.add(msg.startsWith("数据解析失败") ? "unparsed" : "fail");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Code 70 with this order JSON must reach the pay callback; the test expects onPayFail
        // with the parse-failure message, not onPaySuccess.
        U8SDK.getInstance().onResult(70, "{\"order_id\":\"o-2\",\"account_id\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[unparsed]", paid.toString());
    }

    @Test
    public void applicationProxiesSeeTheLoadedSettings() {
        // The game id is read from the settings loaded at start.
        assertEquals("1001", U8SDK.getInstance().getGameId());
        // On a first start the ThinkingData proxy starts, once agreed, with the app id from the settings.
        // The test runs first by name, before the plugins that other tests create start ThinkingData too.
        U8SDK.getInstance().onProtocolAgreed();
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").toString().contains("appId: "
                + U8SDK.getInstance().getSDKParams().getString("TA_ANALYTICS_APP_ID")));
    }

    @Test
    public void openUrlShowsThePageWithItsTitle() {
        // openUrl needs no init; it only starts an activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlatform.getInstance().openUrl(activity, "http://127.0.0.1/faq", "FAQ");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(U8WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the recorded intent lets the test see the title and URL it took
        // from the extras.
        U8WebViewActivity page = Robolectric.buildActivity(U8WebViewActivity.class, intent).setup().get();
        // Views are looked up by "R.id.name" strings through ResourceHelper, not through a
        // generated R class.
        TextView title = page.findViewById(ResourceHelper.getIdentifier(page, "R.id.u8_p_title"));
        assertEquals("FAQ", title.getText().toString());
        assertEquals("http://127.0.0.1/faq", shadowOf((android.webkit.WebView) page.findViewById(
                ResourceHelper.getIdentifier(page, "R.id.u8_p_webprotocol"))).getLastLoadedUrl());
    }

    @Test
    public void callsWithoutAPluginTakeTheirNoPluginPath() {
        // With no push, help, review or ad plugin, each call must return without throwing and with
        // its default value.
        Activity activity = initPlatform();
        GamePlatform platform = GamePlatform.getInstance();
        platform.startPush();
        platform.setTag("vip");
        platform.startUpConversation(new U8AiHelpConversation());
        platform.startUpReviewFlow(activity, null);
        assertFalse(platform.isNotificationEnabled());
        assertEquals("", platform.getRegistrationId());
        assertNull(platform.getPushNotificationIntentParams(activity));
        assertEquals("", platform.getAdChannel());
    }

    @Test
    public void gameRealNameDialogIsShownWhenAnyListenerTakesIt() {
        // No listener is set yet, so the answer is false.
        assertFalse(U8SDK.getInstance().showGameRealNameDialog());
        U8SDK.getInstance().setIRealNameAuthListeners(realNameListener(false));
        assertFalse(U8SDK.getInstance().showGameRealNameDialog());
        // After a listener that answers true is set, the dialog is taken.
        U8SDK.getInstance().setIRealNameAuthListeners(realNameListener(true));
        assertTrue(U8SDK.getInstance().showGameRealNameDialog());
    }

    private static IRealNameAuthListener realNameListener(boolean showGameDialog) {
        // Boolean methods answer the given flag and void methods return null, so one proxy serves
        // the whole interface.
        return (IRealNameAuthListener) Proxy.newProxyInstance(CoreTest.class.getClassLoader(),
                new Class[]{IRealNameAuthListener.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? showGameDialog : null);
    }
}
