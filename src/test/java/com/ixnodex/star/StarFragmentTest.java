package com.ixnodex.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The star screen opened by startFragment: it loads the star page of the server setting. */
@RunWith(RobolectricTestRunner.class)
public class StarFragmentTest {

    @Test
    public void opensAndLoadsTheStarPage() {
        // nothing in the program opens the star screen (NavigatorValue.STAR leads to no caller), so a test host stays
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        CookieSyncManager.createInstance(host); // the star screen uses the one an earlier web screen of the app created
        host.startFragment(new Intent(host, StarFragment.class));
        shadowOf(Looper.getMainLooper()).idle();

        StarFragment star = (StarFragment) host.getLastFragment();
        WebView webView = star.findViewById(R.id.webview);
        assertEquals(host.getString(R.string.ec_server_url), shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        // the server's own pages pass, a foreign page that names the server in its query does not
        String server = host.getString(R.string.ec_server_url);
        assertTrue(star.isAllowedUrl(server + "/star?id=1"));
        assertFalse(star.isAllowedUrl("http://other.example/?from=" + server));
    }
}
