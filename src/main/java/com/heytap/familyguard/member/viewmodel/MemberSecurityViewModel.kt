/*
 * Loads a member's security information on the IO dispatcher and posts the result to securityData.
 * update simply delegates to getSecurityInfo. Each call launches a separate coroutine without
 * cancelling earlier ones, so overlapping calls post in the order they finish.
 */
package com.heytap.familyguard.member.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberSecurityInfo
import com.heytap.familyguard.member.repository.MemberDetailRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberSecurityViewModel(application: Application, val memberDetailRepository: MemberDetailRepository) :
    AndroidViewModel(application){
    val securityData = MutableLiveData<MemberSecurityInfo>()

    fun getSecurityInfo(info: MemberOriginInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            securityData.postValue(
                memberDetailRepository.getSecurityInfo(info)
            )
        }
    }

     fun update(info: MemberOriginInfo) {
         getSecurityInfo(info)
    }


}
