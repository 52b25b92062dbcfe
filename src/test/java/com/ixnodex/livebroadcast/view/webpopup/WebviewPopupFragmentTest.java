package com.ixnodex.livebroadcast.view.webpopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.ixnodex.R;
import com.ixnodex.player.BasePlayerActivity;
import com.melrorix.dfs.ec.common.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The live screen's popup web view: it loads the page it is given and, on close, tells the live screen the result.
@RunWith(RobolectricTestRunner.class)
public class WebviewPopupFragmentTest {

    public static class LiveScreen {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void getPost(String action) {
            posted.add(action);
        }
    }

    @Test
    public void popupLoadsItsPageAndPostsTheResultOnClose() {
        BasePlayerActivity activity = Robolectric.buildActivity(BasePlayerActivity.class).setup().get();
        WebviewPopupFragment popup = new WebviewPopupFragment();
        Bundle args = new Bundle();
        args.putString("openPopupUrl", "http://127.0.0.1:8080/live/report/C100");
        args.putString("callbackType", "report");
        popup.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();

        WebView web = popup.requireView().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8080/live/report/C100", shadowOf(web).getLastLoadedUrl());

        LiveScreen screen = new LiveScreen();
        BusProvider.getInstance().register(screen);
        try {
            popup.wBridgeCloseLalaPopupWebview(Uri.parse("zenridor://closePopupWebview?result=success"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusProvider.getInstance().unregister(screen);
        }
        assertEquals(Collections.singletonList("lalatv://WebviewPopupFragment?callbackType=report&result=success"), screen.posted);
    }
}
