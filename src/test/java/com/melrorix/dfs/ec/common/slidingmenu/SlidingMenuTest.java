/*
 * Checks SlidingMenu's open and close cycle on a real measured layout under Robolectric. The test
 * builds the menu around a plain content view, measures and lays it out at 1000 by 1600 pixels,
 * toggles it open and then taps to close it. Each animation only finishes once the main looper is
 * idled, so every idleFor call must follow the action that starts an animation.
 */
package com.melrorix.dfs.ec.common.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    @Test
    public void togglingOpensTheMenuBesideTheContentAndATapOnTheContentClosesIt() {
        Context context = ApplicationProvider.getApplicationContext();
        SlidingMenu menu = new SlidingMenu(context);
        View content = new View(context);
        // The added child becomes the content that slides aside when the menu opens.
        menu.addView(content);
        menu.setMenu(R.layout.event_layer_footer);
        menu.setMode(0);
        menu.setBehindOffsetRes(R.dimen.fab_size);
        menu.setFadeDegree(0.8f);
        menu.setTouchModeAbove(2);
        List<String> events = new ArrayList<>();
        menu.setOnOpenedListener(() -> events.add("open"));
        menu.setOnClosedListener(() -> events.add("close"));
        // Without measure and layout the menu has no width, so no open position could be worked
        // out.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 1600);
        // The menu takes the full width less the behind offset; with a 100 px offset, for example,
        // the menu spans 900 px and the content slides 900 px.
        int menuWidth = 1000 - context.getResources().getDimensionPixelSize(R.dimen.fab_size);

        menu.toggle(true);
        // Runs the queued animation frames for one second of simulated time so the menu settles
        // fully open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(menu.isMenuShowing());
        // The content is moved by translation, not relaid out, so its translationX shows how far
        // it slid.
        assertEquals(menuWidth, content.getTranslationX(), 0.5f);
        assertEquals(List.of("open"), events);

        // a tap on the menu itself leaves it open, a tap on the content beside it closes it
        tap(menu, menuWidth / 2f);
        assertTrue(menu.isMenuShowing());
        // Ten pixels past the menu's edge lands on the slid content.
        tap(menu, menuWidth + 10f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(menu.isMenuShowing());
        assertEquals(0f, content.getTranslationX(), 0.5f);
        // Each listener fired once, in order, over the whole cycle.
        assertEquals(List.of("open", "close"), events);
    }

    private static void tap(View view, float x) {
        // Both events share the same down time so the view sees them as one gesture; the up event
        // comes 50 ms later to form a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100f, 0));
    }
}
