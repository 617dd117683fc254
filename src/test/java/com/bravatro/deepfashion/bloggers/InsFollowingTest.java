/*
 * Drives the INS-linking flow with Robolectric. Each test logs in as the seed account 13800000002
 * and opens MyInsFollowActivity, types an account and taps tv_link, then follows the
 * ReadInsBloggerActivity card that the screen starts. Results are checked on screen and also in
 * StandInServer's JSON state, which is read through Session.find and Session.follows.
 * importAccount chains link, Session.follow and the card's bind tap, so the refusal test only has
 * to wait for the latest toast. setUp starts the server before logging in, because Session.login
 * makes a real request through the app's ApiService.
 */
package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.ReadInsBloggerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Linking my INS account (MyInsFollowActivity, ReadInsBloggerActivity) and following the bloggers it follows. */
@RunWith(RobolectricTestRunner.class)
public class InsFollowingTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // The login is a network call, so it has to come after startServer.
        Session.login("13800000002", "654321");
    }

    @After
    public void tearDown() {
        // The screens that Session started are destroyed and sticky events are cleared before the
        // server stops, so no screen from one test is still registered in the next.
        Session.closeAll();
        StandInServer.stop();
    }

    /** Types an account on MyInsFollowActivity and taps 关联. */
    private static void link(Activity screen, String account) {
        ((EditText) screen.findViewById(R.id.et_ins_account)).setText(account);
        screen.findViewById(R.id.tv_link).performClick();
        // Lets the request started by the tap, and its result, settle before the caller checks the
        // toast or the screen that was started.
        AppHarness.idle(300);
    }

    /** Opens the account's card from MyInsFollowActivity and taps 导入. */
    private static Activity importAccount(String account) throws Exception {
        Activity screen = Session.start(MyInsFollowActivity.class, null);
        link(screen, account);
        // After a successful link, MyInsFollowActivity starts the account's card, and tapping
        // tv_bind_account on the card asks to import the account.
        Activity card = Session.follow(screen);
        card.findViewById(R.id.tv_bind_account).performClick();
        AppHarness.idle(300);
        return card;
    }

    @Test
    public void linkingAnInsAccountListsTheBloggersItFollowsToFollowHere() throws Exception {
        Activity screen = Session.start(MyInsFollowActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_link).getVisibility());
        link(screen, "");
        // An empty account starts no screen, so nextStarted returns null.
        assertNull(AppHarness.nextStarted(screen));
        link(screen, "nobody.here");
        // An account the server does not know leaves this screen open and shows a toast.
        assertEquals("未找到该INS账号", AppHarness.latestToast());
        link(screen, "bo.looks");

        Activity card = Session.follow(screen);
        assertTrue(card instanceof ReadInsBloggerActivity);
        assertEquals("Bo Looks", ((TextView) card.findViewById(R.id.tv_introduced_name)).getText().toString());
        assertEquals("1.5万", ((TextView) card.findViewById(R.id.tv_fans_count)).getText().toString());
        card.findViewById(R.id.tv_bind_account).performClick();
        // Importing closes the card and writes the account into user 2's insId field.
        assertTrue(AppHarness.idleUntil(card::isFinishing));
        assertEquals("bo.looks", Session.find("users", "id", 2).get("insId").getAsString());

        Activity linked = Session.follow(card);
        assertTrue(linked instanceof MyInsFollowActivity);
        TextView count = linked.findViewById(R.id.tv_count);
        // tv_count reads as followed/total over the bloggers the linked account follows, so it
        // shows 0/3 before anything is followed here.
        assertTrue(AppHarness.idleUntil(() -> count.getText().toString().equals("0/3")));
        BaseQuickAdapter adapter = Session.adapter(linked.getWindow().getDecorView(), R.id.rv_ins, 3);
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) names.add(((MyInsFollowListBean) o).getNickname());
        assertEquals("[knit.daily, paris.atelier, runway.notes]", names.toString());

        // Tapping tv_unfollow in row 1 follows that blogger: the count moves to 1/3 and blogger
        // 104 joins user 2's follows.
        Session.rows((RecyclerView) linked.findViewById(R.id.rv_ins)).get(1).findViewById(R.id.tv_unfollow).performClick();
        assertTrue(AppHarness.idleUntil(() -> count.getText().toString().equals("1/3")));
        assertTrue(Session.follows(2).contains(104));
    }

    @Test
    public void aPrivateAccountOrOneLinkedByAnotherUserIsNotImported() throws Exception {
        importAccount("closed.door");
        assertTrue(AppHarness.idleUntil(() -> "私密账号无法导入".equals(AppHarness.latestToast())));
        importAccount("anna.ins");
        assertTrue(AppHarness.idleUntil(() -> "该INS账号已被其他用户绑定".equals(AppHarness.latestToast())));
        // Neither refusal links the account, so user 2's insId stays empty.
        assertEquals("", Session.find("users", "id", 2).get("insId").getAsString());
    }
}
