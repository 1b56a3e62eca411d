// Stand-in for the map SDK's marker: a marker added to a map, which it keeps until removed,
// with an info window the map shows above it.
package com.amap.api.maps.model;

public final class Marker {
    /** What the map does for a marker: redraw it, show or hide its info window, remove it. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onInfoWindow(Marker marker, boolean show);

        void onMarkerRemoved(Marker marker);
    }

    private final Host mHost;
    private final LatLng mPosition;
    private final float mZIndex;
    private BitmapDescriptor mIcon;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, Host host) {
        mHost = host;
        mPosition = options.position;
        mZIndex = options.zIndex;
        mIcon = options.icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mHost.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mHost.onInfoWindow(this, true);
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mHost.onInfoWindow(this, false);
    }

    public void remove() {
        mInfoWindowShown = false;
        mHost.onMarkerRemoved(this);
    }
}
