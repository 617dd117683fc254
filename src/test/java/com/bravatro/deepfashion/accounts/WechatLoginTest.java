/*
 * Tests WeChat login from the splash and from the phone-login form, and the failure paths. In each
 * case the tap only reaches the not-installed message, and WeChat's reply is then sent through
 * weChatAnswers. weChatAnswers packs a SendAuth.Resp with the given error code and auth code into
 * a bundle and sends it through the SDK's MMessageActV2 to this package. It then opens the started
 * WXEntryActivity so the app handles the reply. Results are read from the started Home intent's
 * extras and from the server's user record for the saved token.
 */
package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Log in with WeChat. The WeChat app is absent here, so a tap ends at WxUtils.wxCheck()'s
 * message; WeChat's answer (a SendAuth.Resp) then reaches WXEntryActivity as WeChat sends it: an
 * intent built by the SDK's own message channel, which the SDK's handleIntent checks and parses.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    /** What WeChat sends back after the user's choice: the response, to the app's wxapi.WXEntryActivity. */
    static void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's handleIntent checks this token key before it parses the bundle as a response.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The sendresp content marks the intent as a reply to an earlier request.
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts WXEntryActivity; Flow.open then creates it so its handling of the
        // intent actually runs.
        Flow.open(WXEntryActivity.class);
    }

    @Test
    public void aWechatUserWithAnAccountLogsInFromTheSplash() throws Exception {
        Activity splash = Flow.launch();
        Flow.tap(splash.getWindow().getDecorView(), R.id.tv_wx_login);
        // With no WeChat installed the tap stops at this message, and the login goes on only from
        // the reply below.
        assertEquals("您还没有安装微信", AppHarness.latestToast());

        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-anna");
        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isLogin", false));
        assertEquals("Anna", StandInServer.userOf(UserPrefs.getToken()).get("name").getAsString());
        // The splash is finishing once Home has started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewWechatUserFromTheLoginFormIsRegistered() throws Exception {
        View form = PhoneLoginTest.openLoginForm();
        Flow.tap(form, R.id.iv_wechat);
        assertEquals("您还没有安装微信", AppHarness.latestToast());

        // The splash under the login form handles WeChat's answer (event 32).
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-new");
        Intent home = Flow.awaitStart(HomeActivity.class);
        // A code with no account registers a new user: Home gets isRegister, the user stores the
        // open id the server matched to the code, and the name is empty.
        assertTrue(home.getBooleanExtra("isRegister", false));
        JsonObject user = StandInServer.userOf(UserPrefs.getToken());
        assertEquals("wx-open-new", user.get("wxOpenid").getAsString());
        assertEquals("", user.get("name").getAsString());
        // Home, finding no nickname yet, starts the onboarding.
        Flow.show(HomeActivity.class, home);
        FragmentActivity nickname = Flow.open(FragmentActivity.class);
        assertNotNull(Flow.top(nickname).findViewById(R.id.et_nickName));
    }

    @Test
    public void aCodeWechatDidNotIssueOrACancelledLoginLeavesTheUserOnTheSplash() throws Exception {
        Flow.launch();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-forged");
        // A code the server did not issue gets the failed-authorisation toast only after the
        // server answers, so it is awaited.
        AppHarness.idleUntil(() -> "微信授权失败".equals(AppHarness.latestToast()));
        assertEquals("微信授权失败", AppHarness.latestToast());

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The cancel toast is asserted with no wait, so it needs no server answer.
        assertEquals("已取消微信登录", AppHarness.latestToast());
        assertFalse(UserPrefs.isLogin());
        assertEquals(0, Flow.countStarts(HomeActivity.class));
        // The server must still hold exactly two users after both replies.
        assertEquals(2, StandInServer.state().getAsJsonArray("users").size());
    }
}
