/*
 * Covers creating an omnibus in OmnibusPopActivity, both from the Mine tab's floating menu and in
 * the picture variant started with type 1 and a picUrl. Tests fill in the name, set privacy, press
 * save and wait for the activity to finish. They then read the new folder back from the server
 * with folderNamed. Refusals are checked by toast text and by the screen staying open; the
 * duplicate checks rely on names already stored, such as "Red edit" and "Knit notes".
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Create an omnibus (Mine → FAB → 新建精选集); a new omnibus for a picture (OmnibusPopActivity type 1). */
@RunWith(RobolectricTestRunner.class)
public class CreateOmnibusTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        login(ANNA);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Opens the floating menu, taps tv_new_omnibus and returns whatever activity home started.
     * Callers expect that activity to be OmnibusPopActivity.
     */
    private Activity openCreate(HomeActivity home) {
        click(home, R.id.fab_more);
        click(home, R.id.tv_new_omnibus);
        return follow(home);
    }

    @Test
    public void createAPrivateOmnibusFromMineAndSeeItListed() {
        HomeActivity home = openMine();
        // Waiting for the existing list first means the later check that "Autumn coats" sits at
        // index 0 is made on a loaded list.
        assertTrue(AppHarness.idleUntil(() -> names(omnibusPage(home), R.id.recyclerview).contains("Red edit")));
        Activity create = openCreate(home);
        assertTrue(create instanceof OmnibusPopActivity);
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Autumn coats");
        // Switching sb_private on must give the stored folder isPrivate 1, and its creatorId must
        // be 1.
        click(create, R.id.sb_private);
        click(create, R.id.tv_right);

        assertTrue(AppHarness.idleUntil(create::isFinishing));
        JsonObject made = folderNamed("Autumn coats");
        assertEquals(1, made.get("isPrivate").getAsInt());
        assertEquals(1, made.get("creatorId").getAsInt());
        // Once the create screen closes, the new omnibus must head the created list on the Mine
        // tab.
        assertTrue(AppHarness.idleUntil(() -> names(omnibusPage(home), R.id.recyclerview).get(0).equals("Autumn coats")));
    }

    @Test
    public void anEmptyOrDuplicateNameIsRefusedAndTheSwitchOffMakesItPublic() {
        HomeActivity home = openMine();
        Activity create = openCreate(home);
        // Saving with an untouched empty name shows "精选集名称不能为空".
        click(create, R.id.tv_right);
        assertTrue(AppHarness.idleUntil(() -> "精选集名称不能为空".equals(AppHarness.latestToast())));
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("x");
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("");
        // Typing and then clearing the name disables tv_right, whereas the untouched empty field
        // above still let the click through.
        assertFalse(create.findViewById(R.id.tv_right).isEnabled());
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Knit notes");
        click(create, R.id.tv_right);
        // A duplicate name shows a toast and keeps the screen open, and the server still holds
        // exactly one "Knit notes".
        assertTrue(AppHarness.idleUntil(() -> "精选集名称重复".equals(AppHarness.latestToast())));
        assertFalse(create.isFinishing());
        assertEquals(1, items("folders", "name", "Knit notes").size());

        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Knit notes 2");
        click(create, R.id.tv_right);
        assertTrue(AppHarness.idleUntil(create::isFinishing));
        // With sb_private never switched on, the folder is saved public with isPrivate 0.
        assertEquals(0, folderNamed("Knit notes 2").get("isPrivate").getAsInt());
    }

    /** The picker's "new omnibus" for a picture opens OmnibusPopActivity with type 1 and its picUrl. */
    @Test
    public void aNewOmnibusForAPictureChecksItsTitle() {
        // The launch intent is built by hand with type 1 and a picUrl on the local server. In this
        // variant the controls are tv_confirm and tv_private, not the tv_right and sb_private used
        // above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OmnibusPopActivity.class)
                .putExtra("type", 1).putExtra("picUrl", StandInServer.baseUrl() + "img/c0504d.png");
        Activity pop = start(OmnibusPopActivity.class, intent);
        assertNotNull(pop.findViewById(R.id.iv_picture));
        click(pop, R.id.tv_confirm);
        // The empty-title toast is read at once without polling, while the duplicate check below
        // waits for a server reply.
        assertEquals("精选集标题不能为空", AppHarness.latestToast());

        ((EditText) pop.findViewById(R.id.tv_omnibus_name)).setText("Red edit");
        click(pop, R.id.tv_confirm);
        assertTrue(AppHarness.idleUntil(() -> "精选集名称重复".equals(AppHarness.latestToast())));

        ((EditText) pop.findViewById(R.id.tv_omnibus_name)).setText("Capsule");
        click(pop, R.id.tv_private);
        click(pop, R.id.tv_confirm);
        assertTrue(AppHarness.idleUntil(pop::isFinishing));
        assertEquals(1, folderNamed("Capsule").get("isPrivate").getAsInt());
        // None of the refused attempts left a folder with an empty name.
        assertNull(folderNamed(""));
    }
}
