/*
 * A singleton that runs the family invite flow. It shows a dialog of invite options, then routes
 * to manual input, a QR code panel, or sharing a link. showInviteWayDialog keeps the dialog in
 * inviteWayDialog, so repeat calls do nothing until the dismiss listener or dismissDialog clears
 * it. Each option checks connectivity again before acting. Sharing fetches an invite link from the
 * server, formats it with the user's name and hands it to the system share chooser.
 */
package com.heytap.familyguard.invite

import android.app.Dialog
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.invite.ui.DownloadQrCodePanelDialogFragment
import com.heytap.familyguard.invite.ui.InviteByQrCodePanelDialogFrament
import com.heytap.familyguard.invite.ui.InviteWayDialogCreateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 邀请
 */
object InviteManager {

    /**
     * The Retrofit proxy is built lazily, on the first invite-link request.
     */
    private val groupManagerService: IManagerService by lazy { ApiService.instance.retrofit.create(
        IManagerService::class.java) }

    private const val TAG = "InviteManager"
    private const val DIALOG_FRAGMENT_TAG = "bottom sheet"

    /**
     * A non-null value means a dialog already exists, so it also guards against opening a second
     * one.
     */
    private var inviteWayDialog: Dialog? = null

    fun showDownloadQrCodePanelFragment(activity: FragmentActivity?) {
        activity?.let {
            val fragment = DownloadQrCodePanelDialogFragment()
            fragment.show(
                it.supportFragmentManager,DIALOG_FRAGMENT_TAG)
        }
    }

    fun showInviteWayDialog(
        activity: FragmentActivity,
        inputClick: () -> Unit,
    ){
        OppoLog.d("$TAG","showInviteWayDialog=${inviteWayDialog?.isShowing}")
        // Returning here when offline leaves inviteWayDialog null, so a later call can still
        // create the dialog.
        if(!activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)){
            return
        }
        if(inviteWayDialog == null){
            inviteWayDialog = InviteWayDialogCreateUtils.createInviteWayDialog(activity)
        }else{
            return
        }
        // The listener is registered only after the dialog is created. Each callback checks
        // connectivity again, because the network can drop while the dialog stays open.
        InviteWayDialogCreateUtils.setOnclickListener(object : InviteWayDialogCreateUtils.OnPanelClickListener{
            override fun onInputClick(): Boolean {
                // The same event id is reported with 2 for input, 1 for scan and 3 for share.
                if(activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)){
                    activity?.let { context->
                        StatUtil.reportEventType(context,"event_id_invite_add_group_type",2)
                    }
                    inputClick()
                    return true
                }
                return false
            }

            override fun onScanClick(): Boolean {
                if(activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)){
                    activity?.let { context->
                        StatUtil.reportEventType(context,"event_id_invite_add_group_type",1)
                    }
                    showQrCodePanelFragment(activity)
                    return true
                }
                return false
            }

            override fun  onShareClick(): Boolean {
                if(activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)){
                    activity?.let { context->
                        StatUtil.reportEventType(context,"event_id_invite_add_group_type",3)
                    }
                    InviteManager.onShareClick(activity)
                }
                // Unlike the other two callbacks, this one returns true whether or not the
                // connectivity check passed.
                return true
            }
        })
        // Clearing the field on dismissal lets the next showInviteWayDialog call build a fresh
        // dialog.
        inviteWayDialog?.setOnDismissListener {
            inviteWayDialog = null
        }
    }

    /**
     * Returns null when no dialog exists, which is distinct from false for a dialog that exists
     * but is hidden.
     */
    fun isShowingInviteWay():Boolean?{
        return inviteWayDialog?.isShowing
    }

    fun dismissDialog(){
        // The field is reset here as well as in the dismiss listener, so the guard is released
        // right after this call.
        inviteWayDialog?.apply {
            dismiss()
            inviteWayDialog = null
            OppoLog.i(TAG,"InviteManager.inviteWayDialog = null")
        }
    }

    fun showQrCodePanelFragment(activity: FragmentActivity?) {
        activity?.let {
            val fragment = InviteByQrCodePanelDialogFrament ()
            fragment.show(it.supportFragmentManager,DIALOG_FRAGMENT_TAG)
        }
    }

    fun startShare(activity: FragmentActivity,title: String, content: String) {
        // Any Throwable from building or starting the chooser is only logged, so a failed share
        // leaves the caller running.
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/html"
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.putExtra(Intent.EXTRA_TITLE, title)
            activity.startActivity(Intent.createChooser(intent, "SHARE"))
        } catch (e: Throwable) {
            OppoLog.e(TAG,"startShare ${e.message}")
        }
    }

    private fun onShareClick(activity: FragmentActivity) {
        // Launching in the activity's lifecycleScope cancels the request if the activity is
        // destroyed before it completes.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val params = CommonFamilyIdParams(
                familyId = SingletonRepository.instance.familyId.value
            )
            groupManagerService.requestSendInviteLink(params).request(
                onSuccess = {
                    if (it != null) {
                        // If the response or its inviteLink is null, nothing is shared and only
                        // the log line runs.
                        it.inviteLink?.let { inviteLink ->
                            val name = SingletonRepository.instance.userName.value ?: ""
                            val content = activity.getString(R.string.app_name_home_page_invite_link_content_new,name,inviteLink)
                            // An empty title is passed, so the shared text carries everything.
                            startShare(activity,"", content)
                        }
                    }
                    OppoLog.d(TAG, "onSuccess inviteLink code: ${it?.inviteLink}")
                },
                onBizFailure = { code, _, _ ->
                    OppoLog.d(TAG, "inviteLink code: $code")
                })
        }
    }
}
