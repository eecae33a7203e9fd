// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs Google Play services on a device.
package com.google.android.gms.maps;

/**
 * Told when the map can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
