/*
 * Owns one MemberLeaveFamilyProcessor for the ViewModel's lifetime. Listening starts at
 * construction, setListenUserId picks the user to watch, and stopListen runs when the ViewModel is
 * cleared.
 */
package com.heytap.familyguard.member.viewmodel

import androidx.lifecycle.ViewModel

import com.heytap.familyguard.member.utils.MemberLeaveFamilyProcessor

class MemberDetailActivityViewModel : ViewModel() {

    val memberLeaveFamilyProcessor: MemberLeaveFamilyProcessor = MemberLeaveFamilyProcessor()

    init {
        memberLeaveFamilyProcessor.startListen()
    }

    fun setListenUserId(userId: String) {
        memberLeaveFamilyProcessor.listenUserId = userId
    }

    override fun onCleared() {
        super.onCleared()
        memberLeaveFamilyProcessor.stopListen()
    }
}
