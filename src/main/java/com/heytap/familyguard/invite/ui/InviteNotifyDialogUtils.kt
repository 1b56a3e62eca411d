/*
 * Shows one invite prompt at a time for either the album or the calendar scene, inside a COUI
 * alert dialog built from an inflated layout. Both public entry points funnel into
 * showInviteDialog. It closes any earlier prompt, saves a preference flag and resets
 * InviteNotifyRepo in the background, then fills the title, text and image, logs an entry
 * statistic and wires the two buttons. The dialog, its binding and the scene type live in object
 * fields that the button and dismiss callbacks read later, so only the latest dialog is tracked.
 */
package com.heytap.familyguard.invite.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.FragmentInviteNotifyBinding
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.invite.InviteManager
import com.heytap.familyguard.invite.InviteNotifyRepo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object InviteNotifyDialogUtils {

    /**
     * Set only by showInviteDialog, and cleared together with binding by dismissInviteDialog or by
     * the dismiss listener.
     */
    private var mInviteDialog: AlertDialog? = null
    private var binding: FragmentInviteNotifyBinding? = null
    /**
     * Holds 1 for the calendar scene and 2 for the album scene; the accept-button listener reads
     * it at tap time to pick its click statistic.
     */
    private var inviteType: Int = 0

    /**
     * Acts only while the dialog is showing; a dialog that has already closed has its references
     * cleared by the dismiss listener instead.
     */
    private fun dismissInviteDialog() {
        if (mInviteDialog?.isShowing == true) {
            mInviteDialog?.dismiss()
            mInviteDialog = null
            binding = null
        }
    }

    /**
     * Sets the weight on whichever of the two linear-layout parameter types the view carries.
     * Reassigning layoutParams makes the view request a new layout, so the change takes effect.
     */
    private fun View.setWeight(weight: Float) {
        (layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        (layoutParams as? LinearLayoutCompat.LayoutParams)?.weight = weight
        layoutParams = layoutParams
    }

    @JvmStatic
    fun showAlbumSceneInviteDialog(activity: FragmentActivity) {
        showInviteDialog(activity, R.string.invite_benifit_album_title, R.string.invite_benifit_album_des, R.drawable.invite_notify_album)
    }

    @JvmStatic
    fun showCalenderSceneInviteDialog(activity: FragmentActivity) {
        showInviteDialog(
            activity,
            R.string.invite_benifit_calendar_title,
            R.string.invite_benifit_calendar_des,
            R.drawable.invite_notify_schedule
        )
    }

    private fun showInviteDialog(activity: FragmentActivity, titleRes: Int, contentRes: Int, @DrawableRes imageRes: Int) {
        dismissInviteDialog()
        binding =
            FragmentInviteNotifyBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val builder =
            COUIAlertDialogBuilder(activity, com.coui.appcompat.R.style.g)
        builder.setView(binding?.root)

        // Mark the notify dialog as shown, then reset the notify state
        GlobalScope.launch {
            OppoLog.d("InviteNotifyDialogUtils", "save flag")
            dataStore.saveData(PreferenceKeys.INVITE_NOTIFY_DIALOG_SHOW, Int.MAX_VALUE)
            InviteNotifyRepo.reset()
        }
        binding?.tvTitle?.text = activity.getString(titleRes)
        binding?.tvContent?.text = activity.getString(contentRes)
        binding?.imageContainer?.setImageResource(imageRes)
        // The scene is inferred from the image: the calendar entry passes invite_notify_schedule
        // and gets type 1, and the album entry passes another drawable and gets 2.
        inviteType = if (imageRes == R.drawable.invite_notify_schedule) {
            StatUtil.reportCountOnce(activity, "event_enter_schedule_invite")
            1
        } else {
            StatUtil.reportCountOnce(activity, "event_enter_album_invite")
            2
        }

        binding?.inviteNow?.setOnClickListener {
            dismissInviteDialog()
            InviteManager.showInviteWayDialog(activity) {
                (activity as? IHomeInviteSupport)?.showInputInviteDialog()
            }
            if (inviteType == 1) {
                StatUtil.reportCountOnce(activity, "event_click_schedule_invite_now")
            } else {
                StatUtil.reportCountOnce(activity, "event_click_album_invite_now")
            }
        }
        // The identity check matters when a new prompt replaces an old one. The old dialog's
        // dismiss callback can arrive after mInviteDialog already points at the new dialog, and it
        // must not clear it.
        builder.setOnDismissListener { dialog ->
            if (dialog === mInviteDialog) {
                mInviteDialog = null
                binding = null
            }
        }

        binding?.inviteNotNow?.setOnClickListener {
            dismissInviteDialog()
        }

        mInviteDialog = builder.show()
        mInviteDialog?.addOnWindowAttachListener()
        // The weighted views are looked up only after show(), once the dialog has created its
        // layout.
        mInviteDialog?.findViewById<View>(com.coui.appcompat.R.id.n)?.setWeight(1f)
        mInviteDialog?.findViewById<View>(com.coui.appcompat.R.id.d)?.setWeight(0f)
    }
}
