/*
 * Robolectric test of the main web screen under OApplication. With the needed permissions granted
 * it checks three things: that the main page opens, that the quick menu badges and links follow
 * the page's javascript bridge calls, and that a product scan requested by broadcast ends with the
 * scanned product's page loaded. Each step idles the main looper before reading results, because
 * the activity's reactions are checked only after queued main-thread work has run.
 */
package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ixnodex.osd.common.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = OApplication.class)
public class Activity_OSDTest {

    @Test
    public void quickMenuBadgesAndAScannedProductLanding() {
        Application app = ApplicationProvider.getApplicationContext();
        // Phone state, fine location and camera are granted before setup, so the activity starts
        // with all three already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Activity_OSD activity = Robolectric.buildActivity(Activity_OSD.class).setup().get();
        // Runs work queued during setup before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.mainwebview);
        // permissions held: the main page opens
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(OApplication.getInstance().mainsuburl()));

        // badges from the page
        activity.jsUpdateQuickMenuCount("3", "0", "120");
        // The badge views are read only after idling, so any work the bridge call posted to the
        // main thread has run by then.
        shadowOf(Looper.getMainLooper()).idle();
        TextView cart = activity.findViewById(R.id.cart_count);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals("3", cart.getText().toString());
        // A count of "0" hides the coupon badge instead of showing a zero.
        assertEquals(View.GONE, activity.findViewById(R.id.coupon_count).getVisibility());
        // An exchange count of "120" is shown as the text "+99".
        assertEquals("+99", ((TextView) activity.findViewById(R.id.exchange_count)).getText().toString());

        // quick menu set by the page: a usable item opens its page
        activity.jsSetQuickMenuUrl("Y", "http://127.0.0.1:8080/osd/home", "N", "http://127.0.0.1:8080/osd/cart",
                "Y", "http://127.0.0.1:8080/osd/point", "Y", "http://127.0.0.1:8080/osd/info");
        activity.findViewById(R.id.selector_quick_home).performClick();
        // The home item is marked "Y", so clicking it loads its URL with
        // "?uiel=Mobile&isAppConnect=Y" appended.
        assertEquals("http://127.0.0.1:8080/osd/home?uiel=Mobile&isAppConnect=Y", shadowOf(webView).getLastLoadedUrl());

        // the page asks for a product scan; the scanned product's page opens
        activity.sendBroadcast(new Intent("com.zenridor.osd_common.requestCodeInfo").setPackage(activity.getPackageName()));
        // The broadcast is delivered on the main looper, so it is idled before looking for the
        // started scan.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NavigationManager.REQUEST_SCAN, scan.requestCode);
        // Feeds back a RESULT_OK for the scan request with howpage 3 and the product, id and
        // master code extras.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("howpage", 3).putExtra("barcodeproduct", "880123").putExtra("barcodeproductid", "P1")
                .putExtra("barcodemastercode", "M1"));
        String landing = shadowOf(webView).getLastLoadedUrl();
        // The landing URL carries the three scanned values as barcode, productId and masterCode,
        // in that order.
        assertTrue(landing, landing.contains("/barcode?barcode=880123&productId=P1&masterCode=M1"));
    }
}
