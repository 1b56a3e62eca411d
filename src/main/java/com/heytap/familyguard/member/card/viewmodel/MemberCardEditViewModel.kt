/*
 * Fetches a member card for the given code through the repository on the IO dispatcher and
 * publishes it in cardMemberInfo for observers; postValue is used because the value is set off the
 * main thread.
 */
package com.heytap.familyguard.member.card.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.member.card.repository.MemberCardEditRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberCardEditViewModel(application: Application, val repository: MemberCardEditRepository) :
    AndroidViewModel(application) {
    var cardMemberInfo: MutableLiveData<CardMemberInfo> = MutableLiveData()

    fun getCardMemberInfo(wightCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val card = repository.getCardMemberInfo(wightCode)
            // A null card posts nothing, so observers keep the last value.
            card?.run {
                cardMemberInfo.postValue(this)
            }
        }
    }
}
