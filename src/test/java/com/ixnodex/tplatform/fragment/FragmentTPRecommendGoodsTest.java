/*
 * Robolectric test following recommended goods from the review posting screen through the
 * recommend page and the goods search and back again. MainHost starts a MockWebServer before the
 * test and stops it after, and idle runs the main looper after each click so fragment transactions
 * commit before getLastFragment is read.
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPRecommendGoodsTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsFoundInTheSearchAreRecommendedInTheReview() {
        Main host = MainHost.open();
        // The review screen is started with an empty extras Bundle.
        host.startFragment(new Intent(host, FragmentTPPostingScreen.class).putExtras(new Bundle()));
        idle();
        FragmentTPPostingScreen review = (FragmentTPPostingScreen) host.getLastFragment();

        review.findViewById(R.id.btn_tp_add_good_in_review).performClick();
        idle();
        FragmentTPRecommendGoods recommend = (FragmentTPRecommendGoods) host.getLastFragment();
        recommend.findViewById(R.id.btn_tp_add_recommand_goods).performClick();
        idle();

        // the search page answers with the chosen goods' JSON (its field names are hidden: all one key)
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) host.getLastFragment();
        // Setting a result and finishing the search fragment delivers one chosen goods JSON to the
        // recommend page, which then shows its remove-all button.
        search.setResult(Activity.RESULT_OK, new Intent().putExtra("", "{\"\":\"P100\"}"));
        search.finishFragment();
        idle();
        assertSame(recommend, host.getLastFragment());
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.btn_tp_remove_all_recommend_goods).getVisibility());

        // The OK button returns to the review screen, whose counter now reads the one recommended
        // goods and is made visible.
        recommend.findViewById(R.id.btn_tp_recommend_ok).performClick();
        idle();
        assertSame(review, host.getLastFragment());
        TextView count = review.findViewById(R.id.num_recommend_goods);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }
}
