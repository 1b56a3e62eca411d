/*
 * Wraps AMap calls for the fence map: SDK key and privacy setup, camera framing, circle and marker
 * drawing, and reverse geocoding into display names. State is static and shared by every caller.
 * init resets the per-screen fields and stores the screen width, which the radius-based moveCamera
 * needs before it will act. setFenceData fills the list that moveCameraWithAllViews frames.
 * saveDefaultScale records a zoom and meters-per-pixel pair that later zoom calculations use as
 * their reference. Reverse geocoding is asynchronous and reports only on success, with names
 * prefixed by a localized string when the ad code or district matches a sensitive region.
 */
package com.heytap.familyguard.map.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;
import com.heytap.familyguard.common.network.callback.IFinishCallBack;
import com.heytap.familyguard.common.utils.ApkInfoHelper;
import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.data.FenceSetData;
import com.heytap.familyguard.map.data.MapData;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {
    /**
     * Meters-per-pixel used with reference level 16 when saveDefaultScale has not run.
     */
    private static final float CONST_DEFAULT_SCALE = 1.1032f;
    /**
     * Added to the log2 scale ratio before it is subtracted from the reference level, which lowers
     * the zoom by half a level.
     */
    private static final float CONST_LEVEL_OFFSET = 0.5f;
    private static final int DEFAULT_SCALE_LEVEL = 16;
    private static final int INIT_RADIUS_WITH_METER = 0;
    private static final int MAX_SCALE_LEVEL = 19;
    private static final int MIN_SCALE_LEVEL = 3;
    private static final String TAG = "FenceMap_MapUtil";
    /**
     * Set true by the point-only moveCamera and reset to false by init.
     */
    private static boolean sIsMapInit;
    private static int sLastRadiusMeter;
    /**
     * Screen width in pixels; stays 0 until init reads it, and while 0 the radius-based moveCamera
     * returns without moving.
     */
    private static int sWidthPixels;
    /**
     * Existing fences; only the first two are used when framing the camera.
     */
    private static List<FenceSetData> sFenceList = new ArrayList();
    /**
     * Zero means no reference has been saved; moveCamera then uses the default scale and level 16.
     */
    private static float sSafeScale = 0.0f;
    private static float sSafeScaleLevel = 0.0f;
    /**
     * Cached signing key; an empty value makes setApiKey look it up again.
     */
    private static String sCurrentSign = "";

    public interface ILocationAddressListener {
        void onResult(String str);
    }

    /**
     * Records the privacy notice as shown and agreed for the AMap location client.
     */
    public static void updatePrivacy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }

    /**
     * If the window service is missing, the previous width is kept, which may be 0 on first use.
     * The fence list is replaced by a new object, so references taken earlier from
     * getOlderFenceSetData no longer track it.
     */
    public static void init(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService("window");
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
            sWidthPixels = mDisplayMetrics.widthPixels;
        }
        sIsMapInit = false;
        sFenceList = new ArrayList();
        sLastRadiusMeter = 0;
    }

    /**
     * Throws when either argument is null; otherwise it copies coordinates, address, city and the
     * raw location.
     */
    public static void covertLocationToMapData(Context context, AMapLocation location, MapData destination) throws Exception {
        if (location == null || destination == null) {
            OppoLog.e(TAG, "covertLocationToMapData source or destination null");
            throw new Exception("covertLocationToMapData exception null");
        }
        destination.setLatitude(location.getLatitude());
        destination.setLongitude(location.getLongitude());
        destination.setLocationName(location.getAddress());
        // Either test is enough. The prefix is added to the address already stored two lines
        // above.
        if (isSensitiveLocationByAdCode(location.getAdCode()) || isSensitiveLocationByDistrict(context, location.getDistrict())) {
            String des = context.getResources().getString(R.string.china) + destination.getLocationName();
            destination.setLocationName(des);
        }
        destination.setCity(location.getCity());
        destination.setOriginLocation(location);
    }

    /**
     * Converts meters to on-screen pixels at the current zoom; for example 500 m at 2.5 m/px gives
     * 200 px.
     */
    public static float calcCircleRadius(AMap map, int radiusMeter) {
        return ((float) radiusMeter) / map.getScalePerPixel();
    }

    /**
     * With no stored fences the camera centers on the point at zoom 16. Otherwise it is centered
     * between the point and one or two fence centers, and the zoom comes from half the largest
     * point-to-center distance. Example: one fence 2000 m away gives radius 1000, so the view
     * spans about a 2000 m diameter.
     */
    public static void moveCameraWithAllViews(AMap map, LatLng point) {
        if (sFenceList.size() == 0) {
            moveCamera(map, point);
            return;
        }
        FenceSetData origin1 = sFenceList.get(0);
        FenceSetData origin2 = null;
        if (sFenceList.size() > 1) {
            origin2 = sFenceList.get(1);
        }
        double maxLng;
        double minLng;
        double dis;
        double avgLat;
        // With a single fence the two longitudes need not be ordered; only their midpoint is used.
        if (origin2 == null) {
            maxLng = origin1.getCenterLongitude();
            minLng = point.longitude;
            dis = AMapUtils.calculateLineDistance(new LatLng(origin1.getCenterLatitude(), origin1.getCenterLongitude()), new LatLng(point.latitude, point.longitude));
            avgLat = (origin1.getCenterLatitude() + point.latitude) / 2.0d;
        } else {
            maxLng = FenceUtil.getMaxDouble(origin1.getCenterLongitude(), origin2.getCenterLongitude(), point.longitude);
            minLng = FenceUtil.getMinDouble(origin1.getCenterLongitude(), origin2.getCenterLongitude(), point.longitude);
            // Distance is the larger of point-to-first-center and point-to-second-center.
            dis = Math.max((double) AMapUtils.calculateLineDistance(new LatLng(origin1.getCenterLatitude(), origin1.getCenterLongitude()), new LatLng(point.latitude, point.longitude)), (double) AMapUtils.calculateLineDistance(new LatLng(origin2.getCenterLatitude(), origin2.getCenterLongitude()), new LatLng(point.latitude, point.longitude)));
            avgLat = (origin1.getCenterLatitude() + origin2.getCenterLatitude() + point.latitude) / 3.0d;
        }
        // Halves the distance to a radius; the int cast drops the fraction.
        double zoomRadius = dis / 2.0d;
        moveCamera(map, new LatLng(avgLat, (minLng + maxLng) / 2.0d), (int) zoomRadius, false);
    }

    /**
     * Fixed zoom 16; also marks the map as initialised and clears the last radius.
     */
    public static void moveCamera(AMap map, LatLng point) {
        sIsMapInit = true;
        sLastRadiusMeter = 0;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16.0f));
    }

    /**
     * Picks the zoom at which the circle's diameter fills the screen width. Example: width 1080,
     * no saved reference and radius 500 give diameter 1000; 1000/1080/1.1032 ≈ 0.839, whose log2
     * is about -0.253; adding 0.5 gives 0.247, so zoom ≈ 15.75. A radius of 0 makes the log
     * negative infinity, so the level becomes infinite and is clamped to 19.
     */
    public static void moveCamera(AMap map, LatLng point, int radiusMeter, boolean zoomIn) {
        float zoom;
        if (sWidthPixels == 0) {
            return;
        }
        float markLevel = 16.0f;
        float safeScale = sSafeScale;
        // Uses the saved pair only when a scale was saved; the scale and its level must come from
        // the same call to saveDefaultScale.
        if (safeScale != 0.0f) {
            markLevel = sSafeScaleLevel;
        } else {
            safeScale = 1.1032f;
        }
        // Each zoom level halves the meters per pixel, so the level offset is log2 of the scale ratio
        float diameter = radiusMeter * 2.0f;
        float nextLevel = (float) (markLevel - (Math.log(diameter / ((float) sWidthPixels) / safeScale) / Math.log(2.0d) + CONST_LEVEL_OFFSET));
        // Clamps the result to the zoom range 3 to 19.
        if (nextLevel < 3.0f) {
            zoom = 3.0f;
        } else {
            zoom = nextLevel > 19.0f ? 19.0f : nextLevel;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
    }

    public static void moveCameraInZoom(AMap map, LatLng point, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
    }

    public static void setFenceData(FenceSetData[] fenceData) {
        // Clears the list first, so an array with only nulls leaves it empty; null entries are
        // skipped.
        sFenceList.clear();
        for (int i = 0; i < fenceData.length; i++) {
            if (fenceData[i] != null) {
                sFenceList.add(fenceData[i]);
            }
        }
    }

    public static List<FenceSetData> getOlderFenceSetData() {
        // Returns the live shared list, not a copy.
        return sFenceList;
    }

    /**
     * Returns the text after the first match of the fragment, or the input unchanged when there is
     * no match. Example: "ABCD" with "B" gives "CD". An empty fragment matches at index 0 and
     * changes nothing.
     */
    private static String substringAddress(String formatAddress, String locatitonNameStr) {
        int index = formatAddress.indexOf(locatitonNameStr);
        int length = formatAddress.length();
        if (index <= -1) {
            return formatAddress;
        }
        return formatAddress.substring(locatitonNameStr.length() + index, length);
    }

    /**
     * Cuts the formatted address after the district, then after the township, then after the
     * street and number, leaving the finer detail. Example: "CityDistTownRoad5Bldg" becomes
     * "TownRoad5Bldg", then "Road5Bldg", then "Bldg". If nothing is left, it falls back to street
     * plus number, or to the township when the street is empty. It returns "" for a null or empty
     * address.
     */
    public static String subLocationName(RegeocodeAddress regeocodeAddress) {
        if (regeocodeAddress == null || TextUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
            return "";
        }
        OppoLog.d(TAG, "subLocationName() formatAddress:" + SensitiveLogKt.toSensitiveLog(regeocodeAddress.getFormatAddress()) + ", city:" + SensitiveLogKt.toSensitiveLog(regeocodeAddress.getCity()) + ", district:" + SensitiveLogKt.toSensitiveLog(regeocodeAddress.getDistrict()) + ", township:" + SensitiveLogKt.toSensitiveLog(regeocodeAddress.getTownship()) + ", street:" + SensitiveLogKt.toSensitiveLog(regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber()));
        String locationNameStr = regeocodeAddress.getFormatAddress();
        // Each search runs on the remainder of the previous one, so a part that appears before an
        // earlier cut point is not found and causes no cut.
        for (String subStr : new String[]{regeocodeAddress.getDistrict(), regeocodeAddress.getTownship(), regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber()}) {
            locationNameStr = substringAddress(locationNameStr, subStr);
        }
        if (TextUtils.isEmpty(locationNameStr)) {
            String subStr2 = regeocodeAddress.getStreetNumber().getStreet();
            if (TextUtils.isEmpty(subStr2)) {
                locationNameStr = regeocodeAddress.getTownship();
            } else {
                locationNameStr = subStr2 + regeocodeAddress.getStreetNumber().getNumber();
            }
        }
        if (TextUtils.isEmpty(locationNameStr)) {
            OppoLog.d(TAG, "subLocName() end formatAddress is null");
        } else {
            OppoLog.d(TAG, "subLocName() end formatAddress is not null");
        }
        return locationNameStr;
    }

    /**
     * Starts an asynchronous reverse geocode within 200 m in AMap coordinates. Only on success are
     * the city and name written into destination and onFinish called. A failed code, an empty
     * result or an exception is only logged, and the callback never fires.
     */
    public static void setCity(MapData destination, Context context, LatLonPoint latLonPoint, IFinishCallBack getLocationListener) {
        OppoLog.d(TAG, "setCity() latLonPoint = " + SensitiveLogKt.toSensitiveLog(latLonPoint.toString()));
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        MapData mapData = destination;
        Context context2 = context;
        IFinishCallBack iFinishCallBack = getLocationListener;
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                OppoLog.d(MapUtil.TAG, "setCity() onRegeocodeSearched() rCode = " + rCode);
                // 1000 is AMap's success code for search results.
                if (rCode == 1000) {
                    try {
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                            OppoLog.d(MapUtil.TAG, "can not find city");
                            return;
                        }
                        RegeocodeAddress regeocodeAdress = regeocodeResult.getRegeocodeAddress();
                        if (regeocodeAdress != null) {
                            mapData.setCity(regeocodeAdress.getCity());
                            String locationName = MapUtil.subLocationName(regeocodeResult.getRegeocodeAddress());
                            // City and district are prefixed only when the result's city differs
                            // from the device's current city, so local places keep short names.
                            if (!TextUtils.equals(NetWorkUtils.getInstance().getMyLocationCity(), regeocodeAdress.getCity())) {
                                locationName = regeocodeAdress.getCity() + regeocodeAdress.getDistrict() + locationName;
                            }
                            // Applied after the city prefix, so the sensitive-region prefix always
                            // comes first.
                            if (MapUtil.isSensitiveLocationByAdCode(regeocodeAdress.getAdCode()) || MapUtil.isSensitiveLocationByDistrict(context2, regeocodeAdress.getDistrict())) {
                                locationName = context2.getResources().getString(R.string.china) + locationName;
                            }
                            mapData.setLocationName(locationName);
                            iFinishCallBack.onFinish();
                        }
                    } catch (Exception e) {
                        OppoLog.e(MapUtil.TAG, "get city error: " + e);
                    }
                } else {
                    OppoLog.w(MapUtil.TAG, "search city result error rCode: " + rCode);
                }
            }
        });
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200.0f, "autonavi"));
    }

    /**
     * Same lookup as setCity, but the city and district are always prefixed and the name goes to
     * the listener instead of a MapData. As with setCity, the listener is not called on failure.
     */
    public static void getLocationAddress(Context context, Double lat, Double log, ILocationAddressListener getLocationListener) {
        OppoLog.d(TAG, "setCity() latLonPoint = " + ((Object) ("latitude" + SensitiveLogKt.toSensitiveLog(lat.toString()) + " " + SensitiveLogKt.toSensitiveLog(log.toString()))));
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        Context context2 = context;
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                OppoLog.d(MapUtil.TAG, "setCity() onRegeocodeSearched() rCode = " + rCode);
                if (rCode == 1000) {
                    try {
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                            OppoLog.d(MapUtil.TAG, "can not find city");
                            return;
                        }
                        RegeocodeAddress regeocodeAdress = regeocodeResult.getRegeocodeAddress();
                        if (regeocodeAdress != null) {
                            String locationName = MapUtil.subLocationName(regeocodeResult.getRegeocodeAddress());
                            String locationName2 = regeocodeAdress.getCity() + regeocodeAdress.getDistrict() + locationName;
                            if (MapUtil.isSensitiveLocationByAdCode(regeocodeAdress.getAdCode()) || MapUtil.isSensitiveLocationByDistrict(context2, regeocodeAdress.getDistrict())) {
                                locationName2 = context2.getResources().getString(R.string.china) + locationName2;
                            }
                            getLocationListener.onResult(locationName2);
                        }
                    } catch (Exception e) {
                        OppoLog.e(MapUtil.TAG, "get city error: " + e);
                    }
                } else {
                    OppoLog.w(MapUtil.TAG, "search city result error rCode: " + rCode);
                }
            }
        });
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, log.doubleValue()), 200.0f, "autonavi"));
    }

    public static Marker showMarkersInMap(MarkerOptions markerOption, AMap aMap, LatLng latLng) {
        // Changes the caller's options object before adding the marker, so a reused options object
        // keeps this position.
        markerOption.position(latLng);
        return aMap.addMarker(markerOption);
    }

    public static Circle addCircle(AMap map, LatLng center, int radius, int fillColor, int strokeColor, float strokeWidth) {
        return map.addCircle(new CircleOptions().center(center).radius((double) radius).fillColor(fillColor).strokeColor(strokeColor).strokeWidth(strokeWidth));
    }

    public static float formatDistanceKM(int radiusMeter) {
        // Builds kilometres from whole km, tenths and hundredths using integer division, so meters
        // below 10 are dropped. Example: 1234 gives 1 + 0.2 + 0.03 = 1.23, and 5 gives 0. The
        // float result is not exact.
        return ((float) (radiusMeter / 1000)) + (((float) ((radiusMeter % 1000) / 100)) / 10.0f) + (((float) ((radiusMeter % 100) / 10)) / 100.0f);
    }

    public static boolean correctWidthPixel() {
        return sWidthPixels != 0;
    }

    public static float getCurrentScale(AMap map) {
        float scale = map.getScalePerPixel();
        OppoLog.d(TAG, "getCurrentScale() currentScale = " + scale);
        return scale;
    }

    /**
     * Stores the zoom together with its meters-per-pixel; moveCamera treats them as one reference
     * point.
     */
    public static void saveDefaultScale(AMap map, float zoom) {
        sSafeScaleLevel = zoom;
        sSafeScale = map.getScalePerPixel();
        OppoLog.d(TAG, "saveDefaultScale(): " + sSafeScaleLevel + ", " + sSafeScale);
    }

    /**
     * Picks the key resource that matches the cached signing key among three known values. Any
     * other value falls back to the same resource as the first match. The one key is set on the
     * map SDK, the search service and the location client so that all three share it.
     */
    public static void setApiKey(Context context) {
        if (TextUtils.isEmpty(sCurrentSign)) {
            sCurrentSign = ApkInfoHelper.INSTANCE.getPublicKey(context, context.getPackageName());
        }
        String str = "";
        if (TextUtils.equals(sCurrentSign, "BFD27D7C6347160687216687EEE1EB38")) {
            OppoLog.i(TAG, "setApiKey sign use HEYTAP ");
            str = context.getResources().getString(R.string.heytap_amap_apikey);
        } else if (TextUtils.equals(sCurrentSign, "E4D63FCC5AD7BE170B3F97AFB2D031E3")) {
            OppoLog.i(TAG, "setApiKey sign use R ");
            str = context.getResources().getString(R.string.r_amap_apikey);
        } else if (TextUtils.equals(sCurrentSign, "553EAB197A87B87985ECCF47CB11C6C9")) {
            OppoLog.i(TAG, "setApiKey sign use Q ");
            str = context.getResources().getString(R.string.q_amap_apikey);
        } else {
            OppoLog.i(TAG, "setApiKey sign nothing use R ");
            str = context.getResources().getString(R.string.heytap_amap_apikey);
        }
        MapsInitializer.setApiKey(str);
        ServiceSettings.getInstance().setApiKey(str);
        AMapLocationClient.setApiKey(str);
    }

    public static boolean isSensitiveLocationByAdCode(String adCode) {
        OppoLog.d(TAG, "isSensitiveLocationByAdCode :" + adCode);
        if (adCode != null && !adCode.isEmpty()) {
            // Null or empty codes are not sensitive; otherwise only the leading two digits are
            // compared.
            return adCode.startsWith("71") || adCode.startsWith("81") || adCode.startsWith("82");
        }
        return false;
    }

    public static boolean isSensitiveLocationByDistrict(Context context, String district) {
        OppoLog.d(TAG, "isSensitiveLocationByDistrict :" + district);
        if (context == null || district == null || district.isEmpty()) {
            return false;
        }
        String taiwan = context.getResources().getString(R.string.taiwan);
        String hongkong = context.getResources().getString(R.string.hongkong);
        String macao = context.getResources().getString(R.string.macao);
        // Checks whether the district contains any of the three localized names; this relies on
        // the resource language matching the geocoder's output.
        if (district.contains(taiwan) || district.contains(hongkong) || district.contains(macao)) {
            return true;
        }
        return false;
    }
}
