// Stand-in for the map SDK's projection: converts between coordinates and screen points of the
// map view (spherical Web Mercator, 256-pixel tiles, camera target at the map's centre point).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double TILE_SIZE = 256.0;
    private static final double EARTH_CIRCUMFERENCE_METERS = 2 * Math.PI * 6378137.0;

    private final CameraPosition mCamera;
    private final int mCenterX;
    private final int mCenterY;

    Projection(CameraPosition camera, int centerX, int centerY) {
        mCamera = camera;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * worldSize(zoom);
    }

    /** Metres that one screen pixel spans at the latitude and zoom of the camera. */
    static float metersPerPixel(CameraPosition camera) {
        return (float) (Math.cos(Math.toRadians(camera.target.latitude)) * EARTH_CIRCUMFERENCE_METERS
                / worldSize(camera.zoom));
    }

    /**
     * Ignores bearing and tilt, which the SDK's projection accounts for, because the camera here
     * holds only a target and a zoom.
     */
    public Point toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude, mCamera.zoom) - worldX(mCamera.target.longitude, mCamera.zoom);
        double dy = worldY(latLng.latitude, mCamera.zoom) - worldY(mCamera.target.latitude, mCamera.zoom);
        return new Point((int) Math.round(mCenterX + dx), (int) Math.round(mCenterY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(mCamera.zoom);
        double x = worldX(mCamera.target.longitude, mCamera.zoom) + (point.x - mCenterX);
        double y = worldY(mCamera.target.latitude, mCamera.zoom) + (point.y - mCenterY);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
