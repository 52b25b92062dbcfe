package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPMediaPlayerTest {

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
    public void opensThePlayerPageOnTheServerAndBackStaysWithThePage() {
        Main host = MainHost.open();
        // the argument key is hidden (empty)
        host.startFragment(new Intent(host, FragmentTPMediaPlayer.class).putExtra("", "/media/7"));
        shadowOf(Looper.getMainLooper()).idle();

        FragmentTPMediaPlayer player = (FragmentTPMediaPlayer) host.getLastFragment();
        WebView web = player.findViewById(R.id.webview_media_player);
        assertEquals(TPConstants.HOSTS_TP + "/media/7", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // in Main the mall screen sets the T platform address from a hidden value (left hidden), so no host is checked here

        // back is handed to the page's script; the player stays
        assertTrue(player.onBackPressed());
        assertSame(player, host.getLastFragment());
    }
}
