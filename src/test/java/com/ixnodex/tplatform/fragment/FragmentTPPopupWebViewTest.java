package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebSettings;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPSwipeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPopupWebViewTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    @Test
    public void popupLoadsItsPageAndASwipeDownClosesIt() {
        Main host = MainHost.open();
        // Caller comes from the link test and is used here because it records the result that
        // comes back.
        host.startFragment(FragmentTPLinkUrlTest.Caller.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPLinkUrlTest.Caller page = (FragmentTPLinkUrlTest.Caller) host.getLastFragment();

        // Opening for a result ties the popup's closing to Caller.onFragmentResult under code
        // 20009.
        page.startFragmentForResult(new Intent(host, FragmentTPPopupWebView.class).putExtra("", "http://127.0.0.1:8080/notice"), 20009);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPopupWebView popup = (FragmentTPPopupWebView) host.getLastFragment();
        TPSwipeWebView web = popup.findViewById(R.id.webview_popup_webview);
        // Robolectric's WebView only records the URL it was asked to load, so no server has to
        // answer at this address.
        assertEquals("http://127.0.0.1:8080/notice", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // the page's commands are consumed by the popup
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://close"));

        // Every event shares the down time t, so together they form one gesture.
        long t = SystemClock.uptimeMillis();
        // The drag starts at y = 100 and moves 200 px per step to y = 700, with x held at 100, a
        // purely downward swipe of 600 px.
        web.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        web.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        web.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        web.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 700, 0));
        // The close and the result delivery are queued, so they happen only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The popup is gone once Caller is the last fragment again.
        assertSame(page, host.getLastFragment());
        assertEquals(20009, page.requestCode);
        // A swipe closes the popup without a result of RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, page.resultCode);
    }
}
