// Stand-in for the map SDK's circle: a circle added to a map, which it keeps until removed.
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions mOptions;
    private final Runnable mOnRemove;

    /** Made by the map; onRemove takes the circle off it. */
    public Circle(CircleOptions options, Runnable onRemove) {
        mOptions = options;
        mOnRemove = onRemove;
    }

    public LatLng getCenter() {
        return mOptions.center;
    }

    public double getRadius() {
        return mOptions.radius;
    }

    public int getFillColor() {
        return mOptions.fillColor;
    }

    public int getStrokeColor() {
        return mOptions.strokeColor;
    }

    public float getStrokeWidth() {
        return mOptions.strokeWidth;
    }

    public void remove() {
        mOnRemove.run();
    }
}
