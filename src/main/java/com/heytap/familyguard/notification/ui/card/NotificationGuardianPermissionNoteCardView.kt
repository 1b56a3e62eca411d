/*
 * Renders a notification card's body for guardian, data-sharing, observer and group notices, and
 * starts a chain of permission dialogs for one notice kind. The base class fills the shared header
 * through binding, and updateData then overwrites binding.tvDetail and contentBinding.tvContent by
 * instructionType. Each branch parses senderData with NotificationGsonUtils; a null parse skips
 * that branch's text. The dialog chain is built once in initView, and checkPermission may start it
 * from a background coroutine. The view reads the activity property when the chain starts, so it
 * must be set first.
 */
package com.heytap.familyguard.notification.ui.card

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.extension.readString
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.AbstractPermissionProcessorDialog
import com.heytap.familyguard.common.utils.LocationPermissionProcessorDialog
import com.heytap.familyguard.common.utils.UsageStatsPermissionProcessorDialog
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForChildBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailGuardianPermissionBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.heytap.familyguard.account.R as AccountR
import com.heytap.familyguard.common.R as CommonR

class NotificationGuardianPermissionNoteCardView : NotificationCommonCardView {

    /**
     * Passed to the first dialog when the chain starts. As a lateinit, reading it before
     * assignment throws, and that happens on the IO coroutine inside checkPermission.
     */
    lateinit var activity: Activity
    var backgroundPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Guard that limits the permission chain to one start per view instance. It is set on the
     * calling thread right after launch, so a second bind before the coroutine runs does not start
     * a second chain.
     */
    private var hasCheckPermission = false

    private lateinit var contentBinding: NotificationDetailGuardianPermissionBinding


    /**
     * Head of the dialog chain. It stays null until initPermissionProcessor runs, and while it is
     * null the safe call in checkPermission skips the check.
     */
    private var firstPermissionProcessor: AbstractPermissionProcessorDialog? = null

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Starts the permission dialog chain once, telling it whether the user is classified as a child.
     */
    private fun checkPermission() {
        // The flag is read and written without a lock, so this only-once rule assumes updateData
        // is called from a single thread.
        if (!hasCheckPermission) {
            GlobalScope.launch(Dispatchers.IO) {
                // Takes the first emitted value of the stored age class. When the key is absent
                // the default "UNKNOWN" is used, so the result is false and the chain is told the
                // user is not a child.
                val isAgeChild = dataStore.readString(
                    PreferenceKeys.CLASSIFY_BY_AGE,
                    "UNKNOWN"
                ).first() == "CHILD"
                OppoLog.i(
                    "NotificationCommonCardView",
                    "onCreate check location permission"
                )
                // Runs on the IO dispatcher, not the main thread, with the lateinit activity read
                // at this point.
                firstPermissionProcessor?.startPermissionCheck(activity, isAgeChild)
            }
            hasCheckPermission = true
        }
    }

    /**
     * Picks one of seven formatted strings by subscribeContent and inserts bean.childUsername. For
     * cases 3, 7, 2 and 6, getResIdByOs chooses between a default resource and its _14 variant.
     * Cases 1, 5 and 4 have a single resource. Any other value, including 0, gives an empty
     * string.
     */
    private fun getMessageStringForAnotherAnotherSubscribe(bean: InstructionAnotherSubscribeForAnotherBean): String {
        return when (bean.subscribeContent) {
            1 -> {
                context.resources.getString(
                    AccountR.string.notification_card_content_apply_for_guardian_agree_1,
                    bean.childUsername
                )
            }
            3 -> {
                val stringId = AccountR.string.notification_card_content_apply_for_guardian_agree_2
                val stringIdOs14 = AccountR.string.notification_card_content_apply_for_guardian_agree_2_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), bean.childUsername
                )
            }
            7 -> {
                val stringId = AccountR.string.notification_card_content_apply_for_guardian_agree_3
                val stringIdOs14 = AccountR.string.notification_card_content_apply_for_guardian_agree_3_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), bean.childUsername
                )
            }
            5 -> {
                context.resources.getString(
                    AccountR.string.notification_card_content_apply_for_guardian_agree_4,
                    bean.childUsername
                )
            }
            2 -> {
                val stringId = AccountR.string.notification_card_content_apply_for_guardian_agree_5
                val stringIdOs14 = AccountR.string.notification_card_content_apply_for_guardian_agree_5_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), bean.childUsername
                )
            }
            6 -> {
                val stringId = AccountR.string.notification_card_content_apply_for_guardian_agree_6
                val stringIdOs14 = AccountR.string.notification_card_content_apply_for_guardian_agree_6_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), bean.childUsername
                )
            }
            4 -> {
                context.resources.getString(
                    AccountR.string.notification_card_content_apply_for_guardian_agree_7,
                    bean.childUsername
                )
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Same seven-way mapping as the guardian-side variant, but it uses the child-reply resources.
     * The name comes from detail.userName, not from the bean. Any unmatched subscribeContent gives
     * "", so tvContent is blanked rather than left as it was.
     */
    private fun getMessageStringForChildAnotherSubscribe(
        bean: InstructionAnotherSubscribeForChildBean,
        detail: NotificationDetail
    ): String {

        return when (bean.subscribeContent) {
            1 -> {
                context.resources.getString(
                    R.string.notification_card_content_reply_for_child_by_another_apply_1,
                    detail.userName
                )
            }
            3 -> {
                val stringId = R.string.notification_card_content_reply_for_child_by_another_apply_2
                val stringIdOs14 =
                    R.string.notification_card_content_reply_for_child_by_another_apply_2_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), detail.userName
                )
            }
            7 -> {
                val stringId = R.string.notification_card_content_reply_for_child_by_another_apply_3
                val stringIdOs14 =
                    R.string.notification_card_content_reply_for_child_by_another_apply_3_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), detail.userName
                )
            }
            5 -> {
                context.resources.getString(
                    R.string.notification_card_content_reply_for_child_by_another_apply_4,
                    detail.userName
                )
            }
            2 -> {
                val stringId = R.string.notification_card_content_reply_for_child_by_another_apply_5
                val stringIdOs14 =
                    R.string.notification_card_content_reply_for_child_by_another_apply_5_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), detail.userName
                )
            }
            6 -> {
                val stringId = R.string.notification_card_content_reply_for_child_by_another_apply_6
                val stringIdOs14 =
                    R.string.notification_card_content_reply_for_child_by_another_apply_6_14
                context.resources.getString(
                    getResIdByOs(
                        context,
                        stringId,
                        stringIdOs14
                    ), detail.userName
                )
            }
            4 -> {
                context.resources.getString(
                    R.string.notification_card_content_reply_for_child_by_another_apply_7,
                    detail.userName
                )
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Links the location dialog to the usage-stats dialog through nextPermissionProcessor, and
     * only the location dialog is kept. Starting the check therefore always enters at the location
     * step. This runs from initView, so each view instance builds its own chain once.
     */
    private fun initPermissionProcessor() {
        val firstDialog = LocationPermissionProcessorDialog()
        val secondDialog = UsageStatsPermissionProcessorDialog()
        firstDialog.nextPermissionProcessor = secondDialog
        firstPermissionProcessor = firstDialog

    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        // contentBinding is lateinit, so every tvContent write in updateData depends on this
        // having run first.
        contentBinding = NotificationDetailGuardianPermissionBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        // The base setup runs first. After that, the card enables its button explicitly and builds
        // the dialog chain.
        super.initView(context)
        enableButton(4)
        initPermissionProcessor()
    }


    override fun updateData(notificationDetail: NotificationDetail) {
        // The base class fills the shared fields first. The branches below then overwrite tvDetail
        // and tvContent, so any branch whose parse fails keeps the base-class text.
        super.updateData(notificationDetail)
        when (notificationDetail.instructionType) {
            // firstShare selects a plain agreement summary that names only the child. Otherwise
            // the subscribeContent xor oldSubscribeContent keeps only the bits that differ, for
            // example 7 xor 3 = 4. That value, together with the old and new fitness flags, picks
            // the data-type text shown.
            161205 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData)
                    ?.run {
                        if (firstShare) {
                            contentBinding.tvContent.text = context.resources.getString(
                                R.string.notification_data_share_guardian_agree_other_summary,
                                childUsername
                            )
                        } else {
                            // An unchanged subscription gives xor 0, so what getShareDataType
                            // returns then depends on the fitness flags alone.
                            val permissionStringRes = NotificationStringUtils.getShareDataType(
                                this.subscribeContent xor oldSubscribeContent,
                                oldFitnessSubscribe,
                                fitnessSubscribe
                            )
                            // The string resource is looked up through
                            // NotificationStringUtils.context, not the view's context.
                            contentBinding.tvContent.text = NotificationStringUtils.context.resources.getString(
                                    R.string.notification_detail_data_share_request_share_agree_other_summary,
                                        childUsername,
                                        permissionStringRes
                            )
                        }

                    }
            }
            // Refusal counterpart of the branch above. It uses the same xor of new and old
            // subscribeContent to find the changed data types.
            161206 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData)
                    ?.run {
                        if (firstShare) {
                            contentBinding.tvContent.text = context.resources.getString(
                                R.string.notification_data_share_guardian_refuse_other_summary,
                                childUsername
                            )
                        } else {
                            val permissionStringRes = NotificationStringUtils.getShareDataType(
                                this.subscribeContent xor oldSubscribeContent,
                                oldFitnessSubscribe,
                                fitnessSubscribe
                            )
                            contentBinding.tvContent.text = context.resources.getString(
                                R.string.notification_detail_data_share_request_share_refuse_other_summary,
                                childUsername, permissionStringRes
                            )
                        }

                    }
            }
            // Parses a stop-sharing payload and formats the agree summary with memberUsername and
            // the text for changedContent. Unlike the share branches, there is no xor here,
            // because the payload already carries the changed set.
            161207 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionShareDataStop(notificationDetail.senderData)
                    ?.run {
                        val permissionStringRes = NotificationStringUtils.getShareDataType(
                            changedContent
                        )
                        contentBinding.tvContent.text = context.resources.getString(
                            R.string.notification_detail_data_share_request_stop_agree_summary_new,
                            memberUsername, permissionStringRes
                        )

                    }
            }
            // Same parse as the branch above, but the summary names childUsername instead of
            // memberUsername.
            161208 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionShareDataStop(notificationDetail.senderData)
                    ?.run {
                        val permissionStringRes = NotificationStringUtils.getShareDataType(
                            changedContent
                        )

                        contentBinding.tvContent.text = context.resources.getString(
                            R.string.notification_detail_data_share_request_stop_agree_other_summary_new,
                            childUsername, permissionStringRes
                        )
                    }
            }
            // Refusal summary naming memberUsername, built from changedContent in the same way.
            161209 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionShareDataStop(notificationDetail.senderData)
                    ?.run {
                        val permissionStringRes = NotificationStringUtils.getShareDataType(
                            changedContent
                        )

                        contentBinding.tvContent.text = context.resources.getString(
                            R.string.notification_detail_data_share_request_stop_refuse_summary_new,
                            memberUsername, permissionStringRes
                        )
                    }
            }
            // Refusal summary naming childUsername, built from changedContent.
            161211 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionShareDataStop(notificationDetail.senderData)
                    ?.run {

                        val permissionStringRes = NotificationStringUtils.getShareDataType(
                            changedContent
                        )

                        contentBinding.tvContent.text = context.resources.getString(
                            R.string.notification_detail_data_share_request_stop_refuse_other_summary_new,
                            childUsername, permissionStringRes
                        )
                    }
            }
            283201 -> {
                // This is the fallback title. If the payload parses, both paths below replace it
                // with a title that names the user and the family app. If parsing fails, the bare
                // user name stays.
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionObserveError(notificationDetail.senderData)
                    ?.run {
                        // The flag changes only the title resource. Both paths set the same detail
                        // text.
                        if (uninstallApp) {
                            binding.tvDetail.text = context.getString(
                                R.string.app_name_noti_detail_unintsall_title,
                                notificationDetail.userName,
                                context.getFamilyAppName()
                            )
                            contentBinding.tvContent.text =
                                context.getString(R.string.noti_detail_abnormal_detail)
                        } else {
                            binding.tvDetail.text = context.getString(
                                R.string.app_name_noti_detail_exit_account_title,
                                notificationDetail.userName,
                                context.getFamilyAppName()
                            )
                            contentBinding.tvContent.text =
                                context.getString(R.string.noti_detail_abnormal_detail)
                        }
                    }
            }
            // When the parse fails, both fields keep the base-class text.
            162208 -> {
                val bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForChild(
                    notificationDetail.senderData
                )
                if (bean != null) {
                    // A non-empty guardianAvatarUrl means the server-side summaryData is shown as
                    // it is. A null or empty URL means the title and message are built locally
                    // from subscribeContent.
                    if (!bean.guardianAvatarUrl.isNullOrEmpty()
                    ) {
                        binding.tvDetail.text = notificationDetail.userName
                        contentBinding.tvContent.text = notificationDetail.summaryData
                    } else {
                        binding.tvDetail.text = context.resources.getString(
                            R.string.notification_card_title_reply_for_child_by_another_apply,
                            notificationDetail.userName
                        )
                        contentBinding.tvContent.text =
                            getMessageStringForChildAnotherSubscribe(
                                bean,
                                notificationDetail
                            )
                    }
                }
            }
            // Member-side refusal. firstShare gives a summary with only memberUsername. Otherwise
            // the xor of new and old subscribeContent names the changed data types, as in the
            // guardian branches.
            163213 -> {
                binding.tvDetail.text = notificationDetail.userName
                NotificationGsonUtils.formatInstructionMember(notificationDetail.senderData)
                    ?.run {
                        if (firstShare) {
                            contentBinding.tvContent.text = context.resources.getString(
                                R.string.notification_data_share_guardian_refuse_summary,
                                memberUsername
                            )
                        } else {
                            val permissionStringRes = NotificationStringUtils.getShareDataType(
                                this.subscribeContent xor oldSubscribeContent,
                                oldFitnessSubscribe,
                                fitnessSubscribe
                            )
                            contentBinding.tvContent.text = context.resources.getString(
                                R.string.notification_detail_data_share_request_share_refuse_summary,
                                memberUsername, permissionStringRes
                            )
                        }
                    }
            }
            162209 -> {
                // The launcher icon replaces the user photo even when the payload fails to parse.
                binding.ivUserPhoto.setImageResource(CommonR.mipmap.ic_launcher_main)
                val bean = NotificationGsonUtils.formatInstructionObserverInfoVOList(
                    notificationDetail.senderData
                )
                if (bean != null) {
                    // Only the first observer is shown, so an empty list leaves the base fields.
                    bean.observerInfoVOList?.takeIf { it.isNotEmpty() }?.let {
                        binding.tvDetail.text = context.resources.getString(
                            R.string.notification_card_title_not_child_tips,
                            it[0].username
                        )
                        contentBinding.tvContent.text = context.resources.getString(
                            R.string.notification_content_not_child_tips,
                            it[0].username
                        )
                    }
                }
            }

            162207 -> {
                // Starts the permission chain at most once for this view. Rebinding the view to
                // another notification with this type does not start it again.
                checkPermission()
                binding.tvDetail.text = context.resources.getString(
                    R.string.notification_card_title_guardian_view_data,
                    notificationDetail.userName
                )
                // getStringByOs chooses between the default resource and its _14 variant, the same
                // way getResIdByOs does for the subscribe messages.
                contentBinding.tvContent.text = getStringByOs(
                    context,
                    R.string.notification_card_content_guardian_view_data,
                    R.string.notification_card_content_guardian_view_data_14
                )
            }
            // Fixed summary text. Only the title depends on the notification.
            171207 -> {
                binding.tvDetail.text = notificationDetail.userName
                contentBinding.tvContent.text =
                    context.resources.getString(R.string.notification_group_join_summary)
            }
            171206 -> {
                binding.tvDetail.text = notificationDetail.userName
                contentBinding.tvContent.text =
                    context.resources.getString(R.string.notification_group_reject_summary)
            }
            else -> {
            }
        }
    }

    /**
     * Answers false to the base class's query. The only button enabling in this file is the
     * explicit enableButton call in initView.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }
}
