/*
 * Holds the state of a leave-message editor and submits it. createMessage or initMessageRepeatData
 * seed the message and repeat data. createToDoForEditing turns on creation mode, and only after
 * that does textWatcher copy typed text into the editing to-do, and, passed through
 * StringsUtils.replaceLineBlanks, into the message. createLeaveMessage sends the current message
 * through the repository and reports loading, error, result code and returned note through
 * LiveData. The factory builds the model with a given repository.
 */
package com.heytap.familyguard.leavemessage.model

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.heytap.familyguard.common.base.SingleLiveEvent
import com.heytap.familyguard.common.model.BaseViewModel
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository
import com.heytap.familyguard.leavemessage.network.bean.CreateLeaveMessage
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.stateCallback.Resource
import com.heytap.familyguard.leavemessage.remind.bean.RepeatData
import com.heytap.familyguard.leavemessage.remind.bean.ToDo
import java.util.Calendar

class LeaveMessageViewModel(application: Application, val repository: LeaveMessageRepository) :
    BaseViewModel(application) {
    companion object {
        private const val TAG = "LeaveMessageViewModel"
    }

    /**
     * Set true only by createToDoForEditing and never reset here; read through isCreationMode to
     * gate the text watcher.
     */
    private var mIsCreationMode = false
    val leaveMessage = MutableLiveData<CreateLeaveMessage>()
    val saveRepeatData = MutableLiveData<RepeatData>()
    val saveCalendar = MutableLiveData<Calendar>()
    val editingToDo = MutableLiveData<ToDo>()
    /**
     * Goes to loading, then to error or success depending on which repository callback fires.
     */
    val noteInfoVO = MutableLiveData<Resource<NoteInfoVO>>()
    val canSend = MutableLiveData<Boolean>()
    val createMessageCode = SingleLiveEvent<Int>()
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Does nothing before createToDoForEditing; if editingToDo or leaveMessage is still null,
        // the safe calls skip that copy.
        override fun afterTextChanged(s: Editable) {
            if (isCreationMode) {
                editingToDo.value?.content = s.toString()
                leaveMessage.value?.content = StringsUtils.replaceLineBlanks(editingToDo.value?.content)
                editingToDo.postValue(editingToDo.value)
            }
        }
    }

    val isCreationMode: Boolean
        get() = mIsCreationMode

    class LeaveMessageViewModelFactory(
        private val application: Application,
        private val repository: LeaveMessageRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LeaveMessageViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LeaveMessageViewModel(application, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Resets the draft but leaves editingToDo, canSend and creation mode as they were.
     */
    fun clearMessage() {
        leaveMessage.value = null
        saveRepeatData.value = null
        saveCalendar.value = null
    }

    /**
     * Replaces any existing draft with fresh objects; saveCalendar is left unchanged.
     */
    fun createMessage() {
        leaveMessage.value = CreateLeaveMessage()
        saveRepeatData.value = RepeatData()
    }

    fun createToDoForEditing() {
        editingToDo.value = ToDo()
        canSend.value = false
        mIsCreationMode = true
    }

    /**
     * Keeps existing repeat data so earlier choices survive; only a null value is replaced.
     */
    fun initMessageRepeatData() {
        if (null == saveRepeatData.value) {
            saveRepeatData.value = RepeatData()
        }
    }

    fun createLeaveMessage() {
        launch {
            // Loading is posted even when leaveMessage is null, in which case no request is made
            // and nothing further is posted.
            noteInfoVO.postValue(Resource.loading(null))
            leaveMessage.value?.let {
                // A null repeatFrequency is reported as 0.
                StatUtil.reportSetMessageTime(context, it.repeatFrequency ?: 0, 0)
                repository.createLeaveMessage(it, object : LeaveMessageRepository.ICreateMessageCallBack {
                    override fun onCreateMessageCodeResult(code: Int?) {
                        // A null or non-zero code posts an error. A non-null code is also posted
                        // to createMessageCode, so code 0 reaches only createMessageCode, and
                        // success comes from onMessageInfoResult.
                        if (code == null || code != 0) {
                            noteInfoVO.postValue(Resource.error("", null))
                        }
                        code?.let { value ->
                            createMessageCode.postValue(value)
                        }
                    }

                    override fun onMessageInfoResult(noteInfo: NoteInfoVO) {
                        // Any exception thrown while posting becomes an error Resource carrying
                        // the exception's text.
                        try {
                            noteInfoVO.postValue(Resource.success(noteInfo))
                        } catch (exception: Exception) {
                            noteInfoVO.postValue(Resource.error(exception.toString(), null))
                        }
                    }
                })
            }
        }
    }

}
