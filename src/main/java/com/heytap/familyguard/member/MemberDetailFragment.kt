/*
 * Shows one family member's detail page as a vertical list of cards, plus the toolbar menu,
 * dialogs and snack bars that act on that member. onCreate reads the launching intent into
 * memberOriginInfo, and finishes the activity when familyId or userId is missing. onViewCreated
 * then runs init, which wires the view models, toolbar, insets, app bar, pull-to-refresh header,
 * list and contact picker, and finally asks MemberDetailViewModel for the member's info. Each new
 * MemberBasicInfo rebuilds the nullable card beans and pushes the whole list to
 * MemberDetailItemAdapter. Later location, app-usage, security and health emissions patch single
 * cards, unless the network-error card is showing. Clicks reach this class through
 * ViewOnClickListener.onClick and the permission-panel callbacks; an assistant-status polling job
 * runs between onResume and onPause.
 */
package com.heytap.familyguard.member

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.responsiveui.ScreenStatusManager
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView
import com.coui.appcompat.poplist.PopupListMenu
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.DefaultHeader
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.permission.PermissionChecker
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.common.utils.DialUtil
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.PickContactNumber
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.SingleThreadDispatcherUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.SimpleButtonGroupCtrl
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.leavemessage.ui.activity.LeaveMessageActivity
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.member.adapter.MemberDetailItemAdapter
import com.heytap.familyguard.member.adapter.SortItemTouchHelperCallback
import com.heytap.familyguard.member.assistant.AssistantHelper
import com.heytap.familyguard.member.assistant.AssistantSdkManager
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.bean.MemberSecurityInfo
import com.heytap.familyguard.member.bean.ShareDataInviteResponse
import com.heytap.familyguard.member.constant.TypeDictionaries
import com.heytap.familyguard.member.data.MemberAppUsageDataBean
import com.heytap.familyguard.member.data.MemberCommonViewHolder
import com.heytap.familyguard.member.data.MemberDetailCommonData
import com.heytap.familyguard.member.data.MemberHealthCardDataBean
import com.heytap.familyguard.member.data.MemberHideAllCardDataBean
import com.heytap.familyguard.member.data.MemberHideDataBean
import com.heytap.familyguard.member.data.MemberInfoDataBean
import com.heytap.familyguard.member.data.MemberLocationData
import com.heytap.familyguard.member.data.MemberNetworkDataBean
import com.heytap.familyguard.member.data.MemberPermissionDataBean
import com.heytap.familyguard.member.data.MemberSecurityDataBean
import com.heytap.familyguard.member.data.MemberShareMoreDataBean
import com.heytap.familyguard.member.databinding.FragmentMemberDetailBinding
import com.heytap.familyguard.member.manager.MemberCardSortManager
import com.heytap.familyguard.member.manager.MemberDetailInstructionManager
import com.heytap.familyguard.member.manager.MemberManager
import com.heytap.familyguard.member.remark.RemarkBottomSheetDialog
import com.heytap.familyguard.member.statics.MemberStatics
import com.heytap.familyguard.member.ui.card.ViewOnClickListener
import com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel
import com.heytap.familyguard.member.viewmodel.MemberHealthViewModel
import com.heytap.familyguard.member.viewmodel.MemberLocationViewModel
import com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel
import com.heytap.familyguard.member.web.WebViewWrapper
import com.oplus.sharescreen.sdk.StatusCallback
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects memberDetailInstructionManager and provides the view models. The fragment is also
 * the click listener for its cards, the status listener for PermissionPanelFragment and the
 * requested-permission listener of MemberDetailInstructionManager. It registers itself in
 * initViewModel and unregisters in onDestroy.
 */
@AndroidEntryPoint
class MemberDetailFragment : Hilt_MemberDetailFragment(), ViewOnClickListener, PermissionPanelFragment.OnStatusListener,
        MemberDetailInstructionManager.IRequestedPermissionListener {
    /**
     * Inflated in onCreateView; every init step and most load methods read it, so none of them may
     * run before onCreateView.
     */
    lateinit var dataBind: FragmentMemberDetailBinding
    private var mCallDialog: AlertDialog? = null
    private var mRemoveMemberDialog: AlertDialog? = null
    /**
     * The last snack bar made by showSnackBar, kept so the next call can dismiss it before posting
     * a new one.
     */
    private var snackBar: COUISnackBar? = null
    private var mRationaleDialog: AlertDialog? = null
    private var notChildDialog: AlertDialog? = null
    var thirdNonSupportDialog: AlertDialog? = null

    private var mChildDialog: AlertDialog? = null
    private var remarkBottomSheetDialog: RemarkBottomSheetDialog? = null

    /**
     * User name from the launching intent, kept only to fill the child-transfer dialog; when the
     * intent had no name that dialog is never shown.
     */
    private var memberUsername: String? = null
    /**
     * The "nextOp" action from the launching intent. initData blanks it when offline, and
     * processCard runs it once and then sets it to "", so later basic-info refreshes do not repeat
     * it.
     */
    private var nextOperation: String? = null
    /**
     * Three permission check boxes set by onChecked; slots 0, 1 and 2 become permission bits 1, 2
     * and 4 in onButtonClicked.
     */
    private val checkedItems = booleanArrayOf(false, false, false)
    /**
     * Baseline for onChecked: the panel's confirm button is enabled only while checkedItems
     * differs from this array in at least one slot.
     */
    private val oldCheckedItems = booleanArrayOf(false, false, false)
    /**
     * One adapter for the whole page; every update is keyed by the viewed member's userId, and a
     * card is addressed by its view type in notifyItemRefreshByViewType.
     */
    private val adapter = MemberDetailItemAdapter()
    private var permissionPanelFragment: PermissionPanelFragment? = null
    /**
     * Drag-to-sort callback built around the adapter in initRecyclerView and attached through an
     * ItemTouchHelper.
     */
    private var callback: SortItemTouchHelperCallback? = null
    /**
     * Registered in onCreate and used to open DataSortActivity; a result code of 1001 makes the
     * page reload the member's info.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * All five view models are scoped to this fragment. initViewModel hands this one to the other
     * four, so they can read the same member state.
     */
    internal val memberDetailViewModel: MemberDetailViewModel by viewModels()
    private val memberLocationViewModel: MemberLocationViewModel by viewModels()
    private val memberAppUsageViewModel: MemberAppUsageViewModel by viewModels()
    private val memberSecurityViewModel: MemberSecurityViewModel by viewModels()
    private val memberHealthViewModel: MemberHealthViewModel by viewModels()
    /**
     * Created on first need by the security card code and shared by every MemberSecurityDataBean
     * built afterwards; onDestroy recycles it.
     */
    private var webViewWrapper: WebViewWrapper? = null
    /**
     * Set in initData only when the intent carried both a userId and a familyId other than -1.
     * onViewCreated and onResume test isInitialized before touching it, because the page may
     * already be finishing.
     */
    lateinit var memberOriginInfo: MemberOriginInfo
    /**
     * Keeps the remind-guardian dialog to at most one showing per fragment instance, even though
     * every basic-info refresh may ask for it.
     */
    private var hasShowRemindGuardianDialog = false
    /**
     * Mirrors isManager of the current user's own member record. A change invalidates the options
     * menu, and onPrepareOptionsMenu uses the value to show or hide remove_member.
     */
    private var isManager = false
    /**
     * Polling coroutine started by listenerToAssistantStatus while a screen share is active;
     * onPause cancels it, and the next onResume may start a new one.
     */
    private var assistantStatusJob: Job? = null
    /**
     * Last screen status seen. It starts as UNKNOWN, so the first real status from
     * ScreenStatusManager counts as a change.
     */
    private var bigScreenStatus: ScreenStatusManager.Status = ScreenStatusManager.Status.UNKNOWN
    /**
     * Starts the contact picker once READ_CONTACTS has been granted. The picked number goes into
     * the open remark dialog.
     */
    private var pickContract: ActivityResultLauncher<Any>? = null
    /**
     * READ_CONTACTS request launcher registered in initPermission; a grant leads straight to
     * pickContract.
     */
    lateinit var requestPermission: ActivityResultLauncher<String>

    @Inject
    lateinit var memberDetailInstructionManager: MemberDetailInstructionManager

    /**
     * Header card bean. initRecyclerView first builds it from intent data, and each basic-info
     * emission replaces it. Its data is always a MemberBasicInfo, which the battery, remark and
     * assistant updates cast to and change in place.
     */
    private lateinit var memberInfoData: MemberInfoDataBean
    /**
     * Non-null while the last basic-info query code is a network error. While it is set,
     * loadAllViewData shows only the header and this card, and every single-card update from the
     * other observers is skipped.
     */
    private var memberNetworkData: MemberNetworkDataBean? = null
    private var memberHealthData: MemberHealthCardDataBean? = null
    private var memberLocationData: MemberLocationData? = null
    private var memberAppUsageData: MemberAppUsageDataBean? = null
    private var memberSecurityData: MemberSecurityDataBean? = null
    private var memberPermissionData: MemberPermissionDataBean? = null
    private var memberHideData: MemberHideDataBean? = null
    private var memberShareMoreData: MemberShareMoreDataBean? = null
    /**
     * Card shown when every subscribed data type has been hidden by the user; loadHideAllDataView
     * rebuilds it on each basic-info emission.
     */
    private var memberHideAllDath: MemberHideAllCardDataBean? = null

    private var remindGuardianDialog: AlertDialog? = null
    /**
     * Bottom navigation-bar inset in pixels, or 0 while a taskbar is showing. It starts at -1, so
     * the first insets callback always counts as a change and applies padding.
     */
    private var navigationBottom = -1

    private var buttonGroupStateController: SimpleButtonGroupCtrl? = null

    companion object {
        const val TAG = "MemberDetailFragment"
        /**
         * The TIPS sizes below are list-size cases in the tip builders, and the MOVE sizes are
         * list indices into hideDataList.
         */
        private const val MAX_CAN_SORT_NUM = 4
        /**
         * Snack bar display time in milliseconds (10 s), passed to COUISnackBar.make.
         */
        private const val AUTO_DISAPPEAR_TIME = 10000
        /**
         * Delay in milliseconds before showSnackBar creates the new snack bar, after dismissing
         * the old one.
         */
        private const val SHOW_DELAY_TIME = 200L
        /**
         * Milliseconds in one hour; turns an invite's remaining time into whole hours for the
         * resend toast.
         */
        private const val HOUR_TO_MILLISECOND = 3600000
        /**
         * Instruction type this fragment registers `listener` for in onCreate and unregisters in
         * onDestroy.
         */
        private const val TYPE_START_GET_INFO = 243001
        private const val ARRAYLIST_TIPS_SIZE_ZERO = 0
        private const val ARRAYLIST_TIPS_SIZE_ONE = 1
        private const val ARRAYLIST_TIPS_SIZE_TWO = 2
        private const val ARRAYLIST_TIPS_SIZE_THREE = 3
        private const val ARRAYLIST_TIPS_SIZE_FOUR = 4
        private const val ARRAYLIST_MOVE_SIZE_ZERO = 0
        private const val ARRAYLIST_MOVE_SIZE_ONE = 1
        private const val ARRAYLIST_MOVE_SIZE_TWO = 2
        private const val ARRAYLIST_MOVE_SIZE_THREE = 3
        private const val ARRAYLIST_MOVE_SIZE_FOUR = 4
        /**
         * Interval in milliseconds between assistant sharing-status polls while a share is active.
         */
        private const val ASSIST_STATUS_CHECK_INTERVAL = 2000L
        /**
         * Lives in the companion object, so all instances of the fragment share it; initData
         * overwrites it from each launching intent.
         */
        private var userId: String? = null
    }

    /**
     * When an instruction of type TYPE_START_GET_INFO arrives, the member info is reloaded, but
     * only if the device is online. The listener returns a handled ProcessResult either way.
     */
    private val listener: InstructionListener = object : InstructionListener() {
        override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
            if (Utils.isNetWorkConnected(context)) {
                memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
            }
            return ProcessResult(true, 6)
        }
    }

    /**
     * Chooses between opening ShareDataActivity and showing the child dialog, based on the current
     * user's own member record. If that record is already loaded, the choice is made at once.
     * Otherwise an observer is registered first and getSelfMember is then called, so the answer is
     * handled when it arrives.
     */
    @SuppressLint("fragmentLiveDataObserve")
    private fun checkAge() {
        val memberOV = memberDetailViewModel.selfMemberOV.value
        if (memberOV != null) {
            // Loaded case: the child dialog appears only when the family has a guardian, the
            // user's guardian is not the member being viewed, and OsUtils.isAboveOS131() is false;
            // every other combination opens the share screen.
            if (memberDetailViewModel.hasGuardianInFamily()) {
                if (memberOV.guardianUserId != memberDetailViewModel.memberBasicInfo.value?.userId) {
                    if (!OsUtils.isAboveOS131()) {
                        showChildDialog(memberOV)
                    } else {
                        openShareActivity(memberOV)
                    }
                } else {
                    openShareActivity(memberOV)
                }
            } else {
                openShareActivity(memberOV)
            }
        } else {
            // Deferred case: when a guardian exists and the viewed member is that guardian, only a
            // toast is shown; when a guardian exists otherwise, the child dialog is shown; with no
            // guardian, the share screen opens.
            memberDetailViewModel.selfMemberOV.observe(viewLifecycleOwner, Observer { memberOV ->
                if (memberDetailViewModel.hasGuardianInFamily()) {
                    if (memberOV.guardianUserId == memberDetailViewModel.memberBasicInfo.value?.userId) {
                        showToast(
                            getString(R.string.member_detail_shared_guardian)
                        )
                    } else {
                        showChildDialog(memberOV)
                    }
                } else {
                    openShareActivity(memberOV)
                }
            })
            memberDetailViewModel.getSelfMember(memberOriginInfo.familyId.toString())
        }
    }

    /**
     * Runs ShareDataInvite only when the target member's app supports data sharing. Otherwise it
     * shows `message` in a snack bar. When the target can receive an update reminder, the snack
     * bar gets a button that sends one through sendUpdateRemind.
     */
    private fun checkShareDataSupportState(
        memberBasicInfo: MemberBasicInfo,
        message: String,
        ShareDataInvite: () -> Unit
    ) {
        if (memberDetailViewModel.checkSupportShareData(memberBasicInfo)) {
            ShareDataInvite()
        } else {
            if (memberDetailViewModel.isSupportReceiveUpdateApp(memberBasicInfo)) {
                showSnackBar(
                    message,
                    getString(R.string.member_detail_update_app_remind_button)
                ) { memberDetailViewModel.sendUpdateRemind(memberBasicInfo.userId) }
            } else {
                showSnackBar(message)
            }
        }
    }

    /**
     * Reads the current query code only; with any other code, or none yet, nothing happens. The
     * dialog's button reloads the member info.
     */
    private fun checkShowChildTransferDialog() {
        val code = memberDetailViewModel.queryBasicInfoCode.value
        if (code != null && code == 6008006) { // "CHILD_TRANSFER_TEEN"
            OppoLog.d(TAG, "CHILD_TRANSFER_TEEN")
            memberUsername?.let {
                showNotChildDialog(it) {
                    memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
                }
            }
        }
    }

    /**
     * Closes the permission panel and any earlier remove dialog first, so at most one is on
     * screen. It returns early when the fragment is detached. Confirming calls removeMember, and
     * the outcome arrives later through the removeMemberCode observer.
     */
    private fun createRemoveMemberDialog() {
        permissionPanelFragment?.dismissPanel()
        mRemoveMemberDialog?.dismiss()
        if (!isAdded) return
        context?.let { ctx ->
            mRemoveMemberDialog = COUIAlertDialogBuilder(ctx)
                    .setTitle(getRemoveMemberTitle(ctx))
                    .setMessage(getRemoveMemberMessage(ctx))
                    .setNeutralButton(R.string.member_detail_remove_member_confirm) { _, _ ->
                        removeMember(memberOriginInfo)
                        mRemoveMemberDialog?.dismiss()
                    }
                    .setNegativeButton(R.string.member_detail_remove_member_cancel) { _, _ -> }
                    .create()
            mRemoveMemberDialog!!.show()
        }
    }

    private fun dismissChildDialog() {
        if (mChildDialog?.isShowing == true) {
            mChildDialog?.dismiss()
        }
    }

    /**
     * Builds the hidden-cards tip from hideDataList, naming each hidden type through
     * TypeDictionaries. For example, two entries give the two-name format with both type names.
     * Four entries give the hide-all text, and zero or more than four give "".
     */
    private fun getHideTipsString(context: Context): String {
        val tipsString = when (memberDetailViewModel.hideDataList.size) {
            ARRAYLIST_TIPS_SIZE_ONE -> {
                resources.getString(
                    R.string.member_detail_new_hided_one,
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_ZERO])
                )
            }
            ARRAYLIST_TIPS_SIZE_TWO -> {
                resources.getString(
                    R.string.member_detail_new_hided_two,
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_ZERO]),
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_ONE])
                )
            }
            ARRAYLIST_TIPS_SIZE_THREE -> {
                resources.getString(
                    R.string.member_detail_new_hided_three,
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_ZERO]),
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_ONE]),
                    TypeDictionaries(context).queryTypeName(memberDetailViewModel.hideDataList[ARRAYLIST_MOVE_SIZE_TWO])
                )
            }
            ARRAYLIST_TIPS_SIZE_FOUR -> {
                resources.getString(R.string.member_sort_data_hide_all_data)
            }
            else -> {
                ""
            }
        }
        return tipsString
    }

    /**
     * Uses the named message when the member's userId equals the family id as a string; for
     * example, familyId 1001 with userId "1001" names the member, while userId "2002" gives the
     * generic text.
     */
    private fun getRemoveMemberMessage(context: Context): String {
        return if (memberOriginInfo.familyId.toString() == memberOriginInfo.userId) {
            context.getString(
                R.string.family_guard_no_unable_to_upload_family_photo_album,
                memberOriginInfo.userName
            )
        } else {
            context.getString(R.string.remove_this_family_member_data)
        }
    }

    /**
     * Same family-id test as getRemoveMemberMessage, so title and message always pick matching
     * variants.
     */
    private fun getRemoveMemberTitle(context: Context): String {
        return if (memberOriginInfo.familyId.toString() == memberOriginInfo.userId) {
            context.getString(R.string.remove_N_need_if_N, memberOriginInfo.userName)
        } else {
            context.getString(R.string.remove_this_family_member_need_if)
        }
    }

    /**
     * View models and their observers are set up first, so nothing refreshMemberInfo emits at the
     * end is missed. One DefaultHeader instance is shared by the app bar setup, which positions
     * it, and the bounce layout, which hosts it.
     */
    private fun init() {
        initViewModel()
        initToolBar()
        initView()
        val cvHeader = DefaultHeader(requireContext(), null, 0, true)
        initAppBarLayout(cvHeader)
        initBounceLayout(cvHeader)
        initRecyclerView()
        initPermission()
        observeHealth()
        memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
    }

    /**
     * invoke after "activity().setSupportActionBar(binding.toolbar)"
     */
    private fun initAppBarLayout(cvHeader: DefaultHeader) {
        // The activity's status-bar view is inserted at index 0, so it sits above the toolbar
        // inside the app bar.
        val statusBar = (activity as? MemberDetailActivity)?.statusBarView
        statusBar?.let {
            dataBind.appBarLayout.addView(it, 0, it.layoutParams)
        }

        // The listener removes itself on its first call, so the sizing runs once, after the app
        // bar has been measured and its height is real.
        dataBind.appBarLayout.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val observer = dataBind.appBarLayout.viewTreeObserver
                observer?.removeOnGlobalLayoutListener(this)
                val recyclerView = dataBind.svDetailMainView
                val appBarLayoutHeight = dataBind.appBarLayout.measuredHeight
                val categoryTopPadding = recyclerView.resources
                        .getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.category_top_padding)
                // The list's top padding equals the app bar height plus the category gap. Because
                // clipToPadding is off, cards scroll underneath the app bar; for example, a 200 px
                // bar and a 16 px gap give 216 px.
                val reservedSize = categoryTopPadding + appBarLayoutHeight

                recyclerView.clipToPadding = false
                recyclerView.setPadding(0, reservedSize, 0, navigationBottom)

                val headerLayoutParams = cvHeader.layoutParams as FrameLayout.LayoutParams
                val loadingViewHeight = cvHeader.loadingViewHeight
                val topPadding = recyclerView.resources
                        .getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_top_padding)
                val bottomPadding = recyclerView.resources
                        .getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_bottom_padding)
                val mMaxDragDistance = recyclerView.resources
                        .getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_max_drag_distance)
                // place the refresh header just below the app bar
                val topMargin = appBarLayoutHeight - loadingViewHeight - topPadding
                headerLayoutParams.topMargin = topMargin
                cvHeader.requestLayout()
                // Worked example: app bar 200, loading view 40 and top padding 10 give topMargin
                // 150. With bottom padding 10 the threshold is 200 - 150 + 10 = 60. With a max
                // drag resource of 200 the maximum is 50 + 100 - 20 = 130.
                val dragDistanceThreshold =
                    (appBarLayoutHeight - topMargin + bottomPadding)
                val maxDragDistance = (appBarLayoutHeight - topMargin +
                        mMaxDragDistance / 2 - loadingViewHeight / 2)
                dataBind.bounceLayout.mDragDistanceThreshold = dragDistanceThreshold
                dataBind.bounceLayout.mMaxDragDistance = maxDragDistance
                // Scrolls back by the reserved size, so the first card starts right below the app
                // bar after the padding change.
                dataBind.svDetailMainView.smoothScrollBy(
                    0,
                    -reservedSize
                )
            }
        })
    }

    /**
     * Hosts the shared header in the bounce layout. notForwarding always returns true. A
     * pull-to-refresh starts a reload and marks the refresh complete at once, so the header does
     * not wait for the network reply.
     */
    private fun initBounceLayout(cvHeader: DefaultHeader) {
        val bounceLayout = dataBind.bounceLayout
        bounceLayout.showTips = true
        val bounceHandler = BounceHandler()
        val child = dataBind.bounceLayout.getChildAt(0)
        bounceLayout.setBounceHandler(bounceHandler, child)
        bounceLayout.setHeaderView(cvHeader, dataBind.bounceLayout)
        bounceLayout.setEventForwardingHelper(object : EventForwardingHelper {
            override fun notForwarding(downX: Float, downY: Float, moveX: Float, moveY: Float): Boolean {
                return true
            }
        })
        bounceLayout.setBounceCallBack(object : BounceCallBack {
            override fun startRefresh() {
                memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
                bounceLayout.setRefreshCompleted()
            }

            override fun startLoadingMore() {
            }
        })
    }

    /**
     * Copies the launch extras into fields. "nextOp" is blanked in the intent after reading, so a
     * recreated activity does not repeat the action, and it is dropped with a toast when offline.
     * Any exception while reading is logged, and the values read so far are still validated below.
     */
    private fun initData() {
        var familyId: Long? = null
        var userPhoto: String? = null
        var userNameTemp: String? = null
        try {
            activity?.intent?.let {
                familyId = it.getLongExtra("familyId", -1)
                userId = it.getStringExtra("userId")
                userPhoto = it.getStringExtra("photo")
                userNameTemp = it.getStringExtra("userName")
                memberUsername = userNameTemp
                nextOperation = it.getStringExtra("nextOp")
                if (!nextOperation.isNullOrEmpty() && !Utils.isNetWorkConnected(context)) {
                    nextOperation = ""
                    showNetworkInvalidToast()
                }
                it.putExtra("nextOp", "")
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "initData error $e")
        }
        OppoLog.i(
                TAG,
                "init data：" + SensitiveLog.encryptDataSynchronized("user $familyId $userId $userNameTemp")
        )
        // A missing userId, or a familyId that is absent (-1 default), finishes the activity and
        // leaves memberOriginInfo uninitialized; onViewCreated and onResume rely on that state to
        // do nothing.
        if (TextUtils.isEmpty(userId) || familyId == null || familyId == -1L) {
            OppoLog.e(TAG, "familyid null or -1, finish")
            activity?.finish()
            return
        }
        memberOriginInfo = MemberOriginInfo(familyId!!, userId!!, userPhoto, userNameTemp)
        MapUtil.setApiKey(context)
        context?.let { context2 ->
            MemberStatics.reportEnterMemberDetail(context2)
        }
    }

    /**
     * A network error only shows a toast, and the remark dialog is not told. Every other code is
     * passed to the dialog. Only code 0 dismisses the dialog and copies the saved name into
     * memberOriginInfo, the activity intent (so a recreation keeps it) and the header card.
     */
    private fun initModifyRemarkViewModel() {
        memberDetailViewModel.modifyRemarkNameCode.observe(viewLifecycleOwner, Observer { code ->
            if (Utils.isNetworkError(code)) {
                showNetworkInvalidToast()
            } else {
                remarkBottomSheetDialog?.setModifyRemarkResultCode(code)
                if (code == 0) {
                    memberDetailViewModel.memberBasicInfo.value?.userName?.let {
                        memberOriginInfo.userName = it
                        activity?.let { a ->
                            val intent = a.intent
                            intent?.putExtra("userName", it)
                        }
                        (memberInfoData.data as MemberBasicInfo).userName = it
                        adapter.updateSingleData(memberOriginInfo.userId, memberInfoData)
                        adapter.notifyItemRefreshByViewType(
                            memberOriginInfo.userId,
                            0
                        )
                    }
                    remarkBottomSheetDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Both launchers are registered from onViewCreated, which still comes before the fragment is
     * started, as registerForActivityResult requires.
     */
    private fun initPermission() {
        pickContract = registerForActivityResult(PickContactNumber()) { uri: Uri? ->
            OppoLog.i(TAG, "pickContract uri: $uri")
            uri?.let {
                // Reads the phone NUMBER column of the first row of the picked contact. A missing
                // column (index -1) or an empty cursor is logged and skipped, and the cursor is
                // closed after the read.
                val cursor = requireActivity().contentResolver.query(it, null, null, null, null)
                cursor?.also { c ->
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        OppoLog.i(TAG, "pickContract index: $columnIndex")
                        if (columnIndex >= 0) {
                            val phone = c.getString(columnIndex)
                            OppoLog.i(TAG, "pickContract phoneNum: " + SensitiveLog.encryptDataSynchronized(phone))
                            remarkBottomSheetDialog?.setNewPhoneNumber(phone)
                        }
                    }
                    c.close()
                } ?: run {
                    OppoLog.i(TAG, "pickContract cursor null")
                }
            }
        }
        val permissionList = ArrayList<String>().apply {
            add(Manifest.permission.READ_CONTACTS)
        }
        // On a grant, the phone-number picker opens. On a denial that can no longer be asked
        // again, a non-cancelable dialog offers the app's permission settings, but only while the
        // activity is running. A plain one-time denial does nothing.
        requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            if (granted) {
                val intent = Intent(Intent.ACTION_PICK)
                    .setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
                pickContract?.launch(intent)
            } else {
                if (PermissionChecker.hasAlwaysDeniedPermission(requireContext(), permissionList)) {
                    val permissionName = resources.getString(com.heytap.familyguard.common.R.string.permission_address_book_title)
                    val desStr =
                        context.appendAppName(com.heytap.familyguard.common.R.string.app_name_family_permission_address_book__content)
                    if (Utils.isActivityRunning(requireActivity())) {
                        val builder = COUIAlertDialogBuilder(requireContext())
                        builder.setTitle(permissionName)
                        builder.setMessage(desStr)
                        builder.setPositiveButton(resources.getString(com.heytap.familyguard.common.R.string.permission_to_open)) { _, _ ->
                            PermissionDialogUtil.gotoPermissionSetting(builder.context, arrayOf(Manifest.permission.READ_CONTACTS))
                        }
                        builder.setNegativeButton(resources.getString(com.heytap.familyguard.common.R.string.permission_to_exit), null)
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Change animations are turned off, so the frequent single-card refreshes redraw in place. The
     * first header bean uses only intent data, so name and photo show before any network reply.
     */
    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        dataBind.svDetailMainView.layoutManager = linearLayoutManager
        dataBind.svDetailMainView.itemAnimator = null
        dataBind.svDetailMainView.adapter = adapter
        callback = SortItemTouchHelperCallback(adapter)
        ItemTouchHelper(callback!!).attachToRecyclerView(dataBind.svDetailMainView)

        memberInfoData = MemberInfoDataBean(
                memberOriginInfo,
                MemberBasicInfo(
                    memberOriginInfo.familyId,
                    userName = memberOriginInfo.userName ?: "",
                    userPhoto = memberOriginInfo.photo ?: ""
                ),
                memberDetailViewModel, this
        )
        adapter.updateAllData(memberOriginInfo.userId, listOf(memberInfoData))
        adapter.notifyDataSetChanged()
    }

    /**
     * A share-data notice for this member triggers a reload only once basic info has been loaded
     * at least once.
     */
    private fun initShareDataViewModel() {
        memberDetailInstructionManager.getShareData().observe(viewLifecycleOwner, Observer {
            val userId = it.first
            if (memberOriginInfo.userId == userId && memberDetailViewModel.memberBasicInfo.value != null) {
                if (memberOriginInfo.userId == userId) {
                    memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
                }
            }
        })
        // Member-permission notices carry a userId; "-1" means nothing is pending. After a
        // matching notice starts a reload it is reset to "-1", so the same id can fire again
        // later.
        MemberManager.memberPermission.observe(viewLifecycleOwner, Observer {
            OppoLog.i(TAG, "memberPermission observer: " + SensitiveLog.encryptDataSynchronized(it))
            if (memberOriginInfo.userId == it && it != "-1") {
                if (memberDetailViewModel.memberBasicInfo.value != null) {
                    memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
                    MemberManager.refreshMemberPermission("-1")
                }
            }
        })
    }

    /**
     * The up arrow sends the app's home action, limited to this package, after finishing the
     * current activity, instead of popping the back stack.
     */
    private fun initToolBar() {
        dataBind.appBarLayout.bringToFront()
        val activityCompat = activity as AppCompatActivity
        activityCompat.setSupportActionBar(dataBind.toolbar)
        activityCompat.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activityCompat.supportActionBar?.setDisplayShowTitleEnabled(false)
        dataBind.toolbar.setNavigationIcon(com.coui.appcompat.R.drawable.a)
        dataBind.toolbar.setNavigationContentDescription(androidx.appcompat.R.string.abc_action_bar_up_description)
        dataBind.toolbar.setNavigationOnClickListener {
            val intent = Intent("com.oplus.familyguard.ACTION_HOME")
            intent.setPackage(activityCompat.packageName)
            activityCompat.finish()
            startActivity(intent)
        }
    }

    private fun initView() {
        // Takes the navigation-bar bottom inset, or 0 while the activity's taskbar is showing.
        // That inset becomes bottomView's bottom padding when bottomView is visible, and the
        // list's bottom padding otherwise. An unchanged inset leaves padding alone, and the insets
        // are returned unconsumed for the child views.
        val mBottomSafeInsetListener = OnApplyWindowInsetsListener { _, insets ->
            var navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            OppoLog.d(TAG, "setOnApplyWindowInsetsListener: navigationBarHeight = $navigationBarHeight")
            if (this.activity is BaseActivity) {
                val taskbarShowing = (activity as BaseActivity).taskbarShowingNew
                if (taskbarShowing) {
                    navigationBarHeight = 0
                }
                OppoLog.d(TAG, "setOnApplyWindowInsetsListener: taskbarShowing = $taskbarShowing")
            }
            if (navigationBottom != navigationBarHeight) {
                navigationBottom = navigationBarHeight
                if (dataBind.bottomView.visibility == View.VISIBLE) {
                    dataBind.bottomView.setPadding(
                        dataBind.bottomView.paddingLeft,
                        dataBind.bottomView.paddingTop,
                        dataBind.bottomView.paddingRight,
                        navigationBottom
                    )
                    dataBind.svDetailMainView.setPadding(
                        dataBind.svDetailMainView.paddingLeft,
                        dataBind.svDetailMainView.paddingTop,
                        dataBind.svDetailMainView.paddingRight,
                        0
                    )
                } else {
                    dataBind.bottomView.setPadding(
                        dataBind.bottomView.paddingLeft,
                        dataBind.bottomView.paddingTop,
                        dataBind.bottomView.paddingRight,
                        0
                    )
                    dataBind.svDetailMainView.setPadding(
                        dataBind.svDetailMainView.paddingLeft,
                        dataBind.svDetailMainView.paddingTop,
                        dataBind.svDetailMainView.paddingRight,
                        navigationBottom
                    )
                }
            }
            return@OnApplyWindowInsetsListener insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(dataBind.root, mBottomSafeInsetListener)

        // The request-permission button goes through onClick with type 4, the same path the cards
        // use.
        dataBind.btnRequestPermission.setOnClickListener { v: View? ->
            onClick(
                    4,
                    dataBind.btnRequestPermission.id
            )
        }
    }

    private fun initViewModel() {
        memberLocationViewModel.setMemberDetailViewModel(memberDetailViewModel)
        memberAppUsageViewModel.memberDetailViewModel = memberDetailViewModel
        memberHealthViewModel.memberDetailViewModel = memberDetailViewModel

        // Each basic-info emission rebuilds every card bean, then loadAllViewData replaces the
        // whole list. loadNetworkView must run before loadPermissionView, which reads
        // memberNetworkData. processCard runs the pending launch action once the fragment is
        // started.
        memberDetailViewModel.memberBasicInfo.observe(viewLifecycleOwner, Observer { basicInfo: MemberBasicInfo ->
            memberDetailViewModel.getHideDataList(basicInfo.userId)
            processCard()
            memberInfoData = MemberInfoDataBean(
                memberOriginInfo, basicInfo, memberDetailViewModel,
                this@MemberDetailFragment
            )
            MemberStatics.reportMemberSubscribe(basicInfo.subscribeContent)
            OppoLog.i(TAG, "basic info refresh")
            checkShowChildTransferDialog()
            loadNetworkView()
            loadHideAllDataView(basicInfo)
            loadHealthView(basicInfo)
            loadLocationView(basicInfo, true)
            loadAppUsageView(basicInfo, null, true)
            loadSecurityView(basicInfo, memberOriginInfo)
            loadPermissionView(basicInfo)
            loadMemberHideDataBeanView(basicInfo)
            loadShareMoreDataView(basicInfo)
            loadAllViewData()

            // The remind-guardian dialog's button requests all three follow permissions for the
            // child; showRemindGuardianDialog keeps it to at most one showing.
            if (shouldShowRemindGuardDialog(basicInfo)) {
                showRemindGuardianDialog {
                    requestPermissionForChild(basicInfo)
                }
            }
            activity?.invalidateOptionsMenu()
        })
        // A battery value only patches the header card (view type 0), and only when it differs
        // from the value already held in the header's MemberBasicInfo.
        memberDetailViewModel.memberBatteryData.observe(
            viewLifecycleOwner, Observer {
            if ((memberInfoData.data as MemberBasicInfo).electricity != it) {
                (memberInfoData.data as MemberBasicInfo).electricity = it
                adapter.updateSingleData(memberOriginInfo.userId, memberInfoData)
                adapter.notifyItemRefreshByViewType(
                    memberOriginInfo.userId,
                    0
                )
            }
        })
        // App-usage data is used only while usage or app-time fetching is subscribed and the card
        // is not hidden. The existing bean is reused when present. The adapter is patched only
        // while no network card is shown, otherwise the bean just holds the data for the next full
        // rebuild.
        memberAppUsageViewModel.appUsage.observe(viewLifecycleOwner, Observer { usageInfo: MemberAppUsageInfo ->
            val memberBasicInfo = memberDetailViewModel.memberBasicInfo.value
            if (memberBasicInfo != null) {
                val shouldAnimChart = usageInfo.shouldAnim
                OppoLog.d(TAG, "appUsage.waiting :" + usageInfo.waiting + " shouldAnimChart:" + shouldAnimChart)
                if (memberDetailViewModel.appUsageSubscribed(memberBasicInfo) ||
                    memberDetailViewModel.appTimeInfoFetchSubscribed(memberBasicInfo)
                ) {
                    if (!MemberCardSortManager.isAppUsageDataHide) {
                        if (memberAppUsageData == null) {
                            memberAppUsageData = MemberAppUsageDataBean(
                                memberOriginInfo,
                                usageInfo,
                                memberAppUsageViewModel
                            )
                        } else {
                            memberAppUsageData!!.data = usageInfo
                        }
                        if (memberNetworkData == null) {
                            adapter.updateSingleData(
                                memberBasicInfo.userId,
                                memberAppUsageData!!
                            )
                            adapter.notifyItemRefreshByViewType(
                                memberOriginInfo.userId,
                                2
                            )
                        }
                    }
                }
                OppoLog.i(
                    TAG,
                    "appUsage.waiting :" + usageInfo.waiting + " appUsage.lackOfCapacity = " + usageInfo.lackOfCapacity +
                            " appUsage.isInstructionSuccess = " + usageInfo.isInstructionSuccess +
                            " appUsage.isPollingTimeout = " + usageInfo.isPollingTimeout
                )
            }
        })

        // Same pattern as app usage for security events: the shared webViewWrapper is created on
        // first need, and the card is patched only while no network card is shown.
        memberSecurityViewModel.securityData.observe(viewLifecycleOwner, Observer { securityInfo: MemberSecurityInfo ->
            val memberBasicInfo = memberDetailViewModel.memberBasicInfo.value
            if (memberBasicInfo != null) {
                if (memberDetailViewModel.securitySubscribed(memberBasicInfo) &&
                    !MemberCardSortManager.isSecureEventDataHide
                ) {
                    if (memberSecurityData == null) {
                        if (webViewWrapper == null) {
                            webViewWrapper = WebViewWrapper(context, null)
                        }
                        memberSecurityData =
                            MemberSecurityDataBean(memberOriginInfo, securityInfo, webViewWrapper!!)
                    } else {
                        memberSecurityData!!.data = securityInfo
                    }
                    if (memberNetworkData == null) {
                        adapter.updateSingleData(
                            memberOriginInfo.userId,
                            memberSecurityData!!
                        )
                        adapter.notifyItemRefreshByViewType(
                            memberOriginInfo.userId,
                            3
                        )
                    }
                }
            }
        })
        initLocationUpdateViewModel()

        // Result of a follow-permission request. Code 6 reloads the member. Code 2 shows the sent
        // toast and code 3 the operation-failed toast. Code 6008003 shows the limit toast. Code
        // 200 reloads only for a guardian's child. Any other code shows the network toast when it
        // is a network error and is otherwise ignored.
        memberDetailViewModel.requestPermissionCode.observe(viewLifecycleOwner, Observer { code ->
            OppoLog.d(TAG, "requestPermissionCode $code")
            if (code == null || code != 6) {
                if (code == null || code != 2) {
                    if (code == null || code != 3) {
                        if (code == null || code != 6008003) {
                            if (code == null || code != 200) {
                                if (Utils.isNetworkError(code)) {
                                    showNetworkInvalidToast()
                                }
                            } else {
                                val memberOriginInfo = memberOriginInfo
                                val basicInfo = memberDetailViewModel.memberBasicInfo.value
                                if (basicInfo != null && memberDetailViewModel.isChildOfGuardian(basicInfo)) {
                                    memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
                                }
                            }
                        } else {
                            showPermissionLimitToast()
                        }
                    } else {
                        showPermissionSendToast(false)
                    }
                } else {
                    showPermissionSendToast(true)
                }
            } else {
                memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
            }
        })
        // Every new query code re-checks the network card; while one exists it is patched in place
        // as view type 5.
        memberDetailViewModel.queryBasicInfoCode.observe(viewLifecycleOwner, Observer {
            loadNetworkView()
            if (memberNetworkData != null) {
                adapter.updateSingleData(memberOriginInfo.userId, memberNetworkData!!)
                adapter.notifyItemRefreshByViewType(
                    memberOriginInfo.userId,
                    5
                )
            }
        })
        // Any result that is not a network error clears this member's cached hide list and sort
        // order, stamps the upload time and closes the page.
        memberDetailViewModel.removeMemberCode.observe(viewLifecycleOwner, Observer {
            val currentActivity = activity
            if (currentActivity != null) {
                if (Utils.isNetworkError(it)) {
                    showNetworkInvalidToast()
                } else {
                    MemberCardSortManager.updateHideList(memberOriginInfo.userId, ArrayList())
                    MemberCardSortManager.updateSortedPosition(memberOriginInfo.userId, ArrayList())
                    MemberCardSortManager.updateUploadTime(
                        memberOriginInfo.userId,
                        System.currentTimeMillis()
                    )
                    currentActivity.finish()
                }
            }
        })
        memberDetailViewModel.modifyMemberPhoneCode.observe(viewLifecycleOwner, Observer {
            if (activity != null) {
                if (Utils.isNetworkError(it)) {
                    showNetworkInvalidToast()
                }
            }
        })
        // Any emission dials the member's phone when basic info holds one, and is ignored
        // otherwise.
        memberDetailViewModel.shouldCallCode.observe(viewLifecycleOwner, Observer {
            memberDetailViewModel.memberBasicInfo.value?.phone?.let {
                DialUtil.goToDial(requireContext(), it)
            }
        })
        // Asks for the user's own member record; the observer below flips isManager and rebuilds
        // the menu only when the flag changes.
        memberDetailViewModel.getSelfMember(memberOriginInfo.familyId.toString())

        memberDetailViewModel.selfMemberOV.observe(viewLifecycleOwner, Observer { memberOV: FamilyMemberOV ->
            if (memberOV.isManager != isManager) {
                isManager = memberOV.isManager
                activity?.invalidateOptionsMenu()
            }
        })

        memberDetailInstructionManager.getLeaveFenceTip().observe(viewLifecycleOwner) { _ ->
            OppoLog.i(TAG, "leave fence notify")
            memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
        }
        memberDetailViewModel.shareDataInviteResponse.observe(viewLifecycleOwner) { response ->
            when (response.code) {
                0 -> {
                    showToast(getString(R.string.member_detail_share_data_invite_sent))
                }
                // Turns the remaining time into whole hours, rounded down, plus one. For example,
                // 5 400 000 ms gives 1 + 1 = 2, and exactly 3 600 000 ms also gives 2.
                6008007 -> { // resend
                    showToast(
                            getString(
                                    R.string.member_detail_share_data_invite_resend_time,
                                    ((response.data as ShareDataInviteResponse).remainingTime / HOUR_TO_MILLISECOND + 1).toString()
                            )
                    )
                }
                else -> {
                    // Other non-zero codes show a toast only for network errors; the rest are just
                    // logged.
                    if (Utils.isNetworkError(response.code)) {
                        showNetworkInvalidToast()
                    } else {
                        OppoLog.e(TAG, "sendShareDataInvite code:" + response.code)
                    }
                }
            }
        }
        // Observed with the activity as lifecycle owner rather than the view, so it lives as long
        // as the activity. The activity!! call throws if the fragment is not attached.
        // refreshUiCardView runs only when the status actually changes.
        ScreenStatusManager.getInstance(activity).status
                .observe(activity!!, Observer { status: ScreenStatusManager.Status ->
                    OppoLog.d(TAG, "screen notify changed $bigScreenStatus $status")
                    if (status != bigScreenStatus) {
                        bigScreenStatus = status
                        refreshUiCardView(status)
                    }
                })
        // Remark, share-data and member-permission observers come last, and the
        // requested-permission listener registered here is removed again in onDestroy.
        initModifyRemarkViewModel()
        initShareDataViewModel()
        memberDetailInstructionManager.registerRequestedPermissionListener(this)
    }

    /**
     * The header always comes first. A network card replaces every other card. Otherwise the cards
     * follow a fixed order: health, location, app usage, security, permission, hidden tip,
     * share-more and hide-all, skipping nulls. The hidden and not-shared tip texts are recomputed
     * here, so they match the latest lists.
     */
    private fun loadAllViewData() {
        val allDataList: MutableList<MemberDetailCommonData<out Any, out MemberCommonViewHolder>> = ArrayList()
        allDataList.add(memberInfoData)
        if (memberNetworkData != null) {
            allDataList.add(memberNetworkData!!)
        } else {
            if (memberHealthData != null) {
                allDataList.add(memberHealthData!!)
            }
            if (memberLocationData != null) allDataList.add(memberLocationData!!)
            if (memberAppUsageData != null) allDataList.add(memberAppUsageData!!)
            if (memberSecurityData != null) allDataList.add(memberSecurityData!!)
            if (memberPermissionData != null) allDataList.add(memberPermissionData!!)
            if (memberHideData != null) {
                memberHideData!!.setHideType(getHideTipsString(requireContext()))
                allDataList.add(memberHideData!!)
            }
            if (memberShareMoreData != null) {
                memberDetailViewModel.memberBasicInfo.value?.let {
                    memberShareMoreData!!.setNotSharedType(subscribeCountIgnoreContent(it))
                }
                allDataList.add(memberShareMoreData!!)
            }
            if (memberHideAllDath != null) {
                allDataList.add(memberHideAllDath!!)
            }
        }
        OppoLog.d(TAG, "loadAllViewData size:" + allDataList.size)
        adapter.updateAllData(memberOriginInfo.userId, allDataList)
        adapter.notifyDataSetChanged()
        // bottomView is visible exactly when there is a permission card. The navigation inset
        // moves to whichever of bottomView and the list ends the screen, and the other one gets 0.
        if (memberPermissionData != null) {
            dataBind.bottomView.visibility = View.VISIBLE
            dataBind.bottomView.setPadding(
                dataBind.bottomView.paddingLeft,
                dataBind.bottomView.paddingTop,
                dataBind.bottomView.paddingRight,
                navigationBottom
            )
            dataBind.svDetailMainView.setPadding(
                dataBind.svDetailMainView.paddingLeft,
                dataBind.svDetailMainView.paddingTop,
                dataBind.svDetailMainView.paddingRight,
                0
            )
        } else {
            dataBind.bottomView.visibility = View.GONE
            dataBind.bottomView.setPadding(
                dataBind.bottomView.paddingLeft,
                dataBind.bottomView.paddingTop,
                dataBind.bottomView.paddingRight,
                0
            )
            dataBind.svDetailMainView.setPadding(
                dataBind.svDetailMainView.paddingLeft,
                dataBind.svDetailMainView.paddingTop,
                dataBind.svDetailMainView.paddingRight,
                navigationBottom
            )
        }
        // Runs after the adapter change so the divider reflects the new list length.
        showHideBottomLine()
    }

    /**
     * Keeps the existing bean across calls, so chart data already received survives a rebuild. It
     * clears the bean when the member is no longer subscribed or the user hid the card. When
     * refreshData is set, it fetches either demo data in sell mode or live data.
     */
    private fun loadAppUsageView(
        memberBasicInfo: MemberBasicInfo,
        usageInfo: MemberAppUsageInfo?,
        refreshData: Boolean = false
    ) {
        if (memberDetailViewModel.appUsageSubscribed(memberBasicInfo)
            || memberDetailViewModel.appTimeInfoFetchSubscribed(memberBasicInfo)
        ) {
            if (!MemberCardSortManager.isAppUsageDataHide) {
                if (memberAppUsageData == null) {
                    memberAppUsageData = MemberAppUsageDataBean(
                        memberOriginInfo,
                        usageInfo,
                        memberAppUsageViewModel
                    )
                }
                if (refreshData) {
                    if (SellModeUtil.isSellMode(BaseApplication.context)) {
                        memberAppUsageViewModel.getAppUsageDataInSellModel(memberOriginInfo)
                    } else {
                        memberAppUsageViewModel.getAppUsageData(memberOriginInfo)
                    }
                }
            } else {
                memberAppUsageData = null
            }
        } else {
            memberAppUsageData = null
        }
    }

    private fun loadHealthView(memberBasicInfo: MemberBasicInfo) {
        if (memberDetailViewModel.healthSubscribed(memberBasicInfo)) {
            if (!MemberCardSortManager.isHealthDataHide) {
                val newHealth = memberHealthViewModel.healthData.value
                // When health data already exists this is the live value itself, so the two detail
                // fields are cleared on the shared object before the card and a new fetch use it.
                val oldHealth: HealthDataBean =
                    newHealth ?: HealthDataBean()
                oldHealth.queryLimitDetail = null
                oldHealth.clientFitnessCapacityDetail = null
                OppoLog.i(
                    TAG, "loadHealthView " + memberBasicInfo.sharedFitness + " "
                            + memberHealthViewModel.healthData.value.toString() + " " + oldHealth.clientFitnessCapacityDetail
                )
                if (memberHealthData == null) {
                    memberHealthData = MemberHealthCardDataBean(
                        memberOriginInfo, oldHealth,
                        memberBasicInfo.sharedFitness,
                        memberHealthViewModel,
                        memberDetailViewModel.isChildOfGuardian(memberBasicInfo)
                    )
                } else {
                    memberHealthData?.data = oldHealth
                    memberHealthData?.subscribe = (memberBasicInfo.sharedFitness)
                    memberHealthData?.isChild = (
                        memberDetailViewModel.isChildOfGuardian(
                            memberBasicInfo
                        )
                    )
                }
                // Sell mode fetches demo health data, otherwise live data. The result arrives
                // through observeHealth, which patches the card.
                if (SellModeUtil.isSellMode(BaseApplication.context)) {
                    memberHealthViewModel.updateHealthDataInSellModel(memberBasicInfo)
                } else {
                    memberHealthViewModel.updateHealthData(memberBasicInfo)
                }
            } else {
                memberHealthData = null
            }
        } else {
            memberHealthData = null
        }
    }

    private fun loadHideAllDataView(basicInfo: MemberBasicInfo) {
        OppoLog.d(
                TAG, "loadHideAllDataView--" + (memberDetailViewModel.subscribeCount(basicInfo) != 0) +
                (memberHideAllDath == null) + "---" + (memberDetailViewModel.hideDataList.size ==
                        memberDetailViewModel.subscribeCount(basicInfo))
        )
        // Shown only when something is subscribed and the hidden count equals the subscribed
        // count; for example, 3 subscribed with 3 hidden gives the card, while 0 subscribed never
        // does.
        if (memberDetailViewModel.subscribeCount(basicInfo) != 0 && memberDetailViewModel.hideDataList.size ==
                memberDetailViewModel.subscribeCount(basicInfo)
        ) {
            memberHideAllDath = MemberHideAllCardDataBean(
                memberOriginInfo,
                resources.getString(R.string.member_sort_data_hide_all_data),
                    memberDetailViewModel
            )
        } else {
            memberHideAllDath = null
        }
    }

    /**
     * Like loadAppUsageView: the location bean is kept across calls, and a fresh location request
     * is made only when refreshData is true.
     */
    private fun loadLocationView(memberBasicInfo: MemberBasicInfo, refreshData: Boolean = false) {
        if (memberDetailViewModel.locationSubscribed(memberBasicInfo)) {
            if (!MemberCardSortManager.isLocationDataHide) {
                if (memberLocationData == null) {
                    memberLocationData = MemberLocationData(
                            memberOriginInfo,
                            null,
                            memberLocationViewModel
                    )
                }
                if (refreshData) {
                    memberLocationViewModel.update(memberOriginInfo, memberBasicInfo)
                }
            } else {
                memberLocationData = null
            }
        } else {
            memberLocationData = null
        }
    }

    private fun loadMemberHideDataBeanView(memberBasicInfo: MemberBasicInfo) {
        // A tip card for partly hidden data: 1 to 3 hidden types that are not all of the
        // subscribed ones. For example, 2 hidden of 4 subscribed gives the card, while 3 of 3
        // leaves it to the hide-all card.
        if (memberDetailViewModel.hideDataList.size in 1..3 &&
                memberDetailViewModel.hideDataList.size != memberDetailViewModel.subscribeCount(
                        memberBasicInfo
                )
        ) {
            memberHideData = MemberHideDataBean(
                    memberOriginInfo, getHideTipsString(requireActivity()), memberDetailViewModel
            )
        } else {
            memberHideData = null
        }
    }

    /**
     * No query code yet means no network card. A network-error code keeps the existing card or
     * creates one. Any other code removes it.
     */
    private fun loadNetworkView() {
        memberDetailViewModel.queryBasicInfoCode.value?.let {
            if (memberNetworkData == null && Utils.isNetworkError(it)) {
                memberNetworkData = MemberNetworkDataBean(memberOriginInfo, "", memberDetailViewModel)
            } else if (!Utils.isNetworkError(it)) {
                memberNetworkData = null
            }
        } ?: run {
            memberNetworkData = null
        }
    }

    /**
     * The permission card needs both no network card and a permission subscription, so it also
     * decides whether bottomView is shown in loadAllViewData.
     */
    private fun loadPermissionView(memberBasicInfo: MemberBasicInfo) {
        if (memberNetworkData == null && memberDetailViewModel.permissionSubscribed(memberBasicInfo)) {
            memberPermissionData = MemberPermissionDataBean(
                    memberOriginInfo, memberBasicInfo, "", memberDetailViewModel, this
            )
        } else {
            memberPermissionData = null
        }
    }

    /**
     * Unlike the other loaders, this builds a new security bean with no data on every call and
     * then requests fresh security data, which the securityData observer fills in.
     */
    private fun loadSecurityView(memberBasicInfo: MemberBasicInfo, memberOriginInfo: MemberOriginInfo) {
        if (memberDetailViewModel.securitySubscribed(memberBasicInfo)) {
            if (!MemberCardSortManager.isSecureEventDataHide) {
                if (webViewWrapper == null) {
                    webViewWrapper = WebViewWrapper(context, null)
                }
                memberSecurityData = MemberSecurityDataBean(
                    memberOriginInfo, null, webViewWrapper!!
                )
                memberSecurityViewModel.update(memberOriginInfo)
            } else {
                memberSecurityData = null
            }
        } else {
            memberSecurityData = null
        }
    }

    /**
     * The share-more card appears when 1 to 3 types count as subscribed by
     * subscribeCountIgnoreEnable; its text lists the types not shared.
     */
    private fun loadShareMoreDataView(memberBasicInfo: MemberBasicInfo) {
        if (memberDetailViewModel.subscribeCountIgnoreEnable(memberBasicInfo) in 1..3) {
            memberShareMoreData = MemberShareMoreDataBean(
                    memberOriginInfo, subscribeCountIgnoreContent(memberBasicInfo), this
            )
        } else {
            memberShareMoreData = null
        }
    }

    /**
     * distinctUntilChanged drops equal successive values. Each new health value updates or creates
     * the health bean and patches view type 6, but only once basic info exists and no network card
     * is shown.
     */
    private fun observeHealth() {
        memberHealthViewModel.healthData.distinctUntilChanged().observe(
                viewLifecycleOwner, Observer {
            OppoLog.i(
                TAG, "observeHealth " + it + "  query limit:" + it?.queryLimitDetail?.toString() + " capacity:" +
                            it?.clientFitnessCapacityDetail?.toString()
            )
            memberDetailViewModel.memberBasicInfo.value?.let { memberBasicInfo ->
                if (memberDetailViewModel.healthSubscribed(memberBasicInfo) &&
                    !MemberCardSortManager.isHealthDataHide
                ) {
                    if (memberHealthData == null) {
                        memberHealthData = MemberHealthCardDataBean(
                            memberOriginInfo, it,
                            memberBasicInfo.sharedFitness, memberHealthViewModel
                        )
                    } else {
                        memberHealthData!!.data = it
                        memberHealthData!!.subscribe = (
                            memberBasicInfo.sharedFitness
                        )
                    }
                    memberHealthData?.isChild = (
                        memberDetailViewModel.isChildOfGuardian(memberBasicInfo)
                    )
                    if (memberHealthData != null && memberNetworkData == null) {
                        adapter.updateSingleData(
                            memberOriginInfo.userId,
                            memberHealthData!!
                        )
                        adapter.notifyItemRefreshByViewType(
                            memberOriginInfo.userId,
                            6
                        )
                    }
                } else {
                    memberHealthData = null
                }
            }
        })
    }

    /**
     * Does nothing until basic info has loaded; otherwise it records the statistic and opens the
     * assistant helper for the loaded member.
     */
    private fun openAssistantActivity() {
        StatUtil.reportCountOnce(BaseApplication.context, "event_enter_sharescreen")
        memberDetailViewModel.memberBasicInfo.value?.apply {
            val assistantHelper = AssistantHelper(requireActivity(), this)
            assistantHelper.open()
        }
    }

    /**
     * Only when online and after basic info has loaded; a null or empty phone is passed to the
     * dialer as "".
     */
    private fun openCall() {
        if (Utils.isNetWorkConnected(context)) {
            memberDetailViewModel.memberBasicInfo.value?.let {
                val phone = if (it.phone == null || it.phone?.isEmpty() == true) {
                    ""
                } else {
                    it.phone
                }
                DialUtil.goToDial(context, phone)
            }
        } else {
            showNetworkInvalidToast()
        }
    }

    /**
     * Opens the leave-message screen for this family and member; an exception while starting it is
     * caught and dropped.
     */
    private fun openMessageActivity() {
        try {
            val intent = Intent(context, LeaveMessageActivity::class.java)
            intent.putExtra("familyId", memberOriginInfo.familyId)
            intent.putExtra("userId", memberOriginInfo.userId)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the member identity, the user's own record and a hidden user-info flag. When flexible
     * windows are supported, the screen is started with the flexible options and is_flexible true.
     * A missing activity is only logged.
     */
    internal fun openShareActivity(memberOV: FamilyMemberOV) {
        try {
            val intent = Intent(context, ShareDataActivity::class.java)
            intent.putExtra("familyId", memberOriginInfo.familyId)
            intent.putExtra("userId", memberOriginInfo.userId)
            intent.putExtra("photo", memberOriginInfo.photo)
            intent.putExtra("userName", memberOriginInfo.userName)
            intent.putExtra("member", memberOV)
            intent.putExtra("user_info_show", false)
            if (FlexibleUtils.supportFlexible()) {
                intent.putExtra("is_flexible", true)
                startActivity(intent, FlexibleUtils.generateFlexibleOptions())
            } else {
                intent.putExtra("is_flexible", false)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            OppoLog.d(TAG, "can't start ShareDataActivity " + e.message)
        }
    }

    /**
     * Applies a live location only while location is subscribed and not hidden. It reuses the bean
     * when present and patches view type 1 unless a network card is shown.
     */
    private fun processLocationLiveUpdate(data: MapLocationData) {
        memberDetailViewModel.memberBasicInfo.value?.let {
            if (memberDetailViewModel.locationSubscribed(it)) {
                if (!MemberCardSortManager.isLocationDataHide) {
                    if (memberLocationData == null) {
                        memberLocationData = MemberLocationData(
                                memberOriginInfo,
                                data,
                                memberLocationViewModel
                        )
                    } else {
                        memberLocationData!!.data = data
                    }
                    if (memberNetworkData == null) {
                        adapter.updateSingleData(
                                memberOriginInfo.userId,
                                memberLocationData!!
                        )
                        adapter.notifyItemRefreshByViewType(
                                memberOriginInfo.userId,
                                1
                        )
                    }
                }
            }
        }
    }

    private fun removeMember(memberOriginInfo: MemberOriginInfo) {
        StatUtil.reportCountOnce(context, "event_delete_member")
        memberDetailViewModel.removeMember(memberOriginInfo)
    }

    /**
     * 7 is bits 1, 2 and 4 together, the same three bits onButtonClicked builds from the check
     * boxes, so all three permissions are requested at once.
     */
    internal fun requestPermissionForChild(memberBasicInfo: MemberBasicInfo) {
        memberDetailViewModel.requestFollowPermission(
                true, memberDetailViewModel.isChildOfGuardian(memberBasicInfo),
                7, 0, memberOriginInfo, memberBasicInfo
        )
    }

    /**
     * isNetWorkConnected is given the network-invalid string; checkAge runs only when connected.
     */
    private fun shareData() {
        if (requireContext().isNetWorkConnected(
                com.heytap.familyguard.common.R.string.common_network_invalid
            )
        ) {
            checkAge()
        }
    }

    /**
     * Members whose brand fails the BrandUtils check only get a short toast. Others go through
     * checkShareDataSupportState, which sends the invite or suggests an app update.
     */
    private fun shareDataInvite() {
        memberDetailViewModel.memberBasicInfo.value?.let {
            if (!BrandUtils.checkIsOplusDevice(it.brand)) {
                context?.let { context1 ->
                    CancelPrevToast.toast(
                        context1,
                        R.string.family_guard_member_share_data_tips,
                        Toast.LENGTH_SHORT
                    )
                }
                return
            }
            val message = getString(
                R.string.app_name_member_detail_update_app_remind_content,
                it.userName,
                context.getFamilyAppName()
            )
            checkShareDataSupportState(it, message) {
                memberDetailViewModel.sendShareDataInvite(it.userId)
            }
        }
    }

    /**
     * All five conditions must hold: the member is a guardian's child, some basic type is not
     * subscribed, the sub-member's child account is enabled, the brand check passes, and system
     * limits are not supported.
     */
    private fun shouldShowRemindGuardDialog(memberBasicInfo: MemberBasicInfo): Boolean {
        return memberDetailViewModel.isChildOfGuardian(memberBasicInfo)
                && memberDetailViewModel.isNotBasicAllSubscribe(memberBasicInfo)
                && memberDetailViewModel.isSubMemberEnableChildAccount(memberBasicInfo)
                && BrandUtils.checkIsOplusDevice(memberBasicInfo.brand)
                && !memberDetailViewModel.isSupportSystemLimit(memberBasicInfo)
    }

    /**
     * Any dialog already showing is dismissed first, so at most one is on screen. "Continue"
     * checks the guardian's app support and opens the share screen only when it passes; with no
     * guardian info loaded it does nothing.
     */
    private fun showChildDialog(memberOV: FamilyMemberOV) {
        if (mChildDialog?.isShowing == true) {
            mChildDialog?.dismiss()
        }
        val ctx = activity
        mChildDialog =
                ctx?.let {
                    COUIAlertDialogBuilder(it)
                            .setTitle(getString(R.string.member_share_child_title))
                            .setMessage(getString(R.string.member_share_child_content_new))
                            .setNeutralButton(getString(R.string.member_share_data_continue)) { _, _ ->
                                dismissChildDialog()
                                memberDetailViewModel.guardianInfo.value?.let { guardianInfo ->
                                    checkShareDataSupportState(
                                        guardianInfo,
                                        getString(R.string.member_detail_update_app_remind_guardian_content)
                                    ) {
                                        openShareActivity(memberOV)
                                    }
                                }
                            }
                            .setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel) { _, _ ->
                                StatUtil.reportCountOnce(
                                    it,
                                    "event_nv_click_no"
                                )
                                dismissChildDialog()
                            }
                            .show()
                }
    }

    private fun showHideBottomLine() {
        val rvPerson: COUIPercentWidthRecyclerView = dataBind.svDetailMainView
        // Posted so it runs after the list has laid out its children. The line is updated only
        // when the last attached child is the adapter's last item. For example, with 6 items, size
        // is 5, and a last child at position 5 ending at 1900 px in an 1800 px list shows the
        // line.
        rvPerson.post {
            val size = when (rvPerson.adapter) {
                null -> 0
                else -> rvPerson.adapter!!.itemCount
            } - 1
            if (size == rvPerson.getChildAdapterPosition(rvPerson.getChildAt(rvPerson.childCount - 1))) { // Last item
                val heightOfLastItem =
                        rvPerson.getChildAt(rvPerson.childCount - 1).bottom
                val heightOfRecycleView = rvPerson.bottom - 0
                OppoLog.d(TAG, "showHideBottomLine: " + " $heightOfLastItem; $heightOfRecycleView")
                if (heightOfLastItem > heightOfRecycleView) {
                    dataBind.line.visibility = View.VISIBLE
                } else {
                    dataBind.line.visibility = View.INVISIBLE
                }
            }
        }
    }

    internal fun showNetworkInvalidToast() {
        context?.run {
            val networkErr = resources.getString(com.heytap.familyguard.common.R.string.common_network_invalid)
            showToast(networkErr)
        }
    }

    /**
     * The dialog is built once and reused, and it cannot be cancelled by back or an outside touch.
     * The callback runs first, and the dismiss is then posted to the main thread through
     * lifecycleScope.
     */
    private fun showNotChildDialog(userName: String, SubscribeButtonClick: () -> Unit) {
        if (notChildDialog == null) {
            val contentRes: Int = getResIdByOs(
                requireContext(),
                com.heytap.familyguard.account.R.string.dialog_content_not_child_tips_new,
                com.heytap.familyguard.account.R.string.dialog_content_not_child_tips_new_14
            )
            notChildDialog = COUIAlertDialogBuilder(requireContext())
                .setTitle(com.heytap.familyguard.common.R.string.common_calendar_permission_tips_title)
                .setTitle(R.string.permission_sharing)
                .setMessage(getString(contentRes, userName))
                .setNeutralButton(
                    com.heytap.familyguard.common.R.string.common_tip_get_it
                ) { dialog, _ ->
                    SubscribeButtonClick()
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.dismiss()
                    }
                }
                .create()
        }
        notChildDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.show()
        }
    }

    private fun showOperateFailedToast() {
        context?.run {
            val operateFailed =
                    resources.getString(com.heytap.familyguard.common.R.string.common_operation_fail)
            showToast(operateFailed)
        }
    }

    private fun showPermissionLimitToast() {
        context?.run {
            val permissionTips =
                    resources.getString(R.string.request_follow_permission_limit)
            showToast(permissionTips)
        }
    }

    /**
     * true shows the request-sent toast; false falls back to the generic operation-failed toast.
     */
    private fun showPermissionSendToast(isSuccess: Boolean) {
        if (isSuccess) {
            context?.run {
                val sendedMessage =
                        resources.getString(R.string.member_detail_permission_request_sended)
                showToast(sendedMessage)
            }
        } else {
            showOperateFailedToast()
        }
    }

    /**
     * Built once and non-cancelable; hasShowRemindGuardianDialog lets it show only the first time
     * it is asked for, however often basic info refreshes.
     */
    private fun showRemindGuardianDialog(
        SubscribeButtonClick: () -> Unit
    ) {
        if (remindGuardianDialog == null) {
            remindGuardianDialog = COUIAlertDialogBuilder(requireContext())
                .setTitle(com.heytap.familyguard.account.R.string.dialog_content_child_account_title)
                .setTitle(R.string.child_permissions)
                .setMessage(com.heytap.familyguard.account.R.string.dialog_content_child_account_tips_new)
                .setNeutralButton(
                    com.heytap.familyguard.common.R.string.common_tip_get_it
                ) { dialog, _ ->
                    SubscribeButtonClick()
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.dismiss()
                    }
                }
                .create()
        }
        remindGuardianDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            if (!hasShowRemindGuardianDialog) {
                it.show()
                hasShowRemindGuardianDialog = true
            }
        }
    }

    /**
     * A new remark dialog on each call, prefilled with the current name and phone. Its result
     * comes back through the modifyRemarkNameCode observer, and a picked contact through
     * pickContract.
     */
    private fun showSetRemarkNameDialog() {
        val phone = memberDetailViewModel.memberBasicInfo.value?.phone ?: ""
        val ctx = activity
        ctx?.let {
            remarkBottomSheetDialog = RemarkBottomSheetDialog(it)
            remarkBottomSheetDialog?.setDefaultRemarkName(memberOriginInfo.userName ?: "")
            remarkBottomSheetDialog?.setHint(resources.getString(com.heytap.familyguard.map.R.string.map_input_phone_tips))
            remarkBottomSheetDialog?.setDefaultPhone(phone)
            remarkBottomSheetDialog?.onButtonClickListener = RemarkNameDialogListener(it, this)
            remarkBottomSheetDialog?.show()
        }
    }

    /**
     * The old snack bar is dismissed at once, and the new one is created 200 ms later on the root
     * view and stored for the next call. Without actionText the default no-op listener is
     * attached.
     */
    private fun showSnackBar(
        text: String,
        actionText: String? = null,
        listener: View.OnClickListener = View.OnClickListener { }
    ) {
        snackBar?.dismiss()
        dataBind.root.postDelayed({
            COUISnackBar.make(dataBind.root, text, AUTO_DISAPPEAR_TIME).apply {
                setAction(actionText, listener)
                show()
                snackBar = this
            }
        }, SHOW_DELAY_TIME)
    }

    /**
     * Replaces any dialog still showing. The new one is non-cancelable, and its button dismisses
     * it and clears the field on the main thread.
     */
    private fun showThirdNonSupportDialog(
        msgId: Int,
        titleId: Int = com.heytap.familyguard.account.R.string.third_brand_non_support_title
    ) {
        if (thirdNonSupportDialog?.isShowing == true) {
            thirdNonSupportDialog?.dismiss()
        }
        val dialog = COUIAlertDialogBuilder(requireContext())
                .setTitle(titleId)
                .setMessage(msgId)
                .setNeutralButton(com.heytap.familyguard.common.R.string.common_tip_get_it) { dialog, _ ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.dismiss()
                        thirdNonSupportDialog = null
                    }
                }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        thirdNonSupportDialog = dialog
        dialog.show()
    }

    private fun showToast(text: String) {
        context?.let {
            CancelPrevToast.toast(it, text)
        }
    }

    /**
     * Patches the header card only when the status actually changes, so the 2-second polling does
     * not redraw an unchanged header.
     */
    internal fun updateAssistButtonStatus(status: Int) {
        if ((memberInfoData.data as MemberBasicInfo).assistStatus != status) {
            (memberInfoData.data as MemberBasicInfo).assistStatus = status
            adapter.updateSingleData(memberOriginInfo.userId, memberInfoData)
            adapter.notifyItemRefreshByViewType(
                memberOriginInfo.userId,
                0
            )
        }
    }

    /**
     * Live real-time position
     */
    fun initLocationUpdateViewModel() {
        BaseApplication.context
        // Every live location emission goes to processLocationLiveUpdate, which applies the
        // subscription and hide checks.
        memberLocationViewModel.mapLocationLiveData.observe(
            viewLifecycleOwner, Observer { data: MapLocationData ->
                OppoLog.d(TAG, "map lo update $data")
                processLocationLiveUpdate(data)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 18847 && resultCode == Activity.RESULT_OK) {
            activity?.lifecycleScope?.launch(SingleThreadDispatcherUtils.singleThreadDispatcher) {
                BaseApplication.context
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only button 0 acts, and only after basic info has loaded. For example, boxes [true, false,
     * true] give 1 | 4 = 5, which is reported as a statistic and sent as the permission mask.
     */
    override fun onButtonClicked(button: Int) {
        OppoLog.d(TAG, "onButtonClicked $button")
        if (button == 0) {
            var permission = 0
            if (checkedItems[0]) {
                permission = permission or 1
            }
            if (checkedItems[1]) {
                permission = permission or 2
            }
            if (checkedItems[2]) {
                permission = permission or 4
            }
            val memberOriginInfo = memberOriginInfo
            memberDetailViewModel.memberBasicInfo.value?.let {
                StatUtil.reportRequestFollowPermission(BaseApplication.context, permission)
                memberDetailViewModel.requestFollowPermission(
                    memberDetailViewModel.isSubMemberEnableChildAccount(it), memberDetailViewModel.isChildOfGuardian(it), permission, 0, memberOriginInfo, it
                )
            }
        }
    }

    /**
     * index must be 0 to 2 or the array write throws; the panel's button 0 is enabled while any
     * box differs from its baseline.
     */
    override fun onChecked(index: Int, checked: Boolean) {
        checkedItems[index] = checked
        var value = false
        for (i in oldCheckedItems.indices) {
            if (oldCheckedItems[i] != checkedItems[i]) {
                value = true
                break
            }
        }
        OppoLog.d(TAG, "enableButton $permissionPanelFragment $value")
        permissionPanelFragment?.enableButton(0, value)
    }

    /**
     * type selects the card group: 0 for header buttons (remark, call, assistant, message), 4 for
     * the request-permission button, and 7 for the share-more link. In sell mode, types 4 and 7
     * only show the demo toast.
     */
    override fun onClick(type: Int, id: Int) {
        OppoLog.d(TAG, "onClick")
        when (type) {
            0 -> when (id) {
                R.id.iv_detail_info_member_eit -> {
                    showSetRemarkNameDialog()
                }
                R.id.ll_member_call_view -> {
                    StatUtil.reportCountOnce(BaseApplication.context, "event_click_call")
                    openCall()
                }
                R.id.ll_member_assist_view -> {
                    openAssistantActivity()
                }
                R.id.ll_member_message_view -> {
                    activity?.let { a ->
                        StatUtil.reportCountOnce(a, "event_id_click_leaveMessage")
                    }
                    openMessageActivity()
                }
            }
            4 -> if (id == R.id.btn_request_permission) {
                if (SellModeUtil.isSellMode(BaseApplication.context)) {
                    CancelPrevToast.toast(BaseApplication.context, com.heytap.familyguard.common.R.string.demo_model_message)
                } else {
                    shareDataInvite()
                }
            }
            7 -> if (id == R.id.tv_share_more) {
                if (SellModeUtil.isSellMode(BaseApplication.context)) {
                    CancelPrevToast.toast(BaseApplication.context, com.heytap.familyguard.common.R.string.demo_model_message)
                } else {
                    memberDetailViewModel.memberBasicInfo.value?.let {
                        // Brands that pass the check get the same invite flow as shareDataInvite;
                        // others get the non-support dialog instead of a toast.
                        if (BrandUtils.checkIsOplusDevice(it.brand)) {
                            val message = getString(
                                R.string.app_name_member_detail_update_app_remind_content,
                                it.userName,
                                context.getFamilyAppName()
                            )
                            checkShareDataSupportState(it, message) {
                                memberDetailViewModel.sendShareDataInvite(it.userId)
                            }
                        } else {
                            showThirdNonSupportDialog(com.heytap.familyguard.account.R.string.third_brand_non_support_other)
                        }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        buttonGroupStateController?.onConfigurationChanged(newConfig)
        showHideBottomLine()
    }

    /**
     * launcher is registered before super.onCreate, and initData runs here, so memberOriginInfo is
     * set before onViewCreated. The instruction listener registered here is removed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        launcher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 1001) {
                memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
            }
        }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        initData()
        InstructionManager.registerInstructionListener(TYPE_START_GET_INFO, listener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        OppoLog.i(TAG, "onCreateOptionsMenu " + (menu is PopupListMenu))
        inflater.inflate(R.menu.member_detail_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBind = DataBindingUtil.inflate(inflater, R.layout.fragment_member_detail, container, false)
        return dataBind.root
    }

    /**
     * Closes the dialogs and permission panel and detaches both listeners, so no callback reaches
     * this fragment after it is gone; the shared web view wrapper is recycled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRemoveMemberDialog?.dismiss()
        mCallDialog?.dismiss()
        mRationaleDialog?.dismiss()
        permissionPanelFragment?.dismissPanel()
        memberDetailInstructionManager.unRegisterRequestedPermissionListener(this)
        InstructionManager.unregisterInstructionListener(TYPE_START_GET_INFO, listener)
        webViewWrapper?.recycle()
        thirdNonSupportDialog?.dismiss()
        thirdNonSupportDialog = null
        buttonGroupStateController?.release()
    }

    /**
     * In sell mode every menu item only shows the demo toast.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OppoLog.i(TAG, "onOptionsItemSelected " + item.itemId)
        if (SellModeUtil.isSellMode(BaseApplication.context)) {
            CancelPrevToast.toast(BaseApplication.context, com.heytap.familyguard.common.R.string.demo_model_message)
            return super.onOptionsItemSelected(item)
        }
        when (item.itemId) {
            R.id.share_data_invite -> {
                shareDataInvite()
            }
            R.id.remove_member -> {
                createRemoveMemberDialog()
            }
            R.id.sort_card -> {
                memberDetailViewModel.memberBasicInfo.value?.let {
                    // subscribeContent 8 together with sharedFitness 32 gets the "nothing shared"
                    // toast before the subscription check; otherwise the current hide list and
                    // card order are passed to DataSortActivity as Serializable extras.
                    if ((it.subscribeContent == 8
                            && it.sharedFitness == 32)
                    ) {
                        CancelPrevToast.toast(requireContext(), resources.getString(R.string.member_sort_data_not_share_toast))
                    } else if (memberDetailViewModel.isSubscribe(it)) {
                        val hideDataAndHideStatus = MemberCardSortManager.getHideDataAndHideStatus(it.userId)
                        val cardActualPositionSort = MemberCardSortManager.getCardActualPositionSort(it.userId)
                        val intent = Intent(activity, DataSortActivity::class.java)
                        intent.putExtra("key_hide_data_list", hideDataAndHideStatus as Serializable)
                        intent.putExtra("key_show_data_list", cardActualPositionSort as Serializable)
                        intent.putExtra("key_member_info", it)
                        launcher?.launch(intent)
                    } else {
                        CancelPrevToast.toast(requireContext(), resources.getString(R.string.member_sort_data_not_share_toast))
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops status polling while the page is not in the foreground; onResume starts listening
     * again.
     */
    override fun onPause() {
        super.onPause()
        assistantStatusJob?.cancel()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        OppoLog.i(TAG, "onPrepareOptionsMenu")
        // remove_member is shown only to a manager; isManager changes call invalidateOptionsMenu
        // so this runs again.
        menu.findItem(R.id.remove_member)?.isVisible = isManager
    }

    override fun onRequestPermissionChange(contentState: Int) {
        // Reloads when the panel reports a content state different from the loaded
        // subscribeContent, or when no basic info has loaded yet.
        memberDetailViewModel.memberBasicInfo.value?.let {
            if (it.subscribeContent != contentState) {
                memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
            }
        } ?: run {
            memberDetailViewModel.refreshMemberInfo(memberOriginInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // When initData finished the page, memberOriginInfo was never set, so assistant status is
        // not watched.
        if (!::memberOriginInfo.isInitialized) return
        listenerToAssistantStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData has finished the page when the intent named no member: nothing to show (nor to resume)
        if (!::memberOriginInfo.isInitialized) return
        init()
    }

    fun refresh() {}

    /**
     * Collects the titles of the four data types not subscribed: location, usage, events and
     * health. For example, location and health not shared give the two-name format with those
     * titles. An empty list gives "".
     */
    fun subscribeCountIgnoreContent(memberBasicInfo: MemberBasicInfo): String {
        val titleList = ArrayList<String>()
        if (!memberDetailViewModel.locationSubscribed(memberBasicInfo)) {
            titleList.add(requireContext().getString(com.heytap.familyguard.common.R.string.location_content))
        }
        if (!memberDetailViewModel.appUsageSubscribed(memberBasicInfo, true)) {
            titleList.add(
                getStringByOs(
                    context,
                    com.heytap.familyguard.common.R.string.usage_content,
                    com.heytap.familyguard.common.R.string.usage_content_14
                )
            )
        }
        if (!memberDetailViewModel.securitySubscribed(memberBasicInfo, true)) {
            titleList.add(requireContext().getString(com.heytap.familyguard.common.R.string.event_content))
        }
        if (!memberDetailViewModel.healthSubscribed(memberBasicInfo)) {
            titleList.add(requireContext().getString(com.heytap.familyguard.common.R.string.health_content))
        }
        val tipsString = when (titleList.size) {
            ARRAYLIST_TIPS_SIZE_ONE -> {
                requireContext().resources.getString(R.string.member_detail_not_share_one, titleList[0])
            }
            ARRAYLIST_TIPS_SIZE_TWO -> {
                requireContext().resources.getString(R.string.member_detail_not_share_two, titleList[0], titleList[1])
            }
            ARRAYLIST_TIPS_SIZE_THREE -> {
                requireContext().resources.getString(
                    R.string.member_detail_not_share_three,
                    titleList[0], titleList[1], titleList[2]
                )
            }
            ARRAYLIST_TIPS_SIZE_FOUR -> {
                requireContext().resources.getString(
                    R.string.member_detail_not_share_four,
                    titleList[0], titleList[1], titleList[2], titleList[3]
                )
            }
            else -> {
                ""
            }
        }
        return tipsString
    }

    private fun refreshUiCardView(data: ScreenStatusManager.Status) {}

    /**
     * One status read updates the header. While sharing is active, a polling job on the default
     * dispatcher re-reads the status every 2 s and posts it to the main thread. The job runs until
     * it is cancelled, and a second job is not started while one is active.
     */
    private fun listenerToAssistantStatus() {
        AssistantSdkManager.getSharingStatus(object : StatusCallback {
            override fun onStatus(status: Int) {
                updateAssistButtonStatus(status)
                if (AssistantSdkManager.isInSharingStatus(status)) {
                    // keep a single polling job while sharing is active
                    if (assistantStatusJob != null && assistantStatusJob?.isActive == true) {
                        return
                    }
                    assistantStatusJob = lifecycleScope.launch(Dispatchers.Default) {
                        while (isActive) {
                            delay(ASSIST_STATUS_CHECK_INTERVAL)
                            val latestStatus = AssistantSdkManager.getSharingStatus()
                            withContext(Dispatchers.Main) {
                                updateAssistButtonStatus(latestStatus)
                            }
                        }
                    }
                }
            }
        })
    }

    // runs the operation requested by the launching intent once the fragment is started
    private fun processCard() {
        // launchWhenStarted holds the action until the fragment is started. Because nextOperation
        // is cleared afterwards, only the first basic-info emission runs it. "assist" opens the
        // assistant only when no share is active.
        lifecycleScope.launchWhenStarted {
            OppoLog.d(TAG, "onViewCreated: $nextOperation")
            when (nextOperation) {
                "dial" -> openCall()
                "video" -> {
                    showToast(getString(com.heytap.familyguard.common.R.string.function_offline))
                }
                "assist" -> {
                    val status = AssistantSdkManager.getSharingStatus()
                    if (!AssistantSdkManager.isInSharingStatus(status)) {
                        openAssistantActivity()
                    }
                }
            }
            nextOperation = ""
        }
    }

    /**
     * Always false, so the host handles back presses itself.
     */
    fun onBackPressed(): Boolean {
        return false
    }
}
