/*
 * Checks a member's location subscription and hidden-data settings, running repository calls on
 * the IO dispatcher. Results are reported through LiveData with postValue, because those
 * coroutines run off the main thread. clickLocationButton turns a member lookup into a one-entry
 * map from status code to the clicked position.
 */
package com.heytap.familyguard.health.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TumbleReminderViewModel(
    val groupManagerService: IManagerService,
    val memberRepository: IMemberRepository
) : ViewModel() {

    /**
     * Starts with the entry -10000 to 1. clickLocationButton posts this entry again before each
     * lookup to clear the previous result.
     */
    val resultStatus = MutableLiveData(mapOf<Int, Int>(-10000 to 1))
    /**
     * Both flags start as true, meaning hidden, and stay that way until the query returns data.
     */
    val heathDataHideStatus = MutableLiveData<Boolean>(true)
    val locationDataHideStatus = MutableLiveData<Boolean>(true)


    fun clickLocationButton(position: Int, request: MemberOriginInfoRequest) {
        resultStatus.postValue(mapOf(-10000 to 1))
        viewModelScope.launch(Dispatchers.IO) {

            // status code -> position
            val result = mutableMapOf<Int,Int>()

            val response = memberRepository.getMemberBasicInfo(request)
            if (response.isSuccessful && response.body() != null) {
                // Keeps only bit 0 of subscribeContent: 5 gives 1 and reports 10000, 4 gives 0 and
                // reports 9999.
                val s = response.body()?.data?.subscribeContent?.and(1)
                if (s == null) {
                    // Uses 599 when the body carries no code.
                    result[response.body()?.code ?: 599] = position
                    resultStatus.postValue(result)
                    return@launch
                }
                if (s == 0) {

                    result[9999] = position
                    resultStatus.postValue(result)
                    return@launch

                } else {

                    result[10000] = position
                    resultStatus.postValue(result)
                    return@launch
                }
            }
            // Reached only for a failed response or an empty body.
            result[599] = position
            resultStatus.postValue(result)
            return@launch
        }
    }

    fun querySortedHideDataFromServerSynchronized(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // If the converted response or its data is null, nothing is posted and both flags keep
            // their values.
            memberRepository.querySortedHideDataFromServerSynchronized(
                userId
            ).toBaseResponse()?.data?.run {

                if (hiddenContent.contains(TYPE_HEALTH)) {
                    heathDataHideStatus.postValue(true)
                } else {
                    heathDataHideStatus.postValue(false)
                }
                if (hiddenContent.contains(TYPE_LOCATION)) {
                    locationDataHideStatus.postValue(true)
                } else {
                    locationDataHideStatus.postValue(false)
                }

            }
        }
    }

    companion object {
        const val TYPE_HEALTH = 6
        const val TYPE_LOCATION = 1
    }
}
