/*
 * Stand-in for Google Maps' GoogleMap (Google Play services is not served here): it draws
 * nothing, and keeps the camera target and the markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public LatLng cameraTarget;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.position.target;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}
}
