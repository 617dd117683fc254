/*
 * Checks the article column opened from home and the article pages the server returns, reading
 * each page's dfapp:action links out of its HTML. The first test taps the column entry on
 * HomeActivity and opens an article in WebViewActivity, checking that the loaded URL carries
 * from=column and platform=APP. It then passes two of the page's links to the WebView client's
 * shouldOverrideUrlLoading and checks the new follow and the new omnibus in StandInServer.state().
 * The second test opens WebViewActivity directly and compares the page fetched with and without
 * the query. actions parses links from HTML, and get fetches a page over HttpURLConnection; get is
 * package-visible and OrderFairTest also calls it.
 */
package com.bravatro.deepfashion.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.ArticleActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** The articles from home's 专栏 entry, and the page each opens in the app with its dfapp:action links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ArticlesTest {

    /**
     * Root URL returned by AppHarness.startServer; every expected URL in this class is built from
     * it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void articlesFromHomeOpenTheirPageWithItsActions() throws Exception {
        Shows.login("13800000001", "123456");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idle(300);
        home.findViewById(R.id.ll_home_article).performClick();
        Activity articles = Shows.start(home, ArticleActivity.class);
        List<String> texts = AppHarness.texts(articles);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Paris 2019 秋冬: five looks", "Runway Notes", "03-10",
                "Knitwear for the cold", "Childrenswear in colour")));

        Shows.tap(articles.getWindow().getDecorView(), "Paris 2019 秋冬: five looks");
        Activity web = Shows.start(articles, WebViewActivity.class);
        WebView view = (WebView) web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        // Robolectric's WebView only records the URL it was asked to load, so the test fetches
        // that same URL itself to read the links.
        assertEquals(base + "article/601?from=column&platform=APP", url);
        List<String> actions = actions(get(url));
        // Links come back in document order: one subscribe link for blogger 3, then favorite links
        // for blogs 601 and 603.
        assertEquals(Arrays.asList("dfapp:action?type=subscribe&bloggerId=3", "dfapp:action?type=favorite&blogId=601",
                "dfapp:action?type=favorite&blogId=603"), actions);

        // A tap on the page's 关注 link follows the article's author; one on 精选 opens the omnibus picker for that picture.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, actions.get(0)));
        // Idles so the follow request completes before the toast and the server state are read.
        AppHarness.idle(400);
        assertEquals("关注成功", AppHarness.latestToast());
        boolean follows = false;
        // Scans every follows record for user 1 following blogger 3; the |= keeps the flag true
        // once any record matches.
        for (com.google.gson.JsonElement f : StandInServer.state().getAsJsonArray("follows")) {
            follows |= f.getAsJsonObject().get("userId").getAsInt() == 1 && f.getAsJsonObject().get("bloggerId").getAsInt() == 3;
        }
        assertTrue(follows);
        // actions.get(1) is the favorite link for blog 601, which opens the omnibus picker instead
        // of saving directly.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, actions.get(1)));
        AppHarness.idle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());

        // The picker's first item makes a new omnibus that holds the picture.
        BaseQuickAdapter grid = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recyclerview)).getAdapter();
        // Calls the adapter's click listener directly instead of clicking a view holder, passing
        // null as the view and position 0.
        grid.getOnItemClickListener().onItemClick(grid, null, 0);
        Activity create = Shows.start(web, OmnibusPopActivity.class);
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Milan mood");
        create.findViewById(R.id.tv_right).performClick();
        // Waits until the create page finishes before reading the server state.
        assertTrue(AppHarness.idleUntil(create::isFinishing));
        // Stays -1 when no folder is named "Milan mood".
        int folder = -1;
        for (com.google.gson.JsonElement f : StandInServer.state().getAsJsonArray("folders")) {
            if ("Milan mood".equals(f.getAsJsonObject().get("name").getAsString())) folder = f.getAsJsonObject().get("id").getAsInt();
        }
        boolean holds = false;
        for (com.google.gson.JsonElement f : StandInServer.state().getAsJsonArray("favorites")) {
            holds |= f.getAsJsonObject().get("folderId").getAsInt() == folder && f.getAsJsonObject().get("postId").getAsInt() == 601;
        }
        assertTrue(holds);
    }

    @Test
    public void aPageWithoutQueryAndThePageOutsideTheApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", base + "article/602");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Opened directly with no column extra, only ?platform=APP is added; compare article 601
        // from the column, which also gets from=column.
        assertEquals(base + "article/602?platform=APP", url);
        assertEquals(Arrays.asList("dfapp:action?type=subscribe&bloggerId=2", "dfapp:action?type=favorite&blogId=3"), actions(get(url)));

        // The same article fetched without the platform query has its text but no action links,
        // and unknown article 999 lacks that text.
        String outside = get(base + "article/602");
        assertTrue(outside.contains("Knitwear for the cold"));
        assertTrue(actions(outside).isEmpty());
        assertFalse(get(base + "article/999").contains("Knitwear"));
    }

    /**
     * Collects the value of each double-quoted href that starts with dfapp:action, in order of
     * appearance; returns an empty list when there are none.
     */
    private static List<String> actions(String html) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"(dfapp:action[^\"]*)\"").matcher(html);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** The page as the WebView would load it. */
    static String get(String url) throws Exception {
        // For status 400 and above the body is read from the error stream, so a missing article
        // still returns its page text.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream. The body is then
        // decoded as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
