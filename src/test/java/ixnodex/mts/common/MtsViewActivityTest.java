/*
 * Robolectric test that opens the activity with a "taxicall" urlType and checks that its WebView
 * loads the taxi page. It then feeds one simulated GPS fix through the shadow LocationManager and
 * checks that the fix reaches the page as a javascript call and is also kept by the activity.
 */
package ixnodex.mts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixnodex.osd.common.R;

@RunWith(RobolectricTestRunner.class)
public class MtsViewActivityTest {

    @Test
    public void loadsTheTaxiPageAndReportsEachPositionToIt() {
        Application app = ApplicationProvider.getApplicationContext();
        // Both location permissions are granted before the activity is built, so they are already
        // held during setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MtsViewActivity activity = Robolectric.buildActivity(MtsViewActivity.class,
                new Intent().putExtra("urlType", "taxicall")).setup().get();
        WebView webView = activity.findViewById(R.id.mtswebview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/mts/kr/zh/taxicall/main.do"));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(126.9);
        location.setLatitude(37.5);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling the main looper runs anything the location update posted before the assertions
        // read the last loaded URL.
        shadowOf(Looper.getMainLooper()).idle();

        // Longitude comes first, then latitude, then accuracy, and the accuracy 20f is formatted
        // as "20.0". getCoordinates keeps only "longitude,latitude", here "126.9,37.5".
        assertEquals("javascript:putPositionFromApp('126.9', '37.5', '20.0')", shadowOf(webView).getLastLoadedUrl());
        assertEquals("126.9,37.5", activity.getCoordinates());
    }
}
