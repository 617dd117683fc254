package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.ui.ProfessActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

/** A new user's first login leads through nickname, profession, tags and bloggers to Home, once. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    /** A first code login with a new phone: Home with isRegister, which opens the nickname step. */
    private static View firstLogin(String phone) throws Exception {
        View form = PhoneLoginTest.openLoginForm();
        Flow.type(form, R.id.et_phone, phone);
        Flow.tap(form, R.id.tv_get_code);
        AppHarness.idleUntil(() -> StandInServer.smsCode(phone) != null);
        Flow.type(form, R.id.et_code, StandInServer.smsCode(phone));
        Flow.tap(form, R.id.tv_login);
        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isRegister", false));
        // Home must be created here, because its start with isRegister is what opens the nickname
        // step awaited next.
        Flow.show(HomeActivity.class, home);
        FragmentActivity nickname = Flow.open(FragmentActivity.class);
        assertEquals("手机注册", ((TextView) nickname.findViewById(R.id.tv_title)).getText().toString());
        return Flow.top(nickname);
    }

    /**
     * Waits up to 10 s for a view with exactly this text, since the lists fill only after network
     * answers, and fails with the text as the message if none appears.
     */
    private static View shown(View root, String text) {
        AppHarness.idleUntil(() -> Flow.withText(root, text) != null);
        View v = Flow.withText(root, text);
        assertNotNull(text, v);
        return v;
    }

    @Test
    public void aNewUserIsLedThroughOnboardingOnce() throws Exception {
        View nickname = firstLogin("13900000009");
        Flow.type(nickname, R.id.et_nickName, "Mia");
        Flow.type(nickname, R.id.et_invite_code, "BO0002");
        Flow.tap(nickname, R.id.tv_next);

        ProfessActivity profess = Flow.open(ProfessActivity.class);
        Flow.tap(profess.getWindow().getDecorView(), R.id.rb_buyer);
        Flow.tap(profess.getWindow().getDecorView(), R.id.tv_next);

        LoveTagActivity tags = Flow.open(LoveTagActivity.class);
        View tagList = tags.findViewById(R.id.recyclerview);
        shown(tagList, "女装").performClick();
        shown(tagList, "欧美").performClick();
        Flow.tap(tags.getWindow().getDecorView(), R.id.tv_sure);

        // The first two bloggers come followed; the user adds a third.
        View bloggers = Flow.top(Flow.open(FragmentActivity.class));
        RecyclerView list = (RecyclerView) bloggers.findViewById(R.id.rv_register);
        // Waits until the adapter holds at least two bloggers before looking for rows.
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // The user scrolls down to the third blogger.
        while (Flow.withText(list, "Runway Notes") == null && list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            AppHarness.idle(50);
        }
        // The text view's parent is the blogger's row, which holds that row's follow button.
        View row = (View) shown(list, "Runway Notes").getParent();
        Flow.tap(row, R.id.tv_unfollow);
        Flow.tap(bloggers, R.id.tv_enter);

        Intent home = Flow.awaitStart(HomeActivity.class);
        assertTrue(home.getBooleanExtra("isRegister", false));
        Flow.show(HomeActivity.class, home);
        AppHarness.idle(500);
        // Home was reopened with isRegister, yet no new nickname step was started, so onboarding
        // runs only once.
        assertEquals(0, Flow.countStarts(FragmentActivity.class));

        JsonObject user = StandInServer.userOf(UserPrefs.getToken());
        assertEquals("Mia", user.get("name").getAsString());
        // The invite code BO0002 is expected to name user 2 as the inviter.
        assertEquals(2, user.get("invitedBy").getAsInt());
        assertEquals("陈列师", user.get("profession").getAsString());
        assertEquals("陈列师", UserPrefs.getProfess());
        List<String> saved = new ArrayList<>();
        for (JsonElement t : StandInServer.state().getAsJsonArray("userTags")) {
            if (t.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) saved.add(t.getAsJsonObject().get("content").getAsString());
        }
        assertEquals("[女装, 欧美]", saved.toString());
        List<Integer> followed = new ArrayList<>();
        for (JsonElement f : StandInServer.state().getAsJsonArray("follows")) {
            if (f.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) followed.add(f.getAsJsonObject().get("bloggerId").getAsInt());
        }
        // These are the two pre-followed bloggers plus the one tapped.
        assertEquals("[1, 2, 3]", followed.toString());
    }

    @Test
    public void anEmptyNicknameOrAnUnknownInviteCodeIsRefused() throws Exception {
        View nickname = firstLogin("13900000010");
        Flow.tap(nickname, R.id.tv_next);
        // An empty nickname is refused on the screen itself, in the fl_info banner.
        assertEquals(View.VISIBLE, nickname.findViewById(R.id.fl_info).getVisibility());
        assertEquals("昵称为空", ((TextView) nickname.findViewById(R.id.tv_info)).getText().toString());

        Flow.type(nickname, R.id.et_nickName, "Mia");
        Flow.type(nickname, R.id.et_invite_code, "NOPE00");
        // Clears earlier toasts, so the wait below sees only the toast this tap produces.
        org.robolectric.shadows.ShadowToast.reset();
        Flow.tap(nickname, R.id.tv_next);
        AppHarness.idleUntil(() -> AppHarness.latestToast() != null);
        assertEquals("推荐码不存在，请核对后重新输入", AppHarness.latestToast());
        assertEquals(0, Flow.countStarts(ProfessActivity.class));
        assertEquals("", StandInServer.userOf(UserPrefs.getToken()).get("name").getAsString());
    }

    @Test
    public void theProfessionScreenRestoresTheSavedChoiceByItsLabel() throws Exception {
        Flow.login("13800000002", "654321");
        UserPrefs.setProfess("买手");
        ProfessActivity profess = Flow.show(ProfessActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfessActivity.class));
        // The screen matches the saved value against button labels, so 买手 ticks
        // rb_designer_helper, whose text is 买手.
        RadioButton helper = (RadioButton) profess.findViewById(R.id.rb_designer_helper);
        assertTrue(helper.isChecked());
        assertEquals("买手", helper.getText().toString());

        Flow.tap(profess.getWindow().getDecorView(), R.id.rb_buyer);
        Flow.tap(profess.getWindow().getDecorView(), R.id.tv_next);
        AppHarness.idleUntil(profess::isFinishing);
        assertEquals("陈列师", StandInServer.userOf(UserPrefs.getToken()).get("profession").getAsString());
        // A fresh screen, with 陈列师 now saved, shows rb_buyer ticked.
        ProfessActivity again = Flow.show(ProfessActivity.class, new Intent(profess, ProfessActivity.class));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_buyer)).isChecked());
    }
}
