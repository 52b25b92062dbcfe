/*
 * Drives a PullReloadView with synthetic drag gestures under Robolectric and checks its refresh
 * callbacks and the offset of its content. laidOutView builds the view with one content child, a
 * HeaderView and a listener that appends each callback to the shared events list, then measures
 * and lays it out at 1000 by 1600. pull then feeds it a whole gesture. The main looper is idled
 * after each gesture so the settle animations finish before the content's translation is read.
 */
package com.melrorix.dfs.ec.common.widget.reloadview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.widget.reloadview.header.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullReloadViewTest {

    /**
     * Callback names in the order the listener receives them; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private PullReloadView laidOutView(View content) {
        Context context = ApplicationProvider.getApplicationContext();
        PullReloadView view = new PullReloadView(context);
        view.addView(content);
        HeaderView header = new HeaderView(context);
        header.setHeaderMessage("Pull down to reload");
        view.setHeaderView(header);
        view.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
            @Override
            public void onLoading() {
                events.add("loading");
            }

            @Override
            public void onRefresh() {
                events.add("refresh");
            }
        });
        // Exact measure specs and the layout call give the view and its children a fixed 1000 by
        // 1600 size before any touch event is dispatched.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1600);
        return view;
    }

    @Test
    public void pullingTheContentDownFarEnoughReloadsItUntilTheRefreshCompletes() {
        View content = new View(ApplicationProvider.getApplicationContext());
        PullReloadView view = laidOutView(content);

        // A 100 pixel drag stays short of the reload point, so no callback fires and the content
        // springs back to 0 within a second of looper time.
        pull(view, 100f);
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, content.getTranslationY(), 0.5f);

        // A 1000 pixel drag passes the reload point: loading and then refresh fire, and the
        // content stays pushed down by the header's height. The header is child 1 because the
        // content was added first, at index 0.
        pull(view, 1000f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("loading", "refresh"), events);
        assertEquals(view.getChildAt(1).getHeight(), content.getTranslationY(), 0.5f);

        // Ending the refresh slides the content back to 0 once the looper has run.
        view.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, content.getTranslationY(), 0.5f);
    }

    @Test
    public void aDisabledViewDoesNotReload() {
        PullReloadView view = laidOutView(new View(ApplicationProvider.getApplicationContext()));
        // With the view disabled, the same 1000 pixel drag must not produce any callback.
        view.setEnabled(false);

        pull(view, 1000f);

        assertEquals(List.of(), events);
    }

    /**
     * Sends one down, ten moves and one up event, all at x 500. y runs from 10 to 10 + distance in
     * ten equal steps 10 ms apart; for a distance of 100 the moves land at 20, 30 and so on up to
     * 110, and the up event comes at 200 ms at the last y.
     */
    private static void pull(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 10f, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    500f, 10f + distance * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 500f, 10f + distance, 0));
    }
}
