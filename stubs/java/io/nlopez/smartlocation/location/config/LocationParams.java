// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves: it hands on to LocationManager.
package io.nlopez.smartlocation.location.config;

/**
 * How often updates are asked for: a minimum time and distance between them.
 */
public class LocationParams {

    /** Updates at most every 2.5 s and 150 m, from whichever providers are enabled. */
    public static final LocationParams BEST_EFFORT = new LocationParams(2500, 150);

    private final long interval;
    private final float distance;

    private LocationParams(long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
    }

    /** Milliseconds. */
    public long getInterval() {
        return interval;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}
