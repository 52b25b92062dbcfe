package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;


@RunWith(RobolectricTestRunner.class)
public class FragmentQuickTPMenuPostingTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    private Main host;

    private FragmentQuickTPMenuPosting openMenu() {
        // opened without values: a value under the hidden key "" reaches the question form as its type list
        host.startFragment(new Intent(host, FragmentQuickTPMenuPosting.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentQuickTPMenuPosting) host.getLastFragment();
    }

    @Test
    public void menuOpensTheReviewVoteAndQuestionForms() throws Exception {
        host = MainHost.open();

        openMenu().findViewById(R.id.layout_btn_tp_posting_good_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the menu's extras share the hidden key "", so the review reads "search only" and opens the goods search on top
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("FragmentTPPostingScreen") instanceof FragmentTPPostingScreen);
        assertTrue(host.getLastFragment() instanceof FragmentTPSearchGoods);
        host.getLastFragment().finishFragment(); // the search-only review closes with it

        openMenu().findViewById(R.id.layout_btn_tp_posting_vote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getLastFragment() instanceof FragmentTPPostingVote);

        // the question form opens once the question types are fetched from the server
        MockWebServer types = new MockWebServer();
        types.enqueue(new MockResponse().setBody("{}"));
        types.start();
        TPConstants.setURL(0, types.url("/").toString());
        try {
            openMenu().findViewById(R.id.layout_btn_tp_posting_question).performClick();
            MainHost.waitFor(10000, () -> host.getLastFragment() instanceof FragmentTPPostingQuestion);
            types.takeRequest();
        } finally {
            TPConstants.setURL(0, host.getString(R.string.ec_server_url));
            types.shutdown();
        }
    }
}
