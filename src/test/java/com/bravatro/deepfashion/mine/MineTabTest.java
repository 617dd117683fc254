/*
 * Drives the Mine tab of HomeActivity under Robolectric against StandInServer, which is started
 * before each test and stopped after it. Each test logs in through Mine.login before building
 * HomeActivity, so the profile request carries a token. openMine then taps the tab and waits until
 * the fragment has filled in its profile. The tests read the fragment's text views and the intents
 * HomeActivity starts. One test edits the server's user record before the activity is built, so
 * the profile arrives without a city or profession.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Started before each test and stopped in tearDown, so every test's first request finds a
     * running server.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Switches HomeActivity to the fragment tagged "mine" and waits until its profile has been
     * applied: either the nickname has text or the city row has been hidden. The second case
     * covers a user with no city or profession. The lookup runs after the tap; if no fragment with
     * that tag existed yet, findFragmentByTag would return null and getView would throw.
     */
    private View openMine(HomeActivity home) {
        Mine.tap(home.findViewById(R.id.nb_mine));
        final View mine = home.getSupportFragmentManager().findFragmentByTag("mine").getView();
        AppHarness.idleUntil(() -> ((TextView) mine.findViewById(R.id.tv_nickname)).length() > 0
                || mine.findViewById(R.id.tv_city).getVisibility() == View.GONE);
        return mine;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks the profile fields shown for user 1 and that UserPrefs holds the same name and
     * avatar. It then checks that the head image, the settings row and 我的INS each start the
     * expected screen. The settings row opens FragmentActivity with fragmentId 12, the same id
     * SettingsTest uses to open settings directly.
     */
    @Test
    public void theMineTabShowsTheProfileAndOpensItsScreens() {
        Mine.login(Mine.ANNA, "123456");
        // Built with isLogin set to true; the other two tests build HomeActivity without this
        // extra.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("isLogin", true)).setup().get();
        View mine = openMine(home);

        assertEquals("Anna", text(mine, R.id.tv_nickname));
        // The city row joins several profile values with single spaces; the next test blanks city
        // and profession and expects the row to be hidden.
        assertEquals("上海 上海 设计师", text(mine, R.id.tv_city));
        assertEquals("Knitwear and prints.", text(mine, R.id.tv_des));
        assertEquals("Anna", UserPrefs.getUserName());
        // Only the end of the avatar path is compared, so the check holds whatever base address
        // comes before it.
        assertTrue(UserPrefs.getUserAvatar().endsWith("img/d9a3b5.png"));

        Mine.tap(mine.findViewById(R.id.cv_m_head));
        // nextStarted reads the intent HomeActivity started last, so each tap is checked before
        // the next tap starts another screen.
        assertEquals(UserInfoActivity.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
        Mine.tap(mine.findViewById(R.id.fl_setting));
        Intent settings = AppHarness.nextStarted(home);
        assertEquals(FragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(12, settings.getIntExtra("fragmentId", -1));
        // Anna's INS account is the blogger 106: 我的INS opens her own blogger page.
        Mine.tap(mine.findViewById(R.id.tv_my_ins));
        Intent ins = AppHarness.nextStarted(home);
        assertEquals(BlogDetailsActivity.class.getName(), ins.getComponent().getClassName());
        assertEquals("106", ins.getStringExtra("blogId"));
    }

    /**
     * Blanks city and profession in user 2's server record after login but before HomeActivity is
     * built, so the profile the tab fetches has neither. Both the city row and the description
     * block must then be hidden.
     */
    @Test
    public void aNewUserWithoutCityOrProfessionSeesNoCityRow() {
        Mine.login(Mine.BO, "654321");
        Mine.user(2).addProperty("city", "");
        Mine.user(2).addProperty("profession", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mine = openMine(home);
        // openMine can return as soon as tv_city is GONE, possibly before the nickname is set, so
        // this also waits for the nickname.
        AppHarness.idleUntil(() -> "Bo".equals(text(mine, R.id.tv_nickname)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_city).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_des).getVisibility());
        // Without an INS blogger, 我的INS opens the INS following screen.
        Mine.tap(mine.findViewById(R.id.tv_my_ins));
        assertEquals(MyInsFollowActivity.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
    }

    /**
     * Opens the floating menu, closes it by tapping HomeActivity's dimming view, then picks each
     * entry in turn. Picking an entry also closes the menu, which is checked after the new-blogger
     * entry. The dimming view is looked up on the activity and the menu views on the fragment's
     * root.
     */
    @Test
    public void theFabMenuDimsHomeAndLeadsToNewBloggerAndNewOmnibus() {
        Mine.login(Mine.ANNA, "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mine = openMine(home);
        Mine.tap(mine.findViewById(R.id.fab_more));
        // The short idle lets queued main-thread work for showing or hiding the menu run before
        // visibility is read.
        AppHarness.idle(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_menu_bg).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_upload_picture).getVisibility());

        Mine.tap(home.findViewById(R.id.view_menu_bg));
        AppHarness.idle(100);
        assertEquals(View.GONE, home.findViewById(R.id.view_menu_bg).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.gp_mine_more).getVisibility());

        // The menu's entries: a new blogger (search type 2) and a new omnibus.
        Mine.tap(mine.findViewById(R.id.fab_more));
        Mine.tap(mine.findViewById(R.id.tv_new_blog));
        Intent search = AppHarness.nextStarted(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", 0));
        assertEquals(View.GONE, home.findViewById(R.id.view_menu_bg).getVisibility());
        // The menu is reopened before each entry because the previous pick closed it.
        Mine.tap(mine.findViewById(R.id.fab_more));
        Mine.tap(mine.findViewById(R.id.tv_new_omnibus));
        assertEquals(OmnibusPopActivity.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
    }
}
