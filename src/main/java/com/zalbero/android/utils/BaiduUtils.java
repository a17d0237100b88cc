/*
 * Gives the distance along the surface between two map points, using the haversine formula on a
 * sphere.
 */
package com.zalbero.android.utils;

import com.baidu.mapapi.model.LatLng;

public class BaiduUtils {

    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * Great-circle distance between two points, in kilometres.
     */
    public static double getDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        // h is the haversine of the central angle; min(1, ...) keeps rounding from pushing asin
        // past its domain. One degree of latitude gives about 111.3 km.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
