/*
 * A screen calls setMemberDetailViewModel and then calls update with the member's origin and basic
 * info whenever it needs the location. Outside sell mode, update starts one coroutine on the IO
 * dispatcher. That coroutine asks MemberDetailRepository for the location and, through an
 * IMemberLocationCallBack, copies the photo and name onto the result before posting it. Result
 * codes are only logged, so the LiveData keeps its last value. notifyOpenLocationLacks calls the
 * repository's fence API directly and synchronously.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyOpenLocationRequest
import com.heytap.familyguard.map.network.NotifyOpenLocationResponse
import com.heytap.familyguard.map.vm.IMemberLocationCallBack
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.data.MemberSellDataConfig
import com.heytap.familyguard.member.repository.MemberDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Exposes the latest location of a member through mapLocationLiveData, with the member's photo and
 * name from the basic info. In sell mode the demo family's locations are posted instead.
 */
class MemberLocationViewModel(application: Application, val memberDetailRepository: MemberDetailRepository) :
    AndroidViewModel(application) {
    /**
     * Set only through setMemberDetailViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberDetailViewModel: MemberDetailViewModel
        private set
    val mapLocationLiveData = MutableLiveData<MapLocationData>()
    /**
     * Job of the latest location query, replaced on each update outside sell mode.
     */
    private var queryJob: Job? = null

    fun setMemberDetailViewModel(viewModel: MemberDetailViewModel) {
        memberDetailViewModel = viewModel
    }

    /**
     * Cancels the previous query, so an older result cannot replace a newer member's location.
     */
    fun update(originInfo: MemberOriginInfo, basicInfo: MemberBasicInfo) {
        // In sell mode, a user id that matches none of matherBasicInfo, wifeBasicInfo or
        // daughterBasicInfo, whatever member it belongs to, gets fatherLocation.
        if (SellModeUtil.isSellMode(BaseApplication.context)) {
            mapLocationLiveData.postValue(
                when (originInfo.userId) {
                    MemberSellDataConfig.matherBasicInfo.userId -> MemberSellDataConfig.matherLocation
                    MemberSellDataConfig.wifeBasicInfo.userId -> MemberSellDataConfig.wifeLocation
                    MemberSellDataConfig.daughterBasicInfo.userId -> MemberSellDataConfig.daughterLocation
                    else -> MemberSellDataConfig.fatherLocation
                }
            )
            return
        }
        queryJob?.cancel()
        queryJob = viewModelScope.launch(Dispatchers.IO) {
            memberDetailRepository.getMemberLocationInfo(originInfo, object : IMemberLocationCallBack {
                // postValue is used because this callback can run off the main thread, for example
                // inside the IO coroutine.
                override fun onLocationInfoResult(locationData: MapLocationData) {
                    // basicInfo is the one captured when update was called, so the name and photo
                    // always belong to the member of that call.
                    locationData.userPhotoUri = basicInfo.userPhoto
                    locationData.userName = basicInfo.userName
                    mapLocationLiveData.postValue(locationData)
                }

                override fun onLocationInfoCodeResult(code: Int, status: AbnormalAppStatusBean?) {
                    OppoLog.i(TAG, "onLocationInfoCodeResult $code")
                }
            })
        }
    }

    /**
     * Reminds the member to turn on what location needs. Blocks the calling thread until the
     * server answers; null when no answer could be read.
     */
    fun notifyOpenLocationLacks(userId: String): BaseResponse<NotifyOpenLocationResponse>? {
        // Exceptions thrown by the API call are not caught here and reach the caller.
        return runBlocking {
            memberDetailRepository.mFenceApi.notifyOpenLocationLack(NotifyOpenLocationRequest(userId))
        }
    }

    companion object {
        private const val TAG = "MemberLocationViewModel"
    }
}
