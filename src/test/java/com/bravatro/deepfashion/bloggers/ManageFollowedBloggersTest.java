/*
 * Checks the lists of followed bloggers while logged in as the seed account 13800000001. The test
 * covers MyFollowBlogActivity and the Mine tab's follow list, and checks that unfollowing on a
 * blogger's or a brand's page changes both StandInServer's follows and a list already on screen.
 * The first test keeps the adapter of MyFollowBlogActivity and never reopens it, so the removal
 * must reach that adapter while the blogger page is still open. The second test goes from
 * HomeActivity through the mine fragment's third tab to BrandDetailActivity, then toggles the
 * follow off and on again.
 */
package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MyFollowBlogActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Managing the bloggers I follow (MyFollowBlogActivity, Mine's 关注 tab, a followed brand). */
@RunWith(RobolectricTestRunner.class)
public class ManageFollowedBloggersTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Session.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Session.closeAll();
        StandInServer.stop();
    }

    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        // One helper reads both lists: MyFollowBlogActivity holds BlogFollowBean items and the
        // Mine tab holds FollowBlogBean items. Any other item type would fail the cast.
        for (Object o : adapter.getData()) out.add(o instanceof BlogFollowBean ? ((BlogFollowBean) o).getNickname() : ((FollowBlogBean) o).getNickname());
        return out;
    }

    @Test
    public void unfollowingOnABloggersPageTakesItOffMyList() throws Exception {
        Activity list = Session.start(MyFollowBlogActivity.class, null);
        BaseQuickAdapter adapter = Session.adapter(list.getWindow().getDecorView(), R.id.rv_follow, 3);
        assertEquals("[tokyo.layers, street.lens, Maison Rouge]", names(adapter).toString());
        assertTrue(AppHarness.texts(list).contains("最近更新:2019-03-12 09:00:00"));

        Session.rows((RecyclerView) list.findViewById(R.id.rv_follow)).get(0).performClick();
        Activity blogger = Session.follow(list);
        assertTrue(blogger instanceof BlogDetailsActivity);
        // The follow button is waited for before the tap, because it only becomes visible after
        // the blogger's page has loaded.
        assertTrue(AppHarness.idleUntil(() -> blogger.findViewById(R.id.tv_follow_btn).getVisibility() == View.VISIBLE));
        blogger.findViewById(R.id.tv_follow_btn).performClick();

        // The unfollow has to reach StandInServer, where blogger 101 leaves user 1's follows. It
        // also has to reach the list's kept adapter, which drops tokyo.layers without being
        // reopened.
        assertTrue(AppHarness.idleUntil(() -> !Session.follows(1).contains(101)));
        assertTrue(AppHarness.idleUntil(() -> names(adapter).toString().equals("[street.lens, Maison Rouge]")));
        // After the unfollow, the blogger page shows tv_unfollow_btn.
        assertEquals(View.VISIBLE, blogger.findViewById(R.id.tv_unfollow_btn).getVisibility());
    }

    @Test
    public void theMineFollowTabOpensAFollowedBrandWhichCanBeUnfollowedAndFollowedAgain() throws Exception {
        FragmentActivity home = (FragmentActivity) Session.start(HomeActivity.class, null);
        home.findViewById(R.id.nb_mine).performClick();
        AppHarness.idle(300);
        // The mine fragment is found by its tag "mine", and the tap on the title at index 2 of
        // tl_home opens its follow tab.
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mine");
        ((SlidingTabLayout) mine.getView().findViewById(R.id.tl_home)).getTitleView(2).performClick();
        AppHarness.idle(500);
        RecyclerView rv = null;
        // The follow list is held by a child fragment, which is picked by its simple class name;
        // its recyclerview is the list the test reads.
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("MineSubscriFragment")) rv = f.getView().findViewById(R.id.recyclerview);
        }
        RecyclerView follows = rv;
        // Waits until exactly the three seeded follows have loaded.
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) follows.getAdapter()).getData().size() == 3);
        // Without an order the latest follows come first.
        assertEquals("[tokyo.layers, street.lens, Maison Rouge]", names((BaseQuickAdapter) follows.getAdapter()).toString());

        // This list has no header row, so row 2 is the brand Maison Rouge, and its rl_root opens
        // BrandDetailActivity.
        Session.rows(follows).get(2).findViewById(R.id.rl_root).performClick();
        Activity brand = Session.follow(home);
        assertTrue(brand instanceof BrandDetailActivity);
        TextView follow = brand.findViewById(R.id.tv_follow);
        assertTrue(AppHarness.idleUntil(() -> "已关注".equals(follow.getText().toString())));
        assertEquals("Maison Rouge", ((TextView) brand.findViewById(R.id.tv_name)).getText().toString());

        // Each tap on tv_follow toggles the follow: the text flips between 关注 and 已关注, and brand
        // 107 leaves and then rejoins user 1's follows.
        follow.performClick();
        assertTrue(AppHarness.idleUntil(() -> "关注".equals(follow.getText().toString())));
        assertFalse(Session.follows(1).contains(107));
        follow.performClick();
        assertTrue(AppHarness.idleUntil(() -> "已关注".equals(follow.getText().toString())));
        assertTrue(Session.follows(1).contains(107));
    }
}
