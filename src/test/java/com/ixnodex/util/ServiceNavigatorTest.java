/*
 * Robolectric test of ServiceNavigator.checkGoOtherServiceUrl, which takes an Activity, the
 * current service's name and a URL, and returns whether it left for another service. The first
 * three calls, a page of the same service, a path with other segments and a URL on another host,
 * return false and start nothing. The fourth, a tipping path on the local host, returns true and
 * starts an ACTION_VIEW intent for the same URL, limited to the app's own package.
 */
package com.ixnodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceNavigatorTest {

    @Test
    public void onlyAPageOfAnotherServiceLeavesForThatService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(ServiceNavigator.checkGoOtherServiceUrl(activity, "ltv", "http://127.0.0.1:8080/ltv/live/3"));
        assertFalse(ServiceNavigator.checkGoOtherServiceUrl(activity, "ltv", "http://127.0.0.1:8080/kr/ko/main"));
        assertFalse(ServiceNavigator.checkGoOtherServiceUrl(activity, "ltv", "https://other.example/ltrip/home"));
        // None of the false cases started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(ServiceNavigator.checkGoOtherServiceUrl(activity, "ltv", "http://127.0.0.1:8080/tipping/post/7"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:8080/tipping/post/7", intent.getDataString());
        // The view intent is limited to this app's package, so only its own components can resolve
        // it.
        assertEquals(activity.getPackageName(), intent.getPackage());
    }
}
