// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves: it hands on to LocationManager.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entry point: SmartLocation.with(context).location() controls the location updates of a context.
 */
public class SmartLocation {

    /** The running updates of each context, so that a later with(context) can stop them. */
    private static final Map<Context, LocationListener> UPDATES = new WeakHashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl();
    }

    /**
     * Location updates of the context, from the enabled providers of LocationManager.
     */
    public class LocationControl {

        private final LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        private LocationParams params = LocationParams.BEST_EFFORT;

        public LocationState state() {
            return new LocationState(manager);
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /**
         * Hands the newest last known fix of the enabled providers (all but the passive one) to the
         * listener at once. Without one, asks them for updates on the main looper and hands on each
         * fix until stop().
         */
        public void start(final OnLocationUpdatedListener listener) {
            stop();
            Location last = null;
            List<String> providers = manager.getProviders(true);
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                listener.onLocationUpdated(last);
                return;
            }
            LocationListener updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            UPDATES.put(context, updates);
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, params.getInterval(), params.getDistance(),
                        updates, Looper.getMainLooper());
            }
        }

        /** Stops the updates that start() asked for on this context. */
        public void stop() {
            LocationListener updates = UPDATES.remove(context);
            if (updates != null) {
                manager.removeUpdates(updates);
            }
        }
    }

    /**
     * Whether location services are on.
     */
    public static class LocationState {

        private final LocationManager manager;

        LocationState(LocationManager manager) {
            this.manager = manager;
        }

        /** True when the GPS or the network provider is enabled. */
        public boolean locationServicesEnabled() {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }
}
