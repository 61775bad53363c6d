package com.product.big;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position from the last known location of any provider, read once when built.
 * Without one, or without permission, latitude and longitude are 0.0.
 */
public class GPSTracker {

	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					return;
				}
			}
		} catch (Exception e) {
			new LogGlobal().LogWarning("GPSTracker", String.valueOf(e));
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
