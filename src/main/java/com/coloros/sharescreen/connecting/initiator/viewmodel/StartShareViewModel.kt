/*
 * Backs the screen that starts a share. It sends apply requests with the master value for the
 * current share type, and it adds or removes call history on the IO dispatcher. It also loads the
 * history and any picked contact into LiveData. fetchHistory and queryContactByUri only launch
 * coroutines, so their true result means the work has started, not finished. Observers receive the
 * data later.
 */
package com.coloros.sharescreen.connecting.initiator.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sharescreen.history.Contact
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.connecting.initiator.history.utils.HistoryUtils
import com.coloros.sharescreen.request.RequestWrapper
import history.ContactHistoryManager
import floatstate.CurrentState
import callback.ApplyCallback
import invite.InviteState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartShareViewModel : BaseViewModel() {
    private val tag = "StartShareViewModel"
    val historyLiveData = MutableLiveData<List<Contact?>>()
    val selectedContactLiveData = MutableLiveData<Contact>()
    private var contacts = ArrayList<Contact>()
    /**
     * Holds INVALID until something sets a share state.
     */
    val shareStateLiveData = MutableLiveData<InviteState>(InviteState.INVALID)


    fun sendApply(targetPhoneNo: String, callback: ApplyCallback?) {
        RequestWrapper.sendApply(
            RequestWrapper.getMasterValueByShareType(CurrentState.getShareType()),
            targetPhoneNo,
            callback
        )
    }

    fun addHistory(isApplyScreen: Boolean, phoneNo: String) {
        // The write runs on Dispatchers.IO inside viewModelScope, so it is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            ContactHistoryManager.addHistory(isApplyScreen, phoneNo)
        }
    }

    fun fetchHistory(context: Context, isApplyScreen: Boolean): Boolean {
        launchOnUI {
            contacts = HistoryUtils.getHistoryContactList(context.applicationContext, isApplyScreen) as ArrayList<Contact>
            // The field and the LiveData both point to the same freshly loaded list.
            historyLiveData.value = contacts
        }
        return true
    }

    fun getHistory(): List<Contact?> {
        // Returns an empty list until the first fetchHistory result has been delivered.
        return historyLiveData.value ?: ArrayList()
    }

    fun queryContactByUri(context: Context, contactUri: Uri?): Boolean {
        // A null Uri returns false without starting any query.
        contactUri ?: return false
        launchOnUI {
            val contact = ContactsUtil.queryContactByUri(context.applicationContext, contactUri)
            selectedContactLiveData.value = contact
        }
        return true
    }

    fun removeHistory(isApplyScreen: Boolean, phoneNo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ContactHistoryManager.removeHistory(isApplyScreen, phoneNo)
        }
    }
}
