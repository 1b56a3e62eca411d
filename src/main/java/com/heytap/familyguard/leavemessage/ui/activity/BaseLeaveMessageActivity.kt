/*
 * Gives leave-message screens three view models that are created in onCreate and then available to
 * subclasses: one for leaving messages, one for querying sent notes and one for deleting sent
 * notes. Subclasses must call super.onCreate before they touch any of the protected lateinit
 * fields, because initViewModel is what assigns them.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.leavemessage.model.DeleteSendNotesViewModel
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel
import com.heytap.familyguard.leavemessage.model.QuerySendNotesViewModel
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository

abstract class BaseLeaveMessageActivity : BaseActivity() {
    companion object {
        const val TAG = "BaseLeaveMessageActivity"
    }

    /**
     * Assigned only in initViewModel, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mLeaveMessageViewModel: LeaveMessageViewModel
    protected lateinit var mQuerySendNotesViewModel: QuerySendNotesViewModel
    protected lateinit var mDeleteSendNotesViewModel: DeleteSendNotesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs straight after super.onCreate, so the view models are ready before a subclass's own
        // onCreate code continues.
        initViewModel()
    }

    /**
     * Each provider is scoped to this activity, so a factory runs only when its view model does
     * not exist yet. All three share LeaveMessageRepository.instance.
     */
    private fun initViewModel(){
        mLeaveMessageViewModel =
            ViewModelProvider(
                this,
                LeaveMessageViewModel.LeaveMessageViewModelFactory(application,
                    LeaveMessageRepository.instance)
            ).get(LeaveMessageViewModel::class.java)
        mQuerySendNotesViewModel =
            ViewModelProvider(
                this,
                QuerySendNotesViewModel.QuerySendNotesViewModelFactory(application,
                    LeaveMessageRepository.instance)
            ).get(QuerySendNotesViewModel::class.java)
        mDeleteSendNotesViewModel =
            ViewModelProvider(
                this,
                DeleteSendNotesViewModel.DeleteSendNotesViewModelFactory(application,
                    LeaveMessageRepository.instance)
            ).get(DeleteSendNotesViewModel::class.java)
    }

}
