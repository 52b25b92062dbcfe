package com.ixnodex.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.communication.util.JsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The communication screen loads its landing page; the page's close command (goServiceBack) closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class CommMainActivityTest {

    @Test
    public void loadsItsPageAndClosesOnThePagesCommand() {
        // the screen uses the cookie sync manager an earlier web screen of the app created
        CookieSyncManager.createInstance(ApplicationProvider.getApplicationContext());
        CommMainActivity activity = Robolectric.buildActivity(CommMainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(activity.getString(R.string.ec_server_url)));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        // the server's own pages pass, a foreign page that names the server in its query does not
        String server = activity.getString(R.string.ec_server_url);
        assertTrue(activity.isValidUrl(server + "/comm?id=1"));
        assertFalse(activity.isValidUrl("http://other.example/?from=" + server));

        // the bridge's name is hidden (empty)
        JsInterface bridge = (JsInterface) shadowOf(webView).getJavascriptInterface("");
        bridge.goServiceBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(activity.isFinishing());
    }
}
