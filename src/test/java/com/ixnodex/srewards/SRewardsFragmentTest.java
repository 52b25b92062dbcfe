package com.ixnodex.srewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** The rewards screen opened from Main as Main opens it (startFragment): it loads the rewards page of the server setting. */
@RunWith(RobolectricTestRunner.class)
public class SRewardsFragmentTest {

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
    public void opensAndLoadsTheRewardsPage() {
        Main main = MainHost.open();
        main.startFragment(new Intent(main, SRewardsFragment.class));
        shadowOf(Looper.getMainLooper()).idle();

        SRewardsFragment rewards = (SRewardsFragment) main.findFragment(SRewardsFragment.class);
        WebView webView = rewards.findViewById(R.id.webview);
        assertEquals(main.getString(R.string.ec_server_url), shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        // the server's own pages pass, a foreign page that names the server in its query does not
        String server = main.getString(R.string.ec_server_url);
        assertTrue(rewards.isValidUrl(server + "/rewards?id=1"));
        assertFalse(rewards.isValidUrl("http://other.example/?from=" + server));
    }
}
