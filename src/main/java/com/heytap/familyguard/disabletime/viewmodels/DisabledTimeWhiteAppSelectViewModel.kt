/*
 * Publishes the whitelist chosen on the select screen by emitting it into the repository's
 * selected-list flow, which the edit dialog collects; nothing is emitted if that flow is not a
 * MutableStateFlow.
 */
package com.heytap.familyguard.disabletime.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DisabledTimeWhiteAppSelectViewModel(application: Application, private val repo: IDisabledTimeRepository) :
    AndroidViewModel(application) {

    fun saveSelectedAppList(resultList: ArrayList<String>) {
        viewModelScope.launch {
            (repo.getSelectedListFlow() as? MutableStateFlow<ArrayList<String>>)?.emit(resultList)
        }
    }
}
