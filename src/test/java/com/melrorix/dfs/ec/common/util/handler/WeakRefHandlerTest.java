/*
 * Checks that WeakRefHandler passes messages to its IOnHandlerMessage target while the target
 * lives and drops them once it has been garbage-collected. Messages are only handled when the main
 * looper is idled, so each send is followed by an idle before the check.
 */
package com.melrorix.dfs.ec.common.util.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeakRefHandlerTest {

    private final List<Integer> received = new ArrayList<>();
    /**
     * The lambda touches the received field, so it is a separate object that the test can drop by
     * clearing this field.
     */
    private IOnHandlerMessage target = msg -> received.add(msg.what);

    @Test
    public void deliversToALiveTargetAndNothingOnceItIsGone() {
        WeakRefHandler handler = new WeakRefHandler(target);

        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), received);

        // The weak reference only watches whether the target has been collected; it keeps nothing
        // alive.
        WeakReference<IOnHandlerMessage> ref = new WeakReference<>(target);
        target = null;
        // Collection is not promised on a single gc call, so it is asked up to 20 times and stops
        // once the target is gone.
        for (int i = 0; i < 20 && ref.get() != null; i++) {
            System.gc();
        }
        // If the handler held the target strongly it could not be collected, and this check would
        // fail.
        assertNull(ref.get());

        handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The second message finds no target, so nothing new is recorded.
        assertEquals(Collections.singletonList(1), received);
    }
}
