/*
 * Drives the omnibus collaborator screens under Robolectric against a local server that is started
 * before each test and stopped after it. Each test checks both the visible views and the JSON the
 * server stored. Each test logs in, opens an omnibus detail screen and follows the started intent
 * into OmnibusInviteActivity; for an invite it follows once more into FindUserActivity. members
 * flattens the invite list's adapter into name:status strings so a whole list can be compared in
 * one assertion, and invite does the search-and-tap in the finder. Server replies arrive
 * asynchronously, so outcomes are polled with AppHarness.idleUntil rather than asserted straight
 * after a click.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusInviteActivity;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Collaborators: list, invite, remove, leave (OmnibusInviteActivity). */
@RunWith(RobolectricTestRunner.class)
public class CollaboratorsTest {

    @Before
    public void setUp() throws Exception {
        // Pairs one server run with each test; tearDown stops it with StandInServer.stop, so the
        // next setUp begins a new run.
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Reads the member list from the adapter's data, not from bound row views, so rows that are
     * off screen count too. Each entry becomes userName + ":" + status; for example, a member
     * named Anna with status 8 gives "Anna:8". The cast assumes every item in rv_list's adapter is
     * an InvitedUserListBean.
     */
    private List<String> members(Activity invite) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter(invite.getWindow().getDecorView(), R.id.rv_list).getData()) {
            InvitedUserListBean m = (InvitedUserListBean) o;
            out.add(m.getUserName() + ":" + m.getStatus());
        }
        return out;
    }

    /** Searches a user by name in FindUserActivity and taps 邀请 on the first result. */
    private void invite(FindUserActivity find, String name) {
        EditText search = find.findViewById(R.id.et_search);
        search.setText(name);
        // IME_ACTION_DONE on the search box stands for the keyboard's done key and is what the
        // test uses to run the search.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = find.findViewById(R.id.rv_search_result);
        // findViewHolderForAdapterPosition returns null until layout has placed row 0, so the tap
        // below would throw without this wait for a visible list with a bound first row.
        assertTrue(AppHarness.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.findViewHolderForAdapterPosition(0) != null));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_request).performClick();
        // A short idle lets the invite request and its callbacks run before the caller asserts on
        // the finder or the toast.
        AppHarness.idle(300);
    }

    @Test
    public void inviteAUserWhoIsThenListed() {
        login(ANNA);
        OmnibusDetailActivity detail = openDetail("11");
        click(detail, R.id.tv_more);
        clickInDialog(R.id.tv_share);
        // follow returns the activity the detail screen just started, here the member screen
        // opened through the more menu's tv_share entry.
        OmnibusInviteActivity invite = (OmnibusInviteActivity) follow(detail);
        // Before any invite, the list holds only the logged-in user's own row, "Anna:8".
        assertTrue(AppHarness.idleUntil(() -> members(invite).equals(java.util.Arrays.asList("Anna:8"))));
        assertEquals("邀请协作", ((TextView) invite.findViewById(R.id.tv_invite)).getText().toString());

        click(invite, R.id.tv_invite);
        FindUserActivity find = (FindUserActivity) follow(invite);
        invite(find, "bo");
        // A successful invite closes the finder, so waiting for isFinishing makes sure the request
        // completed before the toast is read.
        assertTrue(AppHarness.idleUntil(find::isFinishing));
        assertEquals("邀请成功", AppHarness.latestToast());
        // The member list follows at once (event 65).
        assertTrue(AppHarness.idleUntil(() -> members(invite).equals(java.util.Arrays.asList("Anna:8", "Bo:5"))));
        // The newest notification with landType 11 must be addressed to user 2 and refer to folder
        // 11.
        List<JsonObject> notes = items("notifications", "landType", 11);
        JsonObject note = notes.get(notes.size() - 1);
        assertEquals(2, note.get("userId").getAsInt());
        assertEquals(11, note.get("folderId").getAsInt());

        // Bo is now marked as asked in the finder, which offers no second invite.
        click(invite, R.id.tv_invite);
        // This search is done by hand rather than through invite, because invite taps tv_request,
        // and here tv_request must be GONE.
        FindUserActivity again = (FindUserActivity) follow(invite);
        EditText search = again.findViewById(R.id.et_search);
        search.setText("bo");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = again.findViewById(R.id.rv_search_result);
        assertTrue(AppHarness.idleUntil(() -> results.findViewHolderForAdapterPosition(0) != null));
        assertEquals(View.VISIBLE, results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_not_request).getVisibility());
        assertEquals(View.GONE, results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_request).getVisibility());
    }

    @Test
    public void theOwnerRemovesACollaborator() {
        // Logged in as BO, omnibus 15 shows "1人协作". Tapping that count label opens the same member
        // screen that the more menu opens.
        login(BO);
        OmnibusDetailActivity detail = openDetail("15");
        assertEquals("1人协作", ((TextView) detail.findViewById(R.id.tv_invite_count)).getText().toString());
        click(detail, R.id.tv_invite_count);
        OmnibusInviteActivity invite = (OmnibusInviteActivity) follow(detail);
        assertTrue(AppHarness.idleUntil(() -> members(invite).equals(java.util.Arrays.asList("Bo:8", "Anna:1"))));
        RecyclerView list = invite.findViewById(R.id.rv_list);
        // Row 1 is "Anna:1". Tapping its tv_status raises a removal dialog, and tv_confirm accepts
        // it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        clickInDialog(R.id.tv_confirm);
        // After the removal, only BO's own row remains and the toast reads "成功移除".
        assertTrue(AppHarness.idleUntil(() -> members(invite).equals(java.util.Arrays.asList("Bo:8"))));
        assertEquals("成功移除", AppHarness.latestToast());
    }

    @Test
    public void aCollaboratorLeavesAndRefusesFurtherInvites() {
        login(ANNA);
        OmnibusDetailActivity detail = openDetail("15");
        click(detail, R.id.tv_invite_count);
        OmnibusInviteActivity invite = (OmnibusInviteActivity) follow(detail);
        // For ANNA on omnibus 15, the same tv_invite button reads "退出协作", so clicking it leaves
        // the omnibus instead of inviting.
        assertEquals("退出协作", ((TextView) invite.findViewById(R.id.tv_invite)).getText().toString());
        // The list must have loaded both members before the leave button is used.
        assertTrue(AppHarness.idleUntil(() -> members(invite).size() == 2));
        click(invite, R.id.tv_invite);
        // Choosing tv_exit_always in the dialog closes the member screen with the toast "退出成功".
        clickInDialog(R.id.tv_exit_always);
        assertTrue(AppHarness.idleUntil(invite::isFinishing));
        assertEquals("退出成功", AppHarness.latestToast());
        // The folderInvites entry with id 1 must now hold status 3. The rest of the test shows
        // that a later invite to the same user is then refused.
        assertEquals(3, item("folderInvites", 1).get("status").getAsInt());

        // Bo asks Anna again: refused for good.
        login(BO);
        // As BO again, the omnibus is reopened through the more menu, and the member list must be
        // back to "Bo:8" alone.
        OmnibusDetailActivity mine = openDetail("15");
        click(mine, R.id.tv_more);
        clickInDialog(R.id.tv_share);
        OmnibusInviteActivity members = (OmnibusInviteActivity) follow(mine);
        assertTrue(AppHarness.idleUntil(() -> members(members).equals(java.util.Arrays.asList("Bo:8"))));
        click(members, R.id.tv_invite);
        FindUserActivity find = (FindUserActivity) follow(members);
        invite(find, "anna");
        // The refusal arrives as the toast "对方已拒绝加入该精选集", and the finder stays open, unlike the
        // success path above, which closes it.
        assertTrue(AppHarness.idleUntil(() -> "对方已拒绝加入该精选集".equals(AppHarness.latestToast())));
        assertTrue(!find.isFinishing());
    }
}
