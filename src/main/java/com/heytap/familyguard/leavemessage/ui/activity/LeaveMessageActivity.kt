/*
 * Hosts a fragment that lists sent notes and switches the toolbar, the bottom navigation bar and
 * the floating button between browsing and multi-select edit mode. The edit state lives in
 * mQuerySendNotesViewModel.isEditMode: toolbar clicks, the back key and long presses only post to
 * it, and the observer in initData stores editMode and calls enterEditMode or exitEditMode. The
 * selected-count and note-size LiveData drive the toolbar title, the select-all item and whether
 * the delete item is enabled or shown. Deleting goes through a confirmation dialog to the
 * fragment, and the delete-status LiveData then closes the blocking dialog and filters the deleted
 * notes out of the list. Window insets move the floating button and the bottom bar above the
 * system navigation bar. onCreate must bind the layout and add the fragment before initView,
 * because the listeners and animators read mBinding and fragment.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import com.coui.appcompat.theme.AttrColorUtil

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.google.android.material.navigation.NavigationBarView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.MemberIDAware
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.databinding.ActivityLeaveMessageBinding
import com.heytap.familyguard.leavemessage.hepler.UiHelper
import com.heytap.familyguard.leavemessage.interfa.IOnClickListener
import com.heytap.familyguard.leavemessage.interfa.IOnSelectListener
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.network.stateCallback.Resource



/**
 * Implements both the Material and the COUI OnItemSelectedListener through the single
 * onNavigationItemSelected, and MemberIDAware through getUid.
 */
class LeaveMessageActivity : BaseLeaveMessageActivity(), IOnClickListener, IOnSelectListener, NavigationBarView.OnItemSelectedListener, MemberIDAware, com.coui.appcompat.material.navigation.NavigationBarView.OnItemSelectedListener {

    /**
     * Created once in onCreate, and every call on it goes through ?., so each such call does
     * nothing while it is null.
     */
    private var fragment: LeaveMessageFragment? = null

    private lateinit var mBinding: ActivityLeaveMessageBinding

    /**
     * Used only by the two-argument showPanelFragment, which dismisses the previous sheet before
     * showing a new one.
     */
    private var mBottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    /**
     * Used only by the one-argument showPanelFragment, so each overload keeps at most one of its
     * own sheets open.
     */
    private var bottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    /**
     * Falls back to 0 when the launching intent carries no FAMILY_ID extra.
     */
    private var familyId: Long = 0
    private var receiverUserId: String? = ""
    private var mDeleteDialog: AlertDialog? = null
    private var editMode = false
    /**
     * Tracks whether the delete item should be shown, set to noteSize > 0. It is kept here because
     * clearing and re-inflating the menu resets item visibility, and updateToolBarContent and
     * onCreateOptionsMenu reapply it.
     */
    private var mMenuVisible: Boolean = false

    /**
     * Holds only the most recent set built by configNavigationView, which is the one onDestroy
     * cancels.
     */
    private var animationSet: AnimatorSet? = null
    private var showAlphaAnimation: ObjectAnimator? = null
    private var exitAlphaAnimation: ObjectAnimator? = null
    /**
     * Read once, before any inset is added, so the new padding is always the original plus the
     * current inset and never grows on repeated insets.
     */
    private var originFloatViewPadding: Int = 0
    /**
     * The last bottom inset applied, compared with each new value so padding and margin are
     * updated only when it changes.
     */
    private var navigationBottom: Int = 0
    /**
     * True when the activity was recreated from saved state; together with isResume it lets
     * onResume query the notes only on the first resume of a fresh start.
     */
    private var isAbnormalRestart = false
    private var isResume = false


    /**
     * Only the delete item has an action, which turns on edit mode through the LiveData. The
     * listener returns true for every item, so all clicks are consumed.
     */
    var mMenuOnClick: Toolbar.OnMenuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
                OppoLog.d(TAG, "menu click")
                when (item?.itemId) {
                    R.id.delete -> {
                        mQuerySendNotesViewModel.isEditMode.postValue(true)
                    }
                }
                true
            }

    /**
     * In edit mode the back arrow leaves edit mode instead of closing the screen.
     */
    var mToolbarNavigationOnclick: View.OnClickListener = View.OnClickListener {
            if (editMode) {
                mQuerySendNotesViewModel.isEditMode.postValue(false)
            } else {
                finish()
            }
        }

    /**
     * Edit mode uses the fixed navigation bar color, otherwise the theme background attribute.
     */
    override fun getNavBarColor(): Int {
        return if (editMode) {
            getColor(com.heytap.familyguard.common.R.color.navigation_bar_color)
        } else {
            AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.couiColorBackground)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setIsFullLayout(true)
        super.onCreate(savedInstanceState)
        mBinding = ActivityLeaveMessageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTitle(R.string.leave_message)
        setNavigationBarColor()
        val intent = intent
        // A missing extra gives familyId 0 and receiverUserId null, and both are passed on to the
        // fragment and later to the bottom sheet bundle.
        familyId = intent.getLongExtra(FAMILY_ID, 0)
        receiverUserId = intent.getStringExtra("userId")
        fragment = LeaveMessageFragment.newInstance(familyId, receiverUserId)

        fragment?.let {
            // replace runs on every onCreate, including after recreation, so the newly built
            // instance is the one shown and the fragment field points at it.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
        }
        // Any non-null saved bundle marks the start as a restart.
        isAbnormalRestart = savedInstanceState?.let { true } ?: false
        // Runs after the fragment exists because registerListener sets fields on it.
        initView(savedInstanceState)
        initData()

    }


    private fun initView(savedInstanceState: Bundle?) {
        // initToolBar has to run before configToolBar, which clears and inflates menus on
        // mBinding.toolbar.
        initToolBar(savedInstanceState)
        configToolBar(editMode)
        initBottomMenu()
        initClickEvent()
        initAnimation()
        initNavigationBar()
        registerListener()
    }

    private fun registerListener() {
        fragment?.mOnClickListener = this
        fragment?.onSelectListener = this
    }

    private fun unRegisterListener() {
        fragment?.mOnClickListener = null
        fragment?.onSelectListener = null
    }

    private fun initNavigationBar() {
        mBinding?.run {
            originFloatViewPadding = mBinding.floatingButtonActivityMainFab.paddingBottom
            // Applies the navigation bar color for the taskbar case and offsets the floating
            // button and bottom bar by the navigation bar height.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val newBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // With a showing taskbar the listener sets the color and returns early, so padding
                // and margin keep their previous values and navigationBottom is not updated.
                if (isTaskBarSupport) {
                    val navigationBarColor = resources.getColor(com.heytap.familyguard.common.R.color.navigation_bar_color, theme)
                    if (taskbarShowing) {
                        if (editMode) {
                            window.navigationBarColor = navigationBarColor
                        } else {
                            window.navigationBarColor = AttrColorUtil.getAttrColor(this@LeaveMessageActivity, com.coui.appcompat.R.attr.couiColorBackground)
                        }
                        return@setOnApplyWindowInsetsListener insets
                    }
                    if (editMode) {
                        window.navigationBarColor = navigationBarColor
                    } else {
                        window.navigationBarColor = Color.TRANSPARENT
                    }
                }
                // Example: an original padding of 24 px and an inset of 48 px give a bottom
                // padding of 72 px, and a later inset of 0 restores it to 24 px.
                if (navigationBottom != newBottom) {
                    navigationBottom = newBottom
                    mBinding.floatingButtonActivityMainFab.run {
                        val newBottomPadding = originFloatViewPadding + navigationBottom
                        setPadding(paddingLeft, paddingTop, paddingRight, newBottomPadding)
                    }
                    mBinding.navigationTool.apply {
                        // The bottom bar is lifted by a margin equal to the inset, so it sits just
                        // above the system bar.
                        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = navigationBottom
                        this.layoutParams = layoutParams
                    }

                }
                insets
            }
        }

    }

    private fun initClickEvent() {
        mBinding.floatingButtonActivityMainFab.setFloatingButtonClickListener {
            newBottomSheetFragment()
        }
    }

    /**
     * Each tap builds a new BottomSheetFragment, and its arguments carry the receiver id and
     * family id under the keys from the companion object.
     */
    private fun newBottomSheetFragment() {
        val bundle = Bundle().apply {
            putString(RECEIVER_USER_ID, receiverUserId)
            putLong(FAMILY_ID, familyId)
        }
        val bottomSheetFragment = BottomSheetFragment().apply {
            arguments = bundle
        }
        showPanelFragment(bottomSheetFragment)
    }

    /**
     * Both animators target the alpha of navigationTool and are built once, then reused by every
     * AnimatorSet. Showing waits 100 ms and runs for 300 ms; dismissing starts at once and runs
     * for 230 ms.
     */
    private fun initAnimation() {
        showAlphaAnimation = ObjectAnimator.ofFloat(mBinding.navigationTool, "alpha", 0f, 1f).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = toolNaShowAnimInterpolator
            startDelay = TOOL_NAV_SHOW_ANIM_DELAY
        }
        exitAlphaAnimation = ObjectAnimator.ofFloat(mBinding.navigationTool, "alpha", 1f, 0f).apply {
            duration = TOOL_NAV_DISMISS_ANIM_DURATION
            interpolator = toolNavDismissAnimInterpolator
        }
    }

    private fun initBottomMenu() {
        mBinding.navigationTool.apply {
            setNeedTextAnim(true)
            setBackgroundResource(com.coui.appcompat.R.color.bottom_bar_background)
            setOnItemSelectedListener(this@LeaveMessageActivity)
        }
    }

    private fun initToolBar(savedInstanceState: Bundle?) {
        // The toolbar is set as the action bar only on a fresh start, not when there is saved
        // state.
        savedInstanceState ?: setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar?.run {
            setNavigationIcon(com.coui.appcompat.R.drawable.coui_back_arrow)
            title = context.resources.getString(R.string.leave_message)
            setNavigationOnClickListener(mToolbarNavigationOnclick)
            setOnMenuItemClickListener(mMenuOnClick)
        }
        // Top padding equals the status bar height plus the common top margin dimension, which
        // places the toolbar below the status bar in the full-screen layout.
        val appBarLayoutPadding = Utils.getStatusBarHeight(this) + resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.common_list_margin_top)
        mBinding.appBarLayout.setPadding(0, appBarLayoutPadding, 0, 0)
        // A one-shot listener that removes itself before doing anything, then sets the fragment
        // container's top margin to the app bar's measured height so the list starts below the app
        // bar.
        mBinding.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mBinding.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.fragmentContainer.apply {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = mBinding.appBarLayout.measuredHeight
                    this.layoutParams = layoutParams
                }
            }

        })
    }

    private fun setNavigationBarColor() {
        // With taskbar adaptation, or with button navigation, the bar takes the theme background
        // color; only gesture navigation without taskbar adaptation makes it transparent.
        if (isTaskBarAdapt) {
            window.navigationBarColor = AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.couiColorBackground)
        } else {
            if (isGestureNavMode) {
                window.navigationBarColor = resources.getColor(android.R.color.transparent, theme)
            } else {
                window.navigationBarColor = AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.couiColorBackground)
            }
        }
    }

    private val dataSize: Int?
        get() = fragment?.getDataSize()

    private fun initData() {
        // The one place that copies the LiveData into editMode and switches modes. Because callers
        // use postValue, the switch happens on a later main-thread pass and not inside the calling
        // handler.
        mQuerySendNotesViewModel.isEditMode.observe(this) {
            editMode = it
            OppoLog.i(TAG, "editMode:$editMode")
            if (editMode) {
                enterEditMode()
            } else {
                exitEditMode()
            }
        }
        mQuerySendNotesViewModel.selectedCount.observe(this) { integer ->
            //如果处于edit模式 设置menu 加载 相应的menu
            if (editMode) {

                mBinding.toolbar.title = resources.getQuantityString(R.plurals.multi_items_selected, integer, integer)

                // Example: 3 of 5 selected posts false and 5 of 5 posts true. 0 selected posts
                // false even when the list is empty, and a null dataSize always posts false.
                if (integer == 0 || integer != dataSize) {
                    mQuerySendNotesViewModel.editSelectAllByAllItemChecked.postValue(false)
                } else {
                    if (integer == dataSize) {
                        mQuerySendNotesViewModel.editSelectAllByAllItemChecked.postValue(true)
                    }
                }
                OppoLog.d(TAG, "selected count $integer thread:${Thread.currentThread().name}")
                // The delete item is enabled only while at least one note is selected.
                enableNavigationView(integer != 0)
                val menu = mBinding.toolbar.menu
                val context = this@LeaveMessageActivity
                menu?.run {
                    // Refreshes the select-all label and click handler on every count change,
                    // because which one applies depends on the count.
                    updateSelectAllMenu(this, context)
                }
            }
        }
        mDeleteSendNotesViewModel.deleteStatus.observe(this) { resource ->
            when (resource.status) {
                3 -> {
                    showDeleteDialog()
                }
                1 -> {
                    dealAfterDeleteSuccess()
                }
                2 -> {
                    dismissDeleteDialog()
                    // On failure the resource data is used as the error code; when it is null
                    // there is no toast and edit mode stays on.
                    resource.data?.run {
                        showErrorInfoWhenNoNet(this)
                        //编辑模式下，网络不可用 会删除失败 将编辑模式
                        if (editMode) {
                            mQuerySendNotesViewModel.isEditMode.postValue(false)
                        }
                    }
                }
            }
        }

        // The delete item is shown only when there are notes. In edit mode just the flag is
        // stored, and it is applied when the normal menu is re-inflated.
        mQuerySendNotesViewModel.noteSize.observe(this) { size ->
            mMenuVisible = size > 0
            //非编辑模式下 menu menuVisible
            if (!editMode) {
                val item = mBinding.toolbar.menu?.findItem(R.id.delete)
                item?.isVisible = mMenuVisible
            }
        }

    }

    private fun dealAfterDeleteSuccess() {
        dismissDeleteDialog()
        // Keeps only the notes whose selected flag is false and posts them as a new successful
        // list after turning edit mode off.
        val value = mQuerySendNotesViewModel.noteInfoVOList.value
        val tempList = value?.data?.filter {
            !it.selected.get()
        } as MutableList<NoteInfoVO>
        mQuerySendNotesViewModel.isEditMode.postValue(false)
        mQuerySendNotesViewModel.noteInfoVOList.postValue(Resource.success(tempList))
    }

    /**
     * Hides the back arrow, puts the fragment into selection mode and hides the floating button.
     * It also gives the window's navigation bar and the bottom bar the same color so they look
     * like one surface.
     */
    private fun enterEditMode() {

        configToolBar(true)
        configNavigationView(true)
        mBinding.toolbar.navigationIcon = null
        fragment?.enterEditMode()
        changeFloatButtonState(false)
        val navigationBarColor = resources.getColor(
            com.heytap.familyguard.common.R.color.navigation_bar_color, theme
        )
        window.navigationBarColor = navigationBarColor
        mBinding.navigationTool.background = ColorDrawable(navigationBarColor)
    }

    /**
     * Reverses enterEditMode: normal menu, bottom bar faded out, floating button shown, navigation
     * bar color from setNavigationBarColor, and left-aligned title with the back arrow.
     */
    private fun exitEditMode() {
        configToolBar(false)
        configNavigationView(false)
        fragment?.exitEditMode()
        changeFloatButtonState(true)
        setNavigationBarColor()

        mBinding.toolbar.apply {
            setIsTitleCenterStyle(false)
            editMode = false
            navigationIcon = ContextCompat.getDrawable(context, com.coui.appcompat.R.drawable.coui_back_arrow)
        }
    }


    /**
     * When the selected count equals dataSize, the item reads cancel-select-all and calls
     * unSelectAll; otherwise it reads select-all and calls selectAll. Equality also holds for 0
     * selected out of 0 and for two null values.
     */
    private fun updateSelectAllMenu(menu: Menu, context: Context) {
        if (mQuerySendNotesViewModel.selectedCount.value == dataSize) {
            menu.findItem(R.id.select_all)?.title = context.resources?.getString(com.heytap.familyguard.map.R.string.cancel_select_all)
            menu.findItem(R.id.select_all)?.setOnMenuItemClickListener {
                //取消全选事件
                fragment?.unSelectAll()
                true
            }
        } else {
            menu.findItem(R.id.select_all)?.title = context.resources?.getString(R.string.select_all)
            menu.findItem(R.id.select_all)?.setOnMenuItemClickListener {
                //全选事件
                fragment?.selectAll()
                true
            }
        }

    }

    /**
     * Only the delete item opens the confirmation dialog, and every selection returns true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_delete -> createBottomDialogWithDeleteButton()
        }
        return true
    }

    override fun onBackPressed() {
        OppoLog.i(TAG, "onBackPressed")
        // Back in edit mode only leaves edit mode; the activity stays open.
        if (editMode) {
            mQuerySendNotesViewModel.isEditMode.postValue(false)
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last navigation-bar animation and detaches this activity from the fragment's
        // listener fields.
        animationSet?.cancel()
        unRegisterListener()
    }

    override fun onResume() {
        super.onResume()
        // The query runs once, on the first resume of a fresh start, and not on later resumes or
        // after recreation.
        if (!isResume && !isAbnormalRestart) {
            mQuerySendNotesViewModel.querySendNotesMessage(receiverUserId)
        }
        isResume = true
    }

    override fun onClick(card: NoteInfoVO) {

    }

    /**
     * A long press outside edit mode enters it and returns true to consume the event; in edit mode
     * it returns false.
     */
    override fun onLongClick(note: NoteInfoVO): Boolean {
        if (!editMode) {
            mQuerySendNotesViewModel.isEditMode.postValue(true)
            return true
        }
        return false
    }

    override fun onSelected(noteInfoVO: NoteInfoVO, selectCount: Int) {
    }

    /**
     * Showing sets VISIBLE and then animates in. Hiding sets GONE on either end or cancel of the
     * animation, so an interrupted hide still leaves the button gone.
     */
    private fun changeFloatButtonState(isShow: Boolean) {
        if (isShow) {
            mBinding.floatingButtonActivityMainFab?.visibility = View.VISIBLE
            mBinding.floatingButtonActivityMainFab?.startShowAnimation()
        } else {
            mBinding.floatingButtonActivityMainFab?.createHideAnimator(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.floatingButtonActivityMainFab?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    mBinding.floatingButtonActivityMainFab?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })?.start()
        }
    }

    /**
     * The argument selects the edit-mode layout of the toolbar when true and the normal layout
     * when false.
     */
    private fun configToolBar(menuVisible: Boolean) {
        updateToolBarContent(menuVisible)
    }

    private fun updateToolBarContent(isCurrentEditMode: Boolean) {
        // Normal layout: clears the menu and inflates the normal one, then reapplies the delete
        // item's visibility from mMenuVisible, because inflating resets it.
        if (!isCurrentEditMode) {
            mBinding.toolbar?.run {
                menu?.clear()
                inflateMenu(R.menu.menu_subtitle_edit)
                menu?.findItem(R.id.delete)?.run {
                    this.isVisible = mMenuVisible
                }
                title = context.resources.getString(R.string.leave_message)
            }
        } else {
            // Edit layout: centered title and the edit menu. The cancel item calls exitEditMode
            // directly, and the select-all action view gets right padding.
            mBinding.toolbar?.run {
                menu?.clear()
                setIsTitleCenterStyle(true)
                inflateMenu(R.menu.leave_message_menu_edit_mode)
                menu?.findItem(R.id.cancel_select)?.setOnMenuItemClickListener {
                    exitEditMode()
                    true
                }
                menu?.findItem(R.id.select_all)?.actionView?.run {
                    setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.toolbar_checkbox_margin), 0)
                }
                menu?.run {
                    updateSelectAllMenu(this, context)
                }

                // With no count yet, the title shows 0 selected and delete stays disabled.
                val selectedCount = mQuerySendNotesViewModel.selectedCount.value
                selectedCount?.let {
                    OppoLog.d(TAG, "selectedCount:$selectedCount")
                    mBinding.toolbar?.title = resources.getQuantityString(R.plurals.multi_items_selected, selectedCount, selectedCount)
                    enableNavigationView(selectedCount != 0)
                } ?: run {
                    mBinding.toolbar?.title = resources.getQuantityString(R.plurals.multi_items_selected, 0, 0)
                    enableNavigationView(false)
                }
            }
        }
    }


    /**
     * Inflates the same normal menu into the options menu, with the delete item's visibility taken
     * from mMenuVisible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.inflate(R.menu.menu_subtitle_edit, menu)
        menu?.findItem(R.id.delete)?.isVisible = mMenuVisible
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Sets the delete item's enabled state, then assigns its icon drawable again.
     */
    private fun enableNavigationView(enable: Boolean) {
        mBinding.navigationTool.menu.findItem(R.id.navigation_delete)?.run {
            isEnabled = enable
        }
        mBinding.navigationTool.menu.findItem(R.id.navigation_delete)?.run {
            icon = getDrawable(com.heytap.familyguard.common.R.drawable.menu_ic_delete)
        }
    }

    /**
     * Each call builds a new AnimatorSet around the shared alpha animator. The show set makes the
     * bar visible when the fade-in starts, and the exit set sets it GONE when its fade starts.
     */
    private fun configNavigationView(isEnter: Boolean) {
        if (isEnter) {
            animationSet = AnimatorSet().apply {
                playTogether(showAlphaAnimation)
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        mBinding.navigationTool.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                start()
            }

        } else {
            animationSet = AnimatorSet().apply {
                playTogether(exitAlphaAnimation)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        mBinding.navigationTool.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                start()
            }
        }
    }

    private fun createBottomDialogWithDeleteButton() {
        // Missing LiveData values count as 0, so both counts feed the title, message and button
        // text helpers.
        val selectedCount = mQuerySendNotesViewModel.selectedCount.value ?: 0
        val totalSize = mQuerySendNotesViewModel.noteSize.value ?: 0
        COUIAlertDialogBuilder(this)
            .setTitle(getDialogTitle(selectedCount, totalSize))
            .setMessage(getDialogMessage(selectedCount, totalSize))
            .setNeutralButton(getDialogPositiveButtonText(selectedCount, totalSize)) { _, _ ->
                when {
                    // In sell mode the delete button only shows a toast; otherwise the fragment
                    // deletes the selected notes.
                    SellModeUtil.isSellMode(applicationContext) -> {
                        CancelPrevToast.toast(applicationContext, com.heytap.familyguard.common.R.string.demo_model_message)
                    }
                    else -> {
                        fragment?.deleteSelectedNoteInfo()
                    }
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun getDialogPositiveButtonText(selectedCount: Int, totalSize: Int): String {
        // Example: 4 of 4 selected gives the delete-all text, and 2 of 4 gives the plain delete
        // text.
        return if (selectedCount == totalSize) {
            getString(R.string.all_delete)
        } else {
            getString(R.string.leave_msg_delete)
        }
    }

    private fun getDialogMessage(selectedCount: Int, totalSize: Int): String {
        // The order matters: 1 is checked before equality, so one note out of one gets the
        // single-note message. Example: 3 of 5 gives the plural with 3, 5 of 5 the all message,
        // and 0 of 5 the single-note message.
        return when {
            selectedCount == 1 -> {
                getString(R.string.delete_this_comment_need)
            }
            selectedCount == totalSize -> {
                getString(R.string.delete_all_comment_need)
            }
            selectedCount > 1 -> {
                resources.getQuantityString(R.plurals.delete_N_comment, selectedCount, selectedCount)
            }
            else -> {
                getString(R.string.delete_this_comment_need)
            }
        }
    }

    private fun getDialogTitle(selectedCount: Int, totalSize: Int): String {
        // Unlike the message, equality is checked first here, so 1 of 1 gets the delete-all title
        // and 1 of 5 the single-note title.
        return when {
            selectedCount == totalSize -> {
                getString(R.string.delete_all_comment_need_if)
            }
            selectedCount > 1 -> {
                resources.getQuantityString(R.plurals.delete_N_comment_need_if, selectedCount, selectedCount)
            }
            else -> {
                getString(R.string.delete_this_comment_need_if)
            }
        }
    }

    private fun showDeleteDialog() {
        // A dialog that cannot be cancelled, shown while the deletion status is 3 and stored so
        // dismissDeleteDialog can close it.
        val builder = COUIAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.delete_this_comment_need_if))
            .setCancelable(false)
        mDeleteDialog = builder.show()
    }

    /**
     * Dismisses any sheet this overload opened before, then shows the panel at maximum height
     * under DIALOG_FRAGMENT_TAG.
     */
    private fun showPanelFragment(mainPanelFragment: COUIPanelFragment) {
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment?.dismiss()
        }

        bottomSheetDialogFragment = COUIBottomSheetDialogFragment().also {
            it.setIsShowInMaxHeight(true)
            it.setMainPanelFragment(mainPanelFragment)
            it.show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        }
    }

    /**
     * Same as the other overload, but with its own field and an optional fixed height of
     * DIALOG_FRAGMENT_HEIGHT.
     */
    private fun showPanelFragment(mainPanelFragment: COUIPanelFragment, isFixedHeight: Boolean) {
        mBottomSheetDialogFragment?.dismiss()
        mBottomSheetDialogFragment = COUIBottomSheetDialogFragment().also {
            it.setMainPanelFragment(mainPanelFragment)
        }
        if (isFixedHeight) {
            mBottomSheetDialogFragment?.setHeight(DIALOG_FRAGMENT_HEIGHT)
        }
        mBottomSheetDialogFragment?.show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
    }

    private fun dismissDeleteDialog() {
        // Dismisses only when the dialog exists and is showing, so calling it twice is harmless.
        if (mDeleteDialog?.isShowing == true) {
            mDeleteDialog?.dismiss()
        }
    }

    private fun showErrorInfoWhenNoNet(errorCode: Int) {
        when {
            // Codes from 400 to 504 inclusive, or 599, show the network toast. Every other code
            // except 6000003 shows the send-fail toast, and 6000003 shows none. Example: 500 gives
            // the network toast, 200 the send-fail toast.
            errorCode in 400..504 || errorCode == 599 ->
                UiHelper.showToast(this@LeaveMessageActivity, R.string.network_invalid)
            errorCode != 6000003 ->
                UiHelper.showToast(this@LeaveMessageActivity, R.string.leave_message_send_fail)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // When the saved flag is true a new bottom sheet is opened; a missing key reads as false.
        val dialogShowing = savedInstanceState.getBoolean(DIALOG_SHOWING_TAG)
        if (dialogShowing) {
            newBottomSheetFragment()
        }
    }


    override fun getUid(): String {
        // A null receiver id is returned as an empty string.
        return receiverUserId ?: ""
    }


    companion object {
        const val TAG = "LeaveMessageActivity"
        /**
         * Passed to setHeight only when the two-argument showPanelFragment is asked for a fixed
         * height.
         */
        private const val DIALOG_FRAGMENT_HEIGHT = 1500
        private const val DIALOG_FRAGMENT_TAG = "bottom sheet"
        private const val DIALOG_SHOWING_TAG = "android:dialogShowing"
        /**
         * Cubic Bezier control points for the bottom bar's fade-out and fade-in curves.
         */
        private val toolNavDismissAnimInterpolator = PathInterpolator(0.33f, 0f, 0.83f, 0.83f)
        private val toolNaShowAnimInterpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 230L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L

        /**
         * 跳转到发送留言页面传递的familyId
         */
        const val FAMILY_ID = "familyId"

        /**
         * 跳转到发送留言页面传递的 receiverId
         */
        const val RECEIVER_USER_ID = "receiverUserId"

    }
}
