/*
 * Shows the family's members in a selectable list and lets the manager remove members, hand over
 * the manager role or invite new members. The member data comes from the view model in sell mode
 * and otherwise from the cached home response for the current family id. initRecyclerView builds
 * the adapter and a DragSelectController, which owns edit mode, the selection and the bottom
 * navigation, and calls back into this class through exitEditMode, showEditMode, calDestination
 * and isRtlMode. A database observer reloads the list when the member count changes and rebuilds
 * the row popup if the selected member moved or left. Inviting runs from the add row through the
 * invite-way dialog to a phone-input dialog, which can be filled from a picked contact once the
 * contacts permission is granted.
 */
package com.heytap.familyguard.groupmanager

import com.coui.appcompat.theme.AttrColorUtil

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.permission.PermissionChecker
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.AppBarUtil
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.ThemeBundleUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.SelectItemLayout
import com.heytap.familyguard.databinding.ActivityMemberManagerBinding
import com.heytap.familyguard.groupmanager.item.DragSelectController
import com.heytap.familyguard.groupmanager.item.DragSelectRecyclerAdapter
import com.heytap.familyguard.groupmanager.item.DragSelectTouchListener
import com.heytap.familyguard.groupmanager.item.ListItemRemovedAnimator
import com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeDataResponse.FamilyMemberVO
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.invite.InviteManager
import com.heytap.familyguard.utils.InputPhoneDialogUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects homeRepo during super.onCreate, so the repository can be used only after that call
 * in onCreate.
 */
@AndroidEntryPoint
@SuppressLint("ScreencaptureDetector")
class MemberManagerActivity :
    Hilt_MemberManagerActivity(),
    DragSelectRecyclerAdapter.ViewHolderInfo,
    DragSelectController.ControlListener {

    @Inject
    lateinit var homeRepo: HomeRepo

    private lateinit var binding: ActivityMemberManagerBinding

    /**
     * Stays unassigned when no cached data existed in onCreate; the list observer checks
     * isInitialized and builds it later, while the delete and transfer paths assume it already
     * exists.
     */
    lateinit var selectAdapter: DragSelectRecyclerAdapter
    /**
     * Bottom navigation-bar inset taken from the window insets; used as the list's bottom padding
     * and margin outside edit mode.
     */
    private var navHeight = 0

    private var dragSelectTouchListener: DragSelectTouchListener? = null

    /**
     * Size of the loaded memberList counted before members not in the family are filtered out; the
     * observer redraws only when this count changes.
     */
    var memberSize = 0
    /**
     * Latest remove or transfer dialog; the observer dismisses it when the selected member is no
     * longer in the list.
     */
    var showingDialog: AlertDialog? = null
    private var controller: DragSelectController? = null
    /**
     * Time of the last accepted add click, used for a 500 ms debounce.
     */
    private var lastClickTime = 0L
    private var popupWindow: COUIPopupListWindow? = null
    private var customItemList: MutableList<PopupListItem>? = null
    /**
     * Set to outside on each popup show and to item when an entry is picked; the popup's dismiss
     * listener reads it to decide whether to clear the selection.
     */
    private var popupClickType = TYPE_POPUP_CLICK_OUTSIDE
    private val viewModel: GroupManagerViewModel by viewModels()

    /**
     * LiveData delivers its current value as soon as it is observed, and onCreate has already
     * built the list from the cache, so the first emission is skipped.
     */
    private var isListenerFirst = true
    private lateinit var contractPermissionLauncher: ActivityResultLauncher<String>
    private val inputPhoneDialogUtils = InputPhoneDialogUtils()

    /**
     * Runs on each database emission: it loads the response on the IO dispatcher, then redraws on
     * the main dispatcher only when the member count changed.
     */
    private val listObserver = Observer<List<FamilyMemberOV>> {
        if (!isListenerFirst) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Same source rule as initRecyclerView, so both paths build the list from
                // identical data.
                val homeDataResponse = if (SellModeUtil.isSellMode(this@MemberManagerActivity)) {
                    viewModel.loadMemberListInSellModel()
                } else {
                    homeRepo.loadCache(SingletonRepository.instance.getFamilyId().toString())
                }
                homeDataResponse?.let {
                    // Only a change in count triggers a redraw; if the cache still holds 4 members
                    // but one name changed, nothing is updated here.
                    if (memberSize != it.memberList.size) {
                        memberSize = it.memberList.size
                        launch(Dispatchers.Main) {
                            // If the cache was empty in onCreate, the adapter and navigation are
                            // built now and the reorder below is skipped, since initRecyclerView
                            // does the same reorder.
                            if (!::selectAdapter.isInitialized) {
                                initRecyclerView()
                                initNavigationView()
                                return@launch
                            }
                            // Moves the manager to the front; if several members are marked
                            // manager, the last one found wins, e.g. [A, B(manager), C] becomes
                            // [B, A, C].
                            var identityIndex = 0
                            // The response's memberList must be an ArrayList, because it is
                            // reordered and filtered in place.
                            val familyMember = (it.memberList as? ArrayList<FamilyMemberVO>)!!
                            for (j in 0 until familyMember.size) {
                                if (familyMember[j].isManager) {
                                    identityIndex = j
                                }
                            }
                            val temp = familyMember.removeAt(identityIndex)
                            familyMember.add(0, temp)
                            // Filtering runs after the reorder, so the manager stays at index 0
                            // only while still in the family.
                            val iter = familyMember.iterator()
                            while (iter.hasNext()) {
                                if (!iter.next().isInFamily()) {
                                    iter.remove()
                                }
                            }
                            // preselect stays -1 and select stays true unless a selected member is
                            // found again in the new list.
                            var preselect = -1
                            var newposition = -1
                            var select = true
                            val userId = if (selectAdapter.getSelectionList().isEmpty()) {
                                null
                            } else {
                                if (selectAdapter.selection.isNotEmpty()) {
                                    // The stored selection position is one higher than the
                                    // matching member's index, so one is subtracted to compare it
                                    // with newposition.
                                    preselect = selectAdapter.selection.elementAt(0) - 1
                                }
                                // Captured before updateData replaces the list, so the selected
                                // member can be found again by userId.
                                selectAdapter.getSelectionList()[0].userId
                            }

                            selectAdapter.updateData(familyMember)

                            // Searches the new list for the previously selected userId; a match
                            // records its new index and marks the member as still present.
                            userId?.let { userId ->
                                familyMember.forEachIndexed { index, memberVO ->
                                    if (memberVO.userId == userId) {
                                        newposition = index
                                        select = false
                                    }
                                }
                                // Selected member left: the popup is rebuilt and any open confirm
                                // dialog is closed. Still present but moved, e.g. preselect 2 and
                                // newposition 1: only the popup is rebuilt.
                                if (select) {
                                    popupWindow?.dismiss()
                                    popupWindow = null
                                    initPopupWindow()
                                    showingDialog?.dismiss()
                                    showingDialog = null
                                } else if (newposition != preselect) {
                                    popupWindow?.dismiss()
                                    popupWindow = null
                                    initPopupWindow()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared after the first emission whatever it held, so every later emission is handled.
        isListenerFirst = false
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each inset dispatch passes the navigation-bar bottom inset to updateNavBarHeight; the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            updateNavBarHeight(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // initContractLauncher must run here, because registerForActivityResult has to be called
        // before the activity is started. initRecyclerView must run before initNavigationView,
        // which uses the controller. The observer is attached last.
        initToolbar()
        initContractLauncher()
        initRecyclerView()
        initNavigationView()
        initPopupWindow()
        initNotificationListener()

        // Reopens the phone-input dialog with its saved text; below Android R it is shown after
        // TIME_DELAYED_INPUT ms instead of right away.
        if (savedInstanceState != null && savedInstanceState.getBoolean(INPUT_DIALOG, false)) {
            if (OsUtils.isAboveR()) {
                showInputInviteDialog(savedInstanceState.getString(INPUT_DIALOG_CONTENT))
            } else {
                binding.root.postDelayed(
                    { showInputInviteDialog(savedInstanceState.getString(INPUT_DIALOG_CONTENT)) },
                    TIME_DELAYED_INPUT
                )
            }
        }
    }

    /**
     * Observed with the activity as lifecycle owner, so updates stop when it is destroyed.
     */
    private fun initNotificationListener() {
        // 加载数据，添加观察者，数据变化，自动更新UI
        homeRepo.getDatabaseMembers(SingletonRepository.instance.getFamilyId().toString())
            .observe(this, listObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks InviteManager to close its invite dialog so it does not outlive the activity.
        InviteManager.dismissDialog()
    }

    /**
     * Builds a two-entry popup: position 0 removes the selected member and position 1 opens the
     * transfer confirmation. Called again whenever the observer discards the old popup.
     */
    private fun initPopupWindow() {
        customItemList = ArrayList()
        customItemList!!.add(PopupListItem(getString(R.string.pref_remove_member_title), true))
        customItemList!!.add(PopupListItem(getString(R.string.pref_transfer_manager_title), true))

        popupWindow = COUIPopupListWindow(this).apply {
            setItemList(customItemList)
            setDismissTouchOutside(true)
            setOnItemClickListener { _, _, position, _ ->
                when (SellModeUtil.isSellMode(applicationContext)) {
                    // In sell mode the entry only shows a toast, and the popup stays open because
                    // dismiss is skipped.
                    true -> CancelPrevToast.toast(applicationContext, R.string.main_family_not_edit_summary)
                    else -> {
                        when (position) {
                            0 -> {
                                deleteMember()
                                // popupClickType is set before dismiss() below, so the dismiss
                                // listener sees item and keeps the selection for the dialog just
                                // opened.
                                popupClickType = TYPE_POPUP_CLICK_ITEM
                            }

                            1 -> {
                                showTransferManagerConfirmDialog()
                                popupClickType = TYPE_POPUP_CLICK_ITEM
                            }

                            else -> {}
                        }

                        // Both entries are created enabled, so a pick in normal mode closes the
                        // popup.
                        if (customItemList?.get(position)?.isEnabled()!!) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun initRecyclerView() {
        val isSellMode = SellModeUtil.isSellMode(this)
        val homeDataResponse: HomeDataResponse? = if (isSellMode) {
            viewModel.loadMemberListInSellModel()
        } else {
            homeRepo.loadCache(SingletonRepository.instance.getFamilyId().toString())
        }
        val layoutManager = LinearLayoutManager(this)

        homeDataResponse?.let {
            memberSize = it.memberList.size
            var identityIndex = 0
            val familyMember = (it.memberList as? ArrayList<FamilyMemberVO>)!!
            for (j in 0 until familyMember.size) {
                if (familyMember[j].isManager) {
                    identityIndex = j
                }
            }
            val temp = familyMember.removeAt(identityIndex)
            familyMember.add(0, temp)
            val iter = familyMember.iterator()
            while (iter.hasNext()) {
                if (!iter.next().isInFamily()) {
                    iter.remove()
                }
            }
            // The adapter receives the filtered list, this activity as its view-holder info, the
            // lifecycle scope and the click callbacks.
            selectAdapter = DragSelectRecyclerAdapter(
                familyMember, this, lifecycleScope, true,
                object : DragSelectRecyclerAdapter.ViewReactionListener {
                    override fun onAddClick() {
                        when (SellModeUtil.isSellMode(applicationContext)) {
                            true -> CancelPrevToast.toast(
                                applicationContext,
                                R.string.main_family_not_edit_summary
                            )

                            else -> {
                                // Debounce: taps at 1000 ms and 1300 ms open the invite flow once;
                                // a tap at 1600 ms is accepted (600 > 500). Only accepted taps
                                // move lastClickTime.
                                if (System.currentTimeMillis() - lastClickTime > 500) {
                                    lastClickTime = System.currentTimeMillis()
                                    initAddClick()
                                }
                            }
                        }
                    }

                    override fun onClickItem(view: View?, position: Int, x: Int, y: Int) {
                        showPopupWindow(view, position, x)
                    }
                }
            )

            // The controller ties the list, its layout manager, the adapter and the bottom
            // navigation together for selection and edit mode.
            controller = DragSelectController(
                this, binding.recyclerView,
                layoutManager, selectAdapter, binding.navigationTool
            )
            // Called again in onConfigurationChanged.
            controller!!.addLayoutChangeListener()

            // The controller's drag-select listener is attached to the list only if one was
            // created.
            dragSelectTouchListener = controller!!.createDragSelectListener()
            binding.recyclerView.adapter = selectAdapter
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.itemAnimator = ListItemRemovedAnimator()
            dragSelectTouchListener?.let { listener ->
                binding.recyclerView.addOnItemTouchListener(listener)
            }
        }
    }

    /**
     * Opens the row popup next to the tapped row; view must be a non-null SelectItemLayout because
     * of the cast and the !! below.
     */
    fun showPopupWindow(view: View?, position: Int, x: Int) {
        // Reset on every show so that a dismiss with no entry picked counts as an outside click.
        popupClickType = TYPE_POPUP_CLICK_OUTSIDE
        popupWindow?.apply {
            // The listener removes itself, so it fires once per show. It unchecks the row; only
            // when the popup closed without an item being picked does it drop this position and
            // clear the whole selection (a picked item's dialog removes the selected rows).
            setOnDismissListener {
                setOnDismissListener(null)
                (view as SelectItemLayout).setChecked(false)
                if (popupClickType == TYPE_POPUP_CLICK_OUTSIDE) {
                    controller?.removeSelectPos(position)
                    controller?.clearAllSelect()
                }
            }
            // The offsets are computed from x and the row's width and height, and the popup is
            // then shown anchored to the row.
            setOffset(
                -x, 0, x - view!!.width,
                0 - view.height
            )
            show(view)
        }
    }

    /**
     * Sets the flexible background and the title, and hides the divider in the immersive theme.
     */
    private fun initToolbar() {
        setFlexibleBackground()
        AppBarUtil.setupWithActivity(
            this,
            object : AppBarUtil.OnAppBarLayoutMeasuredCallback {
                override fun onMeasured(appBarHeight: Int) {
                    // Top padding clears the app bar, e.g. bar 200 px plus margin 16 px gives 216
                    // px. clipToPadding false lets rows scroll under the bar, and scrollBy(0,
                    // -216) brings the list back to its top.
                    val paddingTop =
                        appBarHeight + resources.getDimensionPixelSize(R.dimen.main_search_bar_mask_margin_top)
                    binding.recyclerView.setPadding(
                        0, paddingTop, 0,
                        binding.recyclerView.paddingBottom
                    )
                    binding.recyclerView.clipToPadding = false
                    binding.recyclerView.scrollBy(0, -paddingTop)
                }
            }
        )
        val actionBar = supportActionBar
        actionBar?.title = getString(R.string.member_manager_title)
        if (ThemeBundleUtils.immersiveTheme) {
            binding.dividerLine.visibility = View.GONE
        }
    }

    /**
     * Both navigation buttons act on the current selection; transfer here calls transferManager
     * directly, without the confirmation the popup path shows. Returning true marks the item as
     * handled.
     */
    private fun initNavigationView() {
        binding.navigationTool.setOnNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.navigation_delete -> deleteMember()
                R.id.navigation_transfer -> transferManager()
            }
            true
        }
        // controller is null when no data existed in onCreate; the observer calls this method
        // again after building it.
        controller?.initNavigationView()
        controller?.setControlListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-attaches the controller's layout listener and recomputes the navigation height for
        // the new configuration.
        controller?.addLayoutChangeListener()
        controller?.navigationHeightChange()
    }

    @Suppress("DEPRECATION")
    override fun exitEditMode() {
        adjustRecyclerView(false)
        if (isGestureNavMode()) {
            window.navigationBarColor = resources.getColor(R.color.transparent, theme)
        } else {
            window.navigationBarColor =
                AttrColorUtil.getAttrColor(this, R.attr.couiColorBackground)
        }
    }

    /**
     * Controller callback: shows the bottom navigation and gives it the navigation-bar colour from
     * the account SDK resources.
     */
    override fun showEditMode() {
        adjustRecyclerView(true)
        val color = resources.getColor(
            com.platform.usercenter.account.sdk.open.R.color.navigation_bar_color,
            theme
        )
        binding.navigationTool.setBackground(ColorDrawable(color))
    }

    /**
     * INVISIBLE, not GONE, keeps the navigation's layout space, so its measuredHeight stays usable
     * for the padding.
     */
    private fun adjustRecyclerView(isShow: Boolean) {
        // 添加底部padding，防止被底部导航遮挡
        binding.recyclerView.setPadding(
            0, binding.recyclerView.paddingTop, 0,
            if (controller?.getEditMode() == true) binding.navigationTool.measuredHeight else navHeight
        )
        // 设置地步导航栏显示或隐藏
        binding.navigationTool.visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Stores the inset, then sets the list's bottom margin after navigationTool's pending layout
     * so its measuredHeight is current: the navigation's height in edit mode, otherwise the inset.
     */
    fun updateNavBarHeight(navHeight: Int) {
        this.navHeight = navHeight
        binding.navigationTool.post {
            val params = binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            // 设置底部Margin，防止被底部导航遮挡
            params.bottomMargin =
                if (controller?.getEditMode() == true) {
                    binding.navigationTool.measuredHeight
                } else {
                    navHeight
                }
            binding.recyclerView.layoutParams = params
        }
    }

    @Suppress("SameParameterValue")
    private fun showRemoveOwnerDialog(userName: String?, userId: String) {
        showingDialog = COUIAlertDialogBuilder(this)
            .setTitle(getString(R.string.remove_N_need_if_N, userName))
            .setMessage(getString(R.string.app_No_unable_to_upload_family_photo_album, userName))
            .setNeutralButton(R.string.member_detail_remove_member_confirm) { dialog, _ ->
                if (isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    viewModel.removeMember(userId)
                    controller?.clickRemove()
                    controller?.exitEditMode()
                    dialog.dismiss()
                    showingDialog = null
                }
            }
            .setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, _ ->
                dialog.dismiss()
                showingDialog = null
            }
            .setOnDismissListener { controller?.clearAllSelect() }
            .create()
        showingDialog?.show()
    }

    /**
     * Confirmation needs a network connection before transferManager runs; every dismiss clears
     * the selection.
     */
    private fun showTransferManagerConfirmDialog() {
        showingDialog = COUIAlertDialogBuilder(this)
            .setTitle(R.string.transfer_the_administrator_need_if)
            .setNeutralButton(R.string.member_manager_transfer_confirm) { dialog: DialogInterface, _: Int ->
                if (isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    transferManager()
                    dialog.dismiss()
                    showingDialog = null
                }
            }
            .setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog, _ ->
                dialog.dismiss()
                showingDialog = null
            }
            .setOnDismissListener { controller?.clearAllSelect() }
            .create()
        showingDialog?.show()
    }

    /**
     *  将家庭管理员转让给家庭成员
     */
    private fun transferManager() {
        val isConnected = isNetWorkConnected(R.string.main_toast_refresh_no_network)
        if (isConnected) {
            if (selectAdapter.getSelectionList().size == 1) {
                lifecycleScope.launch {
                    val selectAccount = selectAdapter.getSelectionList()[0].userId
                    val isTransferSuccess = viewModel.transferAuthority(selectAccount)
                    if (isTransferSuccess) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     *  初始化邀请成员
     */
    @Suppress("DEPRECATION")
    private fun initAddClick() {
        // Logs the invite-member statistics event first, then asks the view model for the invite
        // count.
        val map = HashMap<String, String>()
        map["invite_path"] = "1"
        StatUtil.onCommon(this, "2018201", "event_invite_member", map)
        lifecycleScope.launch {
            val remaining: Int = viewModel.getInviteCount()
            // A count of 20 or more shows the limit toast; 19 opens the invite-way dialog, whose
            // input choice leads to showInputInviteDialog.
            if (remaining >= MAX_NUM) {
                Toast.makeText(this@MemberManagerActivity, R.string.tip_invite_limit, Toast.LENGTH_SHORT).show()
            } else {
                InviteManager.showInviteWayDialog(this@MemberManagerActivity) {
                    showInputInviteDialog()
                }
            }
        }
    }

    /**
     * 删除成员
     */
    private fun deleteMember() {
        val isConnected =
            isNetWorkConnected(R.string.main_toast_refresh_no_network)
        if (isConnected) {
            var warningShown = false
            selectAdapter.getSelectionList().forEach {
                // The member whose userId equals the family id gets the owner dialog, and the
                // other members share one general warning. showingDialog ends up holding the
                // last dialog opened.
                if (viewModel.familyId.value.toString() == it.userId) {
                    showRemoveOwnerDialog(it.userName, it.userId)
                } else if (!warningShown) {
                    warningShown = true
                    showAlertWarningDialog()
                }
            }
        }
    }

    /**
     *  移除成员告警弹窗
     */
    private fun showAlertWarningDialog() {
        showingDialog = COUIAlertDialogBuilder(this)
            .setTitle(R.string.remove_this_family_member_need_if)
            .setMessage(getString(R.string.remove_this_family_member_data))
            .setNeutralButton(R.string.member_detail_remove_member_confirm) { _, _ ->
                selectAdapter.getSelectionList().forEach {
                    viewModel.removeMember(it.userId)
                    controller?.clickRemove()
                }
                controller?.exitEditMode()
                showingDialog = null
            }
            .setNegativeButton(R.string.member_detail_remove_member_cancel) { dialog: DialogInterface, _ ->
                dialog.dismiss()
                showingDialog = null
            }.setOnDismissListener { controller?.clearAllSelect() }
            .create()
        showingDialog?.show()
    }

    /**
     * 邀请成员
     */
    private fun showInputInviteDialog(content: String? = null) {
        inputPhoneDialogUtils.createInPutDialogUtils(this)
        inputPhoneDialogUtils.setOnButtonClickListener(object :
            InputPhoneDialogUtils.OnButtonClickListener {
            override fun onAddressBookClick() {
                val permission = Manifest.permission.READ_CONTACTS
                if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission)) {
                    startContactForResult()
                } else {
                    contractPermissionLauncher.launch(permission)
                }
            }

            // Invitation runs in the activity's lifecycle scope; the view model reports back
            // through the success or failure dialog callback.
            override fun onPositiveClick(phone: String) {
                this@MemberManagerActivity.lifecycleScope.launch {
                    viewModel.doInviteByAccount(
                        phone,
                        applicationContext,
                        { showInviteSuccessDialog() },
                        { errorCode: Int -> showInviteFailureDialog(errorCode) }
                    )
                }
            }

            override fun onNegativeClick() {
            }
        })
    }

    /**
     * Only error code 6001026 gets a dialog, with the same-number message; every other code shows
     * nothing here. setCancelable(false) leaves the button as the only way to close it.
     */
    fun showInviteFailureDialog(errorCode: Int) {
        when (errorCode) {
            6001026 -> {
                val failedDialog: COUIAlertDialogBuilder = COUIAlertDialogBuilder(this)
                failedDialog.setTitle(R.string.settings_instruction_status_3)
                failedDialog.setMessage(R.string.home_page_invite_same_number)
                failedDialog.setNeutralButton(R.string.app_got_it) { _: DialogInterface?, _: Int -> }
                failedDialog.setCancelable(false)
                failedDialog.show()
            }

            else -> {}
        }
    }

    /**
     * Non-cancelable notice that the invitation was sent; only its button closes it.
     */
    fun showInviteSuccessDialog() {
        val dialog: COUIAlertDialogBuilder = COUIAlertDialogBuilder(this)
        dialog.setTitle(R.string.home_page_invite_msg_has_send)
        dialog.setMessage(R.string.home_page_invite_max_time)
        dialog.setNeutralButton(R.string.app_got_it) { _: DialogInterface?, _: Int -> }
        dialog.setCancelable(false)
        val builder = dialog.create()
        builder.show()
    }

    /**
     * ACTION_PICK with the phone-entry MIME type opens a phone-number picker; its result comes
     * back in onActivityResult under REQUEST_CONTACT_NUMBER.
     */
    private fun startContactForResult() {
        val intent = Intent(Intent.ACTION_PICK).setType("vnd.android.cursor.dir/phone_v2")
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CONTACT_NUMBER)
    }

    /**
     * Reads the picked entry's number and puts it in the input field. A missing NUMBER column
     * (index below 0) or an empty cursor leaves the field unchanged. use closes the cursor, and
     * any exception while reading is logged instead of thrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_NUMBER) {
            val uri = data!!.data
            if (uri != null) {
                OppoLog.i(
                    "HomeActivityLog",
                    "pickContract uri:" + uri.toString().toSensitiveLog()
                )
                val cursor = contentResolver
                    .query(uri, null, null, null, null)
                cursor?.use {
                    runCatching {
                        if (it.moveToFirst()) {
                            val columnIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            if (columnIndex >= 0) {
                                val phoneNumber = it.getString(columnIndex)
                                OppoLog.i("HomeActivityLog", "pickContract phoneNum: " + phoneNumber.toSensitiveLog())
                                inputPhoneDialogUtils.setInputText(phoneNumber)
                            }
                        }
                    }.onFailure { throwable: Throwable ->
                        OppoLog.e(TAG, "onActivityResult" + throwable.message)
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun initContractLauncher() {
        val permissionList = ArrayList<String>().apply {
            add(Manifest.permission.READ_CONTACTS)
        }
        contractPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    startContactForResult()
                } else {
                    if (PermissionChecker.hasAlwaysDeniedPermission(
                            this,
                            permissionList
                        )
                    ) {
                        val title = resources.getString(R.string.home_page_permission_address_book_title)
                        val message = appendAppName(R.string.permission_tip_contact)
                        if (Utils.isActivityRunning(this)) {
                            COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(
                                    resources
                                        .getString(R.string.home_page_permission_setting)
                                ) { _: DialogInterface, _: Int ->
                                    PermissionDialogUtil.gotoPermissionSetting(
                                        this,
                                        arrayOf<String>(Manifest.permission.READ_CONTACTS)
                                    )
                                }
                                .setNegativeButton(
                                    resources
                                        .getString(R.string.home_page_permission_cancel),
                                    null
                                )
                                .setCancelable(false)
                                .create()
                                .show()
                        }
                    }
                }
            }
    }

    /**
     * Runs after onStart, so controller exists only if data was loaded by then; restores edit mode
     * and reopens the invite-way dialog.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getBoolean(EDIT_MODE, false)) {
            controller?.showEditMode()
        }
        if (savedInstanceState.getBoolean(WAY_DIALOG, false)) {
            InviteManager.showInviteWayDialog(this@MemberManagerActivity) {
                showInputInviteDialog()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // WAY_DIALOG is written only when InviteManager returns a non-null state.
        outState.putBoolean(EDIT_MODE, controller?.getEditMode()== true)
        val shouldSave = InviteManager.isShowingInviteWay()

        shouldSave?.let {
            outState.putBoolean(WAY_DIALOG, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Edit enters edit mode only when a controller exists and is not already in edit mode; the
        // toolbar home button goes through onBackPressed.
        if (item.itemId == R.id.edit) {
            if (controller?.getEditMode() == false) {
                controller?.showEditMode()
            }
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Adapter callback forwarded to the controller.
     */
    override fun calDestination(list: ArrayList<Int>) {
        controller?.calDestination(list)
    }

    /**
     * While in edit mode, back leaves edit mode instead of closing the activity.
     */
    override fun onBackPressed() {
        if (controller?.getEditMode() == true) {
            controller?.exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Requires the controller to exist; the !! throws if no list was built.
     */
    override fun isRtlMode(): Boolean {
        return controller!!.isRtlMode()
    }

    companion object {
        private const val TAG = "MemberManagerActivity"
        /**
         * Request code matched in onActivityResult for the contact picker.
         */
        private const val REQUEST_CONTACT_NUMBER = 1003
        private const val INPUT_DIALOG = "input_dialog"
        private const val INPUT_DIALOG_CONTENT = "input_dialog_content"
        private const val WAY_DIALOG = "way_dialog"
        private const val EDIT_MODE = "edit_mode"
        /**
         * Invite-count limit checked in initAddClick.
         */
        private const val MAX_NUM = 20

        /**
         * Values of popupClickType.
         */
        private const val TYPE_POPUP_CLICK_ITEM = 0
        private const val TYPE_POPUP_CLICK_OUTSIDE = 1

        /**
         * Delay in ms before reopening the input dialog below Android R.
         */
        private const val TIME_DELAYED_INPUT = 300L
    }
}
