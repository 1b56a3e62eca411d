/*
 * Shows one family notification in detail. It picks a card view that matches the notification's
 * instruction type and sends the card's button clicks either to view-model actions or to other
 * screens. onActivityCreated sets up the toolbar, registers the LiveData observers and then loads
 * data from the launching intent. That data is either a parcelled detail or a raw instruction,
 * which is first checked against the locally stored family. Every detail the view model emits is
 * stored in notificationDetail and either builds or updates cardView. A click runs card, then
 * onButtonClick and operation, then a view-model call, then buttonClickCode, then
 * enableButtonClick, and finally either the card's own onButtonClick or a navigation. familyId and
 * userId, set in initData, go into every member request.
 */
package com.heytap.familyguard.notification.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.auth.MemberAuthViewModel
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.utils.VerifiedHelp
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.map.FenceActivity
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppLimitTime
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodSetting
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.FragmentNotificationDetailBinding
import com.heytap.familyguard.notification.interfa.INotificationDetailListener
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.statics.NotificationStatics
import com.heytap.familyguard.notification.ui.card.NotificationChildShareDataRequestCardView
import com.heytap.familyguard.notification.ui.card.NotificationCommonCardView
import com.heytap.familyguard.notification.ui.card.NotificationPermissionCardView
import com.heytap.familyguard.notification.ui.card.NotificationRemoveLimitResponseCarView
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import com.platform.usercenter.account.ams.AcAccountManager

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationDetailFragment : Hilt_NotificationDetailFragment(), INotificationDetailListener {
    /**
     * Scoped to this fragment, so its LiveData and loaded data live as long as the fragment does.
     * authViewModel below is scoped to the host activity, so it is shared with anything else that
     * uses that activity's ViewModel store.
     */
    private val viewModel by viewModels<NotificationDetailViewModel>()
    private val authViewModel by activityViewModels<MemberAuthViewModel>()

    /**
     * Registered in onCreate and public, together with the three callback fields below, so other
     * code holding this fragment can launch requests. Each result goes to whichever matching
     * callback field is set when the result arrives; if that field is null, the result is dropped.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    var permissionsResultCallback: ActivityResultCallback<Map<String, Boolean>>? = null
    var permissionResultCallback: ActivityResultCallback<Boolean>? = null
    var activityResultCallback: ActivityResultCallback<ActivityResult>? = null
    /**
     * Starts as the parcelled detail for source 0 and is replaced on every emission of
     * viewModel.notificationDetail. operation and enableButtonClick do nothing while it is null.
     */
    var notificationDetail: NotificationDetail? = null
    /**
     * familyId and userId keep their defaults 0 and "" until initData fills them. They are then
     * copied into each MemberOriginInfoRequest that the button handlers build.
     */
    var familyId: Long = 0
    var savedInstanceState: Bundle? = null
    var userId: String = ""

    /**
     * Copied from each member info emission. The type 161204 branch of operation reads its
     * subscription values from the card, not from this field.
     */
    var subscribeContent = 0

    lateinit var viewBinding: FragmentNotificationDetailBinding
    /**
     * Built once by the card factory on the first detail emission and updated in place after that.
     * While it is null, every safe call on it is skipped, so card actions do nothing.
     */
    private var cardView: NotificationCommonCardView? = null

    /**
     * Lateinit, so it must be assigned before a type 174209 button is handled; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var verifiedHelp : VerifiedHelp

    /**
     * Kept so onDestroy can dismiss the delete dialog if it is still showing.
     */
    private var deleteNotificationDialog: AlertDialog? = null
    /**
     * Kept so onDestroyView can unregister the listener added in initSpecialNotiObserver.
     */
    private var specialNotiListener: InstructionListener? = null

    /**
     * The photo, phone and name extras come from memberInfo and are null if member info has not
     * arrived yet. Any exception while building or starting the intent is logged and not rethrown.
     */
    private fun openLocationActivity() {
        try {
            val intent = Intent(activity, FenceActivity::class.java)
            intent.putExtra("clientUserID", userId)
            intent.putExtra("familyId", familyId)
            intent.putExtra(
                "intent_photo_url",
                viewModel.memberInfo.value?.userPhoto
            )
            intent.putExtra(
                "intent_phone_number",
                viewModel.memberInfo.value?.phone
            )
            intent.putExtra(
                "intent_name",
                viewModel.memberInfo.value?.userName
            )
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e(TAG, "openLocationActivity failed ${e.message}")
        }
    }

    private fun openHomeActivity() {
        (activity)?.let { curActivity ->
            val intent = Intent("com.oplus.familyguard.ACTION_HOME").apply {
                // The implicit action is pinned to this app's own package, so only its own screen
                // can answer it. The host activity is finished after the start so that back does
                // not return here.
                setPackage(curActivity.packageName)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            this@NotificationDetailFragment.startActivity(intent)
            curActivity.finish()
        }
    }

    private fun openSecurityEventActivity() {
        // Null until the view model has loaded security info. In that case the method only logs
        // and returns.
        val securityInfo = viewModel.securityInfo.value
        OppoLog.d(TAG, "openSecurityEventActivity : $securityInfo")
        if (securityInfo == null) {
            OppoLog.e(TAG, "openSecurityEventActivity security info is null")
            return
        }
        val intent = Intent("com.oplus.familyguard.action.security_web")
        intent.putExtra("extra_secure_event_userid", userId)
        intent.putExtra("extra_secure_event_url", securityInfo.securityAllUrl)
        // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the target and clears
        // the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setPackage("com.heytap.familyguard")
        // The enter event is reported through reportCountOnce each time this runs.
        StatUtil.reportCountOnce(BaseApplication.context, "event_enter_security")
        startActivity(intent)
    }

    private fun openUninstallOrAccountActivity(notificationDetail: NotificationDetail) {
        // Acts only for the 302206 flow and only when status is 1; a null parse result returns at
        // once. Example: "UNINSTALL" with status 1 while uninstall is still limited makes the card
        // show its timeout, and when it is not limited the system uninstall starts.
        // "SYSTEM_ACCOUNT_LOGOUT" with status 1 calls updateAccountOutLimited(true), whose answer
        // comes back through the isAccountOutLimited observer. Any other unfreezeType or status
        // does nothing.
        val uninstall =
            NotificationGsonUtils.formatInstructionRemoveLimitResponseData(notificationDetail.senderData)
                ?: return
        if (uninstall.unfreezeType == "UNINSTALL") {
            if (uninstall.status == 1) {
                context?.let {
                    if (SystemLimitSettingUtils.isUninstallLimited(it)) {
                        (cardView as? NotificationRemoveLimitResponseCarView)?.updateUninstallTimeOut()
                    } else {
                        uninstallFamilyGuardApp()
                    }
                }
            }
        } else if (uninstall.unfreezeType == "SYSTEM_ACCOUNT_LOGOUT") {
            if (uninstall.status == 1) {
                viewModel.updateAccountOutLimited(true)
            }
        }
    }

    private fun uninstallFamilyGuardApp() {
        context?.let {
            // A "package:" URI built from this app's own package name makes ACTION_DELETE ask the
            // system to uninstall this app.
            val packageUri: Uri =
                Uri.parse("package:" + it.packageName)
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageUri)
            it.startActivity(uninstallIntent)
        }
    }

    private fun openLoginActivity() {
        // Same pattern as openHomeActivity: pinned to this package, no animation, host finished.
        // It is used when no local family exists and after a successful quit from the family.
        activity?.let { curActivity ->
            val intent = Intent("jump.com.heytap.familyguard.login.NewLoginActivity").apply {
                setPackage(curActivity.packageName)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            this@NotificationDetailFragment.startActivity(intent)
            curActivity.finish()
        }
    }

    private fun openVerifiedActivity() {
        try {
            // Reached from the type 174209 flow when the age check returns -1.
            val intent = Intent("com.oplus.familyguard.action.VERIFIED")
            intent.setPackage("com.heytap.familyguard")
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e(TAG, "openVerifiedActivity failed ${e.message}")
        }
    }

    // Dispatches a card button click by instruction type; true only for the location and video call types
    private fun operation(position: Int): Boolean {
        // While no detail is loaded, the click is ignored and false is returned.
        val detail = notificationDetail ?: return false
        return when (detail.instructionType) {
            122236, 122237, 122238, 122239 -> {
                // The target user comes from parsing senderData. If parsing fails, the request
                // carries an empty user id. If senderData is null, no view-model call is made, but
                // false is still returned.
                notificationDetail?.senderData?.let { data ->
                    val appLimitTime: InstructionAppLimitTime? =
                        NotificationGsonUtils.formatInstructionAppLimitTime(data)
                    viewModel.clickAppUsageButton(
                        position,
                        MemberOriginInfoRequest(familyId, appLimitTime?.underageUserId ?: ""),
                        detail
                    )
                }
                false
            }
            123213, 123214, 123215, 123224, 123227,
            133225, 133226, 293203, 293205, 293207 -> {
                // These types address the notification's own sender, taken from userId.
                viewModel.clickAppUsageButton(position, MemberOriginInfoRequest(familyId, userId), detail)
                false
            }
            132233 -> {
                notificationDetail?.senderData?.let { data ->
                    val restriction: InstructionRestrictionPeriodSetting? =
                        NotificationGsonUtils.formatInstructionRestrictionPeriodSetting(data)
                    viewModel.clickAppUsageButton(
                        position,
                        MemberOriginInfoRequest(familyId, restriction?.underageUserId ?: ""),
                        detail
                    )
                }
                false
            }
            143119, 143120 -> {
                // The view model answers through buttonClickCode. A 10000 code then reaches
                // enableButtonClick, which opens the fence screen for these types.
                viewModel.clickLocationButton(
                    position,
                    MemberOriginInfoRequest(
                        familyId = familyId,
                        userId = userId
                    ),
                    detail
                )
                true
            }
            153120 -> {
                viewModel.clickSecurityButton(
                    position,
                    MemberOriginInfoRequest(
                        familyId = familyId,
                        userId = userId
                    ),
                    detail
                )
                false
            }
            161204 -> {
                // Example: position 1 sends the choices currently made on the card
                // (subscribeContent, fitnessSubscribe), and any other position sends the old
                // values. If the current card is not a share-data request card, the click falls
                // back to clickPermissionButton with only the position and detail.
                val view = cardView as? NotificationChildShareDataRequestCardView
                view?.let {
                    val subscribeContent =  if (position == 1) {
                        it.subscribeContent
                    } else {
                        it.oldSubscribeContent
                    }
                    val fitnessSubscribe = if (position == 1) {
                        it.fitnessSubscribe
                    } else {
                        it.oldFitnessSubscribe
                    }
                    viewModel.guardianApprovalShare(position, detail, subscribeContent, fitnessSubscribe)
                } ?: viewModel.clickPermissionButton(position, detail)
                false
            }
            161210 -> {
                // Skips the view model and calls enableButtonClick directly with code -1. For
                // 161210 that forwards to the card; for 302206 below it runs
                // openUninstallOrAccountActivity.
                enableButtonClick(position, -1)
                false
            }
            162201, 303205 -> {
                viewModel.clickPermissionButton(position, detail)
                false
            }
            163212 -> {
                viewModel.clickPermissionButton(position, detail)
                false
            }
            171205 -> {
                viewModel.clickExitGroupButton(
                    position,
                    MemberOriginInfoRequest(
                        familyId = familyId,
                        userId = userId
                    ),
                    detail
                )
                false
            }
            174209 -> {
                // The observer is added before requestUserAge so that the answer it triggers is
                // caught. It removes itself on its first emission, so each click handles one age
                // value.
                verifiedHelp.userAge?.observe(viewLifecycleOwner) { age ->
                    OppoLog.d(TAG, "userAge $age")
                    verifiedHelp.userAge?.removeObservers(viewLifecycleOwner)
                    // -1 opens verification, -2 shows the server message from ageResponse, 1 to 17
                    // shows the minor toast, and 18 or more starts the quit. Values such as 0
                    // match no branch, so nothing happens.
                    when (age) {
                        -1 -> openVerifiedActivity()
                        -2 -> {
                            Toast.makeText(context, verifiedHelp.ageResponse?.value?.message, Toast.LENGTH_SHORT).show()
                        }
                        in 1..17 -> {
                            Toast.makeText(context, R.string.settings_family_group_exit_verified_minor, Toast.LENGTH_SHORT).show()
                        }
                        in 18..Int.MAX_VALUE ->
                            activity?.let { act ->
                                val staleResponse = verifiedHelp.quitResponse?.value
                                verifiedHelp.quitResponse?.observe(viewLifecycleOwner) { reponse ->
                                    if (reponse === staleResponse) return@observe
                                    // On success the host is finished and login is opened; on
                                    // failure only a non-empty message is logged. In either case
                                    // the observer removes itself after the first new response.
                                    if (reponse?.isSuccessful == true) {
                                        Toast.makeText(context, R.string.settings_family_group_verified_exit_success, Toast.LENGTH_SHORT).show()
                                        activity?.finish()
                                        openLoginActivity()
                                    } else if (!reponse?.message.isNullOrEmpty()) {
                                        OppoLog.d(TAG, "quitResponse " + reponse?.message)
                                    }
                                    verifiedHelp.quitResponse?.removeObservers(viewLifecycleOwner)
                                }
                                // The SDK is initialised with the application before the quit
                                // request that uses it.
                                verifiedHelp.initVerifyCodeSdk(act.application)
                                verifiedHelp.verifiedQuitFamily(act)
                            }
                    }
                }
                verifiedHelp.requestUserAge()
                false
            }
            231201 -> {
                // Only position 0 sends a request. Any other position shows the offline toast.
                // Both paths return true.
                if (position == 0) {
                    viewModel.clickVideoCallButton(
                        position,
                        MemberOriginInfoRequest(
                            familyId = familyId,
                            userId = userId
                        ),
                        detail
                    )
                } else {
                    context?.let {
                        CancelPrevToast.toast(it, com.heytap.familyguard.common.R.string.function_offline)
                    }
                }
                true
            }
            242201 -> {
                // Types 242201 and 242202 act only on position 1; any other position is only
                // logged.
                if (position == 1) {
                    enableButtonClick(position, -1)
                } else {
                    OppoLog.d(TAG, "position = $position")
                }
                false
            }
            242202 -> {
                if (position == 1) {
                    viewModel.clickOpenPermissionButton(position, detail)
                } else {
                    OppoLog.d(TAG, "position = $position")
                }
                false
            }
            292210, 292211 -> {
                // Same parse-and-fallback pattern as the 122236 group, using the phone-limit
                // bean's underageUserId.
                notificationDetail?.senderData?.let { data ->
                    val dorreTra: InstructionUpdatePhoneLimit? =
                        NotificationGsonUtils.formatInstructionUpdateDorreTra(data)
                    viewModel.clickAppUsageButton(
                        position,
                        MemberOriginInfoRequest(familyId, dorreTra?.underageUserId ?: ""),
                        detail
                    )
                }
                false
            }
            302206 -> {
                enableButtonClick(position, -1)
                false
            }
            303207 -> {
                viewModel.clickOpenPermissionButton(position, detail)
                false
            }
            else -> {
                false
            }
        }
    }

    private fun enableButtonClick(position: Int, code: Int) {
        // Second stage of a click. It is reached directly from operation with code -1, or from the
        // buttonClickCode observer after the view model reports. For the listed types the card
        // handles the click itself; the location, security and 302206 types open screens instead;
        // unlisted types are ignored.
        val detail = notificationDetail ?: return
        when (detail.instructionType) {
            122236, 122237, 122238, 122239,
            123213, 123214, 123215, 123224, 123227,
            132233, 133225, 133226,
            292210, 292211, 293203, 293205, 293207,
            303205, 161210, 171205, 174209,
            231201, 242201, 242202, 303207 -> enableButtonClickAfterReport(position, code)
            161204,
            162201,
            163212 -> enableButtonClickAfterReport(position, code)
            143119, 143120 -> openLocationActivity()
            153120 -> openSecurityEventActivity()
            302206 -> openUninstallOrAccountActivity(detail)
            else -> {}
        }
    }

    private fun enableButtonClickAfterReport(position: Int, code: Int) {
        // A null card means the click has no effect.
        cardView?.onButtonClick(position, code)
    }

    private fun inflateSuitableView(notificationDetail: NotificationDetail) {
        // The first call creates the card through the factory, sets this fragment as its listener,
        // fills it and replaces the container's content. Later calls only update the existing
        // card, so the card class is fixed by the first detail. Does nothing once the fragment is
        // detached.
        val context = activity ?: return
        cardView?.let {
            it.updateData(notificationDetail)
        } ?: NotificationDetailCardFactory.createSuitableCardView(
            context,
            notificationDetail,
            this, requireActivity()
        ).let {
            cardView = it
            it?.notificationDetailListener = this
            cardView?.updateData(notificationDetail)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val margins = 24
                // Layout params take pixels, so the 24 dp side margins are converted per screen
                // density through ScreenUtils.
                marginStart = ScreenUtils.dip2px(context, margins.toFloat())
                marginEnd = ScreenUtils.dip2px(context, margins.toFloat())
            }
            viewBinding.content.let { cnt ->
                cnt.removeAllViews()
                cnt.addView(cardView, layoutParams)
            }
        }
        // Runs on every detail emission, not only the first. For 302206 with
        // "SYSTEM_ACCOUNT_LOGOUT" and status 1, it asks the view model again, and the answer
        // arrives through isAccountOutLimited.
        if (notificationDetail.instructionType == 302206) {
            (NotificationGsonUtils.formatInstructionRemoveLimitResponseData(notificationDetail.senderData))?.let {
                if (it.unfreezeType == "SYSTEM_ACCOUNT_LOGOUT") {
                    if (it.status == 1) {
                        viewModel.updateAccountOutLimited()
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel.isAccountOutLimited.observe(viewLifecycleOwner) {
            // 2 makes a remove-limit card show its timeout, and any other card type ignores it. 0
            // opens account settings, -1 shows the network toast, and other values are ignored.
            if (it == 2) {
                (cardView as? NotificationRemoveLimitResponseCarView)?.updateUninstallTimeOut()
            } else if (it == 0) {
                jumpUserCenter()
            } else if (it == -1) {
                showNetworkInvalidToast()
            }
        }
        viewModel.notificationDetail.observe(viewLifecycleOwner) {
            // The single path by which details from both intent sources reach the screen: the
            // detail is stored, reported as read, the card is created or updated, and the title is
            // set.
            notificationDetail = it
            viewModel.uploadNotificationRead(it)
            inflateSuitableView(it)
            setToolbarTitle(it)
        }

        viewModel.deleteCode.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "deleteCode : $it")
            val context = activity ?: return@observe
            // Only a nonzero code that the network check accepts keeps the screen open with a
            // toast. A 0 or any other code sets RESULT_OK with the shown detail under
            // "notification_detail" and finishes the host.
            if (it != 0 && Utils.isNetworkError(it)) {
                Toast.makeText(
                    context,
                    context.resources.getString(com.heytap.familyguard.common.R.string.common_network_invalid),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                context.setResult(Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("notification_detail", notificationDetail)
                    }
                )
                context.finish()
            }
        }

        viewModel.memberInfo.observe(viewLifecycleOwner) {
            subscribeContent = it.subscribeContent
        }
        viewModel.buttonClickCode.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "buttonClickCode $it")
            // Each emission is a map whose first key is read as a status and whose value is read
            // as an argument; an empty map makes first() throw. -10000 is ignored. 10000 and 9997
            // go to enableButtonClick, and 9997 also shows the group-exited toast. 9999 shows the
            // no-permission toast, network codes show the network toast, and anything else shows
            // the failure toast. The exact tests for 10000 and 9999 come before the network check,
            // and 9997 comes after it.
            val position = it.keys.first()
            val code = it[position]
            when {
                position == -10000 -> {
                }
                position == 10000 -> {
                    enableButtonClick(code!!, position)
                }
                position == 9999 -> {
                    showNoPermissionToast()
                }
                Utils.isNetworkError(position) -> {
                    showNetworkInvalidToast()
                }
                position == 9997 -> {
                    enableButtonClick(code!!, position)
                    context?.let {
                        CancelPrevToast.toast(
                            it,
                            R.string.notification_detail_group_exited
                        )
                    }
                }
                else -> {
                    showOperationFailToast()
                }
            }
        }
        initHealthFitnessViewModel()
    }

    private fun jumpUserCenter() {
        // Wrapped in runCatching, so a failure to resolve or start the account settings screen is
        // only logged.
        kotlin.runCatching {
            context?.also { cnt->
                cnt.startActivity(AcAccountManager.getAccountSettingIntent(cnt))
            }
        }.onFailure {
            OppoLog.e(TAG, "jumpUserCenter error: ${it.message}")
        }
    }

    fun initData() {
        // "notification_detail_source" defaults to 0 when absent. Source 0 carries a parcelled
        // detail, source 1 a raw instruction, and any other value finishes the host. Observers are
        // already registered by initViewModel when this runs. The early returns skip the member
        // info, fitness and statistics requests at the end.
        val instructionSource = activity?.intent?.getIntExtra("notification_detail_source", 0)
        when (instructionSource) {
            0 -> {
                notificationDetail = activity?.intent?.getParcelableExtra<NotificationDetail>(
                    "notification_detail"
                )
                // The family comes from the shared repository, or 0 if unset, and is written onto
                // the detail below so that later requests carry it.
                familyId = SingletonRepository.getInstance().familyId.value ?: 0
                userId = notificationDetail?.userId ?: ""
                // With no detail the method returns, and the screen stays without a card.
                if (notificationDetail == null) return

                OppoLog.d(
                    TAG,
                    "showNotificationDetail list $notificationDetail"
                )
                // Clears the matching system notification for this instruction.
                notificationDetail?.apply { NotificationManager.cancelNotification(instructionId) }
                notificationDetail?.familyId = familyId

                // postValue delivers the detail later on the main thread through the
                // notificationDetail observer; refreshNotificationDetail then asks the view model
                // to reload it. The return above means notificationDetail is not null at the !!.
                viewModel.notificationDetail.postValue(notificationDetail)
                viewModel.refreshNotificationDetail(notificationDetail!!)
            }
            1 -> {
                val instruction =
                    activity?.intent?.getParcelableExtra<Instruction>("extra_instruction")
                // For this source, family and user come from the instruction itself, not from the
                // repository.
                familyId = instruction?.familyId ?: 0
                userId = instruction?.senderUserId ?: ""
                val localFamilyId = SingletonRepository.getInstance().familyId
                OppoLog.d(
                    TAG,
                    "showNotificationDetail notify ${instruction?.instructionId} ${instruction?.type} ${
                        SensitiveLog.encryptDataSynchronized(
                            "$familyId $userId"
                        )
                    }"
                )
                instruction?.run {
                    NotificationManager.cancelNotification(instruction.instructionId)
                }
                // Example: a local family that is null or 0 leads to login and finish. An
                // instruction family 5 against a local 7 leads to home and finish. Equal ids load
                // the detail from the instruction, unless the instruction is null, in which case
                // the host is finished.
                if (null == localFamilyId.value || localFamilyId.value == 0L) {
                    openLoginActivity()
                    activity?.finish()
                    OppoLog.w(TAG, "local family is empty,return to login")
                    return
                } else {
                    if (familyId != localFamilyId.value) {
                        openHomeActivity()
                        activity?.finish()
                        OppoLog.w(TAG, "family id is diff,return to home")
                        return
                    } else {
                        if (instruction == null) {
                            activity?.finish()
                            return
                        }
                        // The resulting detail arrives later through the notificationDetail
                        // observer.
                        viewModel.getNotificationDetailByInstruction(instruction)
                    }
                }
            }
            else -> {
                activity?.finish()
                return
            }
        }
        // Both sources reach this point. The answers come back through the memberInfo and
        // healthFitnessSubscribe observers.
        viewModel.getMemberInfo(
            MemberOriginInfoRequest(
                familyId = familyId,
                userId = userId
            )
        )
        viewModel.queryHealthFitnessSubscribe(userId)

        context?.apply { NotificationStatics.reportEnterNotificationDetail(this) }
    }

    fun initToolBar() {
        // The cast throws ClassCastException under any other host activity. The navigation click
        // finishes the host directly, which is why the home menu item needs no handling.
        val act = activity as NotificationDetailActivity
        act.setSupportActionBar(viewBinding.toolbar)
        act.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        act.supportActionBar?.setDisplayShowTitleEnabled(true)
        viewBinding.toolbar.setNavigationOnClickListener {
            OppoLog.d(TAG, "initToolBar navigator click")
            act.finish()
        }
    }

    fun initView() {
        initToolBar()
        viewBinding.appBarLayout.let {
            (activity as? NotificationDetailActivity)?.statusBarView?.apply {
                it.addView(this, 0, this.layoutParams)
            }
        }

        // post runs after the next layout pass, when measuredHeight holds the app bar's real size.
        // The top margin is the app bar height plus toolbar_top_margin, both in pixels, for
        // example 180 + 24 = 204. The side margins are MARGINSLEFTANDRIGHT pixels and the bottom
        // is 0.
        viewBinding.appBarLayout.post {
            context?.also {
                val cntLp = viewBinding.content.layoutParams as? FrameLayout.LayoutParams
                cntLp?.setMargins(
                    MARGINSLEFTANDRIGHT,
                    viewBinding.appBarLayout.measuredHeight +it.resources
                        .getDimension(R.dimen.toolbar_top_margin)
                        .toInt(),
                    MARGINSLEFTANDRIGHT,
                    0
                )
                viewBinding.content.layoutParams = cntLp
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters. initView needs viewBinding from onCreateView. initViewModel attaches
        // observers to viewLifecycleOwner before initData starts the loads. The instruction
        // listener comes last.
        initView()
        initViewModel()
        initData()
        initSpecialNotiObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 18847 is handled here. If the current card is a permission card, it is
        // refreshed with the current detail, and when it then reports the permission open, the
        // view model is told. Other cards are left alone.
        if (requestCode == 18847) {
            notificationDetail?.run {
                cardView?.also {
                    val isPermission = it is NotificationPermissionCardView
                    if (isPermission) it.updateData(this)
                    if (isPermission &&
                        (it as NotificationPermissionCardView).hasOpenPermission(this)
                    ) {
                        viewModel.notificationPermissionChanged(this)
                    }
                } ?: OppoLog.i(TAG, "call onActivityResult():cardView = null")
            } ?: OppoLog.i(TAG, "call onActivityResult():notificationDetail = null")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done in onCreate because the Activity Result API accepts registrations only before the
        // fragment is created. Registering after it has started throws IllegalStateException.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissionsResultCallback?.onActivityResult(it)
        }
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            permissionResultCallback?.onActivityResult(it)
        }
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            activityResultCallback?.onActivityResult(it)
        }
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        // Needed for onCreateOptionsMenu to be called, which inflates the delete item.
        setHasOptionsMenu(true)
        this.savedInstanceState = savedInstanceState
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        OppoLog.d(TAG, "onCreateOptionsMenu")
        inflater.inflate(R.menu.notification_detail_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        viewBinding = DataBindingUtil.inflate<FragmentNotificationDetailBinding>(
            inflater,
            R.layout.fragment_notification_detail, container, false
        )
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registered with each new view in onActivityCreated, so it goes with the view.
        specialNotiListener?.let { InstructionManager.unListenForAll(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the fragment.
        deleteNotificationDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OppoLog.d(TAG, "onOptionsItemSelected item.itemId ${item.itemId} ${android.R.id.home}")
        return when (item.itemId) {
            R.id.navigation_detail_delete -> {
                OppoLog.d(TAG, "onOptionsItemSelected deleted")
                context?.run {
                    // The neutral button deletes through the view model, and the outcome arrives
                    // through the deleteCode observer, which finishes the host or shows a toast.
                    // Cancel only dismisses. Without a context, no dialog is shown.
                    deleteNotificationDialog = COUIAlertDialogBuilder(this)
                        .setTitle(R.string.delete_this_notification_need_if)
                        .setMessage(R.string.delete_this_notification_data)
                        .setNeutralButton(
                            this@NotificationDetailFragment.resources.getString(com.heytap.familyguard.map.R.string.fence_setting_delete)
                        ) { _, _ ->
                            notificationDetail?.let { notificationEntry ->
                                viewModel.deleteSelectedNotification(notificationEntry)
                            }
                        }
                        .setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }.create()
                    deleteNotificationDialog!!.show()
                }
                true
            }
            // Consumes the event without acting, because the toolbar navigation listener already
            // finishes the host.
            android.R.id.home -> {
                OppoLog.d(TAG, "onOptionsItemSelected exited")

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The card writes its own state into the same bundle.
        cardView?.also {
            it.onSaveInstanceState(outState)
        }
    }

    companion object {
        const val TAG: String = "NotificationDetailFragment"
        /**
         * Passed as raw pixels to setMargins for both sides of the content.
         */
        const val MARGINSLEFTANDRIGHT = -26
    }

    /**
     * Public hook for reporting that location setup finished. It asks the view model to re-check
     * the permission for the shown detail and does nothing without one.
     */
    fun reportLocationConfigComplete() {
        notificationDetail?.let {
            viewModel.notificationPermissionChanged(it)
        }
    }

    override fun onButtonClick(position: Int): Boolean {
        // Called by the card through INotificationDetailListener; the card receives whatever
        // operation returns.
        return operation(position)
    }

    /**
     * 查询订阅的健康信息
     */
    private fun initHealthFitnessViewModel() {
        // Each subscription result is pushed into the current card. An emission that arrives
        // before the card exists is skipped.
        viewModel.healthFitnessSubscribe.observe(viewLifecycleOwner) {
            cardView?.updateExtraData(it)
        }
    }

    /**
     * 监听存在特殊逻辑的通知类型
     */
    private fun initSpecialNotiObserver() {
        // Each call registers a new anonymous listener and keeps it for removal. It acts only when
        // the shown detail has type 303207 or 303205 and the incoming instruction has the same
        // type, and then reloads that detail. It returns the same fixed ProcessResult for every
        // instruction, regardless of prevResult.
        InstructionManager.listenForAll(object : InstructionListener() {
            override fun onInstructionProcess(
                instruction: Instruction,
                prevResult: ProcessResult
            ): ProcessResult {
                notificationDetail?.takeIf {
                    it.instructionType == 303207
                            || it.instructionType == 303205

                }?.let {
                    if(instruction.type == it.instructionType){
                        viewModel.refreshNotificationDetail(it)
                    }
                }
                return ProcessResult(false, -2)
            }
        }.also { specialNotiListener = it })
    }


    private fun setToolbarTitle(notificationDetail: NotificationDetail) {
        // The title is chosen by detail.type, not instructionType; unlisted types keep the current
        // title. The cast throws under any other host, as in initToolBar.
        val act = activity as NotificationDetailActivity
        context?.let {
            when (notificationDetail.type) {
                0 -> {
                   act.supportActionBar?.title = it.resources.getString(R.string.notification_detail_guard_title)
                }
                1 -> {
                    act.supportActionBar?.title = it.resources.getString(R.string.notification_share_data_detail)
                }
                2 -> {
                    act.supportActionBar?.title = it.resources.getString(R.string.notification_detail_message_title)
                }
                163211 -> {
                    act.supportActionBar?.title = it.resources.getString(R.string.notification_share_data_detail)
                }
                else -> {}
            }
        }
    }

    private fun showNetworkInvalidToast() {
        // Each of these toast helpers does nothing once the fragment has no context.
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(com.heytap.familyguard.common.R.string.common_network_invalid),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showNoPermissionToast() {
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(R.string.notification_detail_none_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showOperationFailToast() {
        context?.let {
            Toast.makeText(
                it,
                it.resources.getString(com.heytap.familyguard.common.R.string.common_operation_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
