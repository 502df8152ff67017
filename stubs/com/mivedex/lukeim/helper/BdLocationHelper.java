package com.mivedex.lukeim.helper;

import android.content.Context;

/**
 * Stand-in for the app's wrapper of the Baidu location SDK, which is not rebuilt here.
 * It never gets a fix: no location update, latitude and longitude 0, no address, so the
 * callers leave the location out of their requests.
 */
public class BdLocationHelper {

    public BdLocationHelper(Context context) {
    }

    public boolean isLocationUpdate() {
        return false;
    }

    public void requestLocation() {
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getAddress() {
        return null;
    }
}
