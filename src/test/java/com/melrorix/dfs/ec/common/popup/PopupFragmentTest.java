/*
 * Shows popups through PopupManager into a FragmentActivity's manager and finds each one by its
 * style tag after idling. The events list records listener calls in order. The mall popup loads
 * its page in a WebView and reports a close for today. The brand popup hides the today-close
 * button, keeps redirects inside, hands tapped links to the caller and hides itself after its
 * duration. The full popup shows an image instead of the WebView and reports a tap as a selection.
 */
package com.melrorix.dfs.ec.common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixnodex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopupFragmentTest {

    private FragmentManager fragmentManager;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log.
     */
    private final List<String> events = new ArrayList<>();
    private final OnPopupListener listener = new OnPopupListener() {
        @Override
        public void onSelect(String linkUrl) {
            events.add("select " + linkUrl);
        }

        @Override
        public void onHide(boolean todayClose) {
            events.add("hide " + todayClose);
        }
    };

    @Before
    public void setUp() {
        fragmentManager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
    }

    private PopupFragment shown(String style) {
        // The show transaction is posted, so it must commit before the tag lookup can find the
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
        return (PopupFragment) fragmentManager.findFragmentByTag(style);
    }

    @Test
    public void mallPopupShowsThePageAndTellsWhenClosedForToday() {
        PopupManager.fnShowMallPopup(fragmentManager, "http://127.0.0.1:8080/popup", 0f, listener);
        PopupFragment popup = shown(PopupConstant.STYLE_COMMON_POPUP);

        WebView webView = popup.requireView().findViewById(R.id.popupWebView);
        assertEquals("http://127.0.0.1:8080/popup", shadowOf(webView).getLastLoadedUrl());
        popup.requireView().findViewById(R.id.popupTodayClose).performClick();
        popup.requireView().findViewById(R.id.popupClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The two taps produce a single hide event, carrying true.
        assertEquals(List.of("hide true"), events);
        // Either outcome passes, depending on whether the removal transaction has finished yet.
        assertTrue(popup.isRemoving() || !popup.isAdded());
    }

    @Test
    public void brandPopupHandsATappedLinkToTheCallerAndHidesItselfAfterItsTime() {
        PopupManager.fnShowBrandPopup(fragmentManager, "http://127.0.0.1:8080/brand", 3000L, listener);
        PopupFragment popup = shown(PopupConstant.STYLE_BRAND_POPUP);
        WebView webView = popup.requireView().findViewById(R.id.popupWebView);

        // The brand popup hides the today-close button, so its timed hide below reports false.
        assertEquals(View.GONE, popup.requireView().findViewById(R.id.popupTodayClose).getVisibility());
        // a redirect stays in the popup, a tapped link goes to the caller
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                request("http://127.0.0.1:8080/brand2", false)));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                request("http://127.0.0.1:8080/item", true)));
        // Four seconds runs past the 3000 ms duration; the popup closed by the selection adds no
        // hide event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of("select http://127.0.0.1:8080/item"), events);

        PopupManager.fnShowBrandPopup(fragmentManager, "http://127.0.0.1:8080/brand", 3000L, listener);
        shown(PopupConstant.STYLE_BRAND_POPUP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // With no tap, the timer alone hides the popup, reports false and removes the fragment.
        assertEquals(List.of("select http://127.0.0.1:8080/item", "hide false"), events);
        assertEquals(null, fragmentManager.findFragmentByTag(PopupConstant.STYLE_BRAND_POPUP));
    }

    @Test
    public void fullPopupShowsTheImageAndATapOnItIsASelection() {
        PopupManager.fnShowFullPopup(fragmentManager, "http://127.0.0.1:8080/splash.png", listener);
        PopupFragment popup = shown(PopupConstant.STYLE_FULL_POPUP);

        // This style hides the WebView and shows the image.
        assertEquals(View.GONE, popup.requireView().findViewById(R.id.popupWebView).getVisibility());
        popup.requireView().findViewById(R.id.popupImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // "select " with nothing after it means the image tap passed an empty link.
        assertEquals(List.of("select "), events);
    }

    /**
     * A fake main-frame GET request with no headers, where a redirect is exactly the case without
     * a user gesture.
     */
    private static WebResourceRequest request(String url, boolean gesture) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return !gesture;
            }

            @Override
            public boolean hasGesture() {
                return gesture;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
