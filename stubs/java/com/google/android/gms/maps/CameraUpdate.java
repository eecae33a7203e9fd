// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs Google Play services on a device.
package com.google.android.gms.maps;

/**
 * A camera move; GoogleMap.moveCamera ignores it since nothing is drawn.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
