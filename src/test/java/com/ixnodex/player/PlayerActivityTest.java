package com.ixnodex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnodex.R;

import com.ixnodex.player.vo.ShortFormContents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenridor.beauty.common.BfApiURL;

// The short-form player with the list the main screen hands it (its extra names there are hidden, see the README):
// a finished video turns to the next page, and its login fragment takes the login page's answer, upon which the
// player returns the report page to the main screen.
// (The login page itself reads its parameters under a hidden key and stops, so the answer is given as it would come.)
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static PlayerActivity open() {
        ShortFormContents list = new ShortFormContents();
        for (String id : new String[] {"C1", "C2"}) {
            ShortFormContents.Content content = list.new Content();
            content.setContentId(id);
            list.addContents(content);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayerActivity.class)
                .putExtra("CONTENT_NUMBER", "C1").putExtra("CONTENT_LIST", list);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void aFinishedVideoTurnsToTheNextPage() {
        PlayerActivity player = open();
        ViewPager2 pager = player.findViewById(R.id.viewPagerPlayer);
        int first = pager.getCurrentItem();
        player.onVideoComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + 1, pager.getCurrentItem());
    }

    @Test
    public void loginFragmentTurnsTheLoginAnswerIntoTheReportPage() {
        PlayerActivity player = open();
        assertTrue(player.getFirstFragment() instanceof PlayerLoginFragment);

        Intent answer = new Intent().putExtra("result_target_id", "C1").putExtra("result_target_type", PlayerActivity.REPORT_CONTENT);
        player.getFirstFragment().onFragmentResult(3876, Activity.RESULT_OK, answer);

        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        assertTrue(result.getBooleanExtra("review_report", false));
        assertEquals(BfApiURL.makeTpUrl("/report/report") + "?rportTargId=C1&rportTargType=01&rtnUrl=", result.getStringExtra("url"));
    }
}
