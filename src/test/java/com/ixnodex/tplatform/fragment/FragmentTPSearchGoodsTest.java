/*
 * Robolectric test that opens the quick posting menu over Main, picks its goods review entry and
 * checks the goods search WebView it leads to: the URL loaded, the mixed-content mode, and that an
 * app-scheme link handled by its WebViewClient closes the search and the review together. MainHost
 * starts a MockWebServer before the test and stops it after.
 */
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
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPSearchGoodsTest {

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
    public void reviewFromTheMenuSearchesGoodsAndALinkOfTheSearchPageClosesBoth() {
        Main host = MainHost.open();
        // The fragment under the menu, kept so the test can check the stack unwinds back to it.
        SHBaseFragment under = host.getLastFragment();
        host.startFragment(new Intent(host, FragmentQuickTPMenuPosting.class).putExtra("", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        host.getLastFragment().findViewById(R.id.layout_btn_tp_posting_good_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentTPSearchGoods search = (FragmentTPSearchGoods) host.getLastFragment();
        WebView web = search.findViewById(R.id.webview_tp_search_info);
        assertEquals(TPConstants.TPLATFORM_SEARCH_GOODS_URL, shadowOf(web).getLastLoadedUrl());
        // MIXED_CONTENT_COMPATIBILITY_MODE lets a secure page load some insecure content; the
        // fragment sets it on the WebView's settings.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // the page's app-scheme commands are told apart by hidden names: every one matches the first ("close")
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://goods?uuid=7"));
        shadowOf(Looper.getMainLooper()).idle();
        // the search-only review closes with its search
        assertSame(under, host.getLastFragment());
        // A null lookup shows the review fragment was removed from the manager, not left under the
        // menu.
        assertSame(null, host.getSupportFragmentManager().findFragmentByTag("FragmentTPPostingScreen"));
    }
}
