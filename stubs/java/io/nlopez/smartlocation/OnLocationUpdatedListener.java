// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves: it hands on to LocationManager.
package io.nlopez.smartlocation;

import android.location.Location;

/**
 * Told of each location fix.
 */
public interface OnLocationUpdatedListener {

    void onLocationUpdated(Location location);
}
