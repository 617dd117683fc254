package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Forgot password → reset code → new password → logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    /** From the login form with this phone typed in, "忘记密码" and "下一步": the code screen. */
    private static View askForResetCode(String phone) throws Exception {
        View form = PhoneLoginTest.openLoginForm();
        Flow.type(form, R.id.et_phone, phone);
        Flow.tap(form, R.id.tv_forgot_password);
        // The form lives in a fragment of its host activity; after the tap, the container's top
        // fragment is the phone-input step, which must show the phone carried over from the form.
        View inputPhone = Flow.top((FragmentActivity) form.getContext());
        assertEquals(phone, ((TextView) inputPhone.findViewById(R.id.et_phone)).getText().toString());
        Flow.tap(inputPhone, R.id.tv_next);
        return inputPhone;
    }

    @Test
    public void resetThePasswordAndLogIn() throws Exception {
        View inputPhone = askForResetCode("13800000001");
        AppHarness.idleUntil(() -> StandInServer.smsCode("13800000001") != null);
        AppHarness.idleUntil(() -> Flow.top((FragmentActivity) inputPhone.getContext()) != inputPhone);
        View verCode = Flow.top((FragmentActivity) inputPhone.getContext());
        assertEquals("+86 13800000001", ((TextView) verCode.findViewById(R.id.tv_phone)).getText().toString());
        Flow.type(verCode, R.id.et_code, StandInServer.smsCode("13800000001"));
        Flow.type(verCode, R.id.et_password, "knit2019");
        assertTrue(verCode.findViewById(R.id.tv_login).isEnabled());
        Flow.tap(verCode, R.id.tv_login);

        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isLogin", false));
        assertEquals("Anna", StandInServer.userOf(UserPrefs.getToken()).get("name").getAsString());
        assertEquals("knit2019", StandInServer.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeChangesNothing() throws Exception {
        View inputPhone = askForResetCode("13911112222");
        // The result of idleUntil is not checked; if the toast never comes, the assertEquals below
        // reports what was shown instead.
        AppHarness.idleUntil(() -> "该手机号未注册".equals(AppHarness.latestToast()));
        assertEquals("该手机号未注册", AppHarness.latestToast());

        Flow.type(inputPhone, R.id.et_phone, "13800000002");
        Flow.tap(inputPhone, R.id.tv_next);
        AppHarness.idleUntil(() -> Flow.top((FragmentActivity) inputPhone.getContext()) != inputPhone);
        View verCode = Flow.top((FragmentActivity) inputPhone.getContext());
        Flow.type(verCode, R.id.et_code, "000000".equals(StandInServer.smsCode("13800000002")) ? "111111" : "000000");
        Flow.type(verCode, R.id.et_password, "knit2019");
        Flow.tap(verCode, R.id.tv_login);
        AppHarness.idleUntil(() -> "验证码错误".equals(AppHarness.latestToast()));
        assertEquals("验证码错误", AppHarness.latestToast());
        // The second stored user, the account for 13800000002, keeps its password 654321, and the
        // count below confirms that no Home start was recorded.
        assertEquals("654321", StandInServer.state().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
        assertEquals(0, Flow.countStarts(HomeActivity.class));
    }
}
