/*
 * Deletes a batch of selected notes and reports the outcome to the UI. deleteSelectedNoteInfo
 * gathers note ids, posts loading, and asks the repository to delete them. The repository
 * callback's code then becomes success or error on deleteStatus. The nested factory lets a
 * ViewModelProvider build the model with a given repository.
 */
package com.heytap.familyguard.leavemessage.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.heytap.familyguard.common.base.SingleLiveEvent
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.model.BaseViewModel
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.stateCallback.Resource

class DeleteSendNotesViewModel(application: Application, val repository: LeaveMessageRepository) :
    BaseViewModel(application) {

    companion object {
        private const val TAG = "DeleteSendNotesViewModel"
    }

    /**
     * Each delete call that has ids emits loading(1), then success(0) or error carrying the
     * returned code.
     */
    val deleteStatus = SingleLiveEvent<Resource<Int>>()

    class DeleteSendNotesViewModelFactory(
        private val application: Application,
        private val repository: LeaveMessageRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts this class or any of its supertypes; every other class
            // throws.
            if (modelClass.isAssignableFrom(DeleteSendNotesViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DeleteSendNotesViewModel(application, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun deleteSelectedNoteInfo(selectNotes: List<NoteInfoVO>) {
        // Notes without an id are skipped: for notes with ids "a" and null, the list is ["a"].
        val noteIdList: ArrayList<String> = ArrayList()
        selectNotes.forEach {
            it.noteId?.let { it1 -> noteIdList.add(it1) }
        }
        launch {
            // When no selected note has an id, nothing is posted and the repository is never
            // called, so observers receive no event.
            if (noteIdList.isNotEmpty()) {
                deleteStatus.postValue(Resource.loading(1))
                repository.deleteLeaveMessage(noteIdList, object : LeaveMessageRepository.IDeleteMessageCallBack {
                    override fun onDeleteMessageCodeResult(code: Int?) {
                        OppoLog.d(TAG, "delete code:$code")
                        // Only code 0 counts as success; null or any other code posts an error
                        // with an empty message and that code.
                        if (code != null && code == 0) {
                            deleteStatus.postValue(Resource.success(code))
                        } else {
                            deleteStatus.postValue(Resource.error("", code))
                        }
                    }
                })
            }
        }
    }
}
