/*
 * Tests comment messages on the messages screen. User 1 sees comments on her posts and answers one
 * from the reply sheet. The answer and its notification are then read back from StandInServer's
 * state. items filters one of the server's JSON arrays by an integer field, which is how replies
 * (replyId) and notifications (commentId) are found after sending. One test adds a mention through
 * FindUserActivity and checks the mention's range and that only one notification is stored.
 * Another follows a comment row's picture, author and mention links.
 */
package com.bravatro.deepfashion.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentMessagesTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Anna's 消息 tab, on its comment list. */
    private FragmentActivity annasComments() {
        Host.logIn("13800000001", "123456");
        final FragmentActivity home = Host.openMessages();
        // Waits until the comment list has loaded; this comment is the one the tests answer.
        assertTrue(Host.idleUntil(() -> AppHarness.texts(home).contains("Love this red")));
        return home;
    }

    /** Taps a comment message: the reply sheet opens. */
    private Dialog reply(Activity home, String comment) {
        // Finds the message by its text; after a short idle, the reply sheet is taken as the
        // latest dialog.
        Host.textView(home, comment).performClick();
        Host.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns every object in the named array that has key equal to value, in array order. Objects
     * without the key are skipped rather than failing on getAsInt.
     */
    private static List<JsonObject> items(String coll, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StandInServer.state().getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == value) out.add(o);
        }
        return out;
    }

    @Test
    public void commentMessagesAndReplies() throws Exception {
        final FragmentActivity home = annasComments();
        List<String> texts = AppHarness.texts(home);
        // The mention comment must be listed above the red comment.
        assertTrue(texts.indexOf("@Anna which show is this?") < texts.indexOf("Love this red"));

        final Dialog sheet = reply(home, "Love this red");
        EditText input = (EditText) sheet.findViewById(R.id.et_input_remark);
        // The hint names the author of the comment being answered.
        assertEquals("回复 Bo", input.getHint().toString());
        input.setText("Thanks, Bo");
        sheet.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> !sheet.isShowing()));
        // replyId 101 links the stored answer to the comment that was answered. The answer must
        // carry the replier's user id and the post and folder of the comment answered.
        JsonObject answer = items("comments", "replyId", 101).get(0);
        assertEquals("Thanks, Bo", answer.get("content").getAsString());
        assertEquals(1, answer.get("userId").getAsInt());
        assertEquals(1, answer.get("postId").getAsInt());
        assertEquals(1, answer.get("folderId").getAsInt());
        // The notification for the new comment is addressed to user 2, the author who was
        // answered.
        JsonObject told = items("notifications", "commentId", answer.get("id").getAsInt()).get(0);
        assertEquals(2, told.get("userId").getAsInt());

        // Bo reads Anna's answer under his own comment.
        Host.logIn("13800000002", "654321");
        final FragmentActivity bos = Host.openMessages();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(bos).contains("Thanks, Bo")));
        texts = AppHarness.texts(bos);
        assertEquals("Anna", texts.get(texts.indexOf("Thanks, Bo") - 1));
        assertEquals("Love this red", texts.get(texts.indexOf("Thanks, Bo") + 1));
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        FragmentActivity home = annasComments();
        final Dialog sheet = reply(home, "Love this red");
        // The count is taken before sending, so equal counts afterwards show nothing was stored.
        int comments = StandInServer.state().getAsJsonArray("comments").size();
        sheet.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> "请输入评论内容".equals(AppHarness.latestToast())));
        assertEquals(comments, StandInServer.state().getAsJsonArray("comments").size());
        assertTrue(sheet.isShowing());

        EditText input = (EditText) sheet.findViewById(R.id.et_input_remark);
        input.setText("Thanks");
        // The send button follows the input: enabled while it has text and disabled once it is
        // emptied again.
        assertTrue(sheet.findViewById(R.id.tv_send).isEnabled());
        input.setText("");
        assertFalse(sheet.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void aMentionIsKeptWithItsPlaceAndTheUserHearsOfItOnce() throws Exception {
        FragmentActivity home = annasComments();
        Dialog sheet = reply(home, "@Anna which show is this?");
        EditText input = (EditText) sheet.findViewById(R.id.et_input_remark);
        // Typing "@" opens the user search; the user picked there comes back to the sheet.
        input.setText("@");
        input.setSelection(1);
        Intent find = AppHarness.nextStarted(home);
        assertEquals(FindUserActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(2, find.getIntExtra("type", 0));
        // The result is delivered to home, the activity that started FindUserActivity, carrying
        // user 2's id and name. The sheet turns it into "@Bo " ahead of the appended text.
        shadowOf(home).receiveResult(find, Activity.RESULT_OK, new Intent().putExtra("userIdString", 2).putExtra("useName", "Bo"));
        input.append("look 12");
        assertEquals("@Bo look 12", input.getText().toString());
        sheet.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> !items("comments", "replyId", 102).isEmpty()));

        JsonObject answer = items("comments", "replyId", 102).get(0);
        JsonArray at = answer.getAsJsonArray("atMap");
        assertEquals(1, at.size());
        // The mention covers "@Bo" in "@Bo look 12": characters 0, 1 and 2, so start is 0 and the
        // exclusive end is 3.
        assertEquals(0, at.get(0).getAsJsonObject().get("start").getAsInt());
        assertEquals(3, at.get(0).getAsJsonObject().get("end").getAsInt());
        assertEquals(2, at.get(0).getAsJsonObject().get("userId").getAsInt());
        // Bo is both the one answered and the one mentioned: one message.
        assertEquals(1, items("notifications", "commentId", answer.get("id").getAsInt()).size());
    }

    @Test
    public void aCommentMessageOpensItsPictureItsAuthorAndTheUsersItMentions() throws Exception {
        FragmentActivity home = annasComments();
        TextView comment = Host.textView(home, "@Anna which show is this?");
        // Each link is looked up from the comment's own row, so all three belong to that message.
        Host.rowOf(comment).findViewById(R.id.iv_picture).performClick();
        Intent picture = AppHarness.nextStarted(home);
        assertEquals(PictureDetailsActivity.class.getName(), picture.getComponent().getClassName());
        // picId and omnibusId travel as strings and platformId as an int.
        assertEquals("4", picture.getStringExtra("picId"));
        assertEquals(1, picture.getIntExtra("platformId", 0));
        assertEquals("1", picture.getStringExtra("omnibusId"));

        Host.rowOf(comment).findViewById(R.id.tv_name).performClick();
        Intent author = AppHarness.nextStarted(home);
        assertEquals(OtherUserActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("id"));

        ((Spanned) comment.getText()).getSpans(0, 5, ClickableSpan.class)[0].onClick(comment);
        Intent mentioned = AppHarness.nextStarted(home);
        assertEquals(OtherUserActivity.class.getName(), mentioned.getComponent().getClassName());
        // The first clickable span within characters 0 to 5 covers "@Anna" at the start of the
        // comment, so it opens user 1's page, while the row's name opened user 2's.
        assertEquals("1", mentioned.getStringExtra("id"));
    }
}
