// Stand-in for the location SDK's client. startLocation delivers the device's last known
// location from the platform location service (the location setting of the device or the
// test), or a location with ERROR_CODE_NO_LOCATION when there is none, and then each new
// location of the device until stopLocation (the SDK's continuous mode); no outside service
// is asked.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
    };

    private static volatile String sApiKey;
    private static volatile boolean sPrivacyShown;
    private static volatile boolean sPrivacyAgreed;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private final android.location.LocationListener mUpdates = location -> deliver(new AMapLocation(location));

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setApiKey(String apiKey) {
        sApiKey = apiKey;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Delivers the last location, then each new one, to the listener on the main thread. */
    public void startLocation() {
        AMapLocation location = lastKnownLocation();
        mHandler.post(() -> deliver(location));
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, mUpdates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission for, or no, location updates: the last location only
        }
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
        ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mUpdates);
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener listener = mListener;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        return new AMapLocation(location);
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for, or no such, provider: try the next one
                }
            }
        }
        AMapLocation none = new AMapLocation("none");
        none.setErrorCode(AMapLocation.ERROR_CODE_NO_LOCATION);
        return none;
    }
}
