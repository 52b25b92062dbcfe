/*
 * Exercises Kotlin top-level helpers through their generated Kt classes: number and price
 * formatting, and copying a URL's cookies from the WebView cookie store into shared preferences.
 * It also checks the data-bound live header, whose badge and root visibility follow its variables
 * once pending bindings run.
 */
package com.ixnodex.livebroadcast.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;

import com.ixnodex.databinding.WatchLiveBroadcastHeaderViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Price formatting, the cookie copy into preferences and the live header binding. */
@RunWith(RobolectricTestRunner.class)
public class LiveUtilsTest {

    @Test
    public void formatsPricesAndCounts() {
        assertEquals("05", LBUtilsKt.format02d(5));
        assertEquals("1,234,567", LBUtilsKt.formatComma(1234567));
        // A fractional value keeps its single decimal digit alongside the thousands separator.
        assertEquals("1,234.5", LBUtilsKt.formatComma(1234.5));
        assertEquals("(12,000)", LBUtilsKt.bracketFormat("12,000"));
        // A null price gives an empty string, not empty brackets.
        assertEquals("", LBUtilsKt.bracketFormat(null));
        assertEquals("10%", LBUtilsKt.formatDiscount("10"));
    }

    @Test
    public void copiesEveryCookieOfTheUrlIntoPreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:8080";
        // Two separate cookies are set on one URL, and each is expected under its own preference
        // key.
        CookieManager.getInstance().setCookie(url, "A=1");
        CookieManager.getInstance().setCookie(url, "LSESSIONID=xyz");

        LBCookieUtilsKt.cookieToPrefAll(activity, url);

        assertEquals("1", SharedPreferenceUtilKt.getPrefStr(activity, "A"));
        assertEquals("xyz", SharedPreferenceUtilKt.getPrefStr(activity, "LSESSIONID"));
        // A key that was never stored reads back as an empty string, not null.
        assertEquals("", SharedPreferenceUtilKt.getPrefStr(activity, "missing"));
    }

    @Test
    public void headerShowsTheLiveBadgeOnlyForLive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatchLiveBroadcastHeaderViewBinding binding =
                WatchLiveBroadcastHeaderViewBinding.inflate(activity.getLayoutInflater());

        binding.setVideoType("VOD");
        // Data binding applies variable changes lazily, so pending bindings must run before
        // visibilities are read.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.layoutBlltCountLive.getVisibility());

        binding.setVideoType("LIVE");
        binding.setIsShowLayout(false);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.layoutBlltCountLive.getVisibility());
        // With the layout flag false, the whole header root is gone even though the live badge
        // inside it is visible.
        assertEquals(View.GONE, binding.getRoot().getVisibility());
    }
}
