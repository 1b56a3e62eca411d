/*
 * Holds the screen state for a family-location map that shows a guarded member's position, the
 * user's own position and a list of fences, and exposes each as LiveData. Data is read through a
 * FenceSetRepository, which init() must set before any other call. Guarded-location requests run
 * as one cancellable coroutine whose callback posts a validity flag and a MapData. Two raw load
 * statuses are set from outside and folded into a single titleStatus code by
 * calculateTileStatus(). In sell mode, fixed demo data from MapSellDataConfig replaces network
 * calls.
 */
package com.heytap.familyguard.map.vm

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.map.bean.LocationUpdateInstructionBean
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.data.MapSellDataConfig
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyOpenLocationResponse
import com.heytap.familyguard.map.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FenceViewModel : ViewModel() {

    companion object {
        const val TAG = "FenceMap_FenceViewModel"

        const val GET_ALL_LOCATION_SUCCESS = 0 //获取监护端位置和我的位置成功

        const val GET_GUARDED_LOCATION_FAIL_CAUSE_NET = -1 //监护端位置加载失败 网络错误

        const val GET_GUARDED_LOCATION_FAIL_CAUSE_OFFLINE = -2 //监护端位置加载失败 离线

        const val GET_MINE_LOCATION_FAIL_CAUSE_GPS = -3 //获取我的GPS位置失败,GPS信号弱

        const val LEFT_FENCE = -4 //孩子已离开围栏

        const val LACK_OF_LOCATION_SERVICE = -5 //机型不支持定位服务

        const val LACK_OF_LOCATION_PERMISSION = -6 //机型不支持定位权限

        const val LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED = -7 //机型不支持定位的一直允许

        const val GET_LOCAL_CACHE_LOCATION = -8 //获取本地缓存位置

        const val GET_LOCAL_UNINSTALL_APP = -9 //获取本地位置 推送卸载应用

        const val MY_LOCATION_LOADING = 10 //手机正在获取我的位置

        const val MY_LOCATION_VALUABLE = 11 //有效手机位置

        const val MY_LOCATION_FAILED_GPS = 12 //无效手机位置 GPS信号弱

        const val LOADING_GUARDED_LOCATION = 1 //正在获取监护端位置

        const val GUARDED_LOCATION_LOADING = 20 //正在获取监护端位置

        const val GUARDED_LOCATION_LOAD_SUCCESS = 21 //加载监护端位置成功

        const val GUARDED_LOCATION_LOAD_FAIL_OFFLINE = 22 //加载监护端位置失败 离线

        const val GUARDED_LOCATION_LOAD_FAIL_NET_ERR = 23 //加载监护端位置失败 网络错误

        const val GUARDED_LEFT_FENCE = 24 //孩子已离开围栏

        const val GUARDED_LACK_OF_LOCATION_SERVICE = 25 //对方机型不支持定位服务

        const val GUARDED_LACK_OF_LOCATION_PERMISSION = 26 //对方机型不支持定位权限

        const val GUARDED_LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED = 27 //对方机型不支持定位的一直允许

        const val GUARDED_LOCATION_LOCAL_CACHE = 28 //获取本地缓存位置

        const val GUARDED_LOCATION_UNINSTALL_APP = 29 //获取本地缓存位置 推送卸载应用

        const val GUARDED_LOCATION_TOKEN_EMPTY = 30 //token为空

        const val GET_LOCAL_TOKEN_EMPTY = -10 //token为空
    }

    /**
     * Setting this recomputes titleStatus only when the value changes, except
     * GUARDED_LOCATION_LOAD_SUCCESS, which recomputes every time it is set. Because
     * calculateTileStatus() uses LiveData.setValue, this setter must run on the main thread.
     */
    var loadGuardedStatus = 0
        set(value) {
            OppoLog.d(TAG, "set loadGuardedStatus : $value $field")
            if (value == GUARDED_LOCATION_LOAD_SUCCESS || field != value) {
                OppoLog.d(TAG, "loadGuardedStatus : $value")
                field = value
                calculateTileStatus()
            }
        }


    /**
     * Recomputes titleStatus only on a real change, so it has the same main-thread requirement as
     * loadGuardedStatus.
     */
    var loadMyLocationStatus = MY_LOCATION_LOADING
        set(value) {
            if (field != value) {
                OppoLog.d(TAG, "loadMyLocationStatus : $value")
                field = value
                calculateTileStatus()
            }
        }

    /**
     * Set by init(); any method that reads it before then throws
     * UninitializedPropertyAccessException, and that includes onCleared().
     */
    lateinit var repository: FenceSetRepository //具体数据存取仓库

    var familyId = 0L
    /**
     * Holds a code from the negative constants or GET_ALL_LOCATION_SUCCESS or
     * LOADING_GUARDED_LOCATION, as mapped by calculateTileStatus().
     */
    var titleStatus = MutableLiveData<Int>()
    var currentLocation = MutableLiveData<MapData>() //当前位置
    var fenceSetDatas = MutableLiveData<ArrayList<FenceSetData>?>()//围栏列表
    var guardedLocation = MutableLiveData<MapData?>() //监护端位置
    var mGetGuardedLocationFail = MutableLiveData<Int>() //点击获取位置失败的
    var liveMapDataStatus =
        MutableLiveData<Boolean>() //用来区分返回位置是否有效

    /**
     * Only the most recent guarded-location request is kept here, so a new request can cancel the
     * old one.
     */
    var getLocationJob: Job? = null //保存请求对象

    /**
     * Registered with the repository in init() and removed in onCleared(). It uses postValue
     * because the repository may call it from a background thread.
     */
    val refreshCallBack = object : IRefreshCallback<ArrayList<FenceSetData>> {
        override fun onDataRefresh(data: ArrayList<FenceSetData>) {
            OppoLog.d(TAG, "data : $data")
            fenceSetDatas.postValue(data)
        }
    }
    var leftFenceStatus = MutableLiveData<Boolean>() //是否超出域围栏

    fun init(context: Context) {
        repository = FenceSetRepository.getInstance(context)
        repository.registerFenceSetDataRefreshCallBack(refreshCallBack)
    }

    /**
     * Sets the status to loading, then fetches the position on the IO dispatcher and posts it. The
     * callback treats null data as an error and throws.
     */
    fun initMyLocation() {
        loadMyLocationStatus = MY_LOCATION_LOADING
        viewModelScope.launch(Dispatchers.IO) {
            //获取当前位置
            repository.getCurrentLocation(object : IGetLocationCallBack {
                override fun onGetLocation(data: MapData?, flag: Boolean) {
                    currentLocation.postValue(data!!)
                }
            })
        }
    }

    /**
     * Unregisters the refresh callback before clearing the repository's map data, so that no
     * refresh can post into a ViewModel that is going away.
     */
    override fun onCleared() {
        super.onCleared()

        repository.unregisterFenceSetDataRefreshCallBack(refreshCallBack)

        repository.clearMapData()
    }

    /**
     * The result does not come back from this method; the repository delivers the fetched list
     * through refreshCallBack.
     */
    fun getNewlyFenceSetDatas() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getFenceSetDataFromNet()
        }
    }

    /**
     * Posts the demo fence list only when the id matches the demo daughter's id; any other id
     * leaves fenceSetDatas unchanged.
     */
    fun getNewlyFenceSetDataInSellModel(mOpenId: String) {
        if (mOpenId == MapSellDataConfig.daughterUserId) {
            fenceSetDatas.postValue(MapSellDataConfig.daughterFenceList)
        }
    }

    fun setFenceStaticMap(
        clone: Array<FenceSetData>, callback: IResultCallback<String?>?
    ) {
        repository.setFenceStaticMap(clone, callback)
    }

    /**
     * The code is 0 on success and anything else counts as failure. The callback runs on the IO
     * dispatcher, not the main thread.
     */
    fun modifyPhoneNumber(number: String, callback: IResultCallback<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val code = repository.modifyGuardedPhoneNumber(number)
            if (code == 0) {
                callback.onSuccess(code)
            } else {
                callback.onFailed(code, "modifyPhoneNumber failed")
            }
        }
    }

    /**
     * In sell mode, any netId other than the home fence's id returns the school fence. Outside
     * sell mode, an id the repository cannot find throws through the non-null assertion.
     */
    fun getFenceSetDataByNetID(netId: Int): FenceSetData {
        return if (SellModeUtil.isSellMode(BaseApplication.getContext())) {
            if (netId == MapSellDataConfig.homeFenceSetData.netId) {
                MapSellDataConfig.homeFenceSetData
            } else {
                MapSellDataConfig.schoolFenceSetData
            }
        } else {
            repository.getFenceSetDataByNetID(netId)!!
        }
    }

    /**
     * Maps a guarded load status to a title code. Only on success does the own-location status
     * matter: for example, 21 with 12 gives -3, and 21 with 10 or 11 gives 0. Statuses with no
     * branch, such as the initial 0 or GUARDED_LEFT_FENCE, leave titleStatus unchanged.
     */
    fun calculateTileStatus() {
        when (loadGuardedStatus) {
            GUARDED_LOCATION_LOADING -> {
                titleStatus.value = LOADING_GUARDED_LOCATION
            }
            GUARDED_LOCATION_LOAD_SUCCESS -> {
                if (loadMyLocationStatus == MY_LOCATION_FAILED_GPS) {
                    titleStatus.value = GET_MINE_LOCATION_FAIL_CAUSE_GPS
                } else {
                    titleStatus.value = GET_ALL_LOCATION_SUCCESS
                }
            }

            GUARDED_LOCATION_LOAD_FAIL_NET_ERR -> {
                titleStatus.value = GET_GUARDED_LOCATION_FAIL_CAUSE_NET
            }
            GUARDED_LOCATION_LOAD_FAIL_OFFLINE -> {
                titleStatus.value = GET_GUARDED_LOCATION_FAIL_CAUSE_OFFLINE
            }
            GUARDED_LACK_OF_LOCATION_SERVICE -> {
                titleStatus.value = LACK_OF_LOCATION_SERVICE
            }
            GUARDED_LACK_OF_LOCATION_PERMISSION -> {
                titleStatus.value = LACK_OF_LOCATION_PERMISSION
            }
            GUARDED_LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED -> {
                titleStatus.value = LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED
            }
            GUARDED_LOCATION_LOCAL_CACHE -> {
                titleStatus.value = GET_LOCAL_CACHE_LOCATION
            }
            GUARDED_LOCATION_UNINSTALL_APP -> {
                titleStatus.value = GET_LOCAL_UNINSTALL_APP
            }
            GUARDED_LOCATION_TOKEN_EMPTY -> {
                titleStatus.value = GET_LOCAL_TOKEN_EMPTY
            }
        }
    }

    /**
     * With a non-null view, getLocation runs first; when offline, clearFlagRunnable runs and
     * networkError is posted after 1000 ms, and no request is sent. With a null view, the
     * connectivity check is skipped.
     */
    fun requestGuardedMapData(
        context: Context, view: TextView?, getLocation: Runnable,
        networkError: Runnable, clearFlagRunnable: Runnable? = null
    ) {
        // Sell mode returns demo data at once, so nothing here touches the network or the
        // repository.
        if (SellModeUtil.isSellMode(BaseApplication.getContext())) {
            requestGuardedMapDataInSellModel()
            return
        }

        if (view != null) {
            getLocation.run()
            if (!Utils.isNetWorkConnected(context)) {
                clearFlagRunnable?.run()
                view.postDelayed(networkError, 1000)
                return
            }
        }

        // Cancelling the earlier request keeps a slow old result from posting after a newer one.
        getLocationJob?.cancel() //刷新之前取消获取位置

        val guardedFamilyId: Long = repository.getGuardedLocation().familyId
        val guardedClientUserId = repository.guardedClientUserId
        // The member identity is read before the coroutine starts, so the callback labels the
        // result with the member that was asked for even if the repository changes in the
        // meantime.
        val memberInfo = MemberOriginInfo(guardedFamilyId, guardedClientUserId)
        getLocationJob = viewModelScope.launch(Dispatchers.IO) {
            OppoLog.d(TAG, "getLocation start")
            repository.getMemberLocationInfo(memberInfo, object : IMemberLocationCallBack {
                override fun onLocationInfoResult(mapLocationData: MapLocationData) {
                    val memberOriginInfo = mapLocationData.originResponse
                    if (!mapLocationData.cacheFromServer) {
                        OppoLog.i(
                            TAG,
                            "get location fail timeout: ${memberOriginInfo?.isPollingTimeout}"
                        )
                        OppoLog.i(
                            TAG,
                            "get location fail instruction: ${memberOriginInfo?.isInstructionSuccess}"
                        )
                        OppoLog.i(
                            TAG,
                            "get location fail lack capacity:${memberOriginInfo?.lackOfCapacity}"
                        )
                    }
                    // When there is no origin response these defaults make enable true: timeout
                    // false, instruction success true, capacity 0.
                    val isPollingTimeout: Boolean = memberOriginInfo?.isPollingTimeout ?: false
                    val instructionSuccess: Boolean =
                        memberOriginInfo?.isInstructionSuccess ?: true
                    val lackOfCapacity: Int = memberOriginInfo?.lackOfCapacity ?: 0
                    if (LocationUtils.checkCoordinateValid(
                            mapLocationData.latitude, mapLocationData.longitude
                        )
                    ) {
                        // A valid fix counts as current only when nothing failed. For example, no
                        // timeout with lackOfCapacity 2 still gives enable false.
                        val enable: Boolean =
                            !isPollingTimeout && 0 == lackOfCapacity && instructionSuccess
                        // While the member is still waiting, neither LiveData is posted, so
                        // observers keep the previous position.
                        if (memberOriginInfo?.waiting != true) {
                            liveMapDataStatus.postValue(enable)
                            //考虑到本地缓存可能有位置，要区分是否失效
                            guardedLocation.postValue(
                                transferLocationDataToMapData(
                                    mapLocationData, memberInfo.userId, memberInfo.familyId
                                )
                            )
                        }
                    } else {
                        OppoLog.e(TAG, "get location fail invalid location")
                        OppoLog.d(TAG, "acquireLocationResult $mapLocationData")
                        // An invalid coordinate is marked as not current, but its MapData is still
                        // posted so that a cached position can be shown.
                        liveMapDataStatus.postValue(false)
                        //考虑到本地缓存可能有位置，要区分是否失效
                        guardedLocation.postValue(
                            transferLocationDataToMapData(
                                mapLocationData, memberInfo.userId, memberInfo.familyId
                            )
                        )
                    }
                }

                // An error code only marks the data as invalid; guardedLocation keeps its last
                // value.
                override fun onLocationInfoCodeResult(code: Int, status: AbnormalAppStatusBean?) {
                    OppoLog.d(TAG, "onLocationInfoCodeResult $code")
                    liveMapDataStatus.postValue(false)
                }
            })
        }
    }

    /**
     * Copies the coordinates and flags into a new MapData. Here, unlike requestGuardedMapData(), a
     * missing origin response gives instruction success false.
     */
    fun transferLocationDataToMapData(
        mapLocationData: MapLocationData, userId: String, mFamilyId: Long
    ): MapData {
        return MapData().apply {
            uploadTime = mapLocationData.uploadTime
            latitude = mapLocationData.latitude
            longitude = mapLocationData.longitude
            clientUserId = userId
            familyId = mFamilyId

            val originResponse = mapLocationData.originResponse
            lackOfCapacity = originResponse?.lackOfCapacity ?: 0
            setInstructionSuccess(originResponse?.isInstructionSuccess ?: false)
            setPollingTimeout(originResponse?.isPollingTimeout ?: false)
            waitting = originResponse?.waiting ?: false
            abnormalAppStatus = mapLocationData.abnormalAppStatus
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread, as it is from
     * requestGuardedMapData().
     */
    fun requestGuardedMapDataInSellModel() {
        liveMapDataStatus.value = true
        guardedLocation.value = MapSellDataConfig.daughterMapData
    }

    /**
     * runBlocking blocks the calling thread until the repository's suspend call returns.
     */
    fun queryNotifyCountDown(): Long {
        return runBlocking {
            return@runBlocking repository.queryNotifyPermissionCountDown(repository.guardedClientUserId)
        }
    }

    /**
     * Blocks the caller like queryNotifyCountDown() and returns the server response without
     * checking it.
     */
    fun notifyOpenLocationLacks(): BaseResponse<NotifyOpenLocationResponse> {
        return runBlocking {
            return@runBlocking repository.notifyOpenLocationLack(repository.guardedClientUserId)
        }
    }

    /**
     * Throws if fenceSetDatas was never set. A single-entry list is cleared whatever netId is
     * passed. With two entries, index 0 is removed if its netId matches, and otherwise index 1 is
     * removed. For example, ids [5, 7] with netId 9 leaves [5]. Lists longer than two are left as
     * they are.
     */
    fun deleteFenceSetDataByNetId(netId: Int) {
        val fenceSetDataList = fenceSetDatas.value!!
        if (!fenceSetDataList.isEmpty()) {
            if (fenceSetDataList.size == 1) {
                fenceSetDataList.clear()
            } else if (fenceSetDataList.size == 2) {
                if (fenceSetDataList[0] != null && fenceSetDataList[0].netId == netId) {
                    fenceSetDataList.removeAt(0)
                } else {
                    fenceSetDataList.removeAt(1)
                }
            }
            // Assigns the same mutated list back, which is what notifies observers. setValue
            // requires the main thread.
            fenceSetDatas.value = fenceSetDataList
        }
    }

    /**
     * Moves the current guarded marker to a new position. An invalid coordinate is dropped, and
     * nothing happens if no guarded location has been loaded yet.
     */
    fun startLocationUpdate(locationBean: LocationUpdateInstructionBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val llpair = LocationUtils.transformLocToLatitudeLongitude(locationBean.position)
            val latitude = llpair.first
            val longitude = llpair.second
            val isValid = LocationUtils.checkCoordinateValid(latitude, longitude)
            if (!isValid) {
                OppoLog.e(TAG, "processLocationUpdate loc invalid return")
                return@launch
            }
            // Mutates the existing MapData in place on the IO dispatcher and then posts that same
            // instance, so observers see the changed object.
            guardedLocation.value?.apply {
                this.latitude = latitude
                this.longitude = longitude
                guardedLocation.postValue(this)
            }
        }
    }

    /**
     * Passes the data straight to the repository; mIsLocalCache tells it whether the data came
     * from the local cache.
     */
    fun saveGuardedMapData(mapData: MapData, mIsLocalCache: Boolean) {
        repository.saveGuardedLocation(mapData, mIsLocalCache)
    }

}
