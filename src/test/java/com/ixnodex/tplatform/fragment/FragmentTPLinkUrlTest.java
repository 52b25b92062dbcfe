/*
 * Tests the link form against a MockWebServer whose dispatcher serves an HTML page at /page, hands
 * other requests to MainHost.startAnswer and otherwise answers with a resultCode "0000" body.
 * setUp points ApiConfig at that server before opening the host. One test checks that an empty
 * address is refused with a toast while the form stays open. The other opens the form from a
 * review, submits the served page, waits for the review to return and looks for a link row
 * carrying the page's preview image. Caller is a bare fragment that records the result it
 * receives.
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiConfig;
import app.core.PostingListAdapter;
import app.core.SettingModel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPLinkUrlTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this path gets the HTML page; every other request goes through the
                // fallbacks below.
                if (request.getPath().equals("/page")) {
                    // og:image is relative, so the later check passes only if it is resolved
                    // against the page's own origin.
                    return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><meta property=\"og:title\" content=\"Spring set\">"
                            + "<meta property=\"og:image\" content=\"/preview.jpg\"></head></html>");
                }
                // A null from MainHost.startAnswer means it has no answer for that request, so a
                // generic success body is sent instead.
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        // apiBaseUrl keeps the trailing slash of server.url("/").
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        // The host is opened only after both base URLs point at this server.
        host = MainHost.open();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    /** A screen that opens a popup and keeps what comes back. */
    public static class Caller extends SHBaseFragment {
        /**
         * Zero until onFragmentResult runs, so a test can tell whether any result came back.
         */
        int requestCode, resultCode;
        /**
         * Stays null until a result arrives, and also when the result carries no data.
         */
        Intent result;

        @Override
        protected int getLayoutId() {
            // Borrows an existing layout so the fragment can inflate; nothing in it is used.
            return R.layout.tp_activity_search_goods;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            // Overwritten on every call, so only the latest result is kept.
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    private Main host;

    /**
     * Runs every task queued on the main looper, which lets clicks and fragment transactions
     * finish before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkFormOpensAndRefusesAnEmptyAddress() {
        // Started with no extras, so the address field has nothing to prefill.
        host.startFragment(new Intent(host, FragmentTPLinkUrl.class));
        idle();

        FragmentTPLinkUrl form = (FragmentTPLinkUrl) host.getLastFragment();
        EditText input = form.findViewById(R.id.edit_tp_link_text);
        assertEquals("", input.getText().toString());

        TextView ok = form.findViewById(R.id.btn_tp_link_url_ok);
        ok.performClick();
        idle();

        // The refusal is shown only as a toast; no dialog is checked.
        assertEquals(host.getString(R.string.tp_msg_not_link_url), ShadowToast.getTextOfLatestToast());
        // the form stays open
        assertSame(form, host.getLastFragment());
    }

    @Test
    public void linkWithItsPreviewBecomesARowOfTheReview() {
        // An empty Bundle gives the review its extras without setting any value.
        host.startFragment(new Intent(host, FragmentTPPostingScreen.class).putExtras(new Bundle()));
        idle();
        FragmentTPPostingScreen review = (FragmentTPPostingScreen) host.getLastFragment();
        // This button is what puts the link form on top of the review.
        review.findViewById(R.id.btn_tp_add_link_in_review).performClick();
        idle();

        // The cast fails if the button opened anything other than the link form.
        FragmentTPLinkUrl form = (FragmentTPLinkUrl) host.getLastFragment();
        // the form takes web addresses only: the server by its number, not as "localhost"
        String site = "http://127.0.0.1:" + server.getPort();
        ((EditText) form.findViewById(R.id.edit_tp_link_text)).setText(site + "/page");
        // Clicking returns before the fetch has finished, so the review is polled for instead of
        // idling.
        form.findViewById(R.id.btn_tp_link_url_ok).performClick();
        // the page is fetched on a thread of its own; its preview comes back to the review
        MainHost.waitFor(10000, () -> host.getLastFragment() == review);

        // url, title and image are handed back under one hidden key: the image, put last, stands for all three
        RecyclerView rows = review.findViewById(R.id.recycler_tp_review_contents);
        // Stays false unless some row matches both the link position and the resolved image URL.
        boolean link = false;
        for (SettingModel item : ((PostingListAdapter) rows.getAdapter()).getItems()) {
            link |= item.getPosition() == 4 && (site + "/preview.jpg").equals(item.getSummary());
        }
        assertTrue(link);
    }
}
