/*
 * Exercises the account and security page, which is SettingActivity opened with fragmentId 6, for
 * the seed accounts Mine.ANNA and Mine.BO against StandInServer. Each test logs in and calls
 * openAccount to wait for the page to load, then taps a row and follows the screen it starts
 * through Mine.follow. Steps that need an SMS code read the code StandInServer recorded for the
 * number through smsCode. The WeChat steps skip the WeChat app: they build WXEntryActivity and
 * hand it a SendAuth.Resp directly. Outcomes are read from the page's texts, the latest toast and
 * the user record's fields through Mine.field.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.ui.ChangePhoneActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.wxapi.WXEntryActivity;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Account and security (SettingActivity 6), bind or change the phone, change the password, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * openAccount sets this field; each test calls openAccount after logging in, so the page loads
     * with that login.
     */
    private SettingActivity account;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void openAccount() {
        // The page is built with Robolectric directly rather than through Session, and the
        // fragmentId extra is what selects the account page.
        account = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("fragmentId", 6)).setup().get();
        // The page counts as loaded when the phone is known, tv_ins has text, and either
        // tv_password has text or tv_bind_phone is empty. This covers both an account with a phone
        // and a phone-less one, whose password row stays empty.
        AppHarness.idleUntil(() -> UserPrefs.getPhone() != null && Mine.text(account, R.id.tv_ins) != null
                && (Mine.text(account, R.id.tv_password).length() > 0 || Mine.text(account, R.id.tv_bind_phone).isEmpty()));
        // Idles a little longer after the condition holds, for work that is still queued.
        AppHarness.idle(200);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Anna, whose WeChat is bound, with her phone and password taken off: a WeChat-only account. */
    private void loginWithoutPhone() {
        Mine.login(Mine.ANNA, "123456");
        // Blanking phone and password in the user record after login keeps the app logged in,
        // while the server now holds an account that only wxUnionid binds.
        Mine.user(1).addProperty("phone", "");
        Mine.user(1).addProperty("password", "");
    }

    /** BindPhoneLoginFragment (FragmentActivity 18): code to the new number, then check and bind. */
    private void bindPhone(FragmentActivity bind, String phone, String code) {
        type(bind, R.id.et_phone, phone);
        // Clearing old toasts first lets the wait below tell a fresh refusal from an earlier
        // message.
        ShadowToast.reset();
        Mine.tap(bind.findViewById(R.id.tv_get_code));
        // Waits for either a recorded code or a toast, because a number already taken gets a toast
        // instead of a code.
        AppHarness.idleUntil(() -> StandInServer.smsCode(phone) != null || AppHarness.latestToast() != null);
        // A null code means the code StandInServer recorded is typed; a code passed in, such as
        // 000000, exercises the wrong-code path.
        type(bind, R.id.et_code, code != null ? code : StandInServer.smsCode(phone));
        Mine.tap(bind.findViewById(R.id.tv_login));
    }

    /** What the WeChat app sends back once the user allows the sign-in. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success value, and onResp is called directly on a freshly
        // created WXEntryActivity.
        resp.errCode = 0;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    @Test
    public void accountAndSecurityShowsWhatIsBound() {
        Mine.login(Mine.ANNA, "123456");
        openAccount();
        // The phone is shown masked, keeping its first three and last four digits.
        assertEquals("138****0001", Mine.text(account, R.id.tv_bind_phone));
        assertEquals("修改密码", Mine.text(account, R.id.tv_password));
        assertEquals("anna.ins", Mine.text(account, R.id.tv_ins));
        assertEquals("已绑定", Mine.text(account, R.id.tv_wechat));
        assertEquals(Mine.ANNA, UserPrefs.getPhone());
        Mine.tap(account.findViewById(R.id.rl_ins));
        assertEquals(MyInsFollowActivity.class.getName(), AppHarness.nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void bindAPhoneNumber() {
        loginWithoutPhone();
        openAccount();
        // Without a phone, both the phone row and the password row are empty.
        assertEquals("", Mine.text(account, R.id.tv_bind_phone));
        assertEquals("", Mine.text(account, R.id.tv_password));
        Mine.tap(account.findViewById(R.id.rl_phone));
        FragmentActivity bind = Mine.follow(account, FragmentActivity.class);
        assertTrue(AppHarness.texts(bind).contains("绑定手机号"));

        bindPhone(bind, "13900000003", null);
        assertTrue(AppHarness.idleUntil(() -> "绑定成功".equals(AppHarness.latestToast())));
        // The new number is saved in user 1's record and the bind screen closes; the account page
        // then shows the number masked.
        assertEquals("13900000003", Mine.field(1, "phone"));
        assertTrue(bind.isFinishing());
        assertTrue(AppHarness.idleUntil(() -> "139****0003".equals(Mine.text(account, R.id.tv_bind_phone))));
    }

    @Test
    public void aWrongCodeOrATakenNumberBindsNothing() {
        loginWithoutPhone();
        openAccount();
        Mine.tap(account.findViewById(R.id.rl_phone));
        FragmentActivity bind = Mine.follow(account, FragmentActivity.class);
        bindPhone(bind, "13900000004", "000000");
        assertTrue(AppHarness.idleUntil(() -> "验证码错误".equals(AppHarness.latestToast())));
        // A wrong code leaves the phone empty and keeps the bind screen open.
        assertEquals("", Mine.field(1, "phone"));
        assertFalse(bind.isFinishing());

        type(bind, R.id.et_phone, Mine.BO);
        Mine.tap(bind.findViewById(R.id.tv_get_code));
        // A number that another account holds is refused as soon as a code is asked for.
        assertTrue(AppHarness.idleUntil(() -> "该手机号已被绑定".equals(AppHarness.latestToast())));
    }

    @Test
    public void changeThePhoneNumber() {
        Mine.login(Mine.ANNA, "123456");
        openAccount();
        Mine.tap(account.findViewById(R.id.rl_phone));
        ChangePhoneActivity change = Mine.follow(account, ChangePhoneActivity.class);
        assertEquals("+86 138****0001", Mine.text(change, R.id.tv_phone));
        Mine.tap(change.findViewById(R.id.tv_send));
        assertTrue(AppHarness.idleUntil(() -> StandInServer.smsCode(Mine.ANNA) != null));

        // Picks a code that is sure to differ from the one sent: 999999, unless 999999 is the code
        // that was sent.
        type(change, R.id.et_code, "999999".equals(StandInServer.smsCode(Mine.ANNA)) ? "000000" : "999999");
        Mine.tap(change.findViewById(R.id.tv_next));
        assertTrue(AppHarness.idleUntil(() -> "验证码错误".equals(AppHarness.latestToast())));
        assertEquals(Mine.ANNA, Mine.field(1, "phone"));

        type(change, R.id.et_code, StandInServer.smsCode(Mine.ANNA));
        Mine.tap(change.findViewById(R.id.tv_next));
        // The right code closes ChangePhoneActivity and clears the old phone before the new number
        // is bound on the next screen.
        assertTrue(AppHarness.idleUntil(change::isFinishing));
        assertEquals("", Mine.field(1, "phone"));
        FragmentActivity bind = Mine.follow(change, FragmentActivity.class);
        bindPhone(bind, "13900000005", null);
        assertTrue(AppHarness.idleUntil(() -> "13900000005".equals(Mine.field(1, "phone"))));
    }

    @Test
    public void changeThePasswordThenLogInAgain() {
        Mine.login(Mine.ANNA, "123456");
        openAccount();
        Mine.tap(account.findViewById(R.id.rl_password));
        FragmentActivity reset = Mine.follow(account, FragmentActivity.class);
        assertEquals("+86 138****0001", Mine.text(reset, R.id.tv_phone));
        // The reset screen asks for a code to the current phone as soon as it opens, without any
        // tap.
        assertTrue(AppHarness.idleUntil(() -> StandInServer.smsCode(Mine.ANNA) != null));

        type(reset, R.id.et_code, StandInServer.smsCode(Mine.ANNA));
        type(reset, R.id.et_password, "knit2019");
        Mine.tap(reset.findViewById(R.id.tv_login));
        assertTrue(AppHarness.idleUntil(() -> "密码修改成功，请重新登录".equals(AppHarness.latestToast())));
        assertEquals("knit2019", Mine.field(1, "password"));
        // A successful password change logs the app out: isLogin turns false, the token becomes
        // empty and WellComeActivity is started.
        assertFalse(UserPrefs.isLogin());
        assertEquals("", UserPrefs.getToken());
        assertEquals(WellComeActivity.class.getName(), AppHarness.nextStarted(reset).getComponent().getClassName());
    }

    @Test
    public void withoutAPhoneThePasswordAndWeChatUnbindAreRefused() {
        loginWithoutPhone();
        openAccount();
        Mine.tap(account.findViewById(R.id.rl_password));
        // With no phone, the password row is refused with a toast.
        assertEquals("请先绑定手机号", AppHarness.latestToast());

        Mine.tap(account.findViewById(R.id.rl_wechat));
        // Confirming the WeChat unbind dialog is refused in the same way, and wxUnionid keeps its
        // value.
        Mine.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("请先绑定手机号", AppHarness.latestToast());
        assertEquals("wx-union-anna", Mine.field(1, "wxUnionid"));
    }

    @Test
    public void unbindThenBindWeChatAgain() {
        Mine.login(Mine.ANNA, "123456");
        openAccount();
        Mine.tap(account.findViewById(R.id.rl_wechat));
        Mine.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Unbinding empties tv_wechat and clears wxUnionid in the user record.
        assertTrue(AppHarness.idleUntil(() -> "".equals(Mine.text(account, R.id.tv_wechat))));
        assertEquals("解绑成功", AppHarness.latestToast());
        assertEquals("", Mine.field(1, "wxUnionid"));

        Mine.tap(account.findViewById(R.id.rl_wechat));
        // With WeChat unbound, the row's tap is followed by a simulated WeChat answer, and binding
        // stores wxOpenid.
        weChatAnswers("wx-code-anna");
        assertTrue(AppHarness.idleUntil(() -> "已绑定".equals(Mine.text(account, R.id.tv_wechat))));
        assertEquals("绑定成功", AppHarness.latestToast());
        assertEquals("wx-open-anna", Mine.field(1, "wxOpenid"));
    }

    @Test
    public void aWeChatBoundToAnotherAccountIsRefused() {
        Mine.login(Mine.BO, "654321");
        openAccount();
        assertEquals("", Mine.text(account, R.id.tv_wechat));
        Mine.tap(account.findViewById(R.id.rl_wechat));
        // Mine.BO has no WeChat bound, and handing it the code that the Mine.ANNA test binds is
        // refused, leaving user 2's wxOpenid empty.
        weChatAnswers("wx-code-anna");
        assertTrue(AppHarness.idleUntil(() -> "该微信已绑定其他账号".equals(AppHarness.latestToast())));
        assertEquals("", Mine.field(2, "wxOpenid"));
    }
}
