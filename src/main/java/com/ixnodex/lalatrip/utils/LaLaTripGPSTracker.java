/*
 * Tracks the device position through LocationManager with a primary and a fallback provider and
 * serves the latest latitude and longitude to callers. The constructor runs initLocation, which
 * registers this object for updates and seeds the cached coordinates from a last known fix.
 * refreshLocation later re-reads last known fixes without registering again, onLocationChanged
 * stores live fixes, and the getters prefer the live fix. Both checked permissions must be granted
 * before anything is requested, and stopLocationUpdates unregisters the listener.
 */
package com.ixnodex.lalatrip.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.fcm.RJSONParser;

import app.core.JsonDialogHolder;

/**
 * A service that owns location, be used to get information about location
 */
public class LaLaTripGPSTracker extends Service implements LocationListener 
{
	/**
	 * Supplied through the constructor and used for every system-service lookup and permission
	 * check.
	 */
	private final Context context;			// context Variable

	private Location currentLocation;		// location
	/**
	 * Cached coordinates; they stay 0.0 until a last known fix or a getter fills them, and are
	 * returned unchanged when no fix is held.
	 */
	private double latitude;				// latitude
	private double longitude;				// longitude
 
    // distance
    private static final long MIN_DISTANCE = 10;
 
    // time
    private static final long MIN_TIME = 1000 * 60 * 1;
 
    // Location Manager
    private LocationManager locationManager;
    /**
     * Most recent fix from getLastKnownLocation; it also decides whether the fallback provider is
     * tried, which happens only while it is null.
     */
    private Location lastKnownLocation;
 
    /**
     * Get Location 
     */
	public LaLaTripGPSTracker(Context context) 
	{
		this.context = context;
		currentLocation = null;
		initLocation();
	}
	
	private void initLocation() 
	{
		try 
		{
			locationManager = (LocationManager) context.getSystemService(RJSONParser.secureString(""));
			// With no LocationManager nothing is registered, refreshLocation and
			// stopLocationUpdates do nothing, and the getters return 0.0.
			if (locationManager == null) {
				return;
			}
			
	        // primary provider
	        boolean isPrimaryEnabled = locationManager.
	                isProviderEnabled(JsonDialogHolder.unscrambleString(""));
	 
	        // fallback provider
	        boolean isFallbackEnabled = locationManager.
	                isProviderEnabled(RJSONParser.secureString(""));
	 
	        if (isPrimaryEnabled || isFallbackEnabled)
			{
				int firstPermissionCheck = ContextCompat.checkSelfPermission(context, JsonDialogHolder.unscrambleString(""));
				int secondPermissionCheck = ContextCompat.checkSelfPermission(context, RJSONParser.secureString(""));
				
				// Both permissions must be granted; if either is missing, initLocation requests
				// nothing and the coordinates stay 0.0.
				if ((firstPermissionCheck == PackageManager.PERMISSION_GRANTED) && (secondPermissionCheck == PackageManager.PERMISSION_GRANTED)) {
					if (isPrimaryEnabled) {
						// Updates arrive at most once every 60000 ms (1000 * 60 * 1) and only
						// after a move of at least 10 metres, and each one goes to
						// onLocationChanged.
						locationManager.requestLocationUpdates(
								JsonDialogHolder.unscrambleString(""),
								MIN_TIME, 
								MIN_DISTANCE,
								this);
						
						lastKnownLocation = locationManager.
								getLastKnownLocation(RJSONParser.secureString(""));
						
						if (lastKnownLocation != null)
						{
							latitude = lastKnownLocation.getLatitude();
							longitude = lastKnownLocation.getLongitude();
						}

					}
					
					// fall back when no location is known yet
					if (isFallbackEnabled) {
						// The fallback path runs only when the primary path left no last known
						// fix, for example when the primary provider is disabled or returned null.
						if (lastKnownLocation == null) {
							locationManager.requestLocationUpdates(
									JsonDialogHolder.unscrambleString(""),
									MIN_TIME, 
									MIN_DISTANCE,
									this);
							
							lastKnownLocation = locationManager.
									getLastKnownLocation(RJSONParser.secureString(""));
							
							if (lastKnownLocation != null)
							{
								latitude = lastKnownLocation.getLatitude();
								longitude = lastKnownLocation.getLongitude();
							}
						}
					}
				}
			}
		} 
		catch (Exception e)
		{
			// Any exception from the location calls is logged and swallowed, leaving the object
			// usable with whatever was cached before it.
			logInfo("" + e.toString());
		}
	}

	public void refreshLocation() 
	{
		if (locationManager != null) 
		{
			int firstPermissionCheck = ContextCompat.checkSelfPermission(context, RJSONParser.secureString(""));
			int secondPermissionCheck = ContextCompat.checkSelfPermission(context, JsonDialogHolder.unscrambleString(""));
			
			// Unlike initLocation, a missing permission here just returns without touching the
			// cached values.
			if ((firstPermissionCheck != PackageManager.PERMISSION_GRANTED) || (secondPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
				return;
			}
			
	        // primary provider
	        boolean isPrimaryEnabled = locationManager.
	                isProviderEnabled(RJSONParser.secureString(""));
	        // fallback provider
	        boolean isFallbackEnabled = locationManager.
					isProviderEnabled(JsonDialogHolder.unscrambleString(""));
	        // refresh LastKnownLocation
	        if (isPrimaryEnabled) {
	            // Only last known fixes are read here; no new update request is made.
	            lastKnownLocation = locationManager.
	                    getLastKnownLocation(RJSONParser.secureString(""));

            	if (lastKnownLocation != null) {
		            latitude = lastKnownLocation.getLatitude();
		            longitude = lastKnownLocation.getLongitude();
		        }
	        }

	        // fallback provider, refresh LastKnownLocation
	        if (isFallbackEnabled && lastKnownLocation == null) {
	            lastKnownLocation = locationManager.
	                    getLastKnownLocation(JsonDialogHolder.unscrambleString(""));

	            if (lastKnownLocation != null) {
		            latitude = lastKnownLocation.getLatitude();
		            longitude = lastKnownLocation.getLongitude();
		        }
	        }
		}
    }

	/**
	 *  terminate get location
	 */
    public void stopLocationUpdates() {
    	if (locationManager != null) {
			// Removes the registration made in initLocation; after this only refreshLocation can
			// change the coordinates.
			locationManager.removeUpdates(LaLaTripGPSTracker.this);
		}
    }

	@Override
	public void onLocationChanged(Location location) {
		double longitude = location.getLongitude();
		double latitude = location.getLatitude();

		// A fix of exactly 0,0 is dropped, so such a reading never replaces the current location;
		// only currentLocation is stored, and the coordinate fields are updated later by the
		// getters.
		if (longitude == 0 && latitude == 0) {
			return;
		}

		// change Location
		currentLocation = location;
		logInfo(JsonDialogHolder.unscrambleString("") + currentLocation.getLatitude() +
				RJSONParser.secureString("") + currentLocation.getLongitude());
	}

    @Override
    public void onProviderDisabled(String provider) {}
 
    @Override
    public void onProviderEnabled(String provider) {}
 
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
     
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the object is used through direct method calls.
        return null;
    }
     
    /**
     * Get longitude
     */
    public double getLongitude()
    {
    	// Preference order is the live fix from onLocationChanged, then the last known fix, then
    	// the cached field; with no fix at all this returns 0.0, and the chosen value is written
    	// back to the field.
    	if (currentLocation != null)
		{
			longitude = currentLocation.getLongitude();
		}
    	else if (lastKnownLocation != null)
    	{
    		longitude = lastKnownLocation.getLongitude();
    	}
 
        return longitude;
    }
     
    /**
     * Get latitude
     */
    public double getLatitude()
    {
		// Same preference order as getLongitude, so both getters read the same fix unless
		// onLocationChanged runs between the two calls.
		if (currentLocation != null)
		{
			latitude = currentLocation.getLatitude();
		}
		else if (lastKnownLocation != null)
		{
			latitude = lastKnownLocation.getLatitude();
		}

        return latitude;
    }

	private void logInfo(String msg)
	{
		// Every log line from this class goes through here under one tag.
		Logger.i(JsonDialogHolder.unscrambleString(""), msg);
	}
	
 
}
