/*
 * Loads the owner's member details and handles leaving the family account, posting results to
 * LiveData from IO coroutines. refreshMemberInfo reads the cached database record, then fetches
 * from the network and merges the two. A cached record keeps its other fields but takes photo and
 * name from the network; without a cached record, the converted network record is used.
 * exitAccount posts the returned code, or 599 when none is available.
 */
package com.heytap.familyguard.member.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository
import com.heytap.familyguard.member.utils.MemberDetailUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberDetailOwnerViewModel(
    val repo: MemberDetailOwnerRepository
) : ViewModel() {

    companion object {
        const val TAG = "MemberDetailOwnerViewModel"
    }

    val memberDetail: MutableLiveData<MemberBasicInfo> = MutableLiveData<MemberBasicInfo>()

    val exitAccountCode: MutableLiveData<Int> = MutableLiveData<Int>()

    fun refreshMemberInfo(originInfo: MemberOriginInfo) {
        OppoLog.i("MemberDetailOwnerViewModel", "refreshMemberInfo")
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is posted from the database alone. If the network call fails or has no data,
            // observers get no update even when a cached record exists.
            var info: MemberBasicInfo? = repo.getMemberDetailInfoFromDb(originInfo)
            val body = repo.getMemberDetailInfo(originInfo)
            if (body.isSuccessful) {
                val data = body.body()?.data
                if (data != null) {
                    val info2 = MemberDetailUtils.covertMemberBasicInfo(data)
                    if (info != null) {
                        // If conversion returns null, photo and name are set to empty strings
                        // instead of keeping the cached values.
                        info.userPhoto = info2?.userPhoto ?: ""
                        info.userName = info2?.userName ?: ""
                    } else {
                        info = info2
                    }
                    if (info != null) {
                        memberDetail.postValue(info)
                    }
                }
            }
        }
    }

    fun exitAccount(originInfo: MemberOriginInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = repo.exitAccount(originInfo.familyId)
            // 599 covers both an HTTP failure and a successful response without a body or code, so
            // observers cannot tell these apart.
            val code = if (body.isSuccessful) {
                body.body()?.code ?: 599
            } else {
                599
            }
            exitAccountCode.postValue(code)
        }
    }
}
