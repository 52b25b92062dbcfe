/*
 * Runs the customer-service fragment inside the host screen against a local mock server, which is
 * started before each test and stopped after it. The fragment is started with a page address, and
 * its web view must load that address. Asking it for a popup must start the popup activity with
 * the popup address as an extra. A successful activity result carrying a script address must then
 * make the same web view load that script.
 */
package com.ixnodex.cs.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.cs.activity.CSPopupWebViewActivity;
import com.ixnodex.cs.webview.CSWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** The customer-service main screen opened from Main as Main opens it: its page, a popup the page asks for, the popup's answer. */
@RunWith(RobolectricTestRunner.class)
public class CSMainFragmentTest {

    /**
     * Created in setUp and released in tearDown, so each test gets a server of its own.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    @Test
    public void loadsItsPageOpensPopupsAndLoadsThePopupsAnswer() {
        Main host = MainHost.open();
        // Drains every activity the host started while opening, so the later
        // getNextStartedActivity call returns the popup intent and not one left over from startup.
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        // the address extra's key is hidden (empty)
        host.startFragment(new Intent(host, CSMainFragment.class).putExtra("", "http://127.0.0.1:8080/cs/main"));
        // Runs the queued main-looper tasks so the fragment transaction and the first page load
        // finish before the web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        CSMainFragment cs = (CSMainFragment) host.findFragment(CSMainFragment.class);
        CSWebView webView = cs.findViewById(R.id.cs_popup_webview);
        assertEquals("http://127.0.0.1:8080/cs/main", shadowOf(webView).getLastLoadedUrl());

        cs.showPopupWebview("http://127.0.0.1:8080/cs/qna");
        Intent popup = shadowOf(host).getNextStartedActivity();
        assertEquals(CSPopupWebViewActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/cs/qna", popup.getStringExtra(""));

        // Delivers the result straight to the fragment rather than through the popup activity; the
        // assertion after it expects the extra's value to be loaded unchanged into the main web
        // view.
        cs.onActivityResult(123456, Activity.RESULT_OK, new Intent().putExtra("", "javascript:qnaDone()"));
        assertEquals("javascript:qnaDone()", shadowOf(webView).getLastLoadedUrl());
    }
}
