package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.AuthErrorHandler;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A session the server no longer knows (L11) logs the user out, once, back to the splash. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        AuthErrorHandler.logoutCount = 0;
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    @Test
    public void anExpiredSessionOnHomeLeadsBackToTheLoginPanel() throws Exception {
        UserPrefs.setLogin(true);
        UserPrefs.setToken("a-session-the-server-forgot");
        UserPrefs.setPhone("13800000001");
        Flow.launch();
        Flow.open(HomeActivity.class);
        Activity splash = Flow.open(WellComeActivity.class);

        assertFalse(UserPrefs.isLogin());
        assertEquals("", UserPrefs.getToken());
        assertEquals("", UserPrefs.getPhone());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_login).getVisibility());
        // Home's other requests got L11 as well; the splash opened only for the first.
        AppHarness.idle(500);
        assertEquals(0, Flow.countStarts(WellComeActivity.class));

        // A WeChat login from the splash; when that session is forgotten too, the splash opens again.
        WechatLoginTest.weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-anna");
        Activity home = Flow.open(HomeActivity.class);
        UserPrefs.setToken("another-session-the-server-forgot");
        Flow.tap(home.getWindow().getDecorView(), R.id.nb_mine);
        Flow.awaitStart(WellComeActivity.class);
        assertFalse(UserPrefs.isLogin());
    }
}
