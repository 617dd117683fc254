/*
 * Checks the hidden server switch on the splash: enough taps on tv_url open a dialog showing the
 * current base URL, and entering a new URL changes ServerUrls.getBaseUrl for later requests. The
 * first test starts a second JDK HttpServer on a loopback port and switches to it. It then shows
 * that the next login request reaches that server and not the usual one. The second test shows
 * that five taps open nothing and that cancel keeps the base.
 */
package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.style.MobileStyle.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Six taps on the splash's hidden tv_url within 10 s open the server dialog; enter switches the app's server. */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlSwitchTest {
    /**
     * Base URL returned by AppHarness.startServer in setUp; the dialog must show it and cancel
     * must keep it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    /** Taps tv_url n times and returns the server dialog if it opened. */
    private static AlertDialog tapUrl(Activity splash, int n) {
        for (int i = 0; i < n; i++) Flow.tap(splash.getWindow().getDecorView(), R.id.tv_url);
        // The latest dialog may be missing or already closed, so null is returned unless a dialog
        // exists and is showing; callers rely on null to mean too few taps.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theHiddenSwitchSendsTheNextRequestToTheEnteredServer() throws Exception {
        // Another server, which records the paths it is asked for.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            // The handler runs on the server's own thread while the test thread reads, which is
            // why the list is a CopyOnWriteArrayList.
            asked.add(ex.getRequestURI().toString());
            // Every path gets the same success body with an empty result.
            byte[] body = "{\"success\":true,\"result\":\"\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            String otherUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
            Activity splash = Flow.launch();
            AlertDialog dialog = tapUrl(splash, 6);
            TextView url = (TextView) dialog.findViewById(R.id.et_current);
            assertEquals(base, url.getText().toString());
            // The spaces test that the entered URL is trimmed: the base read back must equal
            // otherUrl exactly.
            url.setText(" " + otherUrl + " ");
            dialog.findViewById(R.id.btn_enter).performClick();
            assertEquals(otherUrl, ServerUrls.getBaseUrl());

            Flow.tap(splash.getWindow().getDecorView(), R.id.tv_phone_login);
            View form = Flow.top(Flow.open(FragmentActivity.class));
            Flow.type(form, R.id.et_phone, "13800000001");
            Flow.tap(form, R.id.tv_get_code);
            AppHarness.idleUntil(() -> !asked.isEmpty());
            // The first path the other server received is the send-code request for the typed
            // number.
            assertEquals("/android/login/sendCode?mobile=13800000001", asked.get(0));
            // The usual server recorded no code, so the request went only to the new base.
            assertNull(StandInServer.smsCode("13800000001"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            other.stop(0);
        }
    }

    @Test
    public void fiveTapsOpenNothingAndCancelKeepsTheServer() throws Exception {
        Activity splash = Flow.launch();
        assertNull(tapUrl(splash, 5));
        // Five taps open no dialog, and the last toast shows the tap count, 5.
        assertEquals("5", AppHarness.latestToast());
        // One more tap is counted on top of the five before it, reaching six, so the dialog opens.
        AlertDialog dialog = tapUrl(splash, 1);
        dialog.findViewById(R.id.btn_gray).performClick();
        assertTrue(((TextView) dialog.findViewById(R.id.et_current)).getText().toString().startsWith("http://api-gray"));
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel leaves the base exactly as setUp started it.
        assertEquals(base, ServerUrls.getBaseUrl());
    }
}
