/*
 * Shows a data-sharing invitation as a notification card and tracks whether the invited user has
 * already shared data. `updateData` stores the detail, fills in the texts and calls `updateView`,
 * which sets the buttons from `instructionStatus`. For an unrecognised status it also checks the
 * share history in DataStore on a background thread, and may raise the status to 6. A click on a
 * non-Oplus device only shows a notice dialog. On an Oplus device, button type 1 opens
 * `ShareDataActivity` through the fragment's launcher, and the callback installed when `fragment`
 * is assigned marks status 6 on `RESULT_OK`, so `fragment` must be set before the user clicks.
 */
package com.heytap.familyguard.notification.ui.card

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.repository.InstructionRepository
import com.heytap.familyguard.member.ShareDataActivity
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailGuardianPermissionBinding
import com.heytap.familyguard.notification.ui.NotificationDetailFragment

import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationShareDataInviteCardView : NotificationCommonCardView {

    /**
     * Last detail passed to `updateData`; `updateView` and the result callbacks read it, and while
     * it is null `updateView` does nothing.
     */
    private var notificationDetail: NotificationDetail? = null
    /**
     * Holds the single notice dialog currently shown, cleared when its button is pressed or the
     * card is detached.
     */
    private var thirdNonSupportDialog: AlertDialog? = null
    private val instructionRepository = InstructionRepository()
    /**
     * Assigned only in `inflateContentView`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var contentBinding: NotificationDetailGuardianPermissionBinding

    var fragment: NotificationDetailFragment? = null
        set(value) {
            field = value
            // A null assignment stores null but installs no callback, so a callback set earlier
            // stays on the old fragment.
            initLaunchers(value ?: return)
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Copies the detail's fields into an `Instruction` extra; if `fragment` or its launcher is
     * null nothing starts, and any exception is logged rather than thrown.
     */
    private fun openShareDataActivity(notificationDetail: NotificationDetail) {
        try {
            val instruction = Instruction(
                notificationDetail.instructionId,
                notificationDetail.userId,
                notificationDetail.userName,
                notificationDetail.userPhoto,
                notificationDetail.type,
                notificationDetail.familyId,
                notificationDetail.senderData
            )

            val intent = Intent(context, ShareDataActivity::class.java)
            intent.putExtra("extra_instruction", instruction)
            // The result reaches the `activityResultCallback` that `initLaunchers` put on this
            // fragment.
            fragment?.activityResultLauncher?.launch(intent)
        } catch (e: Exception) {
            OppoLog.e("NotificationCommonCardView", "openShareDataActivity failed " + e.message)
        }
    }

    private fun showThirdNonSupportDialog(
        @StringRes tips: Int,
        @StringRes title: Int = com.heytap.familyguard.account.R.string.third_brand_non_support_title
    ) {

        // Any visible dialog is dismissed before being replaced, so at most one is on screen.
        if (thirdNonSupportDialog?.isShowing == true) {
            thirdNonSupportDialog?.dismiss()
        }
        thirdNonSupportDialog = COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(tips)
            .setNeutralButton(R.string.common_tip_get_it) { dialog, _ ->
                fragment?.lifecycleScope?.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    thirdNonSupportDialog = null
                }
            }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // With both flags false, the neutral button is the only way to close the dialog.
                setCancelable(false)
                thirdNonSupportDialog = this
                show()
            }
    }

    @SuppressLint("SetTextI18n")
    private fun updateView() {
        notificationDetail?.let {
            // Status 5 leaves the view untouched, 6 only relabels the agree button, 7 and 8 show a
            // lone disabled agree button, and any other value enables the button and starts the
            // history check.
            when (it.instructionStatus) {
                5 -> {
                }
                6 -> {
                    binding.btnAgree.text =
                        context.getString(com.heytap.familyguard.notification.R.string.notification_data_shared)
                }
                7, 8 -> {
                    binding.llButton.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    binding.dividerLine.visibility = View.GONE
                    binding.btnRefuse.visibility = View.GONE
                    binding.btnAgree.visibility = View.VISIBLE
                    binding.btnAgree.isEnabled = false
                    binding.btnAgree.text =
                        context.getString(com.heytap.familyguard.notification.R.string.notification_data_share_invite_button)
                }
                else -> {
                    enableButton(5)
                    binding.btnAgree.text =
                        context.getString(com.heytap.familyguard.notification.R.string.notification_data_share_invite_button)
                    // If the check sets status 6, it calls `updateView` again, which then takes
                    // the 6 branch, so the check is not repeated.
                    updateInstructionStatus(it)
                }
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding =
            NotificationDetailGuardianPermissionBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun generateContentViewParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onButtonClick(buttonType: Int) {
        // The brand check comes before the button type, so every button on a non-Oplus device
        // shows the notice instead.
        if (!BrandUtils.checkIsOplusDevice(BrandUtils.getCurrentBrand())) {
            showThirdNonSupportDialog(com.heytap.familyguard.account.R.string.third_brand_non_support_self)
            return
        }

        if (buttonType == 1) {
            fragment?.let { f ->
                if (f.requireContext().isNetWorkConnected(R.string.common_network_invalid)) {
                    // Takes the detail from the fragment, not this card's `notificationDetail`,
                    // and does nothing if the network check fails.
                    f.notificationDetail?.let { detail ->
                        openShareDataActivity(detail)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Dismissed here so the dialog does not outlive the card's window.
        thirdNonSupportDialog?.dismiss()
        thirdNonSupportDialog = null
    }

    /**
     * Calls `super` first, then stores the detail before `updateView`, which reads the stored
     * field.
     */
    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        this.notificationDetail = notificationDetail

        binding.tvDetail.text = notificationDetail.userName
        contentBinding.tvContent.text =
            context.getString(com.heytap.familyguard.notification.R.string.notification_data_share_invite_summary)
        contentBinding.tvContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.heytap.familyguard.common.R.dimen.TD07)
        )

        updateView()
    }

    private fun initLaunchers(fragment: NotificationDetailFragment) {
        // Replaces the fragment's single callback; results other than `RESULT_OK`, such as a
        // cancel, leave the status unchanged.
        fragment.activityResultCallback = ActivityResultCallback {
            if (it.resultCode == Activity.RESULT_OK) {
                notificationDetail?.let { item ->
                    item.instructionStatus = 6
                }
                enableButton(1)
                updateView()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun updateInstructionStatus(notificationDetail: NotificationDetail) {
        // Runs in `GlobalScope`, so the work continues even after the card is detached.
        GlobalScope.launch(Dispatchers.IO) {
            // The key is per user, e.g. userId 42 gives "SHARE_DATA_HISTORY:42"; a stored time of
            // 2000 against a `createTime` of 1500 marks the invite shared, while an equal value
            // does not.
            val shareDataHistory = dataStore.readLongSync(
                longPreferencesKey("${PreferenceKeys.SHARE_DATA_HISTORY.name}:${notificationDetail.userId}")
            )
            // Only mark as shared when data was shared after this notification was created
            if (shareDataHistory > notificationDetail.createTime) {
                instructionRepository.updateInstructionStatus(
                    notificationDetail.instructionId,
                    6
                ).also {
                    withContext(Dispatchers.Main) {
                        // Updates the card's current detail, which may differ from the argument if
                        // `updateData` ran again while the IO work was pending.
                        this@NotificationShareDataInviteCardView.notificationDetail?.instructionStatus = 6
                        enableButton(1)
                        updateView()
                    }
                }

            }
        }
    }


}
