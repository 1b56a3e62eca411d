// Stand-in for the map SDK's map view: draws the map's circles and markers over a plain
// background (no map tiles), pans on drag, and turns taps into marker and map clicks. The camera
// is kept across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "map_camera_latitude";
    private static final String KEY_LONGITUDE = "map_camera_longitude";
    private static final String KEY_ZOOM = "map_camera_zoom";
    private static final int COLOR_NORMAL = 0xFFF2EFE9;
    private static final int COLOR_NIGHT = 0xFF1F2633;

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE));
            mMap.moveCameraTo(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM)), true);
        }
    }

    public void onResume() {
        mapChanged();
    }

    /**
     * Empty in this stub, whereas the SDK's map view pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only takes down an open info window, whereas the SDK's map view also releases its map
     * resources here.
     */
    public void onDestroy() {
        setInfoWindow(mInfoWindowMarker, null);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, camera.target.latitude);
        outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    /** Redraws after the map changed; an open info window follows its marker. */
    void mapChanged() {
        invalidate();
        if (mInfoWindow != null) {
            requestLayout();
        }
    }

    /** Shows the window above the marker, or removes the marker's window when it is null. */
    void setInfoWindow(Marker marker, View window) {
        if (mInfoWindow != null && (window != null || marker == mInfoWindowMarker)) {
            removeView(mInfoWindow);
            mInfoWindow = null;
            mInfoWindowMarker = null;
        }
        if (window != null) {
            if (window.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            mInfoWindow = window;
            mInfoWindowMarker = marker;
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int iconHeight(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mInfoWindow != null && mInfoWindowMarker != null && mInfoWindowMarker.getPosition() != null) {
            Point p = mMap.getProjection().toScreenLocation(mInfoWindowMarker.getPosition());
            int w = mInfoWindow.getMeasuredWidth();
            int h = mInfoWindow.getMeasuredHeight();
            int y = p.y - iconHeight(mInfoWindowMarker) - h;
            mInfoWindow.layout(p.x - w / 2, y, p.x - w / 2 + w, y + h);
        }
    }

    /**
     * Fills the view with one flat colour and draws only circles and markers on it, whereas the
     * SDK's map view renders the base map tiles underneath.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mMap.getMapType() == AMap.MAP_TYPE_NIGHT ? COLOR_NIGHT : COLOR_NORMAL);
        Projection projection = mMap.getProjection();
        float metersPerPixel = mMap.getScalePerPixel();
        for (Circle circle : mMap.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            Point c = projection.toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / metersPerPixel);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(circle.getStrokeWidth());
            mPaint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, mPaint);
        }
        for (Marker marker : markersByZ()) {
            if (marker.getPosition() == null || marker.getIcon() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    private List<Marker> markersByZ() {
        List<Marker> markers = new ArrayList<>(mMap.getMarkers());
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    private Marker markerAt(float x, float y) {
        Projection projection = mMap.getProjection();
        List<Marker> markers = markersByZ();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null || marker.getIcon() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            Point p = projection.toScreenLocation(marker.getPosition());
            if (x >= p.x - icon.getWidth() / 2f && x <= p.x + icon.getWidth() / 2f
                    && y >= p.y - icon.getHeight() && y <= p.y) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Handles only a one-finger drag, which pans, and a tap, which clicks; the SDK's map also
     * zooms on pinch and double-tap, which do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    panBy(mLastX - event.getX(), mLastY - event.getY(), false);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    panBy(0f, 0f, true);
                } else {
                    mMap.onTap(new Point((int) event.getX(), (int) event.getY()), markerAt(event.getX(), event.getY()));
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void panBy(float dx, float dy, boolean finished) {
        Projection projection = mMap.getProjection();
        Point center = projection.toScreenLocation(mMap.getCameraPosition().target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)));
        mMap.moveCameraTo(new CameraPosition(target, mMap.getCameraPosition().zoom), finished);
    }
}
