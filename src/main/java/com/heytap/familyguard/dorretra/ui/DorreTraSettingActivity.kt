/*
 * Runs a settings screen that hosts a list fragment and switches between a normal mode and a
 * multi-select edit mode, driven by the view model's editMode LiveData. onCreate sets up the app
 * bar, the floating add button, menu handlers, animators and observers, then attaches the fragment
 * and reads the target user from the intent. Changes to editMode reach enterEditMode or
 * exitEditMode through the observer. Those methods swap the toolbar menu and title and fade or
 * slide the bottom delete navigation in or out. That navigation opens a confirmation dialog that
 * deletes on an IO coroutine and posts editMode false afterwards, and a window insets listener
 * keeps navigation bar colors and bottom margins in step with the system bars.
 */
package com.heytap.familyguard.dorretra.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.coloros.timemanagement.R
import com.coloros.timemanagement.databinding.ActivityDorreTraBinding
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.coloros.timemanagement.util.AnimationHelper
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coloros.timemanagement.view.BottomMarginView
import com.coui.appcompat.bottomnavigation.COUINavigationMenuView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.CommonUtils
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.dorretra.core.DorreTraViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.coloros.timemanagement.R as SelectR

import com.coloros.timemanagement.R as StyleR

import androidx.core.content.ContextCompat

/**
 * Activity that owns the toolbar, the floating button and the bottom delete navigation, while the
 * list itself lives in DorreTraSettingFragment and the data and selection live in
 * DorreTraViewModel.
 */
@SuppressLint("ScreencaptureDetector")
@AndroidEntryPoint
class DorreTraSettingActivity : Hilt_DorreTraSettingActivity() {

    private lateinit var binding: ActivityDorreTraBinding
    /**
     * Last bottom inset of the navigation bars seen by the insets listener, so navigationTool's
     * margin is rewritten only when the inset changes.
     */
    private var navigationBottom = 0
    /**
     * Read from the "familyId" extra in onCreate, defaulting to 0.
     */
    private var familyID: Long = 0
    /**
     * Read from the "userId" extra, where an empty value finishes the activity, and copied to
     * viewModel.clientUserId.
     */
    private var userID = ""
    /**
     * Holds the delete dialog while it is shown, and either button sets it back to null.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Created in initAnim together with the four animators below, all of which stay null until
     * initMenu has run.
     */
    private var bottomMarginView: BottomMarginView? = null
    private var showAlphaAnimation: ObjectAnimator? = null
    private var exitAlphaAnimation: ObjectAnimator? = null
    private var toolNavigationShowAnim: ObjectAnimator? = null
    private var toolNavigationDismissAnim: ObjectAnimator? = null

    /**
     * Assigned in onCreate after initObserver, reusing a fragment already present under the
     * container id.
     */
    private lateinit var fragment: DorreTraSettingFragment
    /**
     * Obtained through ViewModelProvider in onCreate, so it is scoped to this activity and kept
     * across configuration changes.
     */
    lateinit var viewModel: DorreTraViewModel

    /**
     * Plays the 230 ms fade-out and the downward slide of the menu view in parallel.
     */
    private fun dismissNavigation() {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(exitAlphaAnimation, toolNavigationDismissAnim)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // GONE is applied only at the end so the fade remains visible while it runs.
                binding.navigationTool.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Switches the toolbar to selection style by hiding the floating button and the navigation
     * icon, showing the selected count as a centered title and loading the selection menu, then
     * shows the delete navigation.
     */
    private fun enterEditMode() {
        OppoLog.d(TAG, "enterEditMode")
        binding.floatingButton.visibility = View.GONE
        binding.mainToolbar.setNavigationIcon(null)

        val supportActionBar = supportActionBar
        supportActionBar?.title = ""

        // Selected count, or 0 when the LiveData holds no value yet, so that 3 selected apps give
        // the plural string filled with 3.
        val checkCount = viewModel.editSelectedApps.value?.size ?: 0
        val quantityString = resources.getQuantityString(R.plurals.choice_app_count, checkCount, checkCount)
        updateTitle(quantityString, true)

        // The lookups below need items from this menu, and edit_mode_cancel is dereferenced
        // without a null check.
        initInflataMenu(R.menu.menu_app_choose)
        val allItemChecked = viewModel.editSelectAllByAllItemChecked.value ?: false
        updateSelectAllMenu(binding.mainToolbar.menu, this, allItemChecked)
        // The select-all item's action view gets zero padding and an 8 dp end margin, but the
        // margin is set only when its layout params support margins.
        val menuItem = binding.mainToolbar.menu.findItem(R.id.action_select_all).actionView
        menuItem?.setPadding(0, 0, 0, 0)
        // Cancelling only sets the LiveData, and the editMode observer then performs exitEditMode.
        binding.mainToolbar.menu.findItem(R.id.edit_mode_cancel).setOnMenuItemClickListener {
            viewModel.editMode.value = false
            true
        }
        OppoLog.d(TAG, "enterEditMode: menuItem: $menuItem")
        menuItem?.let {
            if (it.layoutParams is MarginLayoutParams) {
                (it.layoutParams as MarginLayoutParams).apply {
                    marginEnd = ScreenUtils.dip2px(this@DorreTraSettingActivity, 8f)
                }.also { params -> it.layoutParams = params }
            }
            OppoLog.d(TAG, "enterEditMode: menuItem.layoutParams is MarginLayoutParams: ${it.layoutParams is MarginLayoutParams},allItemChecked: $allItemChecked")
        }

        showNavigation()
        // The window navigation bar and the navigationTool background get the same color so the
        // two areas match.
        val navigationBackground = resources.getColor(CommonR.color.navigation_bar_color, theme)
        window.navigationBarColor = navigationBackground
        binding.navigationTool.background = ColorDrawable(navigationBackground)
    }

    /**
     * Restores the normal screen: close icon, the phone_limit title left-aligned, the normal menu,
     * the hidden delete navigation, the visible floating button and the default navigation bar
     * color.
     */
    private fun exitEditMode() {
        OppoLog.d(TAG, "exitEditMode")
        binding.mainToolbar.setNavigationIcon(StyleR.drawable.close_ic)
        val supportActionBar = supportActionBar
        supportActionBar?.title = ""
        updateTitle(getString(CommonR.string.phone_limit), false)
        initInflataMenu(R.menu.menu_phone_limit)
        dismissNavigation()
        binding.floatingButton.visibility = View.VISIBLE
        setNavigationBarColor()
        // Resetting the flag makes its observer relabel the select-all item before the fragment
        // drops its selection.
        viewModel.editSelectAllByAllItemChecked.value = false
        fragment.unSelectAll()
    }

    /**
     * The checks run in order, and "all selected" wins first: 1 of 1 or 0 of 0 gives the all text,
     * 2 of 5 gives the plural with 2, and 1 of 5 gives the single text.
     */
    private fun getDialogMessage(sCount: Int, tCount: Int): String =
        when {
            sCount == tCount -> {
                getString(R.string.delete_all_ignore_dialog_content)
            }
            sCount > 1 -> resources.getQuantityString(R.plurals.delete_ignore_dialog_content, sCount, sCount)
            else -> {
                getString(R.string.delete_single_ignore_dialog_content)
            }
        }

    /**
     * The button label follows the same rule, where selecting every item shows the all-delete
     * text.
     */
    private fun getDialogPositiveButtonText(sCount: Int, tCount: Int): String =
        if (sCount == tCount) getString(R.string.all_delete)
        else getString(R.string.delete)

    /**
     * The title uses the same three-way choice as getDialogMessage, so the title and message
     * always describe the same case.
     */
    private fun getDialogTitle(sCount: Int, tCount: Int): String =
        when {
            sCount == tCount -> {
                getString(R.string.delete_all_ignore_dialog_title)
            }
            sCount > 1 -> resources.getQuantityString(R.plurals.delete_ignore_dialog_title, sCount, sCount)
            else -> {
                getString(R.string.delete_single_ignore_dialog_title)
            }
        }

    /**
     * Builds the show pair (300 ms, starting after 100 ms) and the dismiss pair (230 ms, no delay)
     * that showNavigation and dismissNavigation play.
     */
    private fun initAnim() {
        bottomMarginView = BottomMarginView().apply {
            addView(binding.navigationTool)
        }

        // The slide targets only the first child of navigationTool, and only when that child is
        // the menu view; otherwise the translation animators have no target.
        val navigationMenuView = if (binding.navigationTool.getChildAt(0) is COUINavigationMenuView) binding.navigationTool.getChildAt(0) else null
        showAlphaAnimation = ObjectAnimator.ofFloat(binding.navigationTool, "alpha", 0f, 1f)
            .apply {
                duration = TOOL_NAV_SHOW_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
                startDelay = TOOL_NAV_SHOW_ANIM_DELAY
            }
        exitAlphaAnimation = ObjectAnimator.ofFloat(binding.navigationTool, "alpha", 1f, 0f)
            .apply {
                duration = TOOL_NAV_DISMISS_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
            }
        val transitionY = resources.getDimension(R.dimen.appbar_elevation)
        // The menu view starts shifted down by appbar_elevation, so the first show slides it up to
        // 0 and a dismiss moves it back down.
        navigationMenuView?.translationY = transitionY
        toolNavigationShowAnim = ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, 0f)
            .apply {
                duration = TOOL_NAV_SHOW_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
                startDelay = TOOL_NAV_SHOW_ANIM_DELAY
            }
        toolNavigationDismissAnim = ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, transitionY)
            .apply {
                duration = TOOL_NAV_DISMISS_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
            }
    }

    /**
     * Installs the toolbar as the action bar with its title hidden and up navigation enabled,
     * passes the view returned by initAppBarLayout to l, and hides the divider under the immersive
     * theme.
     */
    private fun initAppbar(toolbar: COUIToolbar, appBarLayout: AppBarLayout, lineView: View, l: (View?) -> Unit = {}) {
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val liftOnScrollListener = CommonUtils.initAppBarLayout(this, appBarLayout, false)
        l(liftOnScrollListener)
        if (CommonUtils.getImmersiveTheme(this)) {
            lineView.visibility = View.GONE
        }
    }

    private fun initInflataMenu(menuId: Int) {
        val menu = binding.mainToolbar.menu
        // The menu is cleared before inflating so that items from the previous menu do not pile
        // up.
        menu?.clear()
        binding.mainToolbar.inflateMenu(menuId)
    }

    /**
     * Sets up the normal title, the click handlers, the animators and the insets listener, and
     * must run before any edit-mode change plays an animation.
     */
    private fun initMenu() {
        updateTitle(getString(CommonR.string.phone_limit), false)
        binding.mainToolbar.setNavigationOnClickListener {
            // In edit mode the navigation icon acts as cancel, and otherwise it closes the
            // activity.
            if (viewModel.editMode.value.toBooleanOrFalse()) {
                viewModel.editMode.value = false
            } else {
                finish()
            }
        }
        // Selecting any item on the bottom navigation opens the delete confirmation.
        binding.navigationTool.setOnNavigationItemSelectedListener {
            showDeleteAlertDialog()
            true
        }
        initAnim()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View?, windowInsetsCompat: WindowInsetsCompat ->
            val navigationBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // With a taskbar, edit mode always uses the opaque navigation color. When the taskbar
            // is shown the listener returns early and skips the margin updates below; when it is
            // hidden, the normal mode uses a transparent bar.
            if (isTaskBarSupport()) {
                val navigationBackground = resources.getColor(CommonR.color.navigation_bar_color, theme)
                if (getTaskbarShowing()) {
                    if (viewModel.editMode.value == true) {
                        window.navigationBarColor = navigationBackground
                    } else {
                        window.navigationBarColor = ContextCompat.getColor(this, StyleR.color.default_navigation_bar_color)
                    }
                    return@setOnApplyWindowInsetsListener windowInsetsCompat
                } else {
                    if (viewModel.editMode.value == true) {
                        window.navigationBarColor = navigationBackground
                    } else {
                        window.navigationBarColor = Color.TRANSPARENT
                    }
                }
            }
            if (this.navigationBottom != navigationBottom) {
                this.navigationBottom = navigationBottom
                // Keeps the delete navigation above the system navigation bar by using the inset
                // as its bottom margin.
                binding.navigationTool.also {
                    (it.layoutParams as MarginLayoutParams).apply { bottomMargin = this@DorreTraSettingActivity.navigationBottom }.also { params -> it.layoutParams = params }
                }
            }
            binding.floatingButton.also {
                (it.layoutParams as MarginLayoutParams).apply {
                    // On screens at least 480 dp wide with a small inset (no more than
                    // navigation_bottom_height) only the base margin is used; otherwise the inset
                    // is added, so a 48 px inset on a phone gives the base margin plus 48.
                    bottomMargin = if (isMiddleAndLargeScreen() && navigationBottom <= resources.getDimensionPixelSize(R.dimen.navigation_bottom_height)) {
                        resources.getDimensionPixelSize(R.dimen.margin_navigation_bottom_height)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.margin_navigation_bottom_height) + navigationBottom
                    }
                }.also { params -> it.layoutParams = params }
            }

            windowInsetsCompat
        }
    }

    /**
     * Connects the view model's LiveData to the toolbar and the delete navigation; these callbacks
     * run while the activity is at least started.
     */
    private fun initObserver() {
        viewModel.editMode.observe(this) {
            if (it) {
                enterEditMode()
            } else {
                exitEditMode()
            }
        }
        viewModel.editSelectedApps.observe(this) {
            // Reads the LiveData value again, which equals the lambda argument, and treats a null
            // value as 0.
            val checkCount = viewModel.editSelectedApps.value?.size ?: 0
            OppoLog.d(TAG, "observe  checkCount $checkCount")
            val quantityString = resources.getQuantityString(R.plurals.choice_app_count, checkCount, checkCount)
            updateTitle(quantityString, true)
            // The delete item is enabled only while at least one app is selected.
            binding.navigationTool.menu.getItem(0)?.isEnabled = checkCount != 0
        }
        viewModel.editSelectAllByAllItemChecked.observe(this) {
            updateSelectAllMenu(binding.mainToolbar.menu, this, it)
        }
        // The safe call covers a menu that does not contain edit_mode_cancel yet, since
        // updateTitle and enterEditMode register this listener again after each inflation.
        binding.mainToolbar.menu.findItem(R.id.edit_mode_cancel)?.setOnMenuItemClickListener {
            viewModel.editMode.value = false
            true
        }
    }

    /**
     * The view model must be created before initAppbar, initMenu and initObserver, because their
     * handlers read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_limit)
        viewModel = ViewModelProvider(this)[DorreTraViewModel::class.java]

        // The view returned by initAppBarLayout, if there is one, gets the default navigation bar
        // color so it matches the toolbar.
        initAppbar(binding.mainToolbar, binding.mainAppBarLayout, binding.dividerLine) {
            it?.setBackgroundColor(ContextCompat.getColor(this, StyleR.color.default_navigation_bar_color))
        }
        binding.mainToolbar.apply {
            setBackgroundColor(ContextCompat.getColor(this@DorreTraSettingActivity, StyleR.color.default_navigation_bar_color))
            title = getString(CommonR.string.phone_limit)
        }
        binding.floatingButton.mainFloatingButton.elevation = 0f
        // The add button marks changeType 1 and resets the editor to a new PhoneUseLimit with id
        // "-1" and EVERYDAY_INT before the fragment shows its dialog.
        binding.floatingButton.setFloatingButtonClickListener {
            viewModel.changeType = 1
            viewModel.resetSettingData(PhoneUseLimit("-1", 1, 0, EVERYDAY_INT, true))
            fragment.showSettingDialog()
        }

        initMenu()
        initObserver()
        // After recreation the fragment manager may already hold the fragment, and that instance
        // is reused so it is not duplicated.
        val fragmentById = supportFragmentManager.findFragmentById(R.id.phone_limit_viewpager)
        fragment = if (fragmentById is DorreTraSettingFragment) {
            fragmentById
        } else {
            DorreTraSettingFragment()
        }

        // commitNow attaches the fragment synchronously, and the AllowingStateLoss variant does
        // not throw if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.phone_limit_viewpager, fragment)
            .commitNowAllowingStateLoss()

        userID = intent?.getStringExtra("userId") ?: ""
        familyID = intent?.getLongExtra("familyId", 0) ?: 0L

        viewModel.clientUserId = userID
        // The activity finishes when no user id is given, but the earlier setup has already run at
        // this point.
        if (TextUtils.isEmpty(userID)) {
            finish()
        }
    }

    companion object {
        private const val TAG = "DorreTraActivity"
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 230L
        private const val EVERYDAY_INT = 0b11111110
        /**
         * Smallest-width threshold in dp used by isMiddleAndLargeScreen.
         */
        const val MIDDLE_AND_LARGE_SCREEN_SW_VALUE = 480
    }

    /**
     * Inflates into the toolbar's own menu, not the menu passed in, picking the selection or
     * normal menu from editMode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (viewModel.editMode.value == true) {
            initInflataMenu(R.menu.menu_app_choose)
        } else {
            initInflataMenu(R.menu.menu_phone_limit)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Edit is ignored when there is no data. Otherwise it enters edit mode, notifies the fragment
     * and disables delete until something is selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            if (viewModel.allData.isEmpty()) {
                return true
            } else {
                viewModel.editMode.value = true
                fragment.changeType(true)
                binding.navigationTool.menu.getItem(0)?.isEnabled = false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every menu preparation replays the full enter or exit routine, including the navigation
     * animation and, on exit, clearing the fragment's selection.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (viewModel.editMode.value == true) {
            enterEditMode()
        } else {
            exitEditMode()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Supplies the default navigation bar color for this screen.
     */
    override fun getNavBarColor(): Int {
        return ContextCompat.getColor(this, StyleR.color.default_navigation_bar_color)
    }

    /**
     * True from 480 dp smallest width, so rotating the device does not change the result.
     */
    private fun isMiddleAndLargeScreen(): Boolean {
        return resources.configuration.smallestScreenWidthDp >= MIDDLE_AND_LARGE_SCREEN_SW_VALUE
    }

    /**
     * Taskbar adaptation takes priority with the default color, gesture navigation gets a
     * transparent bar, and three-button navigation gets the default color.
     */
    private fun setNavigationBarColor() {
        if (isTaskBarAdapt()) {
            window.navigationBarColor = ContextCompat.getColor(this, StyleR.color.default_navigation_bar_color)
            return
        }
        if (isGestureNavMode()) {
            val transparent = resources.getColor(android.R.color.transparent, theme)
            window.navigationBarColor = transparent
        } else {
            val superApplyNavBarColor = ContextCompat.getColor(this, StyleR.color.default_navigation_bar_color)
            window.navigationBarColor = superApplyNavBarColor
        }
    }

    /**
     * Builds the delete dialog from the selected count against the total item count, with the
     * confirm action on the neutral button.
     */
    private fun showDeleteAlertDialog() {
        val sCount = viewModel.editSelectedApps.value?.size ?: 0
        val tCount = viewModel.allData.size

        alertDialog = COUIAlertDialogBuilder(this)
            .setTitle(getDialogTitle(sCount, tCount))
            .setMessage(getDialogMessage(sCount, tCount))
            .setNeutralButton(getDialogPositiveButtonText(sCount, tCount)) { dialog: DialogInterface?, which: Int ->
                if (Utils.isNetWorkConnected(this)) {
                    // Deletion runs on the IO dispatcher, so postValue is needed to leave edit
                    // mode from off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.deleteData()
                        viewModel.editMode.postValue(false)
                    }
                } else {
                    // When offline, nothing is deleted and edit mode stays on, but the dialog
                    // still closes below.
                    Toast.makeText(this, CommonR.string.common_network_invalid, Toast.LENGTH_SHORT).show()
                }

                dialog?.dismiss()
                alertDialog = null
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                alertDialog = null
            }
            .show()
    }

    /**
     * Makes navigationTool visible when the set starts, then fades it in and slides the menu view
     * up after a 100 ms delay.
     */
    private fun showNavigation() {
        AnimatorSet().apply {
            playTogether(showAlphaAnimation, toolNavigationShowAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.navigationTool.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Changes the single select-all item between "unselect all" and "select all", pointing its
     * click at the matching fragment call.
     */
    private fun updateSelectAllMenu(menu: Menu, context: Context, allItemChecked: Boolean) {
        if (allItemChecked) {
            menu.findItem(R.id.action_select_all)
                ?.setTitle(context.resources.getString(SelectR.string.app_choose_unselect_all))
            menu.findItem(R.id.action_select_all)
                ?.setOnMenuItemClickListener {
                    fragment.unSelectAll()
                    true
                }
        } else {
            menu.findItem(R.id.action_select_all)
                ?.setTitle(context.resources.getString(SelectR.string.app_choose_select_all))
            menu.findItem(R.id.action_select_all)
                ?.setOnMenuItemClickListener {
                    fragment.selectAll()
                    true
                }
        }
    }

    /**
     * The cancel listener is set again here because inflating a menu replaces the items that held
     * the earlier listener.
     */
    private fun updateTitle(charSequence: CharSequence, isTitleCenter: Boolean) {
        binding.mainToolbar.menu.findItem(R.id.edit_mode_cancel)?.setOnMenuItemClickListener {
            viewModel.editMode.value = false
            true
        }
        binding.mainToolbar.title = charSequence
        binding.mainToolbar.setIsTitleCenterStyle(isTitleCenter)
    }
}
