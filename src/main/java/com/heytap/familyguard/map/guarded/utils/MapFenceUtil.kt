package com.heytap.familyguard.map.guarded.utils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.map.data.LocationManager
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.guarded.data.LocationFenceInfo
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.PositionBean
import com.heytap.familyguard.map.vm.IGetLocationCallBack
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Guarded side of the fences: which fences are in force now (set and cancelled by FenceSetWork),
 * whether this device is inside one, and the reports sent when it enters or leaves (checked when a
 * fence comes into force and at each new position of this device while one is in force).
 */
object MapFenceUtil {
    private const val TAG = "FenceMap_MapFenceUtil"
    private const val SEPARATOR = ","

    /** Fences in force, by fence id, with the last inside/outside state seen (null: not yet). */
    private val activeFences = ConcurrentHashMap<Int, Boolean>()
    private val lastInside = ConcurrentHashMap<Int, Boolean>()
    private var positions: AMapLocationClient? = null

    /**
     * Fences of the net list whose stored row differs (LocationFenceInfo.isEqual); new fences are
     * not in it.
     */
    fun getChangedFence(fenceFromNet: List<LocationFenceInfo>, fenceFromDatabase: List<LocationFenceInfo>): List<LocationFenceInfo> {
        val stored = fenceFromDatabase.associateBy { it.sourceFenceId }
        return fenceFromNet.filter { net -> stored[net.sourceFenceId]?.let { !it.isEqual(net) } ?: false }
    }

    /**
     * Stored fences that the server no longer lists, by fence id.
     */
    fun getInvalidFence(fenceFromNet: List<LocationFenceInfo>, fenceFromDatabase: List<LocationFenceInfo>): Map<Int, LocationFenceInfo> {
        val netIds = fenceFromNet.map { it.sourceFenceId }.toHashSet()
        return fenceFromDatabase.filter { it.sourceFenceId !in netIds }.associateBy { it.sourceFenceId }
    }

    /**
     * True when the point lies within the fence's radius (metres) of its centre.
     */
    fun isInFence(fence: LocationFenceInfo, latitude: Double, longitude: Double): Boolean {
        val distance = AMapUtils.calculateLineDistance(
            LatLng(fence.mLat.toDouble(), fence.mLon.toDouble()), LatLng(latitude, longitude)
        )
        return distance <= fence.radius
    }

    fun isFenceActive(fenceId: Int): Boolean = activeFences.containsKey(fenceId)

    fun addFenceAlert(fenceId: Int, queryGuardStatus: Boolean) {
        OppoLog.d(TAG, "addFenceAlert $fenceId $queryGuardStatus")
        activeFences[fenceId] = true
        watchPositions()
        if (queryGuardStatus) {
            LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fenceId)?.let {
                judgeCurrentStatus(it)
            }
        }
    }

    fun cancelFenceAlert(fenceId: Int) {
        OppoLog.d(TAG, "cancelFenceAlert $fenceId")
        activeFences.remove(fenceId)
        lastInside.remove(fenceId)
        synchronized(this) {
            if (activeFences.isEmpty()) {
                positions?.onDestroy()
                positions = null
            }
        }
    }

    /** While a fence is in force, each new position of this device is checked against the fences in force. */
    @Synchronized
    private fun watchPositions() {
        if (positions != null) {
            return
        }
        positions = AMapLocationClient(BaseApplication.context).also {
            it.setLocationListener { location ->
                if (location?.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    GlobalScope.launch(Dispatchers.IO) {
                        activeFences.keys.forEach { fenceId ->
                            LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fenceId)?.let { fence ->
                                reportCrossing(fence, location.latitude, location.longitude)
                            }
                        }
                    }
                }
            }
            it.startLocation()
        }
    }

    /**
     * Takes this device's position and reports it to the fence's observer when the device has
     * entered or left the fence since the last check. Fences not in force are skipped.
     */
    fun judgeCurrentStatus(fence: LocationFenceInfo) {
        if (!isFenceActive(fence.sourceFenceId)) {
            OppoLog.d(TAG, "judgeCurrentStatus fence not in force ${fence.sourceFenceId}")
            return
        }
        LocationManager.getInstance(BaseApplication.context).getCurrentLocation(object : IGetLocationCallBack {
            override fun onGetLocation(mapData: MapData?, fromServer: Boolean) {
                if (mapData == null || !fromServer) {
                    OppoLog.e(TAG, "judgeCurrentStatus no location")
                    return
                }
                reportCrossing(fence, mapData.latitude, mapData.longitude)
            }
        })
    }

    /** Uploads the position to the fence's observer when it is on the other side of the fence than last seen. */
    private fun reportCrossing(fence: LocationFenceInfo, latitude: Double, longitude: Double) {
        val inside = isInFence(fence, latitude, longitude)
        if (!isFenceActive(fence.sourceFenceId) || lastInside.put(fence.sourceFenceId, inside) == inside) {
            return
        }
        val bean = PositionBean(
            latitude.toString() + SEPARATOR + longitude,
            SingletonRepository.getInstance().getFamilyId(0L),
            true,
            fence.observerUserId
        )
        GlobalScope.launch(Dispatchers.IO) {
            FenceApi.getInstance(BaseApplication.context).uploadPosition(BaseApplication.context, bean)
        }
    }

    /**
     * Reports to the server whether the fence netId is switched on.
     */
    @JvmStatic
    fun callFenceStatus(netId: Int, enable: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            FenceApi.getInstance(BaseApplication.context).uploadFenceStatus(netId, enable, object : IResultCallback<Any> {
                override fun onSuccess(data: Any) {
                    OppoLog.d(TAG, "callFenceStatus success $netId $enable")
                }

                override fun onFailed(code: Int, message: String) {
                    OppoLog.e(TAG, "callFenceStatus failed $code $message")
                }
            })
        }
    }
}
