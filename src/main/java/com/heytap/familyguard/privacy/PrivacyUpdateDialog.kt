/*
 * Shows a bottom sheet that cannot be cancelled by the user, asking them to accept an updated
 * privacy statement, then a data-sharing notice once they accept. showPrivacyUpdateDialog puts a
 * full-page statement in the sheet and reports the choice through the callback. Rejecting finishes
 * the activity. The app name in the statement becomes a link to the announcement screen.
 * showDataSharingNoticePanel keeps one notice dialog in a field and dismisses any that is showing
 * before it builds a new one.
 */
package com.heytap.familyguard.privacy

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.statement.COUIFullPageStatement
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.databinding.PanelDataSharingUpdateTipsBinding
import com.heytap.familyguard.settings.AnnouncementV3Activity

class PrivacyUpdateDialog(val activity: AppCompatActivity) {
  /**
   * Holds the most recent notice dialog so the button or a repeat call can dismiss it; null until
   * the first show.
   */
  private var mDataSharingNoticePanelDialog: AlertDialog? = null
  private lateinit var binding: PanelDataSharingUpdateTipsBinding
  private fun dismissDataSharingNoticePanelDialog() {
    mDataSharingNoticePanelDialog?.takeIf { it.isShowing }?.dismiss()
  }

  fun showDataSharingNoticePanel() {
    // The field is overwritten below, so a dialog that is still showing must be closed first or it
    // would stay on screen with no reference.
    mDataSharingNoticePanelDialog?.takeIf { it.isShowing }?.dismiss()
    binding = PanelDataSharingUpdateTipsBinding.inflate(activity.layoutInflater)
    val builder = COUIAlertDialogBuilder(activity)
    builder.setView(binding.root)
    builder.setNegativeButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { _, _ ->
      dismissDataSharingNoticePanelDialog()
    }
    mDataSharingNoticePanelDialog = builder.show()
  }

  fun showPrivacyUpdateDialog(privacyUpdateAgreeBlock: (Boolean) -> Unit): COUIBottomSheetDialog {
    val dialog = COUIBottomSheetDialog(activity, com.heytap.familyguard.common.R.style.NavBottomSheetDialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    // Any cancel of the sheet finishes the host activity, like rejecting, but without invoking the
    // callback.
    dialog.setOnCancelListener {
      activity.finish()
    }
    val appName = activity.appendAppName(R.string.app_name_privacy_policy_title_new)
    val statementStr = activity.getString(R.string.user_agreement_update_content_13_0, appName)
    val statement = COUIFullPageStatement(activity)
    statement.setButtonText(activity.getString(R.string.login_page_user_agree))
    statement.setExitButtonText(" " + activity.getString(R.string.user_agreement_update_reject) + " ")
    statement.setTitleText(activity.getString(R.string.user_agreement_update_title))
    statement.setAppStatement(statementStr)

    statement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
      override fun onBottomButtonClick() {
        dialog.dismiss()
        // The notice appears before the callback runs, so the caller gets true while the notice is
        // already on screen.
        showDataSharingNoticePanel()
        privacyUpdateAgreeBlock.invoke(true)
      }

      override fun onExitButtonClick() {
        dialog.dismiss()
        privacyUpdateAgreeBlock.invoke(false)
        activity.finish()
      }
    })

    // Make the app name inside the statement a link to the announcement page
    val completeStat = SpannableStringBuilder(statementStr)
    // For example, if statementStr is "Read Foo now" and appName is "Foo", statStart is 5 and the
    // span covers indices 5 to 8.
    val statStart = statementStr.indexOf(appName)
    completeStat.setSpan(object : COUIClickableSpan(activity) {
      override fun onClick(widget: View) {
        dialog.dismiss(false)
        val toPrivacy = Intent(activity, AnnouncementV3Activity::class.java).apply {
          // Setting the package keeps the intent within this app.
          setPackage(activity.packageName)
        }
        activity.startActivity(toPrivacy)
      }
    }, statStart, statStart + appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    statement.setAppStatement(completeStat)

    // LinkMovementMethod lets taps reach the span's onClick, and the transparent highlight hides
    // the tap colour.
    statement.appStatement?.apply {
      text = completeStat
      movementMethod = LinkMovementMethod.getInstance()
      highlightColor = activity.getColor(android.R.color.transparent)
    }

    // With dragging off and the drag handle hidden, the user cannot swipe the sheet away.
    dialog.behavior.setDraggable(false)
    dialog.setContentView(statement)
    dialog.dragableLinearLayout.getDragView().visibility = View.INVISIBLE
    dialog.show()
    return dialog
  }
}
