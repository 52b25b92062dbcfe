/*
 * Checks that GnbServiceLayout tells its listener about a change of open state once per change,
 * not once per call. It closes the layout twice and opens it twice, then checks visibility, the
 * open flag and the events in order.
 */
package com.melrorix.dfs.ec.common.view.gnbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GnbServiceLayoutTest {

    @Test
    public void openingAndClosingThePopupTellsTheListenerOnce() {
        GnbServiceLayout layout = new GnbServiceLayout(ApplicationProvider.getApplicationContext());
        List<String> events = new ArrayList<>();
        // Only the open and close callbacks are recorded; reload and select are not used here.
        layout.setGnbServiceListener(new IGnbServiceListener<Object>() {
            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onOpened() {
                events.add("opened");
            }

            @Override
            public void onReload(Object item) {
            }

            @Override
            public void onSelect(Object item) {
            }
        });

        layout.close(false);
        // The second close finds the layout already closed and sends no new event.
        layout.close(false);
        assertFalse(layout.isOpened());
        // Closing hides the layout with GONE, so it takes no space.
        assertEquals(View.GONE, layout.getVisibility());
        layout.open();
        // The second open likewise sends no event.
        layout.open();

        assertTrue(layout.isOpened());
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Exactly one event per change: the first close, then the first open.
        assertEquals(List.of("closed", "opened"), events);
    }
}
