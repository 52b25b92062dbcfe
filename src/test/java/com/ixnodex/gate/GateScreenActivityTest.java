/*
 * Opens the gate screen with one left-side service parsed from JSON and placed on the application
 * object, then sends synthetic touches to the drag layout. A tap in the left quarter must start a
 * view intent for that service's link with two query parameters added. A drag from three quarters
 * to one tenth of the width must, after a short delay, start the right side's action. The services
 * list is global state on the application, so tearDown empties it.
 */
package com.ixnodex.gate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.ActionManager;

@RunWith(RobolectricTestRunner.class)
public class GateScreenActivityTest {

    @After
    public void tearDown() {
        OApplication.getInstance().setGateServicesList(new ArrayList<>());
    }

    @Test
    public void aClickOpensTheTouchedSideAndADragOpensTheUncoveredSide() {
        // left has a trip link from the server, right has none (the mall quick menu)
        List<GateServiceVO> services = new Gson().fromJson(
                "[{\"type\":\"GATE LEFT\",\"name\":\"Trip\",\"urlLink\":\"http://127.0.0.1:8080/ltrip/main?a=1\"}]",
                new TypeToken<ArrayList<GateServiceVO>>() {}.getType());
        OApplication.getInstance().setGateServicesList(services);

        GateScreenActivity activity = Robolectric.buildActivity(GateScreenActivity.class).setup().get();
        // Lets the posted startup tasks run so the drag view has its size before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        View dragView = activity.findViewById(R.id.viewDragLayout);
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        // Equal start and end positions make touch send only DOWN and UP, which reads as a tap at
        // width/4, for example 270 on a 1080-pixel-wide screen, inside the left half.
        touch(dragView, width / 4f, width / 4f);
        Intent trip = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trip.getAction());
        // The link already has a query, so the extra parameters are joined with an ampersand
        // rather than a question mark.
        assertEquals("http://127.0.0.1:8080/ltrip/main?a=1&uiel=Mobile&isAppConnect=Y", trip.getDataString());

        // dragging the divider far to the left uncovers the right side
        touch(dragView, width * 0.75f, width * 0.1f);
        // Advances the looper 300 ms so any delayed work queued by the release has run before the
        // next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent mall = shadowOf(activity).getNextStartedActivity();
        // The right side has no server link, so its intent carries the action
        // ActionManager.ecaction gives for this activity.
        assertEquals(ActionManager.ecaction(activity), mall.getAction());
    }

    /**
     * Sends DOWN, then two MOVE events (at the midpoint, then at the end) only when the positions
     * differ, then UP at the end. Events are spaced 50 ms apart on a fixed y. For example, a drag
     * from 0.75w to 0.1w passes through 0.425w.
     */
    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
