// Stand-in for Google Play services' LocationRequest (fused location): the wanted update rate.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** LocationManager takes one rate only, the interval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** The GPS provider the client uses is the high-accuracy one. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
