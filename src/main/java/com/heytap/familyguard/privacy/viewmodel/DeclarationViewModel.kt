/*
 * Holds whether the user notice should be shown and hands it to observers as a SingleLiveEvent.
 * getSources calls RestoreHelper.syncBackupShowUserNotice, then reads the repo's flag on the IO
 * dispatcher and posts it. setShowUserNotice writes the new flag to the repo before posting it, so
 * observers get the value only after it is stored.
 */
package com.heytap.familyguard.privacy.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.heytap.familyguard.backuprestore.RestoreHelper
import com.heytap.familyguard.common.base.SingleLiveEvent
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.privacy.data.DeclarationRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeclarationViewModel(application: Application, private val declarationRepo: DeclarationRepo) :
    AndroidViewModel(application) {

    private val _isShowUserNotice = SingleLiveEvent<Boolean>()

    @SuppressLint("NullSafeMutableLiveData")
    fun getSources() {
        OppoLog.d("DeclarationA", "getSources:")
        viewModelScope.launch(Dispatchers.IO) {
            RestoreHelper.syncBackupShowUserNotice()
            // first() takes just the flow's current value and stops collecting.
            _isShowUserNotice.postValue(declarationRepo.getShowUserNotice().first())
        }
    }

    fun isShowUserNotice(): SingleLiveEvent<Boolean> {
        return _isShowUserNotice;
    }

    fun setShowUserNotice(enable: Boolean) {
        viewModelScope.launch {
            declarationRepo.setShowUserNotice(enable)
            _isShowUserNotice.postValue(enable)
        }
    }

}
