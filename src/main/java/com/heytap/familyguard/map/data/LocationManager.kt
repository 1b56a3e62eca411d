package com.heytap.familyguard.map.data

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.map.vm.IGetLocationCallBack
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks the location client for this device's position and hands it, as MapData, to every
 * callback waiting at that moment. A failed fix gives the callbacks a MapData without a position
 * (its city empty, as the fix's) and false.
 */
class LocationManager private constructor(context: Context) : AMapLocationListener {

    private val appContext: Context = context.applicationContext ?: context
    private val callbacks = CopyOnWriteArrayList<IGetLocationCallBack>()
    private var client: AMapLocationClient? = null

    @Synchronized
    fun getCurrentLocation(callBack: IGetLocationCallBack) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack)
        }
        val locationClient = client ?: AMapLocationClient(appContext).also {
            it.setLocationListener(this)
            client = it
        }
        locationClient.startLocation()
    }

    fun removeSpecificCallback(callBack: IGetLocationCallBack) {
        callbacks.remove(callBack)
    }

    override fun onLocationChanged(location: AMapLocation?) {
        val mapData = MapData()
        val success = location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS
        if (success) {
            try {
                MapUtil.covertLocationToMapData(appContext, location, mapData)
            } catch (e: Exception) {
                OppoLog.e(TAG, "onLocationChanged ${e.message}")
            }
        } else {
            OppoLog.e(TAG, "onLocationChanged fail ${location?.errorCode}")
            // the place names a failed fix carries (empty)
            location?.let { mapData.city = it.city }
        }
        synchronized(this) {
            client?.stopLocation()
        }
        // Each request is answered once; a caller that wants a new fix asks again.
        val waiting = ArrayList(callbacks)
        callbacks.removeAll(waiting)
        waiting.forEach { it.onGetLocation(mapData, success) }
    }

    companion object {
        const val TAG = "FenceMap_LocationManager"

        @Volatile
        private var INSTANCE: LocationManager? = null

        fun getInstance(context: Context): LocationManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocationManager(context).also { INSTANCE = it }
            }
    }
}
