package com.ixnodex.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

// The floating frame's own moves, in Main's floating root: a fast drag down minimizes it, the saved state keeps it
// minimized and a restore without a saved state (Main's restore broadcast) maximizes it. Both of its contents (the live
// broadcast and the la-view service screen) stop on hidden strings when they are created, and Main's receiver that
// opens and closes it tells its actions apart by hidden names (README), so the frame is put there empty as
// FloatingFrameManager.showServiceView puts it.
@RunWith(RobolectricTestRunner.class)
public class FloatingFrameLayoutTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    @Test
    public void dragsToMinimizedAndRestores() {
        Main main = MainHost.open();
        ViewGroup root = main.getFloatingRootView();
        View service = View.inflate(main, R.layout.shf_floating_la_view_service, null);
        root.addView(service);
        shadowOf(Looper.getMainLooper()).idle();

        FloatingFrameLayout frame = service.findViewById(R.id.viewFloatingServiceLayout);
        View top = frame.findViewById(R.id.wbf_service_frame);
        assertTrue(frame.isMaximized());

        long t = SystemClock.uptimeMillis();
        drag(top, MotionEvent.ACTION_DOWN, t, 100);
        drag(top, MotionEvent.ACTION_MOVE, t + 20, 250);
        drag(top, MotionEvent.ACTION_MOVE, t + 40, 400);
        drag(top, MotionEvent.ACTION_UP, t + 50, 400);
        assertTrue(frame.isMinimized());

        Bundle state = new Bundle();
        frame.saveState(state);
        frame.restoreState(state);
        assertTrue(frame.isMinimized());

        frame.restoreState(null);
        assertTrue(frame.isMaximized());
    }

    private static void drag(View top, int action, long time, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        top.dispatchTouchEvent(event);
        event.recycle();
    }
}
