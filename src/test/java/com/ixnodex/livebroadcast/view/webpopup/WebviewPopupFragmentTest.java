/*
 * Mounts the live screen's web popup fragments and checks them through Robolectric's WebView
 * shadow. The plain popup is added to a player activity with a URL and a callback type; on close
 * it posts a string action built from both onto the Otto bus, where the LiveScreen subscriber
 * records it. The hybrid popup is started through Main against a MockWebServer that answers Main's
 * startup calls via MainHost and gives every other request a success body. A close message from
 * the hybrid popup's page removes it from the top of the fragment stack.
 */
package com.ixnodex.livebroadcast.view.webpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebview;
import com.ixnodex.player.BasePlayerActivity;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClientTest;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

// The live screen's popup web views: each loads the page it is given; the popup tells the live screen the result on
// close, and the hybrid popup (nothing in this version opens it; here opened in Main's stack) closes when its page says.
@RunWith(RobolectricTestRunner.class)
public class WebviewPopupFragmentTest {

    /**
     * Records each String posted on the bus while it is registered.
     */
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
        // commitNow attaches the popup synchronously, so its view and web view exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();

        WebView web = popup.requireView().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8080/live/report/C100", shadowOf(web).getLastLoadedUrl());
        // a file the page makes itself (a blob address) is no download for the download manager: nothing happens
        shadowOf(web).getDownloadListener().onDownloadStart("blob:http://127.0.0.1:8080/f1", "ua", "", "image/png", 3);

        LiveScreen screen = new LiveScreen();
        BusProvider.getInstance().register(screen);
        try {
            // The result value from the close URI ends up in the posted action, joined with the
            // callback type from the arguments.
            popup.wBridgeCloseLalaPopupWebview(Uri.parse("zenridor://closePopupWebview?result=success"));
            // Idling before unregistering lets any post queued on the main looper reach the
            // recorder.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusProvider.getInstance().unregister(screen);
        }
        // report comes from the arguments and success from the close URI, combined into one lalatv
        // action.
        assertEquals(Collections.singletonList("lalatv://WebviewPopupFragment?callbackType=report&result=success"), screen.posted);

        // the page's file input, with the storage permission refused, is answered with no file
        List<Uri[]> answers = new ArrayList<>();
        // The params object comes from another test class; answers::add collects whatever the
        // chooser callback receives.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new ECWebChromeClientTest.Params());
        assertEquals(1, answers.size());
        // The chooser callback was called once with null, so the page is answered with no file
        // rather than being left waiting.
        assertNull(answers.get(0));
    }

    @Test
    public void hybridPopupLoadsItsPageAndClosesWhenThePageSays() throws Exception {
        MockWebServer server = new MockWebServer();
        // A dispatcher is used instead of a queue: MainHost answers the startup requests it
        // recognises and returns null for the rest, and those get a generic success code.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        try {
            Main main = MainHost.open();
            Bundle args = new Bundle();
            args.putString("openPopupUrl", "http://127.0.0.1:8080/live/interest");
            main.startFragment(WebviewHybridPopupFragment.class, args);
            // Idle so the fragment transaction started by startFragment has run before the last
            // fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            WebviewHybridPopupFragment popup = (WebviewHybridPopupFragment) main.getLastFragment();
            SLWebview web = popup.requireView().findViewById(R.id.webview);
            assertEquals("http://127.0.0.1:8080/live/interest", shadowOf(web).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

            // The page's close request is fed straight into the web view's JavaScript interface,
            // as the page itself would call it.
            web.getSlJavascript().postMessage("zenridor://closePopupWebview");
            // 300 ms of looper time lets a close that is posted or delayed run before the stack is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertNotSame(popup, main.getLastFragment());
        } finally {
            // In a finally block, so the server is stopped even when an assertion above fails.
            MainHost.stopServer(server);
        }
    }
}
