package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The web screens' client: a link its screen takes is kept from the web view, any other is loaded. */
@RunWith(RobolectricTestRunner.class)
public class OverrideUrlWebViewClientTest {

    @Test
    public void theScreenTakesItsLinksAndTheWebViewLoadsTheRest() {
        WebView web = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> asked = new ArrayList<>();
        OverrideUrlWebViewClient client = new OverrideUrlWebViewClient();
        client.setOnOverrideUrlLoading(url -> {
            asked.add(url);
            return url.startsWith("app:");
        });

        assertTrue(client.shouldOverrideUrlLoading(web, "app://close"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/page"));
        assertEquals(2, asked.size());
    }

    @Test
    public void aMarketLinkWithNoAppToTakeItLeavesTheScreenRunning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        // a device with no store app and no browser for the link
        shadowOf(activity.getApplication()).checkActivities(true);

        // the link's id parameter has a hidden (empty) name
        new OverrideUrlWebViewClient().onPageStarted(web, "market://details?=com.example.app", null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
