/*
 * Calls MpAccApi as the engine does and checks what reaches each ApiCallback: a result string on
 * success, or a code and message on error. Static fields of MpAccApi and MpAccClient are reset by
 * reflection before each test, so every test starts before init. Tests that start acceleration or
 * measurement first init and register through initAndRegister(). The ok() and fail() helpers run
 * one call against a fresh Answer and assert which side it ended on, and Events records
 * accelerator and measure events so tests can see which registered callbacks were told.
 */
package com.lanvavia.sdk.mpacc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.android.linkboost.multi.AccCallback;
import com.android.linkboost.multi.MeasureCallback;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.PathDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MpAccApi called as the engine calls it, against the client stand-in. JsonParser is lenient, so
 * configs are written with single quotes. MpAccApi needs only a Context, so a plain Application
 * keeps these tests off the app's own startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MpAccApiTest {

    private Application app;

    /** Records what reaches the ApiCallback. */
    private static class Answer implements ApiCallback {
        /**
         * Stays null unless onSuccess ran. code and message stay null unless onError ran, and the
         * stacktrace is dropped.
         */
        String result;
        String code;
        String message;

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onError(String code, String message, String stacktrace) {
            this.code = code;
            this.message = message;
        }
    }

    /** Records the client's events, in either callback form. */
    private static class Events implements AccCallback, AccCallbackJson, MeasureCallback {
        /**
         * Only onAccSuccess, onMeasureStart and onMeasureStop add entries; every other event is
         * ignored.
         */
        final List<String> seen = new ArrayList<>();

        public boolean needPathDetails() {
            return false;
        }

        public void onAccDataUpdate(long l, long l1, ArrayList<PathDetail> list) { }
        public void onAccDataUpdate(long l, long l1, String pathDetailsJson) { }
        public void onAccFail(ArrayList<String> list, int i1) { }

        public void onAccSuccess(ArrayList<String> nodes, String socksHost, int socksPort) {
            // Entries take the form "acc <nodes> <host>:<port>", which the startAcc tests match
            // exactly.
            seen.add("acc " + nodes + " " + socksHost + ":" + socksPort);
        }

        public void onNetworkStateChanged(int i1, boolean b1, String s) { }
        public void onSummaryInfoUpdate(String s) { }

        public void onMeasureStart(MeasureConfig config) {
            seen.add("measure start");
        }

        public void onMeasureStop() {
            seen.add("measure stop");
        }
    }

    private interface Call {
        void run(ApiCallback cb);
    }

    /**
     * Requires that no error code arrived, with the error message as the assertion text, and
     * returns the success result. That result is null if neither callback ran.
     */
    private static String ok(Call call) {
        Answer a = new Answer();
        call.run(a);
        assertNull(a.message, a.code);
        return a.result;
    }

    /**
     * Requires only that no success result arrived, so a call that answers nothing also passes.
     * The caller then checks the code and message.
     */
    private static Answer fail(Call call) {
        Answer a = new Answer();
        call.run(a);
        assertNull(a.result);
        return a;
    }

    /**
     * Overwrites a private static field by name, and throws NoSuchFieldException if no field has
     * that name.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // The API and the client keep static state; each test starts before init.
        setStatic(MpAccApi.class, "_context", null);
        setStatic(MpAccClient.class, "instance", null);
        setStatic(MpAccClient.class, "dataKey", null);
        app = RuntimeEnvironment.getApplication();
    }

    private void initAndRegister() {
        // Leaves the API ready for start calls: init first, then a register that must answer
        // without error.
        MpAccApi.init(app, "key", "pwd", true);
        ok(cb -> MpAccApi.register(cb, false, 2, () -> { }));
    }

    @Test
    public void isVpnConnectedIsFalseWithoutInitThenReadsTheActiveNetwork() {
        // Without init the answer is false. After init it follows the active network's transports,
        // turning true once a VPN transport is added.
        assertFalse(MpAccApi.isVpnConnected());
        MpAccApi.init(app, "key", "pwd", false);
        assertFalse(MpAccApi.isVpnConnected());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        assertTrue(MpAccApi.isVpnConnected());
    }

    @Test
    public void registerAnswersItsCallbackOnlyAfterInit() {
        // Counts runs of the Runnable passed to register: none when the register is refused, one
        // after a successful register.
        int[] told = new int[1];
        // An SDK exception keeps its code; the message is "requestId@message".
        Answer refused = fail(cb -> MpAccApi.register(cb, true, 2, () -> told[0]++));
        assertEquals("NOT_INITIALIZED", refused.code);
        assertTrue(refused.message, refused.message.matches("\\d+@register refused: NOT_INITIALIZED"));
        assertEquals(0, told[0]);

        MpAccApi.init(app, "key", "pwd", true);
        // A successful register answers an empty string.
        assertEquals("", ok(cb -> MpAccApi.register(cb, true, 2, () -> told[0]++)));
        assertEquals(1, told[0]);
    }

    @Test
    public void eachCallbackRegistrationAnswersANewId() {
        Events events = new Events();
        // Registration works even before init. Each call returns a numeric id as text, and the ids
        // rise call by call whatever the callback form or kind.
        int first = Integer.parseInt(ok(cb -> MpAccApi.registerAccCallback(cb, (AccCallback) events)));
        int second = Integer.parseInt(ok(cb -> MpAccApi.registerAccCallback(cb, (AccCallbackJson) events)));
        int third = Integer.parseInt(ok(cb -> MpAccApi.registerMeasureCallback(cb, events)));
        assertTrue(first > 0 && second > first && third > second);
    }

    @Test
    public void startAccAnswersTheSocksPortAndTellsBothCallbackForms() {
        Events direct = new Events();
        Events json = new Events();
        ok(cb -> MpAccApi.registerAccCallback(cb, (AccCallback) direct));
        ok(cb -> MpAccApi.registerAccCallback(cb, (AccCallbackJson) json));
        // Callbacks are registered, but neither init nor register has run yet, so startAcc is
        // refused.
        assertEquals("NOT_REGISTERED", fail(cb -> MpAccApi.startAcc(cb, "{}")).code);
        initAndRegister();

        assertEquals("1080", ok(cb -> MpAccApi.startAcc(cb, "{'mSocksPort':1080,'mAccNodes':{'10.0.0.1':443}}")));
        List<String> expected = Collections.singletonList("acc [10.0.0.1:443] 127.0.0.1:1080");
        assertEquals(expected, direct.seen);
        assertEquals(expected, json.seen);
        // A second start without a stop in between is refused.
        assertEquals("ALREADY_STARTED", fail(cb -> MpAccApi.startAcc(cb, "{}")).code);

        // A port of 0 or less is replaced by a free one.
        ok(MpAccApi::stopAcc);
        int port = Integer.parseInt(ok(cb -> MpAccApi.startAcc(cb, "{'mSocksPort':0}")));
        assertTrue(port > 0);
        // The event lists no nodes because none were configured, and its port matches the one
        // answered. Index 1 is the second event, after the one from the first start.
        assertEquals("acc [] 127.0.0.1:" + port, direct.seen.get(1));
    }

    @Test
    public void startAndStopMeasureTellMeasureCallbacks() {
        Events events = new Events();
        ok(cb -> MpAccApi.registerMeasureCallback(cb, events));
        initAndRegister();
        // stopMeasure before any start is refused.
        assertEquals("NOT_STARTED", fail(MpAccApi::stopMeasure).code);

        assertEquals("", ok(cb -> MpAccApi.startMeasure(cb, "{'time':10,'RTT':200}")));
        assertEquals("ALREADY_STARTED", fail(cb -> MpAccApi.startMeasure(cb, "{}")).code);
        assertEquals("", ok(MpAccApi::stopMeasure));
        // The measure callback sees exactly one start and one stop; the refused second start adds
        // nothing.
        assertEquals(Arrays.asList("measure start", "measure stop"), events.seen);
    }

    @Test
    public void unregisteredCallbacksAreNoLongerTold() {
        Events acc = new Events();
        Events measure = new Events();
        int accId = Integer.parseInt(ok(cb -> MpAccApi.registerAccCallback(cb, (AccCallbackJson) acc)));
        int measureId = Integer.parseInt(ok(cb -> MpAccApi.registerMeasureCallback(cb, measure)));
        initAndRegister();

        assertEquals("", ok(cb -> MpAccApi.unregisterAccCallback(cb, accId)));
        assertEquals("", ok(cb -> MpAccApi.unregisterMeasureCallback(cb, measureId)));
        // An id works only once: unregistering it again is refused.
        assertEquals("FAILED_INVALID_ID", fail(cb -> MpAccApi.unregisterAccCallback(cb, accId)).code);
        assertEquals("FAILED_INVALID_ID", fail(cb -> MpAccApi.unregisterMeasureCallback(cb, measureId)).code);
        ok(cb -> MpAccApi.startAcc(cb, "{'mSocksPort':1080}"));
        ok(cb -> MpAccApi.startMeasure(cb, "{}"));
        // Starting still succeeds with the callbacks removed, and the removed callbacks receive
        // nothing.
        assertEquals(0, acc.seen.size() + measure.seen.size());
    }

    @Test
    public void badConfigEndsInUnhandledErrorAndDoesNotStart() {
        initAndRegister();
        // A parse failure inside startAcc surfaces as FAILED_UNHANDLED_ERROR and carries the
        // parser's message unchanged.
        Answer badKey = fail(cb -> MpAccApi.startAcc(cb, "{'mSocksPort':'x'}"));
        assertEquals("FAILED_UNHANDLED_ERROR", badKey.code);
        assertEquals("failed to set mSocksPort", badKey.message);
        // A JSON array instead of an object, and an additionalOptions value that is not an object,
        // fail the same way.
        assertEquals("FAILED_UNHANDLED_ERROR", fail(cb -> MpAccApi.startAcc(cb, "[1]")).code);
        assertEquals("FAILED_UNHANDLED_ERROR", fail(cb -> MpAccApi.startMeasure(cb, "{'additionalOptions':1}")).code);
        // None of the failed starts left acceleration running.
        assertEquals("NOT_STARTED", fail(MpAccApi::stopAcc).code);
    }
}
