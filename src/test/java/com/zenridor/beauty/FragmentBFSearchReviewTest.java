/*
 * Checks that the review search screen, opened for a result by a caller fragment, loads the search
 * page and later returns to that caller. setUp points both static API addresses at a
 * MockWebServer, and tearDown clears the navigator list and stops the server. The test starts the
 * caller, then the search screen with request code 10, and reads the WebView's loaded URL and
 * mixed-content setting. It then drives the WebView client directly: an SSL error whose dialog is
 * answered with the positive button, then an app-scheme link. Each start or click is followed by
 * idle() so that work posted to the main looper has run before the next assertion.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FragmentBFSearchReviewTest {

    /** A composer-like screen that opens the review search for result 10, as FragmentBaseStory.openReviewSearch does. */
    public static class Caller extends SHBaseFragment {
        /**
         * Both fields start at values that a result cannot have, so the test can tell that
         * onFragmentResult ran; after the search closes they should read 10 and 0.
         */
        int requestCode = -1, resultCode = -99;

        @Override
        protected int getLayoutId() {
            return R.layout.tp_activity_search_goods;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            // Stores what the closing search screen hands back, so the test can read the codes
            // afterwards.
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                // Requests that MainHost.startAnswer returns null for get an empty JSON object, so
                // any other call made while the screen starts still receives a body that parses.
                return start != null ? start : new MockResponse().setBody("{}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        Navigator.clearNavigatorList();
        MainHost.stopServer(server);
    }

    private static void idle() {
        // Under Robolectric's paused main looper, posted work such as fragment starts and dialog
        // clicks runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reviewSearchLoadsTheSearchPageAndClosesBackToItsCaller() {
        Main host = MainHost.open();
        host.startFragment(new Intent(host, Caller.class));
        idle();
        // The cast relies on the caller being the newest fragment once idle() has run the start.
        Caller caller = (Caller) host.getLastFragment();
        // Request code 10 is the value the caller must get back at the end.
        caller.startFragmentForResult(new Intent(host, FragmentBFSearchReview.class), 10);
        idle();

        FragmentBFSearchReview search = (FragmentBFSearchReview) host.getLastFragment();
        assertNotSame(caller, search);
        WebView web = search.findViewById(R.id.webview_tp_search_info);
        // The shadow records the last URL the WebView was asked to load.
        assertEquals(TPConstants.TPLATFORM_SEARCH_REVIEW_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // a page whose certificate fails is not loaded on, whichever button of the warning the user taps
        List<String> answers = new ArrayList<>();
        // The client's SSL callback is called directly with a handler that records which of
        // proceed or cancel it receives; the error is SSL_UNTRUSTED with no certificate.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/"));
        // Only the positive button is tapped, so the assertion below shows that even this choice
        // leads to cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // List.of requires exactly one call, and that call must be cancel.
        assertEquals(List.of("cancel"), answers);

        // the page's app-scheme link is handled by the screen, not loaded; its close link ends the search unanswered
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://?result=none"));
        idle();
        // After idling, the caller is the newest fragment again, so the search screen has closed.
        assertSame(caller, host.getLastFragment());
        assertEquals(10, caller.requestCode);
        // 0 is the value of Android's RESULT_CANCELED, so the search ends without an answer.
        assertEquals(0, caller.resultCode);
    }
}
