package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spot web view's client: a page link is handed on as a view of its address from the screen's activity. */
@RunWith(RobolectricTestRunner.class)
public class SpotWebViewClientTest {

    @Test
    public void aLinkOfThePageIsHandedOnFromTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.webkit.CookieSyncManager.createInstance(activity); // as the spot screen's web view does on a device
        WebView web = new WebView(activity);
        SpotWebViewClient client = new SpotWebViewClient(activity, activity.getApplicationContext(), web, null, null);

        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/spot/store?id=7");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8080/spot/store?id=7", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
