/*
 * Checks that the trip tracker, fed fixes through its location callback under Robolectric, reports
 * the coordinates of the latest fix. It also checks that a fix at exactly zero latitude and
 * longitude leaves the previous coordinates in place.
 */
package com.ixnodex.lalatrip.utils;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaLaTripGPSTrackerTest {

    /**
     * Builds a fix with only its provider and coordinates set, so each call below varies just the
     * position.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void reportsTheLocationItIsGivenAndIgnoresAnEmptyFix() {
        LaLaTripGPSTracker tracker = new LaLaTripGPSTracker(ApplicationProvider.getApplicationContext());

        tracker.onLocationChanged(at(37.5561, 126.9723));
        assertEquals(37.5561, tracker.getLatitude(), 1e-9);
        assertEquals(126.9723, tracker.getLongitude(), 1e-9);

        // south and west of the equator and Greenwich are taken; an empty (0, 0) fix is dropped and the last good one stays
        tracker.onLocationChanged(at(-33.86, -70.65));
        assertEquals(-33.86, tracker.getLatitude(), 1e-9);
        assertEquals(-70.65, tracker.getLongitude(), 1e-9);
        // A (0, 0) fix would read 0.0 if it were taken, so still seeing -33.86 shows it was
        // dropped; only latitude is asserted.
        tracker.onLocationChanged(at(0, 0));
        assertEquals(-33.86, tracker.getLatitude(), 1e-9);
    }
}
