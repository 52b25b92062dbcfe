package com.ixnodex.lalatrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.perf.metrics.Trace;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.lalatrip.web.LaLaTripInterface;
import com.ixnodex.lalatrip.web.LaLaTripWebFragment;
import com.ixnodex.lalatrip.web.LaLaTripWebView;
import com.ixnodex.lalatrip.web.PopupWebFragment;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.tplatform.fragment.FragmentMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The trip screen opened by startFragment as Main opens it: it loads the trip home page, and its page's bridge requests reach it. */
@RunWith(RobolectricTestRunner.class)
public class LaLaTripFragmentTest {

    @Test
    public void loadsItsPageAndActsOnTheBridgesRequests() {
        // from Main (trip quick menu) the screen stops in onLayoutCreate: loadingSplashImage reads a flag under the hidden key "" where Main's start wrote text (ClassCastException), so a host with Main's startFragment
        ActivityController<SHBaseActivityTest.Host> controller = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup();
        SHBaseActivityTest.Host host = controller.get();
        host.startFragment(new Intent(host, LaLaTripFragment.class));
        shadowOf(Looper.getMainLooper()).idle();

        LaLaTripFragment trip = (LaLaTripFragment) host.findFragment(LaLaTripFragment.class);
        LaLaTripWebView webView = trip.findViewById(R.id.webview);
        assertEquals(host.getString(R.string.ec_server_url), shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        // JSON keys are hidden (empty), so the page's values sit under the key ""
        LaLaTripInterface bridge = new LaLaTripInterface(host);
        try {
            SwipeRefreshLayout pullToRefresh = trip.findViewById(R.id.layout_trip_webview);
            assertFalse(pullToRefresh.isEnabled());
            bridge.setPullToRefresh("{\"\":\"\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pullToRefresh.isEnabled());

            bridge.setUserId("{\"\":\"user01\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("user01", SPUtil.getSharedPreference(host, ""));

            bridge.openWindowPopup("{\"\":\"http://127.0.0.1:8080/trip/notice\"}");
            shadowOf(Looper.getMainLooper()).idle();
            PopupWebFragment popup = (PopupWebFragment) host.getLastFragment();
            assertEquals("http://127.0.0.1:8080/trip/notice", shadowOf(PopupWebFragment.webViewOf(popup)).getLastLoadedUrl());

            // the popup page's event closes the popup and the trip page goes to its address
            bridge.onEvent("{\"\":\"http://127.0.0.1:8080/trip/event\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(host.getLastFragment() instanceof PopupWebFragment);
            assertEquals("http://127.0.0.1:8080/trip/event", shadowOf(webView).getLastLoadedUrl());

            bridge.touchedSetting("");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppPushSetting.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

            // a traced menu's page whose address has a single path segment finishes loading
            LaLaTripFragment.currentTracingGnbMenu = "menu";
            FragmentMain.ecTrace = Trace.create("gnb");
            shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8080/menu");
            assertEquals("menu", LaLaTripFragment.currentTracingGnbMenu);

            // a popup opened without an address closes on back
            host.startFragment(new Intent(host, PopupWebFragment.class));
            shadowOf(Looper.getMainLooper()).idle();
            host.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(host.getLastFragment() instanceof PopupWebFragment);
        } finally {
            FragmentMain.ecTrace = null;
            LaLaTripFragment.currentTracingGnbMenu = "";
            controller.pause().stop().destroy(); // the screen leaves the bus
        }
    }

    @Test
    public void eachTripPageLoadsTheAddressItWasMadeWith() {
        ActivityController<SHBaseActivityTest.Host> controller = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup();
        // two trip pages are made before either is laid out
        LaLaTripWebFragment first = LaLaTripWebFragment.newInstance("http://127.0.0.1:8080/trip/a");
        LaLaTripWebFragment.newInstance("http://127.0.0.1:8080/trip/b");

        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();

        assertEquals("http://127.0.0.1:8080/trip/a", shadowOf((LaLaTripWebView) first.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
