/*
 * Checks the order-query rules: how many posts one PayOrderQueryRequest makes before it reports an
 * unpaid order, and how an unpaid order stays in PayStoreUtils and is queried silently at later
 * logins. openPayPage reaches the H5 page through PayTestSupport and reads the order id from its
 * url. query posts a single request and turns the callback it gets into a string the assertions
 * compare.
 */
package com.u8.sdk.domestic.pay;

import static com.u8.sdk.domestic.pay.PayTestSupport.runPoll;
import static com.u8.sdk.domestic.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.pay.request.PayOrderQueryRequest;
import com.u8.sdk.domestic.pay.utils.PayStoreUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /** Pays with WeChat "installed" up to the H5 page; gives the order id. */
    private static String openPayPage(PayTestSupport s, boolean andReturn) throws Exception {
        ShadowActivity.IntentForResult started = s.startPayPage();
        if (andReturn) {
            // Only the second test returns from the page, cancelled, and then drives the poll that
            // follows with runPoll.
            shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        }
        String url = started.intent.getStringExtra("url");
        // Takes everything after "order_id=" (9 characters), so a url ending "?order_id=A1" gives
        // "A1".
        return url.substring(url.indexOf("order_id=") + 9);
    }

    /** Posts the query and waits for its outcome: "paid", "error:" + message or "api:" + code. */
    private static String query(PayOrderQueryRequest request) throws Exception {
        // A one-element array lets the callback set the outcome; it stays null until any callback
        // fires, which is what waitFor checks.
        final String[] outcome = {null};
        request.setIsShowLoading(false);
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String msg) {
                outcome[0] = "error:" + msg;
            }

            @Override
            public void errorApi(int code, String msg) {
                // Only the API code is kept; its message is dropped.
                outcome[0] = "api:" + code;
            }

            @Override
            public void successful(String data) {
                outcome[0] = "paid";
            }
        });
        waitFor("the query", () -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void queryRetriesNonFinalStatusTwiceThenReportsUnpaid() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000011");
        final String orderId = openPayPage(s, false);
        // Counts calls to getContent, which the assertions take as one per post.
        final int[] posts = {0};
        assertEquals("error:订单未支付", query(new PayOrderQueryRequest(orderId) {
            @Override
            public String getContent() {
                posts[0]++;
                return super.getContent();
            }
        }));
        // One post plus two retries of a not-yet-final status, then the error with the server's
        // message.
        assertEquals(3, posts[0]);

        // Paid while the query is under way: the retry finds it.
        posts[0] = 0;
        assertEquals("paid", query(new PayOrderQueryRequest(orderId) {
            @Override
            public String getContent() {
                // The order turns paid while the second post's body is being built, so that post
                // finds it paid and no third post follows.
                if (++posts[0] == 2) {
                    s.server.markOrderPaid(orderId);
                }
                return super.getContent();
            }
        }));
        assertEquals(2, posts[0]);
    }

    @Test
    public void unpaidOrderIsKeptAndQueriedAgainAtNextLogin() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000012");
        final String orderId = openPayPage(s, true);
        // 61 one-second steps, each query answered before the next, until the poll ends with the
        // order still unpaid.
        runPoll(60);
        assertEquals(1, s.results("71:订单未支付"));
        assertEquals(0, s.count("PayCallBack"));
        Map<String, ?> pending = PayStoreUtils.getAllData(s.activity);
        assertTrue(pending.containsValue(orderId));

        // Still unpaid at the next login: kept.
        s.login();
        PayTestSupport.settle();
        assertTrue(PayStoreUtils.getAllData(s.activity).containsValue(orderId));

        // Paid since: the next login's silent query drops it, without a second result.
        s.server.markOrderPaid(orderId);
        s.login();
        // Once the order is found paid, it is removed from the store, so the wait ends when the
        // store is empty.
        waitFor("the pending order to clear", () -> PayStoreUtils.getAllData(s.activity).isEmpty());
        assertEquals(0, s.results("70:"));
        assertEquals(0, s.count("PayCallBack"));
    }
}
