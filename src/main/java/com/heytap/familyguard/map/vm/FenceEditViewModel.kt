/*
 * Backs a fence edit screen by holding the fence being edited next to an unedited baseline and
 * turning their difference into a save-button state. Fence reads, edits and network refreshes go
 * to FenceSetRepository, and the results come back through callbacks and LiveData. Search history
 * is written, trimmed and read through SearchMapDataManager and is published as a list of Tip
 * entries. init must run first, because every repository call uses the lateinit repository.
 * getFenceSetDataByNetID must set the baseline, and editingFenceSetData must hold a value, before
 * compareData or updateButtonStatus runs.
 */
package com.heytap.familyguard.map.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.data.MapData
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.guarded.data.SearchMapData
import com.heytap.familyguard.map.guarded.manager.SearchMapDataManager
import com.heytap.familyguard.map.utils.LocationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.concurrent.Executors

class FenceEditViewModel : ViewModel() {

    lateinit var mContext: Context
    /**
     * Only mGetLocationCallBack assigns this, so reading it before that callback has fired throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentLocation: MapData

    /**
     * Each launch below runs on the IO dispatcher unless the launch names its own dispatcher.
     */
    val viewModelScope = CoroutineScope(Dispatchers.IO)
    lateinit var repository: FenceSetRepository
    lateinit var originFenceSetData: FenceSetData

    /**
     * This is filled only by refreshCallBack, so observers see every list the repository pushes
     * while the callback is registered.
     */
    var fenceSetDataList: MutableLiveData<List<FenceSetData>> = MutableLiveData()
    var editingFenceSetData: MutableLiveData<FenceSetData> = MutableLiveData()
    var buttonStatus: MutableLiveData<Boolean> = MutableLiveData()

    val inputTipsListLive: MutableLiveData<List<Tip>> = MutableLiveData()

    // Serializes writes and deletes of the search history
    val singleDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    var observeLocationData = MutableLiveData<MapLocationData>()
    /**
     * onCleared nulls this, so a later initCurrentLocation hands nothing to the repository.
     */
    var mGetLocationCallBack : IGetLocationCallBack? = object : IGetLocationCallBack {
        override fun onGetLocation(data: MapData?, success: Boolean) {
            currentLocation = data!!
        }
    }

    /**
     * It uses postValue because the repository may call it from a background thread; init
     * registers it and onCleared unregisters it.
     */
    val refreshCallBack: IRefreshCallback<ArrayList<FenceSetData>> = object :
        IRefreshCallback<ArrayList<FenceSetData>> {
        override fun onDataRefresh(data: ArrayList<FenceSetData>) {
            fenceSetDataList.postValue(data)
        }
    }

    /**
     * Call this before any other method here that reaches the repository.
     */
    fun init(context: Context) {
        this.mContext = context
        repository = FenceSetRepository.getInstance(context)
        repository.registerFenceSetDataRefreshCallBack(refreshCallBack)
    }

    override fun onCleared() {
        super.onCleared()
        mGetLocationCallBack = null
        singleDispatcher.close()
        repository.unregisterFenceSetDataRefreshCallBack(refreshCallBack)
    }

    var mStartTime: String? = null
    var mEndTime: String? = null
    var mDateChecked: BooleanArray? = null

    /**
     * The values come from the edited fence when one is set; otherwise the defaults apply, with an
     * eight-entry day array whose index 0 is false and indices 1 to 7 are true.
     */
    fun initData() {
        if (editingFenceSetData.value != null) {
            mStartTime = editingFenceSetData.value!!.startTime
            mEndTime = editingFenceSetData.value!!.endTime
            mDateChecked = editingFenceSetData.value!!.dateChecked
        } else {
            mStartTime = FenceSetData.getDefaultStartTime()
            mEndTime = FenceSetData.getDefaultEndTime()
            mDateChecked = booleanArrayOf(false, true, true, true, true, true, true, true)
        }
    }

    fun updateButtonStatus() {
        // LiveData.setValue must be called on the main thread, so this method must be too.
        buttonStatus.value = compareData()
    }

    // True when the edited fence has a valid center and differs from the original
    fun compareData(): Boolean {
        // For example, a fence with a valid center whose only change is its radius gives true,
        // while an empty centerLocation gives false whatever else differs.
        val editingFenceSetData = editingFenceSetData.value!!
        val compare = (!TextUtils.isEmpty(editingFenceSetData.centerLocation) && LocationUtils.checkCoordinateValid(editingFenceSetData.centerLatitude,editingFenceSetData.centerLongitude))
                && (editingFenceSetData.title != originFenceSetData.title ||
                !Arrays.equals(editingFenceSetData.dateChecked, originFenceSetData.dateChecked) ||
                editingFenceSetData.radius != originFenceSetData.radius ||
                editingFenceSetData.centerLocation != originFenceSetData.centerLocation ||
                editingFenceSetData.startTime != originFenceSetData.startTime ||
                editingFenceSetData.endTime != originFenceSetData.endTime)
        return compare
    }

    fun initCurrentLocation() {
        viewModelScope.launch {
            mGetLocationCallBack?.let { repository.getCurrentLocation(it) }
        }
    }

    fun getGuardedLocation(): MapData {
        return repository.getGuardedLocation()
    }

    fun hasFenceSetDataByNetID(netID: Int): Boolean {
        return repository.hasFenceSetDataByNetID(netID)
    }

    fun getFenceSetDataByNetID(netID: Int): FenceSetData {
        // A netID the repository does not hold (-1 for a new fence) gives a new fence. The result
        // becomes the baseline that compareData checks edits against.
        originFenceSetData = repository.getFenceSetDataByNetID(netID)!!
        return originFenceSetData
    }

    fun getFence(userId: String, callback: IResultCallback<FencesWrapper>) {
        viewModelScope.launch {
            repository.getFences(userId, callback)
        }
    }

    fun modifyFence(userId: String, fenceSetData: FenceSetData, callback: IResultCallback<Int>) {
        viewModelScope.launch {
            repository.modifyFence(userId, fenceSetData, callback)
        }
    }

    /**
     * Unlike its neighbours, this runs on the caller's thread without launching a coroutine.
     */
    fun setFenceStaticMap(clone: Array<FenceSetData>, callback: IResultCallback<String>?) {
        repository.setFenceStaticMap(clone, callback)
    }

    fun getNewlyFenceSetDatas(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is returned here; refreshed fences reach fenceSetDataList through
            // refreshCallBack.
            repository.getFenceSetDataFromNet(userId)
        }
    }

    fun insertData(searchMapData: SearchMapData, shouldQuery: Boolean) {
        // Running on singleDispatcher keeps this insert and deleteOldData in submission order, and
        // querySearchData starts only after the insert has finished.
        viewModelScope.launch(singleDispatcher) {
            SearchMapDataManager.insertData(searchMapData)
            if (shouldQuery) {
                querySearchData()
            }
        }
    }

    fun querySearchData() {
        viewModelScope.launch(Dispatchers.IO) {
            val inputList: MutableList<Tip> = mutableListOf()
            // Each stored entry is mapped in order to a Tip that carries its name, district and
            // stored coordinates.
            val list: MutableList<SearchMapData> = SearchMapDataManager.queryData(0, 10)
            for (i in list.indices) {
                val tip = Tip()
                tip.adcode = null
                tip.name = list[i].searchName
                tip.district = list[i].searchDistrict
                tip.setPostion(LatLonPoint(list[i].latitude,list[i].longitude))
                OppoLog.d(
                    TAG,
                    "SearchMapData Guardian Location one: ${list[i].searchName.toSensitiveLog()}, ${list[i].searchDistrict.toSensitiveLog()}, ${tip.name.toSensitiveLog()}"
                )
                inputList.add(tip)
            }
            // It uses postValue because this coroutine runs on an IO thread.
            inputTipsListLive.postValue(inputList)
        }
    }

    // Keeps only the newest nine search history entries
    fun deleteOldData() {
        viewModelScope.launch(singleDispatcher) {
            val queryAllData = SearchMapDataManager.queryAllData()
            if (queryAllData.size >= 10) {
                val mSearchMapDataList= mutableListOf<SearchMapData>()
                // With 12 entries the loop collects indices 0 to 2 and leaves nine; the log below
                // prints 2, which is the last index removed.
                for (i in 0 until queryAllData.size - 9) {
                    mSearchMapDataList.add(queryAllData[i])
                }
                OppoLog.d(TAG, "delete data in position " + (queryAllData.size - 10))
                SearchMapDataManager.deleteData(mSearchMapDataList)
            }
        }
    }

    companion object {
        const val TAG = "FenceMap_FenceEditViewModel"
    }

}
