/*
 * Shows the fence list for the user named by the launching intent, and switches between browsing
 * and an edit mode where fences are selected and deleted. The view model owns the data:
 * mixFenceData feeds the adapter, and selectedIds drives the toolbar title, the select-all entry
 * and whether delete is enabled. Edit mode is entered by a long press, the edit menu item, or a
 * restored instance state. Entering and leaving edit mode update the toolbar, the bottom
 * navigation view, the list margins, the item views and the navigation bar color in a fixed order.
 * Deleting goes through a confirm dialog, then a loading dialog, then a coroutine that leaves edit
 * mode on success or shows a network error dialog.
 */
package com.heytap.familyguard.map

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.coui.appcompat.checkbox.COUICheckBox
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.material.navigation.NavigationBarView
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.addOnWindowAttachListenerForFenceSetDialogUtil
import com.heytap.familyguard.map.data.MixFenceData
import com.heytap.familyguard.map.databinding.ActivityFenceSettingNewBinding
import com.heytap.familyguard.map.ui.vh.BaseViewHolder
import com.heytap.familyguard.map.vm.NewFenceSetViewModel


import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ScreencaptureDetector")
class NewFenceSettingActivity : Hilt_NewFenceSettingActivity(), NavigationBarView.OnItemSelectedListener {

    /**
     * Read from the "oppo_id" intent extra in initData, or empty if absent. It is passed both to
     * the fence fetch and to the delete call.
     */
    private var userID = ""
    private var photo = ""
    private val viewModel: NewFenceSetViewModel by viewModels()
    /**
     * True while selection checkboxes and the delete bar are shown. It is saved under
     * KEY_EDIT_MODE so edit mode survives recreation.
     */
    private var editMode = false
    private lateinit var viewBinding: ActivityFenceSettingNewBinding
    private lateinit var fenceAdapter: NewFenceSetAdapter
    /**
     * Pixel size of common_margin_small, read once on first use. FenceItemDecoration reads it as
     * the gap under each row.
     */
    internal val lengthDe by lazy {
        application.resources.getDimensionPixelSize(CommonR.dimen.common_margin_small)
    }
    /**
     * Last bottom navigation-bar inset that was applied. The insets listener compares against it,
     * so layout is only touched when the inset changes.
     */
    private var navigationBottom: Int = 0

    /**
     * Built on first access, and the builder shows the dialog as part of that build. After that
     * the same instance is dismissed and shown again on each delete.
     */
    private val mDeleteNotificationLoadingDialog: AlertDialog by lazy { getCOUIAlertDialogBuilder() }
    private var mNetworkErrorDialog: AlertDialog? = null
    private var mDeleteNotificationNotifyAlertDialog: AlertDialog? = null

    private lateinit var showAlphaAnimation: ObjectAnimator
    private lateinit var exitAlphaAnimation: ObjectAnimator
    /**
     * Holds the most recent navigation-view fade so onDestroy can cancel it.
     */
    private var animationSet: AnimatorSet? = null

    /**
     * Set in onPrepareOptionsMenu to the menu_edit item, or null. The mixFenceData observer
     * toggles its visibility.
     */
    private var deleteMenuItem: MenuItem? = null
    private var checkBox: COUICheckBox? = null

    /**
     * Single lazily built instance, so initRecyclerView removes the same object it adds and never
     * stacks duplicate offsets.
     */
    private val fenceItemDecoration: FenceItemDecoration by lazy {
        FenceItemDecoration(this)
    }
    /**
     * Lets the adapter suspend while the view model produces an image string for a fence.
     */
    private val fetchMapImageListener = object : IFetchMapImageListener {
        override suspend fun onFetchMapImage(mixFenceData: MixFenceData): String {
            return viewModel.fetchMapImageByFenceData(mixFenceData)
        }
    }

    /**
     * Forwards checkbox toggles by fence id into the view model's selection. The selectedIds
     * observer then refreshes the title and the delete state.
     */
    private val selectOptionListener = object : ISelectOptionListener {
        override fun onSelectedItem(id: String) {
            viewModel.addSelectFenceSets(id)
        }

        override fun onUnSelectedItem(id: String) {
            viewModel.removeSelectFenceSets(id)
        }
    }
    /**
     * A long press on any item switches the screen into edit mode.
     */
    private val onLongClickListener = object : ILongItemClickListener {
        override fun onLongClick() {
            enterEditMode()
        }
    }

    /**
     * Always reports RESULT_OK to the caller, however the screen is closed.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }

    /**
     * Picks the edit-mode navigation color while editing, otherwise the default one.
     */
    override fun getNavBarColor(): Int {
        return if (editMode) {
            getColor(CommonR.color.navigation_bar_color)
        } else {
            ContextCompat.getColor(this, CommonR.color.navigation_default_color)
        }
    }

    /**
     * State 2 selects every fence. State 0 clears the selection only when the view model says a
     * clear is needed. Any other value does nothing.
     */
    private fun onSelectStateChanged(state: Int) {
        when (state) {
            2 -> {
                viewModel.selectAllFenceSets()
            }
            0 -> {
                if (viewModel.needUnSelectAllFenceSets()) {
                    viewModel.unSelectAllFenceSets()
                } else {
                    OppoLog.i(TAG, "not need un selected All")
                }
            }
        }
    }

    /**
     * Flips the adapter's mode first so that rebinds use the new mode. Visible holders are
     * switched directly. The visible range is then notified with a non-null payload, which allows
     * a partial rebind, while the ranges outside it are notified without one.
     */
    private fun configCheckBox(isEditModel: Boolean) {
        fenceAdapter.editMode = isEditModel
        val layoutManager = viewBinding.rvFences.layoutManager
        // Without a layout manager the range falls back to 0..0. Example: with rows 3 to 7
        // visible, rows 3..7 get the payload notify (count 5) and rows 0..2 get a plain notify
        // (count 3).
        val (fin, fend) = if (layoutManager != null) {
            val manager = layoutManager as LinearLayoutManager
            manager.findFirstVisibleItemPosition() to manager.findLastVisibleItemPosition()
        } else {
            0 to 0
        }
        OppoLog.d(TAG, "configCheckBox start:$fin end:$fend")
        if (fin <= fend) {
            for (position in fin..fend) {
                val vh = viewBinding.rvFences.findViewHolderForLayoutPosition(position)
                if (vh is BaseViewHolder) {
                    if (isEditModel) vh.showEditModeView(true)
                    else vh.showNoEditModeView(true)
                }
            }
        }
        fenceAdapter.notifyItemRangeChanged(fin, fend - fin + 1, Any())
        if (fin != 0) {
            fenceAdapter.notifyItemRangeChanged(0, fin)
        }
        // Only runs when rows exist past the last visible one. For example, with 10 items and fend
        // 7 the condition 10 > 8 holds.
        if (fenceAdapter.itemCount > fend + 1) {
            fenceAdapter.notifyItemRangeChanged(fend, fenceAdapter.itemCount)
        }
    }

    /**
     * Builds a fresh AnimatorSet on every call and stores it in animationSet so onDestroy can
     * cancel it.
     */
    private fun configNavigationView(isEditModel: Boolean) {
        if (isEditModel) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(showAlphaAnimation)
            animationSet = animatorSet.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The view is made visible at alpha 0 when the delayed fade-in starts, so
                        // it appears from fully transparent.
                        viewBinding.navigationView.visibility = View.VISIBLE
                        viewBinding.navigationView.alpha = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            animationSet?.start()
        } else {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(exitAlphaAnimation)
            animationSet = animatorSet.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The view is set to GONE as soon as the exit fade starts.
                        viewBinding.navigationView.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            animationSet?.start()
        }
    }

    /**
     * Shows a rotating-style dialog and attaches the loading-delete text to it once its window is
     * attached.
     */
    private fun getCOUIAlertDialogBuilder(): AlertDialog {
        return COUIAlertDialogBuilder(this, CommonR.style.COUIAlertDialogRotatingStyle).show().also {
            it.addOnWindowAttachListenerForFenceSetDialogUtil(getString(R.string.loading_delete_fence))
        }
    }

    /**
     * Dismisses first so the loading dialog is shown freshly even if it is already on screen.
     */
    private fun createDeleteNotificationLoadingDialog() {
        if (mDeleteNotificationLoadingDialog.isShowing) mDeleteNotificationLoadingDialog.dismiss()
        mDeleteNotificationLoadingDialog.show()
    }

    /**
     * The counts are read from the current LiveData values, with 0 when there is no value. They
     * choose between the "all", plural and single wording of the title, message and button.
     */
    private fun createDeleteNotificationNotifyDialog() {
        val guardFenceCount: Int = viewModel.mixFenceData.value?.filter { it.type == 2 }?.size ?: 0
        if (mDeleteNotificationNotifyAlertDialog?.isShowing == true) mDeleteNotificationNotifyAlertDialog?.dismiss()
        val selectNum = viewModel.selectedIds.value?.size ?: 0
        mDeleteNotificationNotifyAlertDialog = COUIAlertDialogBuilder(this)
            .setTitle(getDialogTitle(selectNum, guardFenceCount))
            .setMessage(getDialogMessage(selectNum, guardFenceCount))
            .setNeutralButton(getDialogPositiveButtonText(selectNum, guardFenceCount)) { _: DialogInterface, _: Int ->
                dismissDeleteNotificationDialog()
                // Dismisses the confirm dialog first, then starts the delete, which puts up the
                // loading dialog.
                doDeleteAction()
                StatUtil.reportCountOnce(this, "event_nv_click_agree")
            }
            .setNegativeButton(CommonR.string.common_cancel) { _: DialogInterface?, _: Int ->
                StatUtil.reportCountOnce(this, "event_nv_click_no")
                dismissDeleteNotificationDialog()
            }.show()
    }

    /**
     * Only the delete item is handled. Returning false for others leaves them unselected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.navigation_delete) {
            StatUtil.reportCountOnce(this, "event_nv_click")
            createDeleteNotificationNotifyDialog()
            return true
        }
        return false
    }

    /**
     * Any showing instance is dismissed before a new one replaces the reference, so at most one
     * stays tracked.
     */
    private fun createNetworkErrorDialog() {
        if (mNetworkErrorDialog?.isShowing == true) {
            mNetworkErrorDialog?.dismiss()
        }
        mNetworkErrorDialog = COUIAlertDialogBuilder(this).setTitle(R.string.network_anomaly).setMessage(R.string.network_please_try_again_later)
            .setPositiveButton(CommonR.string.common_tip_get_it) { _: DialogInterface?, _: Int ->
                dismissNetworkErrorDialog()
            }
            .setOnDismissListener {
                OppoLog.i(TAG, "dismiss")
            }.create()
        mNetworkErrorDialog?.show()
    }

    /**
     * Not private, so code outside this class can also close the loading dialog.
     */
    fun dismissDeleteNotificationLoadingDialog() {
        if (mDeleteNotificationLoadingDialog.isShowing) mDeleteNotificationLoadingDialog.dismiss()
    }

    private fun dismissDeleteNotificationDialog() {
        if (mDeleteNotificationNotifyAlertDialog?.isShowing == true) mDeleteNotificationNotifyAlertDialog?.dismiss()
    }

    private fun dismissNetworkErrorDialog() {
        if (mNetworkErrorDialog?.isShowing == true) mNetworkErrorDialog?.dismiss()
    }

    /**
     * Runs on the Main dispatcher in lifecycleScope, so the coroutine is cancelled with the
     * activity and dialogs are touched on the UI thread.
     */
    private fun doDeleteAction() {
        createDeleteNotificationLoadingDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            val result = viewModel.deleteSelectedFenceIds(userID)
            if (result) {
                dismissDeleteNotificationLoadingDialog()
                // On success, exitEditMode also clears the selection and hides the delete bar.
                exitEditMode()
            } else {
                dismissDeleteNotificationLoadingDialog()
                // No network error dialog appears when isGuardAbnormal reports true.
                if (!viewModel.isGuardAbnormal) {
                    createNetworkErrorDialog()
                }
            }
        }
    }

    /**
     * Finds the delete entry, if the menu has one, and enables or disables it.
     */
    private fun enableNavigationView(enable: Boolean) {
        viewBinding.navigationView.menu.findItem(R.id.navigation_delete)?.isEnabled = enable
    }

    /**
     * Not guarded, and it adds the navigation height to the list's bottom margin each time.
     * Callers must pair it with exitEditMode, which subtracts the same height.
     */
    private fun enterEditMode() {
        editMode = true
        OppoLog.i(TAG, "enterEditMode()")
        configToolBar(true)
        val selectedCount = viewModel.selectedIds.value
        enableNavigationView((selectedCount?.size ?: 0) > 0)
        configNavigationView(true)
        // The bottom margin is grown before the items switch to edit views, so the list clears the
        // delete bar.
        updateRecyclerView(true)
        configCheckBox(true)
        viewBinding.navigationView.background = ColorDrawable(resources.getColor(CommonR.color.navigation_bar_color, theme))
        setNavigationBarColor()
    }

    /**
     * The early return keeps margin changes paired: a second exit does not subtract the navigation
     * height again.
     */
    private fun exitEditMode() {
        if (!editMode) {
            OppoLog.i(TAG, "not in edit mode.")
            return
        }
        editMode = false
        configToolBar(false)
        configNavigationView(false)
        // The selection is cleared before the items leave edit mode. The selectedIds observer
        // ignores the change because editMode is already false.
        viewModel.unSelectAllFenceSets()
        configCheckBox(false)
        updateRecyclerView(false)
        OppoLog.d(TAG, "exitEditMode()")
        setNavigationBarColor()
    }

    /**
     * Example with 3 fences of type 2: selecting 3 gives the "all" text, selecting 2 gives the
     * plural text with 2, and selecting 1 gives the single text. The equality check comes first,
     * so selecting 2 out of 2 uses "all".
     */
    private fun getDialogMessage(chooseNum: Int, guardFenceCount: Int): String {
        return when {
            chooseNum == guardFenceCount -> getString(R.string.delete_all_guard_range_need)
            chooseNum > 1 -> resources.getQuantityString(R.plurals.delete_N_guard_range_need, chooseNum, chooseNum)
            else -> getString(R.string.delete_this_guard_range_need)
        }
    }

    /**
     * Only an all-selected choice changes the button to "delete all".
     */
    private fun getDialogPositiveButtonText(chooseNum: Int, guardFenceCount: Int): String {
        return when {
            chooseNum == guardFenceCount -> getString(R.string.all_delete)
            else -> getString(R.string.fence_setting_delete)
        }
    }

    /**
     * Uses the same branch order as getDialogMessage, so the title and message always agree.
     */
    private fun getDialogTitle(chooseNum: Int, guardFenceCount: Int): String {
        return when {
            chooseNum == guardFenceCount -> getString(R.string.delete_all_guard_range_need_if)
            chooseNum > 1 ->
                resources.getQuantityString(R.plurals.delete_N_guard_range_need_if, chooseNum, chooseNum)
            else ->
                getString(R.string.delete_this_guard_range_need_if)
        }
    }

    /**
     * Both animators target the navigation view's alpha. The show fade runs 0→1 over 300 ms after
     * a 100 ms delay, and the exit fade runs 1→0 over 230 ms.
     */
    private fun initAnimation() {
        showAlphaAnimation = ObjectAnimator.ofFloat(viewBinding.navigationView, "alpha", 0f, 1f).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = toolNaShowAnimInterpolator
            startDelay = TOOL_NAV_SHOW_ANIM_DELAY
        }
        exitAlphaAnimation = ObjectAnimator.ofFloat(viewBinding.navigationView, "alpha", 1f, 0f).apply {
            duration = TOOL_NAV_DISMISS_ANIM_DURATION
            interpolator = toolNavDismissAnimInterpolator
        }
    }

    /**
     * Missing extras become empty strings before the fetch. Runs from onStart, so the list is
     * fetched again each time the screen starts.
     */
    private fun initData() {
        userID = intent?.getStringExtra("oppo_id") ?: ""
        photo = intent?.getStringExtra("photo") ?: ""
        viewModel.fetchMixFenceData(userID, photo)
    }

    /**
     * All observers are bound to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun initObserver() {
        viewModel.run {
            guardedHasUninstallApp.observe(
                this@NewFenceSettingActivity
            ) {
                // Chooses between the uninstall-app message and the exit-account message for the
                // toast.
                val text =
                    if (it) {
                        this@NewFenceSettingActivity.appendAppName(R.string.app_name_fence_error_uninstall)
                    } else resources.getString(R.string.fence_error_exit_account)
                CancelPrevToast.toast(applicationContext, text)
            }
            // Each new list updates the visibility of the cached menu item, which is shown only if
            // some item has type 2, and replaces the adapter content.
            mixFenceData.observe(
                this@NewFenceSettingActivity
            ) { array ->
                val guardedCount = array.filter { it.type == 2 }.size
                deleteMenuItem?.isVisible = (guardedCount > 0)
                fenceAdapter.updateContent(array)
            }
            // Outside edit mode selection changes only get logged. Inside it they update the count
            // title, the delete button and the select-all label.
            selectedIds.observe(this@NewFenceSettingActivity) { selectedSets ->
                if (editMode) {
                    val selectedCount = selectedSets.size
                    supportActionBar?.setTitle(
                        resources.getQuantityString(
                            R.plurals.notification_edit_select_tips,
                            selectedCount,
                            selectedCount
                        )
                    )
                    enableNavigationView(selectedSets.size > 0)
                    val menuItem = viewBinding.toolbar.menu.findItem(R.id.select_all)
                    // 在toolbar中判断是否已经全选设置“取消全部”的按钮
                    setAllSelectedTitle(menuItem)
                } else {
                    OppoLog.i(TAG, "selectedIds not in editMode = $editMode")
                }
            }
            // Mirrors the all-selected flag onto checkBox as state 2 or 0. This happens only in
            // edit mode and only when checkBox is set.
            showAllSelected.observe(this@NewFenceSettingActivity) {
                if (editMode) {
                    checkBox?.setState(if (it) 2 else 0)
                } else {
                    OppoLog.i(TAG, "showAllSelected not in editMode = $editMode")
                }
            }
        }
    }

    /**
     * The item animator is turned off, so rows switching between edit and normal views do not
     * animate.
     */
    private fun initRecyclerView() {
        viewBinding.rvFences.run {
            itemAnimator = null
            adapter = fenceAdapter
            layoutManager = LinearLayoutManager(context)
            removeItemDecoration(fenceItemDecoration)
            addItemDecoration(fenceItemDecoration)
            // The top margin is set to the app bar's measured height at the moment this runs.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = viewBinding.appBarLayout.measuredHeight
            setLayoutParams(layoutParams)
        }
    }

    private fun initView() {
        setupStatusBar(viewBinding.appBarLayout)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.electric_fence)
        }
        // Deferred with post so the app bar height is read after onCreate, once layout has had a
        // chance to run. It then pushes frameLayout below the bar.
        viewBinding.appBarLayout.post {
            val lp = viewBinding.frameLayout.layoutParams as? CoordinatorLayout.LayoutParams
            lp?.run {
                setMargins(0, viewBinding.appBarLayout.height, 0, 0)
            }
            viewBinding.frameLayout.layoutParams = lp
        }
        // Must run before initAnimation, since both the listener and the animators target the
        // navigation view.
        viewBinding.navigationView.setOnItemSelectedListener(this)
        initWindowInsetsListener()
        initRecyclerView()
        initAnimation()
    }

    /**
     * onMenuItemClick
     */
    private fun setAllSelectedState(menuItem: MenuItem) {
        // Acts as a toggle. If the selected count equals the number of type-2 fences, it clears
        // the selection and the label becomes "select all". Otherwise it selects all and the label
        // becomes "cancel select all".
        val data: List<MixFenceData> = viewModel.mixFenceData.value ?: emptyList()
        val guardFenceCount: Int = data.filter { it.type == 2 }.size
        val selectedFencesId = viewModel.selectedIds.value?.size ?: 0
        if (selectedFencesId == guardFenceCount) {
            menuItem.setTitle(getString(R.string.notification_edit_select_all))
            onSelectStateChanged(0)
        } else {
            menuItem.setTitle(getString(R.string.cancel_select_all))
            onSelectStateChanged(2)
        }
    }

    /**
     * Only sets the label and leaves the selection alone. It is called from the selectedIds
     * observer, so manual selection also keeps the label right.
     */
    private fun setAllSelectedTitle(menuItem: MenuItem) {
        val data: List<MixFenceData> = viewModel.mixFenceData.value ?: emptyList()
        val guardFenceCount: Int = data.filter { it.type == 2 }.size
        val selectedFencesId = viewModel.selectedIds.value?.size ?: 0
        // 如果已经是全选的状态，左上角按钮切换为取消全选
        if (selectedFencesId == guardFenceCount) {
            menuItem.setTitle(getString(R.string.cancel_select_all))
        } else {
            // 不是全选
            menuItem.setTitle(getString(R.string.notification_edit_select_all))
        }
    }

    /**
     * Task-bar and button-navigation layouts always get the fence color. Only gesture navigation
     * switches between the edit-mode color and transparent.
     */
    private fun setNavigationBarColor() {
        if (isTaskBarAdapt()) {
            window.setNavigationBarColor(ContextCompat.getColor(this, CommonR.color.navigation_bar_color_of_fence_activity))
        } else {
            if (isGestureNavMode()) {
                if (editMode) {
                    window.setNavigationBarColor(resources.getColor(CommonR.color.navigation_bar_color, theme))
                } else {
                    window.setNavigationBarColor(resources.getColor(CommonR.color.transparent, theme))
                }
            } else {
                window.setNavigationBarColor(ContextCompat.getColor(this, CommonR.color.navigation_bar_color_of_fence_activity))
            }
        }
    }

    /**
     * Called from onOptionsItemSelected after entering or leaving edit mode, so its color replaces
     * the one setNavigationBarColor just set.
     */
    private fun updateNavigationBarColor(isEditModelReset: Boolean) {
        val navigationBarColor = if (isEditModelReset) {
            ContextCompat.getColor(this, CommonR.color.navigation_bar_color_of_fence_activity)
        } else {
            ContextCompat.getColor(this, CommonR.color.navigation_bar_color)
        }
        window.navigationBarColor = navigationBarColor
    }

    /**
     * Adds the navigation height to the bottom margin or subtracts it. Example: margin 0 and
     * height h become h on enter and 0 again on exit.
     */
    private fun updateRecyclerView(itemInEdit: Boolean) {
        // 动态修改列表的margin
        val layoutParams = viewBinding.rvFences.layoutParams as FrameLayout.LayoutParams
        val navigationViewHeight = resources.getDimensionPixelOffset(R.dimen.map_fence_navigation_height)
        layoutParams.bottomMargin = if (itemInEdit) {
            layoutParams.bottomMargin + navigationViewHeight
        } else {
            layoutParams.bottomMargin - navigationViewHeight
        }
        viewBinding.rvFences.layoutParams = layoutParams
    }

    /**
     * Edit mode replaces the toolbar menu by hand. Normal mode calls invalidateOptionsMenu so
     * onCreateOptionsMenu and onPrepareOptionsMenu build the normal menu again.
     */
    private fun updateToolBarContent(isEditMode: Boolean) {
        OppoLog.d(TAG, "updateToolBarContent $isEditMode")
        if (isEditMode) {
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
            }
            val toolbar = viewBinding.toolbar
            toolbar.navigationIcon = null
            // The menu is cleared before inflating, so repeated calls do not add duplicate items.
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.fence_menu_edit_mode)
            toolbar.setIsTitleCenterStyle(true)
            // 全选选项
            toolbar.menu.findItem(R.id.select_all).setOnMenuItemClickListener { menuItem ->
                // 全选 或 取消全选
                setAllSelectedState(menuItem)
                true
            }
            // 取消选择
            toolbar.menu.findItem(R.id.cancel_select).setOnMenuItemClickListener {
                // 退出选择
                toolbar.setIsTitleCenterStyle(false)
                exitEditMode()
                true
            }
        } else {
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
            }
            invalidateOptionsMenu()
            supportActionBar?.run {
                setHomeAsUpIndicator(com.coui.appcompat.R.drawable.coui_back_arrow)
                setDisplayShowTitleEnabled(true)
                setTitle(resources.getString(R.string.electric_fence))
            }
            // Dropping the checkbox reference means showAllSelected updates are not applied to it
            // afterwards.
            checkBox = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Refetches only when an edit screen started with FENCE_EDIT_REQUEST_CODE returns OK.
        if (resultCode == RESULT_OK && requestCode == FENCE_EDIT_REQUEST_CODE) {
            viewModel.fetchMixFenceData(userID, photo)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * In edit mode, back leaves edit mode instead of closing the screen.
     */
    override fun onBackPressed() {
        if (editMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFenceSettingNewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean(KEY_EDIT_MODE, false)
            OppoLog.i(TAG, "onCreate() editMode = $editMode")
        } else {
            OppoLog.i(TAG, "onCreate() savedInstanceState = null")
        }
        // The view model's mixFenceData must already hold a value when the activity is created,
        // because `!!` throws on null.
        fenceAdapter = NewFenceSetAdapter(
            viewModel.mixFenceData.value!!,
            fetchMapImageListener,
            selectOptionListener,
            onLongClickListener
        )
        initView()
        // A restored editMode is already true here, so enterEditMode rebuilds the edit UI around
        // the flag it reassigns.
        if (editMode) {
            enterEditMode()
        } else {
            setNavigationBarColor()
        }
        // Observers are registered after the views and the edit state are set up, because their
        // callbacks read both.
        initObserver()
    }

    /**
     * In edit mode the toolbar is rebuilt by configToolBar instead of inflating the normal menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        OppoLog.d(TAG, "onCreateOptionsMenu edit mode $editMode")
        if (editMode) {
            configToolBar(editMode)
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.fence_menu_normal, menu)
        return true
    }

    /**
     * Closes every dialog and cancels any running fade so none outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDeleteNotificationDialog()
        dismissDeleteNotificationLoadingDialog()
        dismissNetworkErrorDialog()
        animationSet?.run {
            cancel()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OppoLog.d(TAG, "onOptionsItemSelected :$item")
        // The enter-edit color is applied after enterEditMode, so it replaces the color set there.
        if (item.itemId == R.id.menu_edit) {
            StatUtil.reportCountOnce(this, "event_click_menu")
            enterEditMode()
            updateNavigationBarColor(false)
            return true
        }

        // The home button leaves edit mode if active, otherwise it finishes, which reports
        // RESULT_OK.
        if (item.itemId == android.R.id.home) {
            if (editMode) {
                updateNavigationBarColor(true)
                exitEditMode()
                return true
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * menu_edit is shown only if some fence has type 2. With no data yet, it stays hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.menu_edit)

        // 默认隐藏 “编辑” 按钮
        if (item != null) {
            val hasGuardFence: Boolean = viewModel.mixFenceData.value?.any { it.type == 2 } ?: false
            item.isVisible = hasGuardFence
        }

        // Cached even when null, so later visibility updates skip when the menu has no such item.
        deleteMenuItem = item
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        OppoLog.d(TAG, "onResume()")
        super.onResume()
    }

    /**
     * Edit mode is written to the bundle here and read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        OppoLog.i(TAG, "onSaveInstanceState editMode:$editMode")
        outState.putBoolean(KEY_EDIT_MODE, editMode)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // Loading data before super.onStart means a fetch starts every time the activity becomes
        // started.
        initData()
        super.onStart()
    }

    private fun configToolBar(isEdit: Boolean) {
        updateToolBarContent(isEdit)
    }

    /**
     * Keeps the navigation view above the system navigation bar and pads the list bottom by the
     * same inset. It returns the insets unchanged so other views still receive them.
     */
    private fun initWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, windowInsetsCompat ->
            val systemInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
            val newInsets = systemInsets.bottom
            val oldInsets = navigationBottom

            // Layout is only updated when the inset has changed since the last call, which avoids
            // repeated relayouts for the same value.
            if (oldInsets != newInsets) {
                navigationBottom = newInsets
                val lp = viewBinding.navigationView.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = navigationBottom
                viewBinding.navigationView.layoutParams = lp
                viewBinding.rvFences.setPadding(
                    viewBinding.rvFences.paddingLeft,
                    viewBinding.rvFences.paddingTop,
                    viewBinding.rvFences.paddingRight,
                    systemInsets.bottom
                )
            }

            windowInsetsCompat
        }
    }

    companion object {

        private val toolNaShowAnimInterpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        private val toolNavDismissAnimInterpolator = PathInterpolator(.33f, 0f, .83f, .83f)
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 230L
        const val TAG = "NewFenceSettingActivity"
        /**
         * Bundle key for saving and restoring editMode.
         */
        const val KEY_EDIT_MODE = "edit_mode"
        /**
         * Request code that onActivityResult matches before refetching the fence list.
         */
        const val FENCE_EDIT_REQUEST_CODE = 9
    }
}
