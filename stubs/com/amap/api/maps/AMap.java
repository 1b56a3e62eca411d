// Stand-in for the map SDK's map: keeps the markers and circles the code adds (and hands them
// back), the camera, the map type and the listeners; the MapView that owns it draws them and
// turns taps into marker and map clicks. Camera changes reach their listener later, on the main
// looper, as a map delivers them.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    private static final float DEFAULT_ZOOM = 10f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map show the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private int mMapType = MAP_TYPE_NORMAL;
    private CameraPosition mCamera = new CameraPosition(new LatLng(0.0, 0.0), DEFAULT_ZOOM);
    private int mCenterX = -1;
    private int mCenterY = -1;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private final Marker.Host mMarkerHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            mMapView.mapChanged();
        }

        @Override
        public void onInfoWindow(Marker marker, boolean show) {
            View window = null;
            if (show && mInfoWindowAdapter != null) {
                window = mInfoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = mInfoWindowAdapter.getInfoContents(marker);
                }
            }
            mMapView.setInfoWindow(marker, window);
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            mMarkers.remove(marker);
            mMapView.setInfoWindow(marker, null);
            mMapView.mapChanged();
        }
    };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
        mMapView.mapChanged();
    }

    public int getMapType() {
        return mMapType;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkerHost);
        mMarkers.add(marker);
        mMapView.mapChanged();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] holder = new Circle[1];
        holder[0] = new Circle(options, () -> {
            mCircles.remove(holder[0]);
            mMapView.mapChanged();
        });
        mCircles.add(holder[0]);
        mMapView.mapChanged();
        return holder[0];
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** The circles on the map, in the order they were added. */
    public List<Circle> getCircles() {
        return new ArrayList<>(mCircles);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        moveCameraTo(update.position, true);
    }

    void moveCameraTo(CameraPosition position, boolean finished) {
        mCamera = position;
        mMapView.mapChanged();
        mHandler.post(() -> {
            OnCameraChangeListener listener = mCameraChangeListener;
            if (listener != null) {
                listener.onCameraChange(position);
                if (finished) {
                    listener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** Metres one screen pixel spans at the camera's latitude and zoom. */
    public float getScalePerPixel() {
        return Projection.metersPerPixel(mCamera);
    }

    /** Puts the camera target at this screen point instead of the view's centre. */
    public void setPointToCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
        mMapView.mapChanged();
    }

    public Projection getProjection() {
        int x = mCenterX >= 0 ? mCenterX : mMapView.getWidth() / 2;
        int y = mCenterY >= 0 ? mCenterY : mMapView.getHeight() / 2;
        return new Projection(mCamera, x, y);
    }

    /** A tap at the screen point: the topmost marker there is clicked, else the map is. */
    void onTap(android.graphics.Point point, Marker hit) {
        if (hit != null) {
            boolean handled = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(hit);
            if (!handled) {
                hit.showInfoWindow();
            }
        } else if (mMapClickListener != null) {
            mMapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }
}
