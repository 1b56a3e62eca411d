// Stand-in for the location SDK's location: a platform location plus the address parts the
// location source supplies (in its extras: address, adCode, district, city).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No location could be had from the device. */
    public static final int ERROR_CODE_NO_LOCATION = 1;

    public static final int LOCATION_TYPE_UNKNOWN = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 2;

    public static final String COORD_TYPE_WGS84 = "WGS84";

    public static final int TRUSTED_LEVEL_HIGH = 1;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mAddress = "";
    private String mAdCode = "";
    private String mDistrict = "";
    private String mCity = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location source) {
        super(source);
        Bundle extras = source.getExtras();
        if (extras != null) {
            mAddress = extras.getString("address", "");
            mAdCode = extras.getString("adCode", "");
            mDistrict = extras.getString("district", "");
            mCity = extras.getString("city", "");
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getCity() {
        return mCity;
    }

    public int getLocationType() {
        if (LocationManager.GPS_PROVIDER.equals(getProvider())) {
            return LOCATION_TYPE_GPS;
        }
        if (LocationManager.NETWORK_PROVIDER.equals(getProvider())) {
            return LOCATION_TYPE_NETWORK;
        }
        return LOCATION_TYPE_UNKNOWN;
    }

    /**
     * This stub always reports the high trust level, whatever the fix. The SDK itself grades each
     * location's trust.
     */
    public int getTrustedLevel() {
        return TRUSTED_LEVEL_HIGH;
    }

    /**
     * This stub always reports WGS84, even though the position is passed through unchanged. The
     * SDK reports GCJ02 for positions inside mainland China.
     */
    public String getCoordType() {
        return COORD_TYPE_WGS84;
    }
}
