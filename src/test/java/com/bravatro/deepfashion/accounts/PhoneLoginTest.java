/*
 * Drives the splash's phone-login form end to end against a local server that setUp starts before
 * each test and tearDown stops, after Flow has closed the screens it opened. Each test opens the
 * form with openLoginForm, types into fields by id and taps. Where the server answers
 * asynchronously, the test waits with AppHarness.idleUntil before asserting. It then checks three
 * things: the started Home intent, the login saved in UserPrefs, and the user record the server
 * maps the saved token to. The refusal test runs its three failures in order on one form, so
 * values typed in earlier steps are still there in later ones.
 */
package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The splash's phone login, by SMS code and by password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    /** The splash's "手机号登录" opens FragmentActivity 5, the login form. */
    static View openLoginForm() throws Exception {
        Activity splash = Flow.launch();
        Flow.tap(splash.getWindow().getDecorView(), R.id.tv_phone_login);
        // The returned view is where every later field lookup by id happens, and WechatLoginTest
        // reuses this method to reach the same form.
        return Flow.top(Flow.open(FragmentActivity.class));
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        View form = openLoginForm();
        Flow.type(form, R.id.et_phone, "13800000002");
        Flow.tap(form, R.id.tv_get_code);
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for this number; otherwise the next line would read null.
        AppHarness.idleUntil(() -> StandInServer.smsCode("13800000002") != null);
        // The code is read back from the server rather than fixed, so the test types whatever code
        // was actually issued.
        Flow.type(form, R.id.et_code, StandInServer.smsCode("13800000002"));
        // Checked before the tap, because tapping a disabled button does nothing and the failure
        // would only show later as a missing Home start.
        assertTrue(form.findViewById(R.id.tv_login).isEnabled());
        Flow.tap(form, R.id.tv_login);

        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isLogin", false));
        // The saved token must map on the server to the account of the number typed, not just to
        // some user.
        assertTrue(UserPrefs.isLogin());
        assertEquals("Bo", StandInServer.userOf(UserPrefs.getToken()).get("name").getAsString());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        View form = openLoginForm();
        Flow.tap(form, R.id.tv_password_login);
        // Password mode must show its row before the password field is typed into.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_password).getVisibility());
        Flow.type(form, R.id.et_phone, "13800000001");
        Flow.type(form, R.id.et_password, "123456");
        Flow.tap(form, R.id.tv_login);

        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isLogin", false));
        assertEquals("Anna", StandInServer.userOf(UserPrefs.getToken()).get("name").getAsString());
    }

    @Test
    public void aWrongCodeAPasswordOrANumberNotStartingWith1IsRefused() throws Exception {
        View form = openLoginForm();
        Flow.type(form, R.id.et_phone, "23800000001");
        Flow.tap(form, R.id.tv_get_code);
        // The toast is asserted right after the tap with no wait, so this refusal needs no server
        // answer.
        assertEquals("请输入正确的手机号", AppHarness.latestToast());

        Flow.type(form, R.id.et_phone, "13800000001");
        Flow.tap(form, R.id.tv_get_code);
        AppHarness.idleUntil(() -> StandInServer.smsCode("13800000001") != null);
        // Picks a code that surely differs from the issued one: if the server issued 000000,
        // 111111 is typed, otherwise 000000.
        Flow.type(form, R.id.et_code, "000000".equals(StandInServer.smsCode("13800000001")) ? "111111" : "000000");
        Flow.tap(form, R.id.tv_login);
        AppHarness.idleUntil(() -> "验证码错误".equals(AppHarness.latestToast()));
        assertEquals("验证码错误", AppHarness.latestToast());

        // The phone field still holds 13800000001 from above, so only the password is typed.
        Flow.tap(form, R.id.tv_password_login);
        Flow.type(form, R.id.et_password, "654321");
        Flow.tap(form, R.id.tv_login);
        AppHarness.idleUntil(() -> "手机号或密码错误".equals(AppHarness.latestToast()));
        assertEquals("手机号或密码错误", AppHarness.latestToast());
        // After all three failures nobody is logged in and Home was never started.
        assertFalse(UserPrefs.isLogin());
        assertEquals(0, Flow.countStarts(HomeActivity.class));
    }
}
