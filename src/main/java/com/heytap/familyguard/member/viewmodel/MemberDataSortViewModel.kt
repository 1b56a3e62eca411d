/*
 * Keeps the user's chosen order and hidden set of member data cards, saves them, and loads basic
 * member info. Callers fill showData and hideData. sync then builds the full ordered list by
 * placing showData between fixed ids. It saves the hidden list and the order locally through
 * MemberCardSortManager, then sends both to the server. refreshMemberInfo fetches basic info
 * separately and publishes non-null results through memberBasicInfo.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.member.repository.DataSortHideRepository
import com.heytap.familyguard.member.repository.MemberDetailRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemberDataSortViewModel(
    application: Application,
    val repo: DataSortHideRepository,
    val memberDetailRepository: MemberDetailRepository
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "MemberDataSortViewModel"
    }

    var isChangeSortOrHide = false
    var isGuideShow = false
    /**
     * Sent unchanged to both the local store and the server by sync, while showData only reaches
     * them wrapped by assembleData.
     */
    var hideData: MutableList<Int> = mutableListOf()
    var showData: MutableList<Int> = mutableListOf()
    val memberBasicInfo = MutableLiveData<MemberBasicInfo>()

    @VisibleForTesting
    fun assembleData(): MutableList<Int> {
        // Order is 0, then showData as it stands, then 4, 5, 8, 9, 7. For example, showData [2, 1]
        // gives [0, 2, 1, 4, 5, 8, 9, 7]. Ids in showData are not filtered, so a fixed id placed
        // there appears twice.
        val list = mutableListOf<Int>()
        // Fixed entries that are not part of the user-sorted ones
        list.add(0)
        list.addAll(showData)
        list.add(4)
        list.add(5)
        list.add(8)
        list.add(9)
        list.add(7)
        return list
    }

    fun sync(userId: String) {
        val showList = assembleData()
        OppoLog.d(TAG, "sync--uid=${SensitiveLog.encryptDataSynchronized(userId)}--showList=$showList")
        // Local state is updated synchronously before the upload starts, so the new order applies
        // on this device whatever the server call later does.
        MemberCardSortManager.updateHideList(userId, hideData)
        MemberCardSortManager.updateSortedPosition(userId, showList)
        // GlobalScope lets the upload keep running after this ViewModel is cleared, such as when
        // the screen closes right after saving.
        GlobalScope.launch {
            repo.updateSortedHideDataToServer(userId, showList, hideData)
        }
    }

    fun getMemberInfo(
        memberRequest: MemberOriginInfo,
        callback: MemberDetailRepository.IMemberBasicInfoResponseCallBack
    ) {
        // The repository call starts on the IO dispatcher and returns nothing here, so results
        // only come back through the callback.
        viewModelScope.launch(Dispatchers.IO) {
            memberDetailRepository.getMemberBasicInfo(memberRequest, callback)
        }
    }

    fun refreshMemberInfo(memberRequest: MemberOriginInfo) {
        OppoLog.i("MemberDetailViewModel", "refreshMemberInfo memberRequest :" + SensitiveLog.encryptDataSynchronized("$memberRequest"))
        getMemberInfo(
            memberRequest,
            object : MemberDetailRepository.IMemberBasicInfoResponseCallBack {
                override fun onBasicInfoResult(result: MemberBasicInfo?) {
                    OppoLog.i("MemberDetailViewModel", "refreshMemberInfo " + SensitiveLog.encryptDataSynchronized("$result"))
                    if (result != null) {
                        // postValue allows the callback to arrive off the main thread. Null
                        // results are dropped, so observers keep the last value.
                        memberBasicInfo.postValue(result)
                    }
                }

                override fun onBasicInfoCodeResult(code: Int) {}
            })
    }
}
