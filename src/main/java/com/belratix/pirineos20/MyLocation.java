package com.belratix.pirineos20;

import android.location.Location;

/**
 * Holds the callback through which the locating code (SplashScreenActivity.MyLocatione) hands on
 * the position it found.
 */
public class MyLocation {

	public static abstract class LocationResult {
		/** The fix, or null when none could be had. */
		public abstract void gotLocation(Location location);
	}
}
