/*
 * Runs the account plugin as a signed-in player uses it, through GamePlatform, the account centre
 * dialogs and the local test server. Tests run in name order on one program run and build on each
 * other: a_ binds 13700000001, b_ to d_ rely on that phone, e_ leaves its listener set for f_, and
 * h_ and i_ switch account and then log out. Each test marks the output or the results list before
 * it acts and reads only what came after, because AccountGame's lists hold everything since the
 * first start.
 */
package com.u8.sdk.domestic;

import static com.u8.sdk.domestic.AccountGame.agreeProtocol;
import static com.u8.sdk.domestic.AccountGame.awaitResult;
import static com.u8.sdk.domestic.AccountGame.awaitTitle;
import static com.u8.sdk.domestic.AccountGame.awaitUserId;
import static com.u8.sdk.domestic.AccountGame.await;
import static com.u8.sdk.domestic.AccountGame.login;
import static com.u8.sdk.domestic.AccountGame.mark;
import static com.u8.sdk.domestic.AccountGame.openSmsLogin;
import static com.u8.sdk.domestic.AccountGame.results;
import static com.u8.sdk.domestic.AccountGame.submitRealName;
import static com.u8.sdk.domestic.AccountGame.tap;
import static com.u8.sdk.domestic.AccountGame.toast;
import static com.u8.sdk.domestic.AccountGame.type;
import static com.u8.sdk.domestic.AccountGame.typeSmsCode;
import static com.u8.sdk.domestic.AccountGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.ProgressDialog;
import com.u8.sdk.domestic.user.helper.UserHelper;
import com.u8.sdk.domestic.user.web.CustomJSBridge;
import com.u8.sdk.domestic.user.web.CustomWebActivity;
import com.u8.sdk.domestic.user.wxapi.WXEntryActivity;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.platform.GamePlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Issue 5: what the account plugin offers a signed-in player, from the game's side or from the
 * account centre, against the stand-in server. The tests share one program run, in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DomesticAccountTest {
    /**
     * e_ expects the age worked out from the birth date 1990-03-07 and a masked ID that keeps
     * "110" and "1233".
     */
    private static final String ADULT_ID = "110101199003071233";

    /** What reaches the game's IRealNameAuthListener. */
    private static final List<String> realName = new CopyOnWriteArrayList<>();

    /**
     * Each test gets a new MainActivity and a new channel init, while the SDK singletons keep the
     * user from earlier tests.
     */
    @Before
    public void start() {
        AccountGame.start();
    }

    /**
     * The phone the SDK stores once the server has confirmed a bind or login.
     */
    private static String phone() {
        return U8SDK.getInstance().getUserBindPhone();
    }

    /**
     * The SDK version view appears only in the account centre, so waiting for it shows that the
     * centre is open.
     */
    private static void openAccountCentre() {
        GamePlatform.getInstance().showAccountInfo();
        view("u8_domestic_account_center_tv_sdk_version");
    }

    /** C7, C9: a visitor binds a phone from the account centre that showAccountInfo opens. */
    @Test
    public void a_bindPhone() {
        openSmsLogin();
        agreeProtocol();
        tap("u8_domestic_ll_visitor_login");
        // The mark is taken before the visitor confirms, so GetUserId must come from this login.
        int mark = mark();
        tap("u8_domestic_btn_one");
        awaitUserId(mark);
        // the real-name dialog follows the login; the account centre opens over it
        view("u8_domestic_et_real_name");
        openAccountCentre();
        assertEquals("当前账号", AccountGame.<TextView>view("u8_domestic_title").getText().toString());
        // The results index is taken before the bind, so the awaited code 72 belongs to it.
        int from = results.size();
        tap("u8_domestic_account_center_tv_account_bind");
        awaitTitle("账号绑定");
        typeSmsCode("13700000001");
        tap("u8_domestic_btn_confirm");
        awaitResult(from, 72);
        assertEquals("13700000001", phone());
        assertEquals("绑定成功", toast());
    }

    /** A bound account is offered switch-bind, not bind, and the server refuses a second phone. */
    @Test
    public void b_bindWhenAlreadyBound() {
        openAccountCentre();
        // After a_ the account is bound, so the centre hides bind and shows switch-bind.
        assertEquals(View.GONE, view("u8_domestic_account_center_tv_account_bind").getVisibility());
        assertEquals(View.VISIBLE, view("u8_domestic_account_center_tv_switch_bind").getVisibility());
        int from = results.size();
        // Dialog 8 opens the bind dialog directly, skipping the hidden button, so the request
        // reaches the server.
        UserHelper.getInstance().showDialog(8);
        awaitTitle("账号绑定");
        typeSmsCode("13700000009");
        tap("u8_domestic_btn_confirm");
        // Code 80 carries the server's own code 1006 and message, and the stored phone stays the
        // one from a_.
        assertEquals("手机绑定失败:1006:该账号已绑定手机号", awaitResult(from, 80));
        assertEquals("13700000001", phone());
    }

    /** A wrong code for the old phone is refused with the server's message. */
    @Test
    public void c_wrongCode() {
        openAccountCentre();
        tap("u8_domestic_account_center_tv_switch_bind");
        awaitTitle("改绑手机");
        typeSmsCode("13700000001");
        // typeSmsCode typed the right code; a 7-digit code replaces it so the server refuses it.
        type("u8_domestic_et_sms_code", "1234567");
        int from = results.size();
        tap("u8_domestic_btn_confirm");
        assertEquals("短信校验失败:1003:验证码错误", awaitResult(from, 94));
        // The switch-bind dialog stays open after the refusal.
        assertEquals("改绑手机", AccountGame.<TextView>view("u8_domestic_title").getText().toString());
    }

    /** C7: switch-bind: the old phone's code, then the new phone's. */
    @Test
    public void d_switchBindPhone() {
        openAccountCentre();
        tap("u8_domestic_account_center_tv_switch_bind");
        awaitTitle("改绑手机");
        // The old phone's code is checked first; only then does the bind dialog for the new phone
        // open.
        typeSmsCode("13700000001");
        tap("u8_domestic_btn_confirm");
        awaitTitle("账号绑定");
        typeSmsCode("13700000002");
        int from = results.size();
        tap("u8_domestic_btn_confirm");
        // Code 93 ends the switch, and the new phone is then stored.
        awaitResult(from, 93);
        assertEquals("13700000002", phone());
    }

    /** C8: the real-name dialog after a login; the game's listener gets the submit, then the age. */
    @Test
    public void e_realNameReachesTheGame() throws Exception {
        // The listener stores the submit JSON with a "submit " prefix and the auth JSON as is; it
        // answers false, and the plugin's own real-name dialog is then awaited.
        GamePlatform.getInstance().initRealNameAuthListener(new IRealNameAuthListener() {
            public void realNameBtnCloseCallback() {
            }

            public void realNameSubmitCallback(String json) {
                realName.add("submit " + json);
            }

            public void realNameAuthCallback(String json) {
                realName.add(json);
            }

            public boolean showGameRealNameDialog() {
                return false;
            }

            public void showRealNameAuth() {
            }
        });
        // The logout makes the following login a fresh one, so the real-name dialog follows it.
        GamePlatform.getInstance().logout();
        int mark = mark();
        login();
        awaitUserId(mark);
        view("u8_domestic_real_name_reward_gv");
        submitRealName("王小五", ADULT_ID);
        // Two entries are expected: the submit first, then the auth result.
        await("real name result", () -> realName.size() == 2);
        // substring(7) drops the "submit " prefix.
        JSONObject submit = new JSONObject(realName.get(0).substring(7));
        // The name keeps its first character and masks the rest.
        assertEquals("王**", submit.getString("realName"));
        assertTrue(submit.getString("userIDCard").matches("110\\*+1233"));
        JSONObject auth = new JSONObject(realName.get(1));
        assertEquals(1, auth.getInt("realNameState"));
        // The age is worked out from today's date, so the check holds in any year.
        assertEquals(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears(), auth.getInt("age"));
        assertEquals(0, auth.getInt("minorLimitPlay"));
    }

    /** A bad ID number is refused before any request is sent. */
    @Test
    public void f_badIdRefusedBeforeRequest() throws Exception {
        // The listener from e_ is still set, so clearing its list lets the refusal be read on its
        // own.
        realName.clear();
        ShadowLog.clear();
        // This ID differs from ADULT_ID only in its last digit.
        GamePlatform.getInstance().realNameApiSubmit("王小五", "110101199003071234");
        AccountGame.idle();
        assertEquals("[{\"errorMsg\":\"身份证校验码错误\"}]", realName.toString());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No log line names the verify path, so no request was made.
            assertTrue(item.msg, !item.msg.contains("/realname/v3/idcard/verify"));
        }
    }

    /** C9: the float ball opens the account centre, whose customer service opens the FAQ page. */
    @Test
    public void g_floatBallAndFaq() {
        GamePlatform.getInstance().showFloatOrHide(true);
        AccountGame.idle();
        // The ball is added to the first activity's window, as the last child of its decor view.
        ViewGroup decor = (ViewGroup) AccountGame.first.getWindow().getDecorView();
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        // An account centre may still be open from earlier tests, so the ball must open a new one.
        Dialog before = AccountGame.dialogWith("u8_domestic_account_center_tv_sdk_version");
        // A down and an up at the same point 50 ms apart, with no move between, act as a tap.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AccountGame.idle();
        assertNotSame(before, AccountGame.dialogWith("u8_domestic_account_center_tv_sdk_version"));
        tap("u8_domestic_account_center_tv_customer_service");
        Intent intent = shadowOf(AccountGame.activity).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), intent.getComponent().getClassName());
        // The FAQ URL is built from the server's address with vip=0 and tab=1.
        assertEquals("http://127.0.0.1:18080/faq?vip=0&tab=1", intent.getStringExtra("url"));
        Activity web = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
        // The layout holds the one WebView the activity adds.
        assertEquals(1, ((ViewGroup) web.findViewById(AccountGame.id("u8_custom_webview_layout"))).getChildCount());
        web.findViewById(AccountGame.id("u8_webview_close")).performClick();
        assertTrue(web.isFinishing());
    }

    /** The FAQ page keeps values through its page bridge; a page of another site it links to reaches none. */
    @Test
    public void ga_faqBridgeServesItsOwnSiteOnly() {
        // ga_ sorts between g_ and h_, so it runs with the same signed-in user.
        Intent intent = new Intent(AccountGame.activity, CustomWebActivity.class).putExtra("url", "http://127.0.0.1:18080/faq?vip=0&tab=1");
        Activity web = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(AccountGame.id("u8_custom_webview_layout"))).getChildAt(0);
        // The bridge is registered on the page under the name "WebSdk".
        CustomJSBridge bridge = (CustomJSBridge) shadowOf(page).getJavascriptInterface("WebSdk");
        bridge.putValue("faq_tab", "2");
        assertEquals("2", bridge.getValue("faq_tab", ""));
        // Once another site is loaded, the bridge does not keep 3, and a get returns the default.
        page.loadUrl("https://help.other.example/");
        bridge.putValue("faq_tab", "3");
        assertEquals("", bridge.getValue("faq_tab", ""));
        page.loadUrl("http://127.0.0.1:18080/faq");
        // Back on the FAQ site, the value stored there earlier, 2, is returned again.
        assertEquals("2", bridge.getValue("faq_tab", ""));
    }

    /** C10: switch account: the SMS dialog opens, and the new login reaches Unity as GetUserId. */
    @Test
    public void h_switchAccount() {
        String before = String.valueOf(U8SDK.getInstance().getAccountId());
        int from = results.size();
        GamePlatform.getInstance().switchAccount(AccountGame.activity);
        awaitTitle("手机号登录");
        // switchAccount raises code 95 before the SMS login dialog is used.
        assertTrue(AccountGame.resultSince(from, 95) != null);
        agreeProtocol();
        typeSmsCode("13600000001");
        int mark = mark();
        tap("u8_domestic_btn_confirm");
        String userId = awaitUserId(mark);
        // The new login's user id must differ from the account id held before.
        assertNotEquals(before, userId);
        assertEquals("13600000001", phone());
        // Code 88 follows the new login.
        assertTrue(AccountGame.resultSince(from, 88) != null);
    }

    /** C10: logout clears the user and reaches the game. */
    @Test
    public void i_logout() {
        int from = results.size();
        GamePlatform.getInstance().logout();
        AccountGame.idle();
        // The stored user is cleared as soon as the main looper has run.
        assertNull(U8SDK.getInstance().getU8UserInfo());
        assertTrue(results.subList(from, results.size()).contains("logout:"));
    }

    /** C11: WeChat answers an auth request; WXEntryActivity shows the answer and closes. */
    @Test
    public void j_weChatResponse() {
        // a build with WeChat has an app id (the settings file leaves it empty, see there)
        U8SDK.getInstance().getSDKParams().put("wxAppId", "wx00000000000000a1");
        // WeChat's part: its answer, sent through the SDK's own message channel, marked as WeChat's

        SendAuth.Resp resp = new SendAuth.Resp();
        // A user-cancel answer, packed into a bundle as WeChat would send it.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        // The sending context claims WeChat's package, so the message is marked as coming from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The entry activity handles the answer as it is created, then shows the toast and
        // finishes.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        AccountGame.idle();
        assertEquals("已取消", toast());
        assertTrue(entry.isFinishing());
    }

    /** A loading dialog closed right after it was asked for does not stay on screen. */
    @Test
    public void k_loadingClosedBeforeItShowed() {
        ProgressDialog loading = new ProgressDialog(AccountGame.activity);
        loading.show();
        // The dismiss comes before the looper has run anything the show queued.
        loading.dismiss();
        // One second of looper time lets any delayed show run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog last = ShadowDialog.getLatestDialog();
        assertNotNull(last.findViewById(AccountGame.id("u8_dialog_progress_tv")));
        // The latest dialog is the progress dialog, and it is not showing.
        assertFalse(last.isShowing());
    }
}
