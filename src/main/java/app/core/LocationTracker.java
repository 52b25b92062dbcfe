package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnodex.lalatrip.utils.LaLaTripGPSTracker;

/**
 * Keeps the device location fresh: between startTimer and stopTimer the location is read again
 * every period (through LaLaTripGPSTracker). One per app.
 */
public class LocationTracker {

    private static LocationTracker instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LaLaTripGPSTracker gpsTracker;
    private Runnable refreshTask;

    private LocationTracker(Context context) {
        this.context = context;
    }

    public static synchronized LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts location updates and reads the location after delay ms, then every period ms. */
    public void startTimer(int delay, int period) {
        stopTimer();
        gpsTracker = new LaLaTripGPSTracker(context);
        refreshTask = new Runnable() {
            @Override
            public void run() {
                gpsTracker.refreshLocation();
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(refreshTask, delay);
    }

    /** Stops reading and the location updates. */
    public void stopTimer() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (gpsTracker != null) {
            gpsTracker.stopLocationUpdates();
            gpsTracker = null;
        }
    }
}
