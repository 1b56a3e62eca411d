/*
 * Backs a paged list of sent notes with LiveData that a screen observes for the notes, the
 * selection count, the edit state and when to stop refreshing. querySendNotesMessage asks the
 * repository for the next page of 10 and appends the result to the list already held in
 * noteInfoVOList. In sell mode it skips the repository and posts at most one note picked from
 * MessageSellDataConfig by receiver id. The select and unselect methods flip each item's selected
 * flag and post the matching count. Every update goes through postValue, so observers receive it
 * on the main thread.
 */
package com.heytap.familyguard.leavemessage.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.model.BaseViewModel
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.leavemessage.MessageSellDataConfig
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.bean.QuerySendNotes
import com.heytap.familyguard.leavemessage.network.stateCallback.Resource

class QuerySendNotesViewModel(application: Application, val repository: LeaveMessageRepository) : BaseViewModel(application) {

    /**
     * Holds every page loaded so far; the size of its list decides where the next query starts.
     */
    val noteInfoVOList: MutableLiveData<Resource<MutableList<NoteInfoVO>?>> =
            MutableLiveData()

    var selectedCount: MutableLiveData<Int> = MutableLiveData()
    /**
     * True once a page comes back with fewer than 10 notes, meaning no more pages are expected.
     */
    val isForbidPullDownUp: MutableLiveData<Boolean> = MutableLiveData()
    val isEditMode: MutableLiveData<Boolean> = MutableLiveData()
    val queryMessageCode: MutableLiveData<Int> = MutableLiveData()
    val noteSize: MutableLiveData<Int> = MutableLiveData()
    val editSelectAllByAllItemChecked: MutableLiveData<Boolean> = MutableLiveData()
    val stopRefresh: MutableLiveData<Int> = MutableLiveData()

    fun markSelectedLeaveMessages(noteInfoVOList: MutableLiveData<Resource<MutableList<NoteInfoVO>?>>) {
        // Counts the flagged items instead of adjusting the old count, so it stays correct
        // whichever item changed; no data gives 0.
        val count = noteInfoVOList.value?.data?.count { it.selected.get() } ?: 0
        selectedCount.postValue(count)
    }

    fun querySendNotesMessageInSellModel(receiverUserId: String?) {
        val noteInfoVO = when (receiverUserId) {
            MessageSellDataConfig.fatherUserId -> {
                MessageSellDataConfig.fatherNoteInfoVO
            }
            MessageSellDataConfig.daughterUserId -> {
                MessageSellDataConfig.daughterNoteInfoVO
            }
            else -> {
                null
            }
        }
        // The list has one entry for a known receiver id and is empty for any other id, including
        // null.
        val alRes = ArrayList<NoteInfoVO>()
        val resource = Resource(1, alRes, "")
        if (noteInfoVO != null) {
            alRes.add(noteInfoVO)
        }
        noteInfoVOList.postValue(resource)
        isForbidPullDownUp.postValue(false)
        stopRefresh.postValue(0)
    }

    fun selectAllSelectLeaveMessage(data: MutableLiveData<Resource<MutableList<NoteInfoVO>?>>?) {
        data?.value?.data?.apply {
            // Flags every item and posts the list size, so with 4 notes the count becomes 4.
            repeat(size) {
                get(it).selected.set(true)
            }
            selectedCount.postValue(size)
        }
    }

    /**
     * Recounts the flagged items after one is unmarked, giving 0 when there is no data.
     */
    fun unMarkSelectedLeaveMessages(noteInfoVOList: MutableLiveData<Resource<MutableList<NoteInfoVO>?>>) {
        val count = noteInfoVOList.value?.data?.count { it.selected.get() } ?: 0
        selectedCount.postValue(count)
    }

    fun unSelectAllSelectLeaveMessage(data: MutableLiveData<Resource<MutableList<NoteInfoVO>?>>?) {
        data?.value?.data?.apply {
            repeat(size) {
                get(it).selected.set(false)
            }
        }
        // Posted outside the null-safe block, so the count resets to 0 even when there is no list.
        selectedCount.postValue(0)
    }

    fun querySendNotesMessage(receiverUserId: String?) {
        launch {
            // Sell mode returns here, before the repository is called.
            if (SellModeUtil.isSellMode(getApplication())) {
                querySendNotesMessageInSellModel(receiverUserId)
                return@launch
            }
            var loadedNotes: MutableList<NoteInfoVO>? = noteInfoVOList.value?.data
            // The offset is the number of notes already loaded, not a page number: after two full
            // pages it is 20.
            var pageIndex = loadedNotes?.size ?: 0
            OppoLog.d(TAG, "pageIndex:$pageIndex")
            // Loading is posted only on the first query, so later pages keep the current list on
            // screen while they load.
            if (pageIndex == 0) {
                noteInfoVOList.postValue(Resource.loading(null))
            }
            val querySendNotes =
                    QuerySendNotes(receiverUserId,
                            pageIndex,
                            pageSize = 10)
            repository.queryCreateLeaveMessage(querySendNotes,
                    object : LeaveMessageRepository.IQueryMessageCallBack {
                        override fun onMessageInfoCodeResult(code: Int?) {
                            when (code) {
                                // 599 keeps the notes that are already loaded
                                599 -> {
                                    noteInfoVOList.postValue(Resource.error("",
                                            noteInfoVOList.value?.data))
                                }
                                else -> {
                                    // Any other code drops the loaded notes, so the next query
                                    // starts again from offset 0.
                                    noteInfoVOList.postValue(Resource.error("",
                                            null))
                                }
                            }
                            // A null code still posts the error and stops the refresh, but is not
                            // sent to queryMessageCode.
                            if (code != null) {
                                queryMessageCode.postValue(code)
                            }
                            stopRefresh.postValue(0)
                        }

                        override fun onMessageListResult(noteInfoList: MutableList<NoteInfoVO>) {
                            // loadedNotes is the list object read from the current value, so
                            // addAll appends to it in place; with no prior data, the new page
                            // becomes the list.
                            loadedNotes?.addAll(noteInfoList) ?: let { loadedNotes = noteInfoList }
                            if (noteInfoList.isEmpty()) {
                                isForbidPullDownUp.postValue(true)
                            } else {
                                // A page shorter than the page size ends paging: 7 results block
                                // further pulls, while exactly 10 leave pulling enabled.
                                if (noteInfoList.size < 10) {
                                    isForbidPullDownUp.postValue(true)
                                } else {
                                    isForbidPullDownUp.postValue(false)
                                }
                            }
                            noteInfoVOList.postValue(Resource.success(loadedNotes))
                            stopRefresh.postValue(0)
                        }
                    })
        }
    }

    class QuerySendNotesViewModelFactory(private val application: Application, private val repository: LeaveMessageRepository) :
            ViewModelProvider.Factory {

        /**
         * Only this ViewModel class, or a supertype of it, is accepted; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(QuerySendNotesViewModel::class.java)) {
                return QuerySendNotesViewModel(application, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object {
        private const val TAG = "QuerySendNotesViewModel"
    }
}
