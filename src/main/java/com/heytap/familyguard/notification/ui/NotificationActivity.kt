/*
 * Hosts the guard, request and message notification lists as ViewPager2 pages under a tab bar, and
 * runs a multi-select edit mode. Edit mode swaps the toolbar menu, locks the tabs and pager, and
 * fades in a bottom delete bar. NotificationViewModel LiveData drives the screen: the per-tab
 * lists decide whether the edit item shows, selectedCount drives the edit title, the delete item
 * and the select-all label, and an unread bitmask sets the tab red dots and the first page. Page
 * fragments report clicks back through IOnClickListener, and confirmed deletions are handed to the
 * fragment of the current page. editMode survives recreation and is re-applied in onResume, and
 * initAnimation must run before configNavigationView.
 */
package com.heytap.familyguard.notification.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.coui.appcompat.darkmode.DarkModeUtil
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.notification.R.attr as Attrs
import com.heytap.familyguard.notification.R.drawable as Drawables

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.google.android.material.navigation.NavigationBarView
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.map.R as MapR
import com.heytap.familyguard.notification.R as NotificationR
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.ActivityNotificationBinding
import com.heytap.familyguard.notification.interfa.IOnClickListener
import com.heytap.familyguard.notification.interfa.IOnSelectListener
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.statics.NotificationStatics
import com.heytap.familyguard.notification.viewmodel.NotificationViewModel

class NotificationActivity : BaseActivity(), IOnClickListener, IOnSelectListener,
    NavigationBarView.OnItemSelectedListener,
    com.coui.appcompat.material.navigation.NavigationBarView.OnItemSelectedListener {
    private lateinit var viewBinding: ActivityNotificationBinding
    private val viewModel by viewModels<NotificationViewModel>()

    /**
     * True while the multi-select edit mode is active. It is saved in onSaveInstanceState and read
     * back in onCreate before any view setup, so initView builds the toolbar for the restored
     * mode.
     */
    var editMode: Boolean = false

    private var mDeleteNotificationNotifyAlertDialog: AlertDialog? = null
    private var mDeleteNotificationLoadingDialog: AlertDialog? = null

    /**
     * Last navigation-bar bottom inset applied as the delete bar's margin, kept so the margin is
     * only rewritten when the inset really changes.
     */
    private var navigationBottom = 0


    private lateinit var mTabNames: Array<String>
    private var notificationGuardFragment: NotificationGuardFragment? = null
    private var notificationRequestFragment: NotificationRequestFragment? = null
    private var notificationMessageFragment: NotificationMessageFragment? = null

    /**
     * Unread bitmask from the launching intent: 4 marks the guard tab, 2 the request tab and 1 the
     * message tab. It picks the first page and seeds the red dots.
     */
    private var unreadType = 0

    private var mTabLayoutMediator: COUITabLayoutMediator? = null

    /**
     * Set when the activity is rebuilt from saved state. initViewpager then leaves the current
     * page alone, so ViewPager2 keeps the page it restored instead of jumping to the unread tab.
     */
    var rebuildActivity: Boolean = false
    /**
     * The normal-mode edit menu item, captured in onPrepareOptionsMenu. It stays null until the
     * options menu is prepared, and checkOptionsMenu does nothing to it while it is null.
     */
    private var editNormalItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OppoLog.i(TAG, "onCreate")
        NotificationManager.setNewNotifyWhenInNotifyActivity(false)
        viewBinding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The saved flag is read before initView and initData because both branch on editMode.
        // Examples are the toolbar layout and whether all notifications are refreshed.
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean(KEY_EDIT_MODE, false)
            rebuildActivity = true
            OppoLog.i(TAG, "on create from save state editMode:$editMode")
        }
        initDefaultData()
        initView()
        initData()
    }

    private fun initDefaultColor() {
    }

    /**
     * An exception while reading the extra leaves unreadType at 0. That opens the guard tab with
     * no red dots.
     */
    private fun initDefaultData() {
        try {
            unreadType = intent.getIntExtra("KEY_UNREAD_NOTIFICATION_FLAG", 0)
        } catch (e: Exception) {
        }
    }

    private fun initData() {
        //资料刷新
        viewModel.notificationGuardDetails.observe(this) {
            if (getCurrentTabPosition() == NOTIFICATION_TAB_GUARD) {
                checkOptionsMenu()
            }
        }
        viewModel.notificationRequestDetails.observe(this) {
            if (getCurrentTabPosition() == NOTIFICATION_TAB_REQUEST) {
                checkOptionsMenu()
            }
        }
        viewModel.notificationMessageDetails.observe(this) {
            if (getCurrentTabPosition() == NOTIFICATION_TAB_MESSAGE) {
                checkOptionsMenu()
            }
        }

        // In edit mode a new selection count updates three things: the plural title (for example
        // "3 selected"), the delete button, which is enabled only for a non-zero count, and the
        // select-all label.
        viewModel.selectedCount.observe(this) {
            if (editMode) {
                viewBinding.toolbar.title = resources.getQuantityString(
                    NotificationR.plurals.notification_edit_select_tips,
                    it, it
                )
                OppoLog.d(TAG, "selected count $it thread:${Thread.currentThread().name}")
                enableNavigationView(it != 0)
                updateSelectAllMenu(viewBinding.toolbar.menu, this)
            }
        }
        viewModel.unReadNotificationType.observe(this) { type ->
            configUnreadNotificationTabRead(type)
        }
        // Seeds the red dots from the intent flag. The observer is registered first, so the value
        // posted here reaches configUnreadNotificationTabRead.
        viewModel.unReadNotificationType.postValue(unreadType)

        // List operations published by NotificationManager are forwarded to the view model to mark
        // notifications read. Home-tab operations only refresh the red dots.
        NotificationManager.getNotificationOperationForList().observe(this) { pair ->
            viewModel.markReadNotification(pair)
        }
        NotificationManager.getNotificationOperationForHomeTab().observe(this) {
            viewModel.refreshRedDot()
        }
        viewModel.queryResultCode.observe(this) { code ->
            if (Utils.isNetworkError(code)) {
                showNetworkInvalidToast()
            }
        }
        // A screen restored straight into edit mode skips the full refresh.
        if (!editMode) {
            viewModel.refreshAllNotifications()
        }
        NotificationStatics.reportEnterNotification(this)
    }


    private fun initView() {
        val root = viewBinding.appbarLayout
        setupStatusBar(root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(NotificationR.string.notification_title)
        configToolBar(editMode)
        // Posted so it runs after layout, when the app bar height is known. The pager is then
        // pushed down by that height so the first page starts below the tabs.
        viewBinding.appbarLayout.post {
            val params = viewBinding.viewpager.layoutParams as? CoordinatorLayout.LayoutParams
            if (params != null) {
                params.setMargins(0, viewBinding.appbarLayout.height, 0, 0)
            }
            viewBinding.viewpager.layoutParams = params
        }
        initDefaultColor()
        mTabNames = resources.getStringArray(NotificationR.array.notification_activity_tab_title)
        val notificationShareData = resources.getString(NotificationR.string.notification_share_data)
        // The second tab title is taken from a separate string, not from the tab-title array.
        mTabNames[1] = notificationShareData
        initViewpager()

        viewBinding.navigationView.setOnItemSelectedListener(this)
        // Runs after the adapter is set, so fragments that the FragmentManager restored on
        // recreation are attached to this activity even though createFragment is never called for
        // them.
        registerListener()

        // The animators are built here, before onResume can call enterEditMode and, through it,
        // configNavigationView.
        initAnimation()
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The delete bar sits above the system navigation bar by taking its bottom inset as
            // margin. The insets are returned unconsumed so other views still receive them.
            if (navigationBottom != bottom) {
                navigationBottom = bottom
                viewBinding.navigationView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = navigationBottom
                }
            }
            insets
        }


    }

    private fun initViewpager() {
        val viewPager = viewBinding.viewpager
        // ViewPager2 holds its pages in an inner RecyclerView as child 0. Turning off its nested
        // scrolling keeps page scrolls from driving the app bar.
        val view = viewPager.getChildAt(0)
        view.isNestedScrollingEnabled = false
        viewPager.adapter = object : COUIFragmentStateAdapter(this@NotificationActivity) {
            override fun createFragment(position: Int): Fragment {

                when (position) {
                    NOTIFICATION_TAB_MESSAGE -> {
                        // Reuses a fragment already held by the FragmentManager under the tag "f"
                        // plus position, the same tags registerListener reads, and only creates a
                        // new one when none exists. The activity keeps the reference and attaches
                        // itself as click and select listener.
                        notificationMessageFragment =
                            supportFragmentManager.findFragmentByTag("f$position") as NotificationMessageFragment?
                                ?: NotificationMessageFragment()
                        notificationMessageFragment?.mOnClickListener = this@NotificationActivity
                        notificationMessageFragment?.onSelectListener = this@NotificationActivity
                        return notificationMessageFragment!!
                    }
                    NOTIFICATION_TAB_REQUEST -> {
                        notificationRequestFragment =
                            supportFragmentManager.findFragmentByTag("f$position") as NotificationRequestFragment?
                                ?: NotificationRequestFragment()
                        notificationRequestFragment?.mOnClickListener = this@NotificationActivity
                        notificationRequestFragment?.onSelectListener = this@NotificationActivity
                        return notificationRequestFragment!!
                    }
                    NOTIFICATION_TAB_GUARD -> {
                        notificationGuardFragment =
                            supportFragmentManager.findFragmentByTag("f$position") as NotificationGuardFragment?
                                ?: NotificationGuardFragment()
                        notificationGuardFragment?.mOnClickListener = this@NotificationActivity
                        notificationGuardFragment?.onSelectListener = this@NotificationActivity
                        return notificationGuardFragment!!
                    }
                    else -> {
                        notificationGuardFragment = NotificationGuardFragment()
                        return notificationGuardFragment!!
                    }
                }
            }

            override fun getItemCount(): Int {
                // The page count comes from the tab-title array, so pages and tab labels always
                // line up one for one.
                return mTabNames.size
            }

            override fun getItemId(position: Int): Long {
                return super.getItemId(position)
            }
        }

        if (!rebuildActivity) {
            // On a fresh start the pager opens on the highest-priority unread tab, without
            // animation.
            val targetPosition = getDefaultPosition(unreadType)
            viewPager.setCurrentItem(targetPosition, false)
        }

        val tabLayoutMediator = COUITabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewpager
        ) { tab, position ->
            tab.setText(mTabNames[position])
        }
        tabLayoutMediator.attach()
        mTabLayoutMediator = tabLayoutMediator

        // Changing pages invalidates the menu, so onPrepareOptionsMenu re-runs checkOptionsMenu
        // against the new tab's list.
        viewBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                OppoLog.d(TAG, "onPageSelected $position")
                invalidateOptionsMenu()
            }
        })
    }

    /**
     * Shows or hides the red dot of each tab: bit 4 is the guard tab,
     * bit 2 the request tab and bit 1 the message tab.
     */
    private fun configUnreadNotificationTabRead(tabs: Int) {
        // Mode 1 shows a tab's dot and 0 hides it, and each tab is set independently. For example,
        // tabs = 5 (4 + 1) shows the guard and message dots and hides the request dot.
        if (tabs and 4 != 0) {
            configRedDotMode(0, 1)
        } else {
            configRedDotMode(0, 0)
        }
        if (tabs and 2 != 0) {
            configRedDotMode(1, 1)
        } else {
            configRedDotMode(1, 0)
        }
        if (tabs and 1 != 0) {
            configRedDotMode(2, 1)
        } else {
            configRedDotMode(2, 0)
        }
    }

    private fun configRedDotMode(tabIndex: Int, mode: Int) {
        OppoLog.d(TAG, "configRedDotMode $mode")
        // A tab index with no tab handle is skipped.
        viewBinding.tabLayout.getTabHandleAt(tabIndex)?.setPointMode(mode)
    }

    private fun getDefaultPosition(unreadType: Int): Int {
        var pos = NOTIFICATION_TAB_GUARD
        // Bits are checked from guard to message, so the first set bit wins. For example, 6 opens
        // guard (0), 3 opens request (1), 1 opens message (2), and 0 falls back to guard.
        if (unreadType and 4 != 0) {
            pos = NOTIFICATION_TAB_GUARD
        } else if (unreadType and 2 != 0) {
            pos = NOTIFICATION_TAB_REQUEST
        } else if (unreadType and 1 != 0) {
            pos = NOTIFICATION_TAB_MESSAGE
        }
        return pos
    }

    private fun showNetworkInvalidToast() {
        showToast(resources.getString(R.string.common_network_invalid))
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    private fun registerListener() {
        OppoLog.d(
            TAG,
            "registerListener $notificationRequestFragment " +
                    "${supportFragmentManager.findFragmentByTag("f0")} " +
                    "${supportFragmentManager.findFragmentByTag("f1")}" +
                    "${supportFragmentManager.findFragmentByTag("f2")}"
        )
        // The tags "f0", "f1" and "f2" are cast to the guard, request and message fragment types,
        // matching the tab constants 0, 1 and 2.
        supportFragmentManager.findFragmentByTag("f0")?.let {
            notificationGuardFragment = it as NotificationGuardFragment
        }
        supportFragmentManager.findFragmentByTag("f1")?.let {
            notificationRequestFragment = it as NotificationRequestFragment
        }
        supportFragmentManager.findFragmentByTag("f2")?.let {
            notificationMessageFragment = it as NotificationMessageFragment
        }
        notificationGuardFragment?.mOnClickListener = this
        notificationGuardFragment?.onSelectListener = this
        notificationRequestFragment?.mOnClickListener = this
        notificationRequestFragment?.onSelectListener = this
        notificationMessageFragment?.mOnClickListener = this
        notificationMessageFragment?.onSelectListener = this
    }

    private fun unregisterListener() {
        // Clears the activity from every fragment's listener fields, so the fragments no longer
        // reference it after onDestroy.
        notificationGuardFragment?.mOnClickListener = null
        notificationGuardFragment?.onSelectListener = null
        notificationRequestFragment?.mOnClickListener = null
        notificationRequestFragment?.onSelectListener = null
        notificationMessageFragment?.mOnClickListener = null
        notificationMessageFragment?.onSelectListener = null
    }


    /**
     * Opens the detail screen for a request code of 1. The else branch uses the literal 1, which
     * equals NOTIFICATION_DETAIL_ACTIVITY_CODE, so onActivityResult handles the result either way.
     * Flexible-window devices also get launch options from FlexibleUtils.
     */
    override fun onClick(notificationDetail: NotificationDetail) {
        val intent = Intent()
        intent.setClass(this@NotificationActivity, NotificationDetailActivity::class.java)
        intent.putExtra("notification_detail_source", 0)
        intent.putExtra("notification_detail", notificationDetail)
        if (FlexibleUtils.supportFlexible()) {
            startActivityForResult(
                intent,
                NOTIFICATION_DETAIL_ACTIVITY_CODE,
                FlexibleUtils.generateFlexibleOptions()
            )
        } else {
            startActivityForResult(intent, 1, null)
        }
    }

    /**
     * A long press only starts edit mode, and returns true to consume the press. While already
     * editing it returns false, leaving the press to the fragment.
     */
    override fun onLongClick(notificationDetail: NotificationDetail): Boolean {
        if (!editMode) {
            enterEditMode()
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The activity is not recreated for this change, so the toolbar is rebuilt for the current
        // mode by hand.
        configToolBar(editMode)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        OppoLog.d(TAG, "onCreateOptionsMenu edit mode $editMode")
        // Only normal mode inflates into the options menu. In edit mode the toolbar menu is filled
        // directly by updateToolBarContent, which configToolBar reaches.
        if (!editMode) {
            menuInflater.inflate(NotificationR.menu.notification_menu_normal, menu)
            return true
        }
        configToolBar(editMode)
        return super.onCreateOptionsMenu(menu)
    }

    private fun configToolBar(isEditMode: Boolean) {
        updateToolBarContent(isEditMode)
    }

    private fun updateToolBarContent(isEditMode: Boolean) {
        OppoLog.d(TAG, "updateToolBarContent $isEditMode")
        if (isEditMode) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            viewBinding.toolbar.apply {
                navigationIcon = null
                // The old menu is cleared before the edit menu is inflated, so repeated calls (on
                // resume or a configuration change) never stack duplicate items.
                menu.clear()
                inflateMenu(NotificationR.menu.notification_menu_edit_mode)
                val actionView = menu.findItem(NotificationR.id.select_all)?.actionView
                actionView?.setPadding(
                    0, 0,
                    resources.getDimensionPixelOffset(NotificationR.dimen.toolbar_checkbox_margin),
                    0
                )
                setIsTitleCenterStyle(true)
                updateSelectAllMenu(menu, context)
                adjustToolbar()
                supportActionBar?.setDisplayShowTitleEnabled(true)
                // The title starts at a count of 0. Later counts come from the selectedCount
                // observer.
                supportActionBar?.title =
                    resources.getQuantityString(NotificationR.plurals.notification_edit_select_tips, 0, 0)
                menu.findItem(NotificationR.id.cancel_select).setOnMenuItemClickListener {
                    //返回事件的另一种实现
                    exitEditMode()
                    true
                }
            }
        } else {
            // Back in normal mode, invalidateOptionsMenu makes onCreateOptionsMenu inflate the
            // normal menu again in place of the edit items.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            invalidateOptionsMenu()

            supportActionBar?.setHomeAsUpIndicator(Drawables.homeAsUpIndicator)

            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.title = resources.getString(NotificationR.string.notification_title)
            adjustToolbar()
        }
    }

    /**
     * Compares the selection count with the size of the current tab's list. For example, 5 of 5
     * labels the item "cancel select all" and unselects on tap, while 4 of 5 or a null count
     * labels it "select all". The click listener is replaced each time, so the action follows the
     * label.
     */
    private fun updateSelectAllMenu(menu: Menu, context: Context) {
        // update select all menu
        val selectedCount = viewModel.selectedCount.value
        val dataSize = getDataSize()

        if (selectedCount != null && selectedCount == dataSize) {
            menu.findItem(NotificationR.id.select_all)
                .title = context.resources.getString(MapR.string.cancel_select_all)
            menu.findItem(NotificationR.id.select_all).setOnMenuItemClickListener {
                getCurrentActiveFragment()?.unSelectAll()
                true
            }
        } else {
            menu.findItem(NotificationR.id.select_all)
                .title = context.resources.getString(NotificationR.string.notification_edit_select_all)
            menu.findItem(NotificationR.id.select_all).setOnMenuItemClickListener {
                getCurrentActiveFragment()?.selectAll()
                true
            }
        }
    }

    /**
     * Does anything only on devices that support flexible windows. Inside such a window and
     * outside edit mode, the navigation icon becomes a cancel icon.
     */
    private fun adjustToolbar() {
        if (!FlexibleUtils.supportFlexible()) {
            return
        }
        val toolbar = viewBinding.toolbar
        if (isFlexibleActivityShow(this) && !editMode) {
            toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.coui_menu_ic_cancel)
        }
    }

    private fun checkOptionsMenu() {
        // The edit item shows only when the current tab's list holds at least one entry. The early
        // return skips the hide below, which runs only when the list value is still null.
        when (getCurrentTabPosition()) {
            NOTIFICATION_TAB_GUARD -> {
                viewModel.notificationGuardDetails.value?.apply {
                    if (this.size > 0) editNormalItem?.isVisible = true
                    else
                        editNormalItem?.isVisible = false
                    return
                }
                editNormalItem?.isVisible = false
            }
            NOTIFICATION_TAB_REQUEST -> {
                viewModel.notificationRequestDetails.value?.apply {
                    if (this.size > 0) editNormalItem?.isVisible = true
                    else
                        editNormalItem?.isVisible = false
                    return
                }
                editNormalItem?.isVisible = false
            }
            NOTIFICATION_TAB_MESSAGE -> {
                viewModel.notificationMessageDetails.value?.apply {
                    if (this.size > 0) editNormalItem?.isVisible = true
                    else
                        editNormalItem?.isVisible = false
                    return
                }
                editNormalItem?.isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OppoLog.d(TAG, "onOptionsItemSelected :$item")
        if (item.itemId == NotificationR.id.menu_edit) {
            enterEditMode()
            return true
        }

        // Home leaves edit mode when editing. Otherwise it finishes the activity and still falls
        // through to the superclass.
        if (item.itemId == android.R.id.home) {
            if (editMode) {
                exitEditMode()
                return true
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Captured on every menu preparation because each rebuild of the menu produces a new item
        // object.
        editNormalItem = menu.findItem(NotificationR.id.menu_edit)
        checkOptionsMenu()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        OppoLog.i(TAG, "onResume")
        // Restored or ongoing edit mode is re-applied on every resume, rebuilding the edit
        // toolbar, the delete bar and the fragment's edit state. This also happens on return from
        // the detail screen.
        if (editMode) {
            enterEditMode()
        }
    }

    private fun enterEditMode() {
        // The flag is set first because adjustToolbar and the selection observer read it during
        // the steps below.
        editMode = true
        enableTab(false)
        // Swiping is locked so the current page, which getCurrentActiveFragment reads, cannot
        // change while items are selected.
        configViewPagerCanScroll(false)
        configToolBar(true)
        // A count that is not known yet leaves delete enabled. For example, null gives enabled, 0
        // gives disabled and 2 gives enabled.
        viewModel.selectedCount.value.let {
            enableNavigationView(
                it == null || it != 0
            )
        }
        configNavigationView(true)
        OppoLog.d(
            TAG,
            "enterEditMode getCurrentActiveFragment ${getCurrentActiveFragment()} viewBinding.viewpager.currentItem: ${viewBinding.viewpager.currentItem}"
        )
        getCurrentActiveFragment()?.enterEditMode()
        val navigationColor = resources.getColor(R.color.navigation_bar_color, theme)
        window.navigationBarColor = navigationColor
        // Inside a flexible window in night mode, the delete bar takes the follow-night color.
        // Otherwise it matches the window navigation-bar color set above.
        if (isFlexibleActivityShow(this) && DarkModeUtil.isNightMode(this)) {
            // 跟随暗黑
            val follownight = ContextCompat.getColor(this, R.color.bg_follow_suit_night_color)
            viewBinding.navigationView.background = ColorDrawable(follownight)
        } else {
            viewBinding.navigationView.background = ColorDrawable(navigationColor)
        }
    }

    private fun exitEditMode() {
        // Returns early when not editing, so several exit paths (back, home, cancel item, a
        // finished delete) can call it safely in any order.
        if (!editMode) {
            return
        }
        editMode = false
        viewBinding.toolbar.setIsTitleCenterStyle(false)
        enableTab(true)
        configViewPagerCanScroll(true)
        configToolBar(false)
        configNavigationView(false)
        OppoLog.d(TAG, "exitEditMode getCurrentActiveFragment ${getCurrentActiveFragment()}")
        getCurrentActiveFragment()?.exitEditMode()
    }

    /**
     * Enables or disables user swiping between pages. enterEditMode and exitEditMode toggle it.
     */
    fun configViewPagerCanScroll(canScroll: Boolean) {
        viewBinding.viewpager.setUserInputEnabled(canScroll)
    }

    /**
     * this function to adjust navigationview, just like exit and enter anim
     */
    private var animationSet: AnimatorSet? = null
    private var exitAlphaAnimation: ObjectAnimator? = null
    private var showAlphaAnimation: ObjectAnimator? = null
    /**
     * Each call wraps one of the animators built in initAnimation in a new AnimatorSet. Showing
     * makes the bar visible at alpha 0 when the set starts, then fades it in after the start
     * delay. Hiding sets the bar GONE as soon as the set starts.
     */
    private fun configNavigationView(show: Boolean) {
        if (show) {
            animationSet = AnimatorSet()
            animationSet?.playTogether(showAlphaAnimation)
            animationSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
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
            animationSet?.start()
        } else {
            animationSet = AnimatorSet()
            animationSet?.playTogether(exitAlphaAnimation)
            animationSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.navigationView.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            animationSet?.start()
        }
    }

    override fun onBackPressed() {
        OppoLog.d(TAG, "onBackPressed")
        // The current page's fragment gets its debug call before back is handled. In edit mode
        // back only leaves edit mode and the activity stays open.
        getCurrentActiveFragment()?.debug()
        if (editMode) {
            exitEditMode()
        } else
            super.onBackPressed()
    }

    private fun enableNavigationView(enabled: Boolean) {
        val findItem = viewBinding.navigationView.menu.findItem(NotificationR.id.navigation_delete)
        findItem?.isEnabled = enabled
    }

    private fun enableTab(enabled: Boolean) {
        OppoLog.d(TAG, "enableTab ${viewBinding.tabLayout.tabCount}")
        // Only the tab layout's enabled flag is toggled.
        viewBinding.tabLayout.isEnabled = enabled
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The delete item only opens the confirmation dialog. Deletion itself starts from the
        // dialog's button.
        if (item.itemId == NotificationR.id.navigation_delete) {
            createDeleteNotificationNotifyDialog()
            return true
        }
        return false
    }

    /**
     * Returns the cached fragment for the current page. The result is null when that page's
     * fragment has not been created or restored yet.
     */
    private fun getCurrentActiveFragment(): NotificationBaseFragment? {

        OppoLog.d(
            TAG,
            " viewpager.currentItem: ${viewBinding.viewpager.currentItem}  tabLayout.selectedTabPosition:${viewBinding.tabLayout.selectedTabPosition}"
        )
        return when (getCurrentTabPosition()) {
            NOTIFICATION_TAB_GUARD -> notificationGuardFragment
            NOTIFICATION_TAB_REQUEST -> notificationRequestFragment
            NOTIFICATION_TAB_MESSAGE -> notificationMessageFragment
            else -> null
        }
    }

    private fun createDeleteNotificationNotifyDialog() {
        // A null selection count is treated as 0 when the dialog texts are chosen.
        val allSize = getAllSize()
        val selectedSize = viewModel.selectedCount.value ?: 0
        COUIAlertDialogBuilder(this)
            .setTitle(getDialogTitle(selectedSize, allSize))
            .setMessage(getDialogMessage(selectedSize, allSize))
            .setNeutralButton(
                getDialogPositiveButtonText(
                    selectedSize,
                    allSize
                )
            ) { _, _ ->
                createDeleteNotificationLoadingDialog()
                getCurrentActiveFragment()?.deleteSelectedNotificationDetail()
                exitEditMode()
            }
            .setNegativeButton(
                R.string.common_cancel
            ) { dialog, _ -> dialog.dismiss() }
            .create().apply {
                mDeleteNotificationNotifyAlertDialog = this
                show()
            }
    }

    private fun getDialogTitle(selectedSize: Int, allSize: Int): String {
        // Deleting everything wins over the count. For example, 1 of 1 gives the "delete all"
        // title, 3 of 10 gives the plural "delete 3" title, and 1 of 10 gives the single-item
        // title.
        return if (selectedSize == allSize) {
            getString(NotificationR.string.delete_all_notification_need_if)
        } else if (selectedSize > 1) {
            resources.getQuantityString(
                NotificationR.plurals.delete_N_notification_need_if,
                selectedSize, selectedSize
            )
        } else {
            getString(NotificationR.string.delete_this_notification_need_if)
        }
    }

    private fun getDialogMessage(selectedSize: Int, allSize: Int): String {
        // Picks the message by the same rule as getDialogTitle: all, then more than one, then a
        // single item.
        return if (selectedSize == allSize) {
            getString(NotificationR.string.delete_all_notification_data)
        } else if (selectedSize > 1) {
            resources.getQuantityString(
                NotificationR.plurals.delete_N_notification_need,
                selectedSize, selectedSize
            )
        } else {
            getString(NotificationR.string.delete_this_notification_data)
        }
    }

    private fun getDialogPositiveButtonText(selectedSize: Int, allSize: Int): String {
        // The button reads "delete all" only when the whole list is selected. Any other count gets
        // the plain delete label.
        return if (selectedSize == allSize) {
            getString(MapR.string.all_delete)
        } else {
            getString(MapR.string.fence_setting_delete)
        }
    }

    private fun createDeleteNotificationLoadingDialog() {
        // Uses the rotating-progress dialog style and is shown at once. The reference is kept so
        // it can be dismissed later.
        mDeleteNotificationLoadingDialog = COUIAlertDialogBuilder(
            this,
            R.style.COUIAlertDialogRotatingStyle
        ).apply {
            setTitle(R.string.common_delete_loading)
        }.show()
    }

    /**
     * Besides closing the loading dialog, it cancels the current fragment's delete job. onDestroy
     * calls it, so a pending delete is cancelled with the screen.
     */
    fun dismissDeleteNotificationLoadingDialog() {
        mDeleteNotificationLoadingDialog?.dismiss()
        getCurrentActiveFragment()?.cancelDeleteNotificationJob()
    }

    private fun dismissDeleteNotificationDialog() {
        mDeleteNotificationNotifyAlertDialog?.dismiss()
    }

    fun getAllSize(): Int {
        // Size of the current page's list. Position 0 is guard, 1 is request, and every other
        // position falls to the message list.
        val size = when (viewBinding.viewpager.currentItem) {
            NOTIFICATION_TAB_GUARD -> {
                viewModel.notificationGuardDetails.value!!.size
            }
            NOTIFICATION_TAB_REQUEST -> {
                viewModel.notificationRequestDetails.value!!.size
            }
            else -> {
                viewModel.notificationMessageDetails.value!!.size
            }
        }
        return size
    }

    private fun getDataSize(): Int {
        return when (viewBinding.viewpager.currentItem) {
            NOTIFICATION_TAB_GUARD -> {
                viewModel.notificationGuardDetails.value!!.size
            }
            NOTIFICATION_TAB_REQUEST -> {
                viewModel.notificationRequestDetails.value!!.size
            }
            else -> {
                viewModel.notificationMessageDetails.value!!.size
            }
        }
    }

    /**
     * Pages and tabs share indices, so the pager's current item doubles as the tab position
     * matched against the tab constants.
     */
    private fun getCurrentTabPosition(): Int {
        var currentPosition = viewBinding.viewpager.currentItem
        OppoLog.d(TAG, "getCurrentTabPosition $currentPosition")
        return currentPosition
    }

    override fun onSelected(notificationDetail: NotificationDetail, selected: Int) {
    }

    override fun onDestroy() {
        OppoLog.d(TAG, "onDestroy")
        super.onDestroy()
        // Listeners are cleared and both dialogs dismissed before the activity goes away, and any
        // running delete-bar fade is cancelled.
        unregisterListener()
        dismissDeleteNotificationDialog()
        dismissDeleteNotificationLoadingDialog()
        animationSet?.cancel()
    }

    override fun onStop() {
        super.onStop()
        OppoLog.d(TAG, "onStop")
    }

    private fun initAnimation() {
        // The fade-in runs 0 to 1 over 300 ms after a 100 ms delay, and the fade-out runs 1 to 0
        // over 230 ms. Both animate the navigation view's alpha and are reused by every
        // configNavigationView call.
        showAlphaAnimation =
            ObjectAnimator.ofFloat(viewBinding.navigationView, "alpha", 0f, 1f).apply {
                duration = TOOL_NAV_SHOW_ANIM_DURATION
                interpolator = toolNaShowAnimInterpolator
                startDelay = TOOL_NAV_SHOW_ANIM_DELAY
            }
        exitAlphaAnimation =
            ObjectAnimator.ofFloat(viewBinding.navigationView, "alpha", 1f, 0f).apply {
                duration = TOOL_NAV_DISMISS_ANIM_DURATION
                interpolator = toolNavDismissAnimInterpolator
            }
    }

    override fun getNavBarColor(): Int {
        // Edit mode uses the same fixed navigation-bar color that enterEditMode sets on the
        // window. Normal mode takes the theme's navBarColor attribute.
        return if (editMode) {
            getColor(R.color.navigation_bar_color)
        } else AttrColorUtil.getAttrColor(this, Attrs.navBarColor)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result from the detail screen can carry back a notification, which the
        // current fragment then deletes. A missing extra does nothing, and any exception while
        // reading it is ignored.
        if (requestCode == NOTIFICATION_DETAIL_ACTIVITY_CODE && resultCode == RESULT_OK) {
            OppoLog.d(TAG, "onActivityResult detail")
            try {
                val notificationDetail =
                    data?.getParcelableExtra<NotificationDetail>("notification_detail")
                notificationDetail?.let {
                    getCurrentActiveFragment()?.deleteNotificationDetail(it)
                }
            } catch (e: Exception) {

            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        OppoLog.i(TAG, "onSaveInstanceState editMode:$editMode")
        // Stores the edit flag that onCreate reads back to set editMode and rebuildActivity.
        outState.putBoolean(KEY_EDIT_MODE, editMode)
        super.onSaveInstanceState(outState)
    }
    companion object {
        const val TAG = "NotificationActivity"
        private const val LABEL_NAV_ANIM_DURATION = 200L
        private const val LABEL_NAV_ANIM_DELAY = 230L
        private val labelNavAnimInterpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 230L
        private val toolNaShowAnimInterpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        private val toolNavDismissAnimInterpolator = PathInterpolator(0.33f, 0f, 0.83f, 0.83f)
        /**
         * The tab indices serve as page positions, fragment tags ("f0" to "f2") and red-dot tab
         * indices. They must stay in the order of the tab-title array.
         */
        const val NOTIFICATION_TAB_GUARD = 0
        const val NOTIFICATION_TAB_REQUEST = 1
        const val NOTIFICATION_TAB_MESSAGE = 2
        /**
         * Request code for the detail screen, checked in onActivityResult.
         */
        const val NOTIFICATION_DETAIL_ACTIVITY_CODE = 1
        const val KEY_EDIT_MODE = "edit_mode"
    }
}

/**
 * Whether the activity shows in a flexible (floating) window: such a window is a multi-window
 * mode of a device that supports flexible windows.
 */
private fun isFlexibleActivityShow(activity: android.app.Activity): Boolean =
    FlexibleUtils.supportFlexible() && activity.isInMultiWindowMode
