/*
 * Keeps one shared in-memory cache of fence settings and the current map data, and builds the
 * parameters for a static map image request sent through NetAmapApi. Fences are added or updated
 * by net id in setFenceSetData and found by center location string in
 * getFenceSetDataByCenterLocation. Both methods work on the same list that getFenceSetList hands
 * out. The list is not synchronized, so callers share one mutable state through getInstance.
 */
package com.heytap.familyguard.map.utils;

import android.text.TextUtils;

import com.heytap.familyguard.common.base.BaseApplication;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.network.callback.IResultCallback;
import com.heytap.familyguard.common.utils.StringsUtils;
import com.heytap.familyguard.map.data.FenceSetData;
import com.heytap.familyguard.map.data.MapData;
import com.heytap.familyguard.map.data.MapLocationData;
import com.heytap.familyguard.map.network.NetAmapApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NetWorkUtils {
    private static final String TAG = "FenceMap_NetWorkUtils";
    public static final int DEFAULT_ZOOM = 16;
    public static final String SEPARATOR = ",";
    public static final String INTENT_FENCE_NET_ID = "intent_fence_net_id";
    public static final String INTENT_FENCE_NAME = "intent_fence_name";

    private final NetAmapApi mNetApi;

    private ArrayList<FenceSetData> mFenceSetList = new ArrayList<>();

    /**
     * Built eagerly when the class loads. The constructor reads BaseApplication.context at that
     * moment, so that context has to be set before anything first touches this class.
     */
    private static final NetWorkUtils mInstance = new NetWorkUtils();
    private MapData mMyLocationData;
    private MapData mMapData;
    private boolean mFenceModified = false;

    private NetWorkUtils() {
        mNetApi = new NetAmapApi(BaseApplication.context);
    }

    /**
     * Null-safe: a null argument counts as invalid, and any other value is passed to LocationUtils
     * with latitude first.
     */
    public static boolean checkCoordinate(MapLocationData connectData) {
        if (connectData == null) {
            return false;
        }
        return LocationUtils.checkCoordinateValid(connectData.getLatitude(), connectData.getLongitude());
    }

    public static boolean checkCoordinate(MapData connectData) {
        if (connectData == null) {
            return false;
        }
        return LocationUtils.checkCoordinateValid(connectData.getLatitude(), connectData.getLongitude());
    }

    /**
     * Linear scan where the first match wins and null entries are skipped. TextUtils.equals treats
     * two nulls as equal, so a null argument matches an entry whose center location is null.
     * Returns null for an empty list or when nothing matches.
     */
    public FenceSetData getFenceSetDataByCenterLocation(String centerLocation) {
        FenceSetData info;
        if (!mFenceSetList.isEmpty()) {
            for (FenceSetData fenceSetData : mFenceSetList) {
                info = fenceSetData;
                if (info != null && TextUtils.equals(info.getCenterLocation(), centerLocation)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * map must be non-null even when ignoreZoomLevel is true, because getClientUserId is always
     * read for the request.
     */
    public void sendCommandForLocationMapPath(MapData map, boolean ignoreZoomLevel, IResultCallback<String> callback) {
        String str;
        if (ignoreZoomLevel) {
            str = "116.397454,39.909178";
        } else {
            // The order is longitude then latitude, each formatted with the pattern "0.000000",
            // which is the reverse of the argument order that checkCoordinate uses.
            str = StringsUtils.formatNumber(String.valueOf(map.getLongitude()), "0.000000") + "," + StringsUtils.formatNumber(String.valueOf(map.getLatitude()), "0.000000");
        }
        if (TextUtils.isEmpty(str)) {
            OppoLog.d(TAG, "sendCommandForLoc loc is null");
        } else {
            OppoLog.d(TAG, "sendCommandForLoc loc is not null");
        }
        // The fixed coordinate is paired with a wide zoom of 7, while a member's own position gets
        // a close zoom of 17.
        int zoom = ignoreZoomLevel ? 7 : 17;
        Map<String, Object> params = new HashMap<>();
        params.put("location", str);
        params.put("scale", 2);
        params.put("zoom", zoom);
        params.put("size", "416*240");
        params.put("key", "YOUR_AMAP_KEY");
        mNetApi.queryLocationMap(callback, map.getClientUserId(), params);
    }

    /**
     * Works as an upsert keyed on net id, and null input is ignored. On a match, eight fields are
     * copied onto the existing object so that code holding that object sees the changes. Otherwise
     * the new object is appended, and an empty list takes the same path early.
     */
    public void setFenceSetData(FenceSetData info) {
        if (info == null) {
            return;
        }
        mFenceModified = true;
        if (mFenceSetList.isEmpty()) {
            mFenceSetList.add(info);
            return;
        }
        for (FenceSetData fenceSetData : mFenceSetList) {
            if (fenceSetData != null && fenceSetData.getNetId() == info.getNetId()) {
                fenceSetData.setTitle(info.getTitle());
                fenceSetData.setRadius(info.getRadius());
                fenceSetData.setCenterLocation(info.getCenterLocation());
                fenceSetData.setCenterLatitude(info.getCenterLatitude());
                fenceSetData.setCenterLongitude(info.getCenterLongitude());
                fenceSetData.setDateChecked(info.getDateChecked());
                fenceSetData.setStartTime(info.getStartTime());
                fenceSetData.setEndTime(info.getEndTime());
                return;
            }
        }
        mFenceSetList.add(info);
    }

    public static NetWorkUtils getInstance() {
        return mInstance;
    }

    public void clearFenceSetList() {
        mFenceSetList.clear();
    }

    /**
     * Returns the live cached list, not a copy, so changes made by the caller alter the shared
     * cache.
     */
    public ArrayList<FenceSetData> getFenceSetList() {
        return mFenceSetList;
    }

    public MapData getMapData() {
        return mMapData;
    }

    public void setMapData(MapData mapData) {
        mMapData = mapData;
    }

    /**
     * Falls back to an empty string when no location data has been set.
     */
    public String getMyLocationCity() {
        String str = "";
        if (mMyLocationData != null) {
            str = mMyLocationData.getCity();
        }
        return str;
    }
}
