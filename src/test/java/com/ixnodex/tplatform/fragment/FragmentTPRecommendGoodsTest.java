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

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPRecommendGoodsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsFoundInTheSearchAreRecommendedInTheReview() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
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
        search.setResult(Activity.RESULT_OK, new Intent().putExtra("", "{\"\":\"P100\"}"));
        search.finishFragment();
        idle();
        assertSame(recommend, host.getLastFragment());
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.btn_tp_remove_all_recommend_goods).getVisibility());

        recommend.findViewById(R.id.btn_tp_recommend_ok).performClick();
        idle();
        assertSame(review, host.getLastFragment());
        TextView count = review.findViewById(R.id.num_recommend_goods);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }
}
