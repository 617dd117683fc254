/*
 * Exercises each row of the profile screen against the local server. Nickname, city, sex and intro
 * are changed through the screens or dialogs each row opens, and every change is checked both in
 * the server's user record and on UserInfoActivity. setUp logs in and waits until the nickname row
 * reads Anna, so each test starts from a loaded profile. pick finds the city picker's two
 * ListViews by walking the content tree, selects items by matching adapter values, and confirms
 * with the 确定 button. Further tests cover a province with no cities, the nickname confirm button's
 * guard, and SettingActivity's city screen opened directly.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.ui.EditDesActivity;
import com.bravatro.deepfashion.ui.ProfessActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Edit the profile (nickname, city, sex, intro; the avatar is in AvatarTest). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    /**
     * The profile screen that the helpers search; it is rebuilt in every setUp.
     */
    private UserInfoActivity info;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Mine.login(Mine.ANNA, "123456");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Not asserted: if the profile never loads, the first check on the screen fails instead.
        AppHarness.idleUntil(() -> "Anna".equals(Mine.text(info, R.id.tv_nickname)));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The picker's two columns, as laid over the activity's content. */
    private List<ListView> pickerColumns() {
        List<ListView> out = new ArrayList<>();
        // The province column comes first because collect visits views depth first in child order;
        // another ListView earlier in the tree would shift both indexes.
        collect(info.findViewById(android.R.id.content), out);
        return out;
    }

    private void collect(View v, List<ListView> out) {
        // A ListView is added and then still descended into, since it is also a ViewGroup.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void pick(String province, String city) {
        Mine.tap(info.findViewById(R.id.rl_live));
        // Gives the picker time to be laid over the screen before its columns are searched.
        AppHarness.idle(100);
        List<ListView> columns = pickerColumns();
        ListView provinces = columns.get(0);
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            // Clicks each province item equal to the wanted name, passing the position as the item
            // id too; the view argument is null.
            if (province.equals(provinces.getAdapter().getItem(i))) provinces.performItemClick(null, i, i);
        }
        ListView cities = columns.get(1);
        // A null city skips this loop entirely, for a province such as 海外 that is saved alone.
        for (int i = 0; city != null && i < cities.getAdapter().getCount(); i++) {
            if (city.equals(cities.getAdapter().getItem(i))) cities.performItemClick(null, i, i);
        }
        // Clicks every touchable TextView whose text is 确定, which confirms the picker's choice.
        for (View v : info.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    @Test
    public void editTheProfileRowByRow() {
        // These starting values come from the server's record for Anna.
        assertEquals("上海 上海", Mine.text(info, R.id.tv_live));
        assertEquals("女", Mine.text(info, R.id.tv_sex));
        assertEquals("设计师", Mine.text(info, R.id.tv_profession));

        // Nickname: SettingActivity 1 hosts NickFragment.
        Mine.tap(info.findViewById(R.id.rl_nickname));
        SettingActivity nick = Mine.follow(info, SettingActivity.class);
        ((EditText) nick.findViewById(R.id.et_nickName)).setText("Anna K");
        Mine.tap(nick.findViewById(R.id.tv_confirm));
        AppHarness.idleUntil(nick::isFinishing);
        assertEquals("Anna K", Mine.field(1, "name"));
        // The new nickname is kept locally as well as on the server.
        assertEquals("Anna K", UserPrefs.getUserName());
        assertTrue(AppHarness.idleUntil(() -> "Anna K".equals(Mine.text(info, R.id.tv_nickname))));

        // City: the picker over the screen.
        pick("浙江", "宁波");
        // The saved city joins province and city with one space, as in 浙江 宁波.
        assertTrue(AppHarness.idleUntil(() -> "浙江 宁波".equals(Mine.field(1, "city"))));
        assertTrue(AppHarness.idleUntil(() -> "浙江 宁波".equals(Mine.text(info, R.id.tv_live))));

        // Sex: the bottom dialog.
        Mine.tap(info.findViewById(R.id.rl_sex));
        Dialog sex = ShadowDialog.getLatestDialog();
        Mine.tap(sex.findViewById(R.id.tv_man));
        assertTrue(AppHarness.idleUntil(() -> "男".equals(Mine.text(info, R.id.tv_sex))));
        // Tapping tv_man stores sex 1 on the server and shows 男 on the row.
        assertEquals(1, Mine.user(1).get("sex").getAsInt());

        // Intro: EditDesActivity with type 1 hands over to SettingActivity 4 (IntroFragment).
        Mine.tap(info.findViewById(R.id.rl_introduction));
        EditDesActivity des = Mine.follow(info, EditDesActivity.class);
        SettingActivity intro = Mine.follow(des, SettingActivity.class);
        EditText introText = (EditText) intro.findViewById(R.id.et_intro);
        assertEquals("Knitwear and prints.", introText.getText().toString());
        introText.setText(" Prints,\nknits. ");
        // " Prints,\nknits. " is 16 characters counting the two outer spaces and the newline, so
        // the counter reads 16 against 200.
        assertEquals("16/200", Mine.text(intro, R.id.tv_count));
        Mine.tap(intro.findViewById(R.id.tv_confirm));
        AppHarness.idleUntil(intro::isFinishing);
        // The saved intro has lost its outer spaces and the newline, so the 16 characters typed
        // become the 13 of Prints,knits.
        assertEquals("Prints,knits.", Mine.field(1, "intro"));
        assertTrue(AppHarness.idleUntil(() -> "Prints,knits.".equals(Mine.text(info, R.id.tv_introduction))));

        // Profession: the onboarding's profession screen.
        Mine.tap(info.findViewById(R.id.rl_profession));
        // Only the launch of ProfessActivity is checked; nothing is saved from this row.
        assertEquals(ProfessActivity.class.getName(), AppHarness.nextStarted(info).getComponent().getClassName());
    }

    @Test
    public void aProvinceWithoutCitiesIsSavedAlone() {
        pick("海外", null);
        // With no city chosen the field holds the province alone, with no trailing space.
        assertTrue(AppHarness.idleUntil(() -> "海外".equals(Mine.field(1, "city"))));
    }

    @Test
    public void anUnchangedOrEmptyNicknameCannotBeSent() {
        Mine.tap(info.findViewById(R.id.rl_nickname));
        SettingActivity nick = Mine.follow(info, SettingActivity.class);
        // The field starts with the current nickname, so the button stays off until the text
        // changes.
        assertFalse(nick.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) nick.findViewById(R.id.et_nickName)).setText("");
        assertFalse(nick.findViewById(R.id.tv_confirm).isEnabled());
        // With zero characters typed the counter reads 20.
        assertEquals("20", Mine.text(nick, R.id.tv_input_count));
    }

    @Test
    public void theCityScreenSavesTheCityNotTheName() {
        // SettingActivity 2 (LiveFragment), which no row opens: its save kept the city under the name's key.
        Activity live = Robolectric.buildActivity(SettingActivity.class,
                new android.content.Intent().putExtra("fragmentId", 2)).setup().get();
        // SettingActivity 2 uses the et_nickName id for its city field.
        EditText city = (EditText) live.findViewById(R.id.et_nickName);
        // The tap that puts the cursor in the field focuses it (Robolectric keeps the focus the test gives).
        shadowOf(live).setCurrentFocus(city);
        city.setText("江苏 苏州");
        // Sending from the keyboard triggers the save, with no tap on a confirm button.
        city.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHarness.idleUntil(live::isFinishing));
        assertEquals("江苏 苏州", Mine.field(1, "city"));
        assertEquals("江苏 苏州", UserPrefs.getLiveCity());
        // The stored user name is still Anna, so the city went to its own key only.
        assertEquals("Anna", UserPrefs.getUserName());
    }
}
