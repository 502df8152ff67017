package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's DistanceUtil (the SDK is not served): the great-circle distance
 * between two points, in metres (haversine, on a sphere of the earth's equatorial radius).
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS = 6378137;

    public static double getDistance(LatLng a, LatLng b) {
        double dLat = Math.sin(Math.toRadians(b.latitude - a.latitude) / 2);
        double dLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = dLat * dLat + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * dLng * dLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
