/*
 * Drives payment end to end through JavaCSharpBridge, the way the game calls UpPay. Each test
 * builds its own PayTestSupport with a different phone number, which starts a fresh server on a
 * free port, the main activity, init and a login. The test then follows either the H5 WebActivity
 * page or the chooser and QR dialogs, marks orders paid on the server, and checks three things:
 * the listener's "code:message" results, the PayCallBack count in the captured Unity output, and
 * the VIP level. waitFor and settle pump the main looper and wait out HTTP calls, so each
 * assertion sees the asynchronous answers.
 */
package com.u8.sdk.domestic.pay;

import static com.u8.sdk.domestic.pay.PayTestSupport.dialogWith;
import static com.u8.sdk.domestic.pay.PayTestSupport.runPoll;
import static com.u8.sdk.domestic.pay.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.pay.ui.WebActivity;
import com.u8.sdk.domestic.pay.utils.PayStoreUtils;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** B3, D1, D2: UpPay through the bridge against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Looks a view id up by its resource name through ResourceHelper; every caller here passes the
     * name with its "R.id." prefix.
     */
    private static int id(Activity a, String name) {
        return ResourceHelper.getIdentifier(a, name);
    }

    /** Fills in the real-name dialog the login opened, submits it and waits for the verification. */
    private static void submitRealName(PayTestSupport s, String name, String idCardNumber) throws Exception {
        // The id-card field identifies the real-name dialog, so dialogWith blocks until the login
        // has shown it, and fails after waitFor's 500 tries.
        int idCard = id(s.activity, "R.id.u8_domestic_et_id_card");
        Dialog realName = dialogWith(idCard);
        ((EditText) realName.findViewById(id(s.activity, "R.id.u8_domestic_et_real_name"))).setText(name);
        ((EditText) realName.findViewById(idCard)).setText(idCardNumber);
        // Confirming posts the verification; the wait below returns only once U8SDK reports the
        // user as real-named.
        realName.findViewById(id(s.activity, "R.id.u8_domestic_btn_confirm")).performClick();
        waitFor("real-name", () -> U8SDK.getInstance().isRealName());
    }

    @Test
    public void h5PaidOrderEndsInResult70AndOnePayCallBackAndRefreshesVip() throws Exception {
        // A phone number of its own keeps this test's user and orders apart from the other tests,
        // which also each start their own server.
        final PayTestSupport s = new PayTestSupport("13900000001");
        // startPayPage installs the WeChat package, calls UpPay with payType 1 and waits until the
        // main activity has started an activity for a result.
        ShadowActivity.IntentForResult started = s.startPayPage();
        assertEquals(WebActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(123, started.requestCode);
        String url = started.intent.getStringExtra("url");
        // Building the activity with the started intent runs its setup, which loads the intent's
        // url into the page's WebView.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(id(page, "R.id.u8_domestic_dialog_pay_web"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's load carries a Referer header; only its presence is checked here.
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // The order id comes from the url's order_id parameter; marking it paid on the server
        // makes the next order query report it paid.
        final String orderId = Uri.parse(url).getQueryParameter("order_id");
        s.server.markOrderPaid(orderId);
        page.finish();
        // Handing RESULT_OK back to the main activity for the started intent is the return from
        // the pay page that triggers the order query.
        shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Both conditions must hold, so the wait also proves that a paid order refreshes the
        // user's VIP level to 1.
        waitFor("PayCallBack and VIP", () -> s.count("PayCallBack") > 0 && UserHelper.getInstance().getVipLevel() == 1);
        PayTestSupport.settle();
        // Keeps the message of the last "70:" result without its prefix, so "70:{...}" gives
        // "{...}".
        String paid = null;
        for (String r : s.results) {
            if (r.startsWith("70:")) {
                paid = r.substring(3);
            }
        }
        assertTrue(paid, paid.contains("\"order_id\":\"" + orderId + "\""));
        // The return query and the poll's first tick may both report the order: a second 70 for
        // the same order id gives no second PayCallBack.
        U8SDK.getInstance().onResult(70, paid);
        // Settling lets any second PayCallBack reach Unity before the count, so a count of 1 shows
        // the duplicate was dropped.
        PayTestSupport.settle();
        assertEquals(1, s.count("PayCallBack"));
        // The Unity message carries the order id in its fArg field.
        assertTrue(s.unity().contains("\"fArg\":\"" + orderId + "\""));
        assertEquals(0, s.results("71:"));
    }

    @Test
    public void tenpayLinkOnThePayPageLoadsOnceWithTheReferer() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000004");
        ShadowActivity.IntentForResult started = s.startPayPage();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(id(page, "R.id.u8_domestic_dialog_pay_web"));
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        // Returning true means the page's WebViewClient handles the link itself, loading it into
        // the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tenpay));
        assertEquals(tenpay, shadowOf(web).getLastLoadedUrl());
        // The header is the referer the SDK put into the pay page's intent.
        assertEquals(started.intent.getStringExtra("referer"), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void vipLevelStaysAfterRealNameVerification() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000005");
        ShadowActivity.IntentForResult started = s.startPayPage();
        // The order is paid before the page returns, so the return alone raises the VIP level
        // without building the page.
        s.server.markOrderPaid(Uri.parse(started.intent.getStringExtra("url")).getQueryParameter("order_id"));
        shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor("VIP", () -> UserHelper.getInstance().getVipLevel() == 1);
        submitRealName(s, "张三", "110101199003071233");
        // The VIP level set by the payment survives the real-name verification that follows it.
        assertEquals(1, UserHelper.getInstance().getVipLevel());
    }

    @Test
    public void chooserQrUnpaidOrderEndsInFailureWithoutPayCallBack() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000002");
        // payType 0 opens the pay chooser dialog rather than the H5 page.
        JavaCSharpBridge.callFunWithArg("UpPay", PayTestSupport.pay(0));
        Dialog chooser = dialogWith(id(s.activity, "R.id.u8_domestic_btn_pay"));
        // For amount 600, the assertion checks only that the shown money starts with 6.
        assertTrue(((TextView) chooser.findViewById(id(s.activity, "R.id.u8_domestic_pay_money"))).getText().toString().startsWith("6"));
        // WeChat is selected before pay is pressed; paying then shows a dialog holding a QR image.
        chooser.findViewById(id(s.activity, "R.id.rl_domestic_pay_wechat")).performClick();
        chooser.findViewById(id(s.activity, "R.id.u8_domestic_btn_pay")).performClick();
        final int qrCode = id(s.activity, "R.id.u8_domestic_pay_qr_code");
        Dialog qr = dialogWith(qrCode);
        assertNotNull(((ImageView) qr.findViewById(qrCode)).getDrawable());

        // Advances the main looper 121 one-second steps (0 through 120), letting each query
        // answer; the order stays unpaid throughout.
        runPoll(120);
        assertEquals(1, s.results("71:"));
        assertEquals(1, s.results("71:订单未支付"));
        assertEquals(0, s.results("70:"));
        assertEquals(0, s.count("PayCallBack"));
        // The unpaid order stays stored for a later query, as the only entry.
        assertEquals(1, PayStoreUtils.getAllData(s.activity).size());
    }

    @Test
    public void minorsRefusedOrderEndsInResult60AndPayTip() throws Exception {
        final PayTestSupport s = new PayTestSupport("13900000003");
        // The login asks for real-name: a six-year-old's id card.
        submitRealName(s, "张小明", "11010120200101001X");

        // The pay request comes after the minor's verification, so the refusal comes back as
        // result 60 and not as a failed order.
        JavaCSharpBridge.callFunWithArg("UpPay", PayTestSupport.pay(1));
        waitFor("result 60", () -> s.results("60:") == 1);
        PayTestSupport.settle();
        int tipContent = id(s.activity, "R.id.u8_tips_content");
        // The refusal also shows a tip dialog whose text mentions the age limit.
        String content = ((TextView) dialogWith(tipContent).findViewById(tipContent)).getText().toString();
        assertTrue(content, content.contains("未满8周岁"));
        assertEquals(0, s.results("71:"));
        assertEquals(0, s.count("PayCallBack"));
    }
}
