/*
 * Two helpers over two-element double arrays: a planar shift of a point into another coordinate
 * system, and a great-circle distance in meters on a sphere of radius EARTH_RADIUS.
 */
package com.heytap.familyguard.common.utils;

public class CoordinateUtils {
    private static final double EARTH_RADIUS = 6371393;

    public static double[] GCJ2BD(double[] data) {
        // Missing or short input yields {0, 0} rather than an exception.
        if (data == null || data.length < 2) {
            return new double[2];
        }
        double x = data[0], y = data[1];
        // Treats the pair as a point, perturbs its radius and angle with small sine and cosine
        // terms, then adds a fixed offset to each axis; element 0 stays first in the result.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double gg_lng = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;
        return new double[]{gg_lng, gg_lat};
    }

    public static int getDistance(double[] locotion1, double[] location2) {
        if (locotion1 == null || locotion1.length < 2 || location2 == null || location2.length < 2) {
            return 0;
        }
        double lat1 = Math.toRadians(locotion1[0]);
        double lon1 = Math.toRadians(locotion1[1]);
        double lat2 = Math.toRadians(location2[0]);
        double lon2 = Math.toRadians(location2[1]);
        // Spherical law of cosines with element 1 in the latitude role and element 0 in the
        // longitude role; the result is truncated to whole meters.
        return (int) (EARTH_RADIUS * Math.acos((Math.sin(lon1) * Math.sin(lon2) + Math.cos(lon1) * Math.cos(lon2) * Math.cos(lat1 - lat2))));
    }
}
