/*
 * Tests small app helpers against Robolectric's application context. The helpers cover the push
 * quiet-time check (fed through shared preferences), turning push data into a Bundle, click
 * throttling on the main looper's clock, capping badge counts, and the text of the push consent
 * toast. The quiet-time test builds its windows from the current wall-clock minute, so each
 * assertion holds whatever time the test runs.
 */
package ixnodex.osd.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OUtilsTest {

    /**
     * The one context used both to write the preferences the helpers read and to show toasts.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void privateTimeHoldsPushesOnlyInsideTheWindow() {
        Calendar now = Calendar.getInstance();
        // The current time as minutes since midnight, e.g. 12:00 gives 720; windows are set
        // relative to it.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

        // A window that wraps past midnight and covers now.
        storeWindow(minutes - 10, minutes - 20);
        // With start = now - 10 and end = now - 20, the window runs from start, past midnight,
        // round to end. At 720 that is 11:50 to 11:40 the next day, which covers 12:00, so the
        // check reports inside.
        assertTrue(RPushUtil.checkPrivateTiem(context));

        // A window that does not cover now.
        storeWindow(minutes + 10, minutes + 20);
        // At 720 this window is 12:10 to 12:20, which leaves out 12:00.
        assertFalse(RPushUtil.checkPrivateTiem(context));

        // Private time switched off.
        storeWindow(minutes - 10, minutes - 20);
        // The wrapping window that covered now is kept, so the false here comes only from the
        // switch being off.
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE", false);
        assertFalse(RPushUtil.checkPrivateTiem(context));
    }

    @Test
    public void pushDataBecomesBundleStrings() {
        Bundle extras = RPushUtil.mapToBundle(Collections.singletonMap("pushId", "7"));

        assertEquals("7", extras.getString("pushId"));
    }

    @Test
    public void aSecondClickWithinTheDelayIsIgnored() {
        int[] runs = new int[1];

        // The first call runs the action at once and starts a 1000 ms block. The second call comes
        // within that block, so it is dropped and runs stays 1.
        OBtnUtils.setDelayClick(1000, () -> ++runs[0] > 0);
        OBtnUtils.setDelayClick(1000, () -> ++runs[0] > 0);
        assertEquals(1, runs[0]);

        // Moves the paused main looper's clock on by the full delay, so the block set by the first
        // click has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The one-argument form runs because the earlier block is over, raising runs to 2.
        OBtnUtils.setDelayClick(() -> ++runs[0] > 0);
        assertEquals(2, runs[0]);
    }

    @Test
    public void badgeDigitsAreCapped() {
        assertEquals("5", OUtils.countBadgeDigit("5"));
        // Any count above 99 becomes the fixed text "+99" rather than its digits.
        assertEquals("+99", OUtils.countBadgeDigit("120"));
        assertEquals("", OUtils.countBadgeDigit(""));
    }

    @Test
    public void pushToastNamesTheChoiceAndDate() {
        OUtils.showPushToast(context, true);

        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text.contains("agreed"));
        // The toast names the choice and today's date as yyyy.MM.dd, the same pattern the check
        // formats with.
        assertTrue(text.contains(DateUtil.getCurrentDate("yyyy.MM.dd")));
    }

    private void storeWindow(int start, int end) {
        // Brings minute offsets back into one day: -5 becomes 1435 (23:55) and 1450 becomes 10
        // (00:10). Each is then split into hour and minute, e.g. 1435 gives 23 and 55.
        start = (start + 1440) % 1440;
        end = (end + 1440) % 1440;
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE", true);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", start / 60);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", start % 60);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", end / 60);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", end % 60);
    }
}
