/*
 * Opens OtherUserActivity for a user id while logged in as user 2, and reads the lists of two tab
 * fragments: the viewed user's follows in MineSubscriFragment and their pictures in
 * MineSubscriListFragment. list finds each fragment by class among the activity's support
 * fragments, so the tests do not depend on the order of the tabs. A follow tapped on the viewed
 * user's list is checked against the viewer's own follows in StandInServer's state. An id that
 * matches no user gives a toast, and the screen finishes.
 */
package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.MineSubscriListFragment;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Another user's profile (OtherUserActivity and its tabs). */
@RunWith(RobolectricTestRunner.class)
public class OtherUserProfileTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Session.login("13800000002", "654321");
    }

    @After
    public void tearDown() {
        Session.closeAll();
        StandInServer.stop();
    }

    /** Opens the profile as DynamicAdapter and the comment screens do, with the user's id. */
    private static FragmentActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class);
        intent.putExtra("id", id);
        return (FragmentActivity) Session.start(OtherUserActivity.class, intent);
    }

    private static RecyclerView list(FragmentActivity screen, Class<?> tab, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given class is used; if there is none, the test fails with
            // an AssertionError that names the class.
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + tab);
    }

    @Test
    public void anotherUsersProfileShowsTheirFollowsAndPicturesAndOpensTheirInsPage() {
        FragmentActivity screen = open("1");
        TextView name = screen.findViewById(R.id.tv_nickname);
        // The nickname appearing marks the profile as loaded, and only then are gp_ins and the tab
        // lists checked.
        assertTrue(AppHarness.idleUntil(() -> name.getText().toString().equals("Anna")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gp_ins).getVisibility());

        RecyclerView follows = list(screen, MineSubscriFragment.class, R.id.recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) follows.getAdapter();
        assertTrue(AppHarness.idleUntil(() -> adapter.getData().size() == 3));
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) names.add(((FollowBlogBean) o).getNickname());
        assertEquals("[tokyo.layers, street.lens, Maison Rouge]", names.toString());
        // The follow buttons act for the viewer, who follows none of them yet.
        Session.rows(follows).get(1).findViewById(R.id.tv_unfollow).performClick();
        // The follow is recorded under the viewer, user 2, with blogger id 1, and not under the
        // user whose profile is shown.
        assertTrue(AppHarness.idleUntil(() -> Session.follows(2).contains(1)));

        BaseQuickAdapter pictures = (BaseQuickAdapter) list(screen, MineSubscriListFragment.class, R.id.rv_subscrilist).getAdapter();
        // The viewed user's pictures come back as two items, ids 1 and then 4, in that order.
        assertTrue(AppHarness.idleUntil(() -> pictures.getData().size() == 2));
        assertEquals(1, ((PictureBean) pictures.getData().get(0)).getId());
        assertEquals(4, ((PictureBean) pictures.getData().get(1)).getId());

        screen.findViewById(R.id.tv_my_ins).performClick();
        Intent next = AppHarness.nextStarted(screen);
        // tv_my_ins starts the linked INS account's blogger page and passes blogger 106 as the
        // string extra blogId.
        assertEquals("106", next.getStringExtra("blogId"));
    }

    @Test
    public void anUnknownUserIsReportedAndTheProfileCloses() {
        FragmentActivity screen = open("99");
        // An unknown id produces a toast, and the profile then finishes itself.
        assertTrue(AppHarness.idleUntil(() -> "该用户不存在".equals(AppHarness.latestToast())));
        assertTrue(screen.isFinishing());
    }
}
