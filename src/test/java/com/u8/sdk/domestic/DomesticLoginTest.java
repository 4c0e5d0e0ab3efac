package com.u8.sdk.domestic;

import static com.u8.sdk.domestic.AccountGame.agreeProtocol;
import static com.u8.sdk.domestic.AccountGame.awaitUserId;
import static com.u8.sdk.domestic.AccountGame.await;
import static com.u8.sdk.domestic.AccountGame.dialogWith;
import static com.u8.sdk.domestic.AccountGame.login;
import static com.u8.sdk.domestic.AccountGame.mark;
import static com.u8.sdk.domestic.AccountGame.openSmsLogin;
import static com.u8.sdk.domestic.AccountGame.out;
import static com.u8.sdk.domestic.AccountGame.smsCode;
import static com.u8.sdk.domestic.AccountGame.submitRealName;
import static com.u8.sdk.domestic.AccountGame.tap;
import static com.u8.sdk.domestic.AccountGame.toast;
import static com.u8.sdk.domestic.AccountGame.type;
import static com.u8.sdk.domestic.AccountGame.typeSmsCode;
import static com.u8.sdk.domestic.AccountGame.unity;
import static com.u8.sdk.domestic.AccountGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.user.helper.WXHelper;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.platform.GamePlatform;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 4: init and every way to log in, through the bridge as Unity calls it, against the
 * stand-in server. The tests share one program run (see AccountGame), in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DomesticLoginTest {

    @Before
    public void start() {
        AccountGame.start();
    }

    private static U8UserInfo user() {
        return U8SDK.getInstance().getU8UserInfo();
    }

    /** B1, B2, C2: init reaches Unity; a login is the one-click login with the device's number. */
    @Test
    public void a_initThenOneClickLogin() throws Exception {
        assertTrue(out.contains("UnitySendMessage: PlatformReciver, SDKInitReceiver, "));
        int mark = mark();
        login();
        String userId = awaitUserId(mark);
        assertEquals(String.valueOf(user().getAccountId()), userId);
        assertEquals("35", unity(mark, "AndroidVersion"));
        assertEquals("13800138000", U8SDK.getInstance().getUserBindPhone());
    }

    /** C3: the SMS-code login; the code is the one the server printed. */
    @Test
    public void b_smsCodeLogin() {
        openSmsLogin();
        agreeProtocol();
        typeSmsCode("13900000001");
        int mark = mark();
        tap("u8_domestic_btn_confirm");
        String userId = awaitUserId(mark);
        assertEquals(String.valueOf(user().getAccountId()), userId);
        assertEquals("13900000001", U8SDK.getInstance().getUserBindPhone());
    }

    /** C6 then C4: a registration from the password page, then a password login with it. */
    @Test
    public void c_registerThenPasswordLogin() {
        openSmsLogin();
        agreeProtocol();
        tap("u8_domestic_ll_password_login");
        tap("u8_domestic_btn_one");
        type("u8_domestic_et_account", "13900000002");
        int mark = mark();
        tap("u8_domestic_tv_send_code");
        type("u8_domestic_et_sms_code", smsCode(mark, "13900000002"));
        type("u8_domestic_et_password", "secret8");
        type("u8_domestic_et_confirm_password", "secret8");
        tap("u8_domestic_btn_confirm");
        await("registered", () -> "注册成功".equals(toast()));

        openSmsLogin();
        tap("u8_domestic_ll_password_login");
        type("u8_domestic_et_account", "13900000002");
        type("u8_domestic_et_password", "secret8");
        mark = mark();
        tap("u8_domestic_btn_two");
        String userId = awaitUserId(mark);
        assertEquals(String.valueOf(user().getAccountId()), userId);
        assertEquals("13900000002", U8SDK.getInstance().getUserBindPhone());
    }

    /** C5: a visitor without a phone passes the guest-risk dialog, which offers the reward. */
    @Test
    public void d_visitorLogin() {
        openSmsLogin();
        agreeProtocol();
        tap("u8_domestic_ll_visitor_login");
        assertEquals(2, AccountGame.<GridView>view("u8_domestic_real_name_reward_gv").getAdapter().getCount());
        int mark = mark();
        tap("u8_domestic_btn_one");
        String userId = awaitUserId(mark);
        assertEquals(String.valueOf(user().getAccountId()), userId);
        assertEquals("", U8SDK.getInstance().getUserBindPhone());
    }

    /** A wrong SMS code ends in the server's message and no login. */
    @Test
    public void e_wrongSmsCode() throws Exception {
        openSmsLogin();
        agreeProtocol();
        typeSmsCode("13900000003");
        type("u8_domestic_et_sms_code", "1234567");
        int mark = mark();
        int results = AccountGame.results.size();
        tap("u8_domestic_btn_confirm");
        AccountGame.awaitResult(results, 5);
        assertEquals("登录失败:1003-验证码错误", toast());
        assertNull(unity(mark, "GetUserId"));
        assertTrue(dialogWith("u8_domestic_tv_send_code") != null);
    }

    /** A stored token logs in at the next start without any dialog. */
    @Test
    public void f_tokenAutoLogin() throws Exception {
        openSmsLogin();
        agreeProtocol();
        typeSmsCode("13900000004");
        int mark = mark();
        tap("u8_domestic_btn_confirm");
        awaitUserId(mark);
        submitRealName("张三", "110101199003071233");
        await("real-named", () -> user().getIs_realname() == 1);
        String token = user().getAccessToken();

        // The next start has only what the SDK stored.
        ReflectionHelpers.setField(U8SDK.getInstance(), "u8UserInfo", null);
        AccountGame.start();
        mark = mark();
        login();
        String userId = awaitUserId(mark);
        assertEquals(String.valueOf(user().getAccountId()), userId);
        assertEquals(token, user().getAccessToken());
        assertEquals("13900000004", U8SDK.getInstance().getUserBindPhone());
    }

    /** A real-named visitor with no phone is offered the upgrade before the login completes. */
    @Test
    public void g_visitorUpgradeTips() throws Exception {
        GamePlatform.getInstance().logout();
        openSmsLogin();
        agreeProtocol();
        tap("u8_domestic_ll_visitor_login");
        int mark = mark();
        tap("u8_domestic_btn_one");
        String visitorId = awaitUserId(mark);
        submitRealName("李四", "110101199003071233");
        await("real-named", () -> user().getIs_realname() == 1);

        AccountGame.start();
        mark = mark();
        login();
        TextView tips = view("u8_tips_content");
        assertTrue(tips.getText().toString().contains("游客账号"));
        assertNull(unity(mark, "GetUserId"));
        tap("u8_domestic_btn_one");
        assertEquals(visitorId, awaitUserId(mark));
        assertNotEquals("", visitorId);
    }

    /** WeChat login asked for before anything set WeChat up: the auth request reaches WeChat. */
    @Test
    public void h_weChatLoginBeforeInit() {
        // a build with WeChat has an app id (the settings file leaves it empty, see there)
        U8SDK.getInstance().getSDKParams().put("wxAppId", "wx00000000000000a1");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WXHelper.getInstance().startWxLogin(false);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    }
}
