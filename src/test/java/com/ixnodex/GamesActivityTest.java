/*
 * Starts GamesActivity with a view intent carrying a game address, checks that its web view loads
 * that address, then that a link passed to the web view's client finishes the activity with result
 * code 20010.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrorix.dfs.ec.common.webview.ECWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import codec.GameStringCodec;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

    @Test
    public void showsTheGameAndAnyLinkEndsTheGameWithItsResult() {
        // The extra key comes from GameStringCodec.decode; its value is the address the activity
        // is expected to load.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(GameStringCodec.decode("cCoL1Y2Rd56tR2jdyh6SxQ=="), "http://127.0.0.1:8080/game/index.html");
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class, intent).setup();
        GamesActivity activity = controller.get();
        ECWebView webView = activity.gameWebView;

        assertEquals("http://127.0.0.1:8080/game/index.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/game/end");

        assertTrue(activity.isFinishing());
        assertEquals(20010, shadowOf(activity).getResultCode());
    }
}
