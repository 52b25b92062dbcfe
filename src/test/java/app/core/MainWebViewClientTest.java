/*
 * Checks that a trip web view set up with setupWithControl carries a MainWebViewClient, and that
 * this client claims a page link and starts an activity viewing that address in a new task.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.ixnodex.lalatrip.web.LaLaTripWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trip web view's client: a page link is handed on as a view of its address (the app's link tests are hidden). */
@RunWith(RobolectricTestRunner.class)
public class MainWebViewClientTest {

    @Test
    public void aLinkOfThePageIsHandedOnAsAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LaLaTripWebView web = new LaLaTripWebView(activity);
        // setupWithControl is what installs the client, so it must run before the shadow reads the
        // client back.
        web.setupWithControl(activity, false, null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof MainWebViewClient);

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/trip/page?id=1"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8080/trip/page?id=1", started.getDataString());
        // NEW_TASK is tested as a single bit, so other flags on the intent don't fail the test.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
