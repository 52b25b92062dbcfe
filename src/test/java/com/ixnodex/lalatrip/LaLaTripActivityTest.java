package com.ixnodex.lalatrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixnodex.R;
import com.ixnodex.lalatrip.web.LaLaTripWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The trip activity: once the queue lets it through, it hides the waiting view and opens the trip screen. */
@RunWith(RobolectricTestRunner.class)
public class LaLaTripActivityTest {

    @Test
    public void passesTheQueueAndOpensTheTripScreen() {
        // nothing in the program starts this activity (Main hosts the trip screen), so it is started by itself
        ActivityController<LaLaTripActivity> controller = Robolectric.buildActivity(LaLaTripActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LaLaTripActivity activity = controller.get();
        try {
            assertEquals(View.GONE, activity.findViewById(R.id.layoutNetfunnelWrapper).getVisibility());
            LaLaTripFragment trip = (LaLaTripFragment) activity.findFragment(LaLaTripFragment.class);
            LaLaTripWebView webView = trip.findViewById(R.id.webview);
            assertEquals(activity.getString(R.string.ec_server_url), shadowOf(webView).getLastLoadedUrl());
        } finally {
            controller.pause().stop().destroy(); // the activity and its trip screen leave the bus
        }
    }
}
