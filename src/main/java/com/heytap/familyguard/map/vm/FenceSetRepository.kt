package com.heytap.familyguard.map.vm

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesInfoWrapper
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.data.LocationManager
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.guarded.data.LocationFenceInfo
import com.heytap.familyguard.map.guarded.work.FenceSetWorkManager
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.ModifyPhoneRequest
import com.heytap.familyguard.map.network.NetAmapApi
import com.heytap.familyguard.map.network.NotifyOpenLocationRequest
import com.heytap.familyguard.map.network.NotifyOpenLocationResponse
import com.heytap.familyguard.map.network.QueryPermissionCountDownRequest
import com.heytap.familyguard.map.utils.NewFenceUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The fence pages' data: the guarded member's position and fences (observer side), this device's
 * own position, and the fences that the guarded side keeps in force (guardedQueryFences).
 */
class FenceSetRepository private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    val mFenceApi: FenceApi = FenceApi.getInstance(appContext)

    private val refreshCallbacks = CopyOnWriteArrayList<IRefreshCallback<ArrayList<FenceSetData>>>()
    private val locUpdateListeners = CopyOnWriteArrayList<ILocationUpdateListener>()
    private val fenceSetDataList = ArrayList<FenceSetData>()
    private var guardedLocation = MapData()

    /** The member whose map is shown; set with the guarded location. */
    var guardedClientUserId: String = ""

    fun registerFenceSetDataRefreshCallBack(callback: IRefreshCallback<ArrayList<FenceSetData>>) {
        if (!refreshCallbacks.contains(callback)) {
            refreshCallbacks.add(callback)
        }
    }

    fun unregisterFenceSetDataRefreshCallBack(callback: IRefreshCallback<ArrayList<FenceSetData>>) {
        refreshCallbacks.remove(callback)
    }

    fun addLocUpdateListenerToList(listener: ILocationUpdateListener) {
        if (!locUpdateListeners.contains(listener)) {
            locUpdateListeners.add(listener)
        }
    }

    fun removeLocUpdateListenerFromList(listener: ILocationUpdateListener) {
        locUpdateListeners.remove(listener)
    }

    fun getCurrentLocation(callBack: IGetLocationCallBack) {
        LocationManager.getInstance(appContext).getCurrentLocation(callBack)
    }

    fun getGuardedLocation(): MapData = guardedLocation

    /**
     * A local cache without a member id keeps the member id already known; other data sets it.
     */
    fun saveGuardedLocation(mapData: MapData, isLocalCache: Boolean) {
        guardedLocation = mapData
        if (!isLocalCache || !mapData.clientUserId.isNullOrEmpty()) {
            mapData.clientUserId?.let { guardedClientUserId = it }
        }
    }

    @Synchronized
    fun hasFenceSetDataByNetID(netId: Int): Boolean = fenceSetDataList.any { it.netId == netId }

    @Synchronized
    fun getFenceSetDataByNetID(netId: Int): FenceSetData? = fenceSetDataList.firstOrNull { it.netId == netId } ?: FenceSetData()

    @Synchronized
    fun clearMapData() {
        fenceSetDataList.clear()
    }

    suspend fun getFences(userId: String, callback: IResultCallback<FencesWrapper>) {
        mFenceApi.queryFenceList(userId, onMainThread(callback))
    }

    /** Hands the result to a page's callback on the main thread. */
    private fun <T> onMainThread(callback: IResultCallback<T>) = object : IResultCallback<T> {
        override fun onSuccess(data: T) {
            mainHandler.post { callback.onSuccess(data) }
        }

        override fun onFailed(code: Int, message: String) {
            mainHandler.post { callback.onFailed(code, message) }
        }
    }

    /**
     * Reads the member's fences, keeps them and hands a copy to every registered page.
     */
    suspend fun getFenceSetDataFromNet(userId: String = guardedClientUserId) {
        mFenceApi.queryFenceList(userId, object : IResultCallback<FencesWrapper> {
            override fun onSuccess(data: FencesWrapper) {
                val list = ArrayList(NewFenceUtil.convertFenceDataNew(data))
                synchronized(this@FenceSetRepository) {
                    fenceSetDataList.clear()
                    fenceSetDataList.addAll(list)
                }
                refreshCallbacks.forEach { it.onDataRefresh(ArrayList(list)) }
            }

            override fun onFailed(code: Int, message: String) {
                OppoLog.e(TAG, "getFenceSetDataFromNet failed $code $message")
            }
        })
    }

    /**
     * Adds (netId -1) or changes a fence; on success the list is read again. The page hears the
     * result on the main thread.
     */
    suspend fun modifyFence(userId: String, fenceSetData: FenceSetData, callback: IResultCallback<Int>) {
        var success = false
        val page = onMainThread(callback)
        mFenceApi.addOrModifyFence(fenceSetData, userId, object : IResultCallback<Any?> {
            override fun onSuccess(data: Any?) {
                success = true
                page.onSuccess(0)
            }

            override fun onFailed(code: Int, message: String) {
                page.onFailed(code, message)
            }
        })
        if (success) {
            getFenceSetDataFromNet(userId)
        }
    }

    /**
     * Downloads the static map image of each fence; the callback gets each saved path.
     */
    fun setFenceStaticMap(fences: Array<FenceSetData>, callback: IResultCallback<in String>?) {
        val api = NetAmapApi(appContext)
        fences.forEach { fence ->
            val longitude = StringsUtils.formatNumber(fence.centerLongitude.toString(), PATTERN_ZERO)
            val latitude = StringsUtils.formatNumber(fence.centerLatitude.toString(), PATTERN_ZERO)
            val params = HashMap<String, Any>()
            params["location"] = "$longitude,$latitude"
            params["scale"] = 1
            params["zoom"] = ZOOM
            params["size"] = MAP_SIZE
            params["key"] = "YOUR_AMAP_KEY"
            api.queryLocationMap(callback, guardedClientUserId + fence.netId, params)
        }
    }

    suspend fun modifyGuardedPhoneNumber(number: String): Int =
        mFenceApi.modifyMemberPhone(ModifyPhoneRequest(guardedClientUserId, number))

    suspend fun getMemberLocationInfo(memberInfo: MemberOriginInfo, callBack: IMemberLocationCallBack) {
        mFenceApi.acquireLocationSync(memberInfo, callBack, true)
    }

    suspend fun queryNotifyPermissionCountDown(userId: String): Long =
        mFenceApi.queryNotifyPermissionCountDown(QueryPermissionCountDownRequest(userId))

    suspend fun notifyOpenLocationLack(userId: String): BaseResponse<NotifyOpenLocationResponse> =
        mFenceApi.notifyOpenLocationLack(NotifyOpenLocationRequest(userId))
            ?: BaseResponse<NotifyOpenLocationResponse>().also { it.code = -1 }

    /**
     * Guarded side: reads the fences set on this device and (re)schedules their on/off work.
     */
    suspend fun guardedQueryFences() {
        mFenceApi.guardedQueryFences(object : IResultCallback<FencesInfoWrapper> {
            override fun onSuccess(data: FencesInfoWrapper) {
                val fences = ArrayList<LocationFenceInfo>()
                data.list?.forEach {
                    val id = it.id ?: return@forEach
                    fences.add(
                        LocationFenceInfo(
                            id, it.name, it.observerUserId, it.position, it.positionName,
                            it.radius, it.repeatDayOfWeek, it.startTime, it.endTime
                        )
                    )
                }
                FenceSetWorkManager.dispatchFenceSetWork(fences)
            }

            override fun onFailed(code: Int, message: String) {
                OppoLog.e(TAG, "guardedQueryFences failed $code $message")
            }
        })
    }

    companion object {
        const val TAG = "FenceMap_FenceSetRepository"
        private const val PATTERN_ZERO = "0.000000"
        private const val ZOOM = 15
        private const val MAP_SIZE = "556*240"

        @Volatile
        private var INSTANCE: FenceSetRepository? = null

        @JvmStatic
        fun getInstance(context: Context): FenceSetRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: FenceSetRepository(context).also { INSTANCE = it }
            }
    }
}
