/*
 * Tests the customer-service popup web screen, built each time from an intent that carries PAGE.
 * The tests check four things: the first load, the result handed back by the close command, a
 * single reload after repeated load errors, and a download without a file name. The web view's
 * client and download listener are taken from Robolectric's shadow and called directly.
 */
package com.ixnodex.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.cs.webview.CSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ixnodex.osd.common.activity.OApplication;

/** The customer-service popup: opens on the page it is given; the page's close command hands a URL back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OApplication.class)
public class CSPopupWebViewActivityTest {

    // the extra's key is hidden (empty)
    private static final String PAGE = "http://127.0.0.1:8080/cs/faq";

    /**
     * A fresh activity is built for each test, so no web view state carries over between tests.
     */
    private CSPopupWebViewActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CSPopupWebViewActivity.class)
                .putExtra("", PAGE);
        ActivityController<CSPopupWebViewActivity> controller =
                Robolectric.buildActivity(CSPopupWebViewActivity.class, intent);
        // setup() runs the full lifecycle, and the page load happens inside it.
        return controller.setup().get();
    }

    @Test
    public void opensOnTheGivenPage() {
        CSPopupWebViewActivity activity = open();

        CSWebView webView = activity.findViewById(R.id.cs_popup_webview);
        // Equality shows the given URL is loaded unchanged.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void closeCommandReturnsTheUrlToTheCaller() {
        CSPopupWebViewActivity activity = open();

        // The test calls the close command directly, as the page's command would.
        activity.closePopupWebview("http://127.0.0.1:8080/cs/done");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned URL comes back in the result intent unchanged.
        assertEquals("http://127.0.0.1:8080/cs/done", shadowOf(activity).getResultIntent().getStringExtra(""));
    }

    @Test
    public void aFailingPageIsLoadedAgainOnce() {
        CSWebView webView = open().findViewById(R.id.cs_popup_webview);
        List<String> loads = new ArrayList<>();
        // This WebView records each URL passed to loadUrl instead of loading it, so reloads can be
        // counted.
        WebView failing = new WebView(webView.getContext()) {
            @Override
            public void loadUrl(String url) {
                loads.add(url);
            }
        };

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The same failure is reported twice for the same
        // page.
        shadowOf(webView).getWebViewClient().onReceivedError(failing, -2, "offline", PAGE);
        shadowOf(webView).getWebViewClient().onReceivedError(failing, -2, "offline", PAGE);
        // Exactly one reload of PAGE is allowed: the second error must not load again.
        assertEquals(Collections.singletonList(PAGE), loads);
    }

    @Test
    public void aDownloadWithoutAFileNameIsNotSaved() {
        CSPopupWebViewActivity activity = open();
        // the storage permission's name is hidden (empty)
        shadowOf(activity.getApplication()).grantPermissions("");
        CSWebView webView = activity.findViewById(R.id.cs_popup_webview);

        // The content disposition is empty, so no file name can come from it; the length is 0.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/cs/file.png", "", "", "image/png", 0);
        // The only thing checked is that the download attempt leaves the popup open.
        assertFalse(activity.isFinishing());
    }
}
