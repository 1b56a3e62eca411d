/*
 * Hosts an app-limit settings screen around one list fragment, switching between a normal view and
 * an edit mode driven by the view model's editMode LiveData. Entering edit mode swaps the
 * fragment's toolbar to a cancel/select-all menu, fades and slides in the bottom navigation tool
 * using animators built once in initAnimator, and pads the content frame to clear it; exiting
 * restores the back arrow, the original padding and hides the tool. Observers keep the title
 * count, the delete item's enabled state and the select-all label in step with the selection.
 * Deleting goes through a confirmation dialog whose wording depends on whether every limited app
 * was selected. onCreate must run initMenu before initObservers, because observers use the
 * animators and the captured padding those steps prepare.
 */
package com.heytap.familyguard.applimit.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.coloros.timemanagement.R
import com.coloros.timemanagement.databinding.ActivityApplimitBinding
import com.coloros.timemanagement.util.AnimationHelper
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coloros.timemanagement.view.BottomMarginView
import com.coui.appcompat.bottomnavigation.COUINavigationMenuView
import com.coui.appcompat.checkbox.COUICheckBox
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.MemberIDAware
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.utils.ScreenUtils
import com.coloros.timemanagement.R as DeviceDetailsR
import com.coloros.timemanagement.R as DialogStyleR
import javax.inject.Inject
import com.coui.appcompat.theme.AttrColorUtil
import com.coloros.timemanagement.R as UiSupportR

/**
 * Implements MemberIDAware by returning the userId extra that onCreate reads into userID.
 */
@SuppressLint("ScreencaptureDetector")
class AppLimitSettingActivity : Hilt_AppLimitSettingActivity(), MemberIDAware {

    /**
     * Durations and delays in milliseconds; only the show animators wait before starting, so
     * dismissal begins at once.
     */
    companion object {
        private const val TAG = "AppLimitSettingActivity"
        private const val TOOL_NAV_SHOW_ANIM_DURATION = 300L
        private const val TOOL_NAV_SHOW_ANIM_DELAY = 100L
        private const val TOOL_NAV_DISMISS_ANIM_DURATION = 300L
    }

    /**
     * The lazy viewModel reads this only on first access, which must come after Hilt injects it
     * during super.onCreate.
     */
    @Inject
    lateinit var appLimitViewModelFactory: AppLimitSettingViewModelFactory
    /**
     * Missing userId extra becomes an empty string, the same value that makes onCreate finish the
     * activity.
     */
    private val viewModel: AppLimitSettingViewModel by viewModels {
        AppLimitSettingViewModel.provideFactory(
            appLimitViewModelFactory,
            this.intent.getStringExtra("userId") ?: ""
        )
    }
    /**
     * Set when onCreate creates the fragment, or filled lazily by getFragment after the system
     * restores it.
     */
    private var fragment: AppLimitSettingFragment? = null

    private lateinit var binding: ActivityApplimitBinding
    /**
     * Built once in initAnimator and reused by every showNavigation and dismissNavigation call.
     */
    private var showAlphaAnimation: ObjectAnimator? = null
    private var exitAlphaAnimation: ObjectAnimator? = null

    private var toolNavigationShowAnim: ObjectAnimator? = null
    private var toolNavigationDismissAnim: ObjectAnimator? = null
    /**
     * Cleared on every dialog button path.
     */
    private var alertDialog: AlertDialog? = null
    private var bottomMarginView: BottomMarginView? = null
    /**
     * The frame's bottom padding before any edit-mode extra; edit mode adds to it and exit
     * restores it, so repeated toggles never stack padding.
     */
    private var flPaddingBottom = 0
    private var selectAllMenu: COUICheckBox? = null
    /**
     * Last navigation-bar inset applied as the tool's bottom margin, compared so unchanged insets
     * skip a relayout.
     */
    private var navigationBottom = 0
    private var userID = ""

    /**
     * Does nothing when getFragment finds no fragment, leaving toolbar, bar color and padding
     * unchanged.
     */
    private fun enterEditMode() {
        getFragment()?.let {
            OppoLog.d(TAG, "enterEditMode")
            it.getToolbar()?.let { toolbar ->
                toolbar.navigationIcon = null
                toolbar.menu?.clear()
                toolbar.inflateMenu(R.menu.limit_edit_menu)
            }

            val actionView = it.getToolbar()?.menu?.findItem(R.id.menuSelectedAllItem)?.actionView
            actionView?.setPadding(0, 0, 0, 0)

            it.getToolbar()?.menu?.let { menu ->
                menu.findItem(R.id.menuCancelItem).setOnMenuItemClickListener {
                    // Resetting to 0 (unchecked) before leaving makes the next edit session start
                    // with select-all off.
                    viewModel.mEditSelectAll.value = 0
                    viewModel.editMode.value = false
                    true
                }
                menu.findItem(R.id.menuSelectedAllItem).setOnMenuItemClickListener {
                    // Posts true when currently unchecked (0) and false otherwise, so each tap
                    // toggles; with state 2 a tap posts false.
                    viewModel.editSelectAll.postValue(viewModel.mEditSelectAll.value == 0)
                    true
                }
            }

            // A null selection counts as 0, so the title shows the zero-count plural form.
            updateTitle(resources.getQuantityString(R.plurals.dialog_selected_items, viewModel.editSelectedApps.value?.size ?: 0, viewModel.editSelectedApps.value?.size ?: 0), true)

            // Gives the select-all action view an 8dp end margin when it sits in an
            // ActionMenuView.
            val layoutParams = actionView?.layoutParams as? ActionMenuView.LayoutParams
            layoutParams?.marginEnd = ScreenUtils.dip2px(this, 8f)
            actionView?.layoutParams = layoutParams

            // The system bar and the tool share one color so they read as a single surface.
            val color = resources.getColor(com.heytap.familyguard.common.R.color.navigation_bar_color, theme)
            window.navigationBarColor = color
            binding.navigationTool.background = ColorDrawable(color)

            showNavigation()

            // Adds 56dp to the original padding so the last rows aren't hidden behind the tool.
            binding.frameLayout.setPadding(
                binding.frameLayout.paddingLeft,
                binding.frameLayout.paddingTop,
                binding.frameLayout.paddingRight,
                flPaddingBottom + resources.getDimensionPixelSize(R.dimen.dp_56)
            )
        }
    }

    /**
     * Reached both when editMode turns false and on any operationResponse emission.
     */
    private fun exitEditMode() {
        OppoLog.d(TAG, "exitEditMode")
        getFragment()?.let {
            it.getToolbar()?.setNavigationIcon(UiSupportR.drawable.coui_back_arrow)
            updateTitle(getString(R.string.app_usage_main_app_limit_time), false)
            it.getToolbar()?.menu?.clear()

            // Clearing the selection here means the next edit session starts with nothing
            // selected.
            viewModel.editSelectedApps.value = mutableListOf()
            viewModel.mNotifacationToolBar.value = true
            setNavigationBarColor()
            dismissNavigation()

            binding.frameLayout.setPadding(
                binding.frameLayout.paddingLeft,
                binding.frameLayout.paddingTop,
                binding.frameLayout.paddingRight,
                flPaddingBottom
            )
        }
    }

    /**
     * The tool becomes GONE only when both animations end, so the fade and slide stay visible.
     */
    private fun dismissNavigation() {
        AnimatorSet().let {
            it.playTogether(exitAlphaAnimation, toolNavigationDismissAnim)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    binding.navigationTool.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}
            })

            it.start()
        }
    }

    /**
     * Falls back to a lookup by the tag onCreate uses, finding the fragment the system recreated
     * after a restore; caches it only if it has the right type and returns null otherwise.
     */
    private fun getFragment(): AppLimitSettingFragment? {
        return fragment ?: kotlin.run {
            supportFragmentManager.findFragmentByTag(AppLimitSettingFragment::class.simpleName)
                .let {
                    if (it is AppLimitSettingFragment) {
                        fragment = it
                    }
                }
            fragment
        }
    }

    /**
     * Registers the tool with a BottomMarginView and targets its first child for sliding; when
     * that child isn't a COUINavigationMenuView the slide animators get a null target.
     */
    private fun initAnimator() {
        bottomMarginView = BottomMarginView().also {
            it.addView(binding.navigationTool)
        }
        val navigationMenuView: COUINavigationMenuView? =
            if (binding.navigationTool.getChildAt(0) is COUINavigationMenuView) binding.navigationTool.getChildAt(
                0
            ) as COUINavigationMenuView
            else null

        // Fades the tool in over 300 ms after a 100 ms delay.
        showAlphaAnimation = ObjectAnimator.ofFloat(binding.navigationTool, "alpha", 0f, 1f).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = AnimationHelper.interpolator
            startDelay = TOOL_NAV_SHOW_ANIM_DELAY
        }

        // Fade-out has no delay so the tool starts leaving as soon as edit mode ends.
        exitAlphaAnimation = ObjectAnimator.ofFloat(binding.navigationTool, "alpha", 1f, 0f).apply {
            duration = TOOL_NAV_SHOW_ANIM_DURATION
            interpolator = AnimationHelper.interpolator
        }

        //底导栏的高度
        val offset = resources.getDimension(R.dimen.app_limit_edit_navigation_height)
        // Starts the menu pushed down by the tool's full height so the first show slides it up
        // into place.
        navigationMenuView?.translationY = offset

        //动画过程中向上移动为负
        toolNavigationShowAnim = ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, 0f)
            .apply {
                duration = TOOL_NAV_SHOW_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
                startDelay = TOOL_NAV_SHOW_ANIM_DELAY
            }

        // Slides back down to the same offset that initAnimator starts from.
        toolNavigationDismissAnim =
            ObjectAnimator.ofFloat(navigationMenuView, View.TRANSLATION_Y, offset).apply {
                duration = TOOL_NAV_DISMISS_ANIM_DURATION
                interpolator = AnimationHelper.interpolator
            }
    }

    /**
     * Sets the normal title, wires the delete action, builds animators and installs the inset
     * handling.
     */
    private fun initMenu() {
        updateTitle(getString(R.string.app_usage_main_app_limit_time), false)

        // Any item of the tool opens the delete dialog; returning true marks the item as handled.
        binding.navigationTool.setOnNavigationItemSelectedListener {
            showDeleteAlertDialog()
            true
        }

        initAnimator()

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val bottomHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // With a task bar, the bar color follows edit mode: the edit color while editing,
            // otherwise the theme color when the task bar shows or transparent when it doesn't.
            if (isTaskBarSupport()) {
                val navColor = resources.getColor(com.heytap.familyguard.common.R.color.navigation_bar_color, theme)
                if (taskbarShowing) {
                    if (true == viewModel.editMode.value) {
                        window.navigationBarColor = navColor
                    } else {
                        window.navigationBarColor =
                            AttrColorUtil.getAttrColor(this, UiSupportR.attr.navigationBarBackground)
                    }
                    // Returns early while the task bar shows, so the tool's bottom margin isn't
                    // updated in that state.
                    return@setOnApplyWindowInsetsListener windowInsets
                } else {
                    if (true == viewModel.editMode.value) {
                        window.navigationBarColor = navColor
                    } else {
                        window.navigationBarColor = Color.TRANSPARENT
                    }
                }
            }
            // Copies the navigation inset into the tool's bottom margin; an inset of 48 px gives a
            // 48 px margin, and a later callback with 48 skips the relayout.
            if (navigationBottom != bottomHeight) {
                navigationBottom = bottomHeight
                binding.navigationTool.let {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, navigationBottom)
                    it.layoutParams = params
                }
            }
            return@setOnApplyWindowInsetsListener windowInsets
        }
    }

    /**
     * Captures the frame padding first, before any observer can run enterEditMode and add to it.
     */
    private fun initObservers() {
        flPaddingBottom = binding.frameLayout.paddingBottom
        viewModel.editMode.observe(this, Observer {
            if (it) enterEditMode() else exitEditMode()
        })
        viewModel.editSelectedApps.observe(this, Observer {
            // Outside edit mode selection changes are ignored; an empty selection disables the
            // delete item.
            if (viewModel.editMode.value.toBooleanOrFalse()) {
                updateTitle(resources.getQuantityString(R.plurals.dialog_selected_items, it.size, it.size), true)

                val menuItem = binding.navigationTool.menu.getItem(0)
                menuItem.isEnabled = it.isNotEmpty()
            }
        })
        // mEditSelectAll is updated on every emission, so the toggle in enterEditMode reads the
        // latest state.
        viewModel.editSelectAllByAllItemChecked.observe(this, Observer {
            val curState = selectAllMenu?.state ?: 0
            // 2 is the checked state of the select-all box, 0 the unchecked one
            val newSelectAll = if (it) 2 else 0
            viewModel.mEditSelectAll.value = newSelectAll
            if (curState != newSelectAll) {
                viewModel.editSelectFlag = 1
                selectAllMenu?.setState(newSelectAll)
            }
            // The menu label switches to the cancel-select-all text when checked and back to
            // select-all otherwise.
            if (newSelectAll == 2) {
                getFragment()?.getToolbar()?.let {
                    it.menu.findItem(R.id.menuSelectedAllItem)?.title = it.context.resources.getString(DeviceDetailsR.string.device_details_select_all_cancel)
                }
            } else {
                getFragment()?.getToolbar()?.let {
                    it.menu.findItem(R.id.menuSelectedAllItem)?.title = it.context.resources.getString(DeviceDetailsR.string.device_details_select_all)
                }
            }
        })
        // Any response, whatever its value, leaves edit mode.
        viewModel.operationResponse.observe(this, Observer {
            exitEditMode()
        })
    }

    /**
     * Task-bar adaptation wins with the theme color; otherwise gesture navigation gets transparent
     * and button navigation the theme color.
     */
    private fun setNavigationBarColor() {
        if (isTaskBarAdapt()) {
            window.navigationBarColor = AttrColorUtil.getAttrColor(this, UiSupportR.attr.navigationBarBackground)
            return
        }
        if (isGestureNavMode) {
            window.navigationBarColor = resources.getColor(android.R.color.transparent, theme)
        } else {
            window.navigationBarColor = AttrColorUtil.getAttrColor(this, UiSupportR.attr.navigationBarBackground)
        }
    }

    /**
     * Null lists count as 0, so the dialog can compare selected and total counts.
     */
    private fun showDeleteAlertDialog() {
        val limitedAppCount = viewModel.limitedAppList.value?.size ?: 0
        val selectedAppCount = viewModel.editSelectedApps.value?.size ?: 0
        alertDialog =
            COUIAlertDialogBuilder(this, DialogStyleR.style.bottomAlertDialog)
                .setTitle(getDialogTitle(selectedAppCount, limitedAppCount))
                .setMessage(getDialogMessage(selectedAppCount, limitedAppCount))
                .setNeutralButton(getDialogPositiveButtonText(selectedAppCount, limitedAppCount)) { dialogInterFace, _ ->
                    if (SellModeUtil.isSellMode(applicationContext)) {
                        CancelPrevToast.toast(applicationContext, com.heytap.familyguard.common.R.string.demo_model_message, 0)
                        dialogInterFace?.dismiss()
                        alertDialog = null
                        return@setNeutralButton
                    }
                    viewModel.deleteSelectedLimits()
                    dialogInterFace?.dismiss()
                    alertDialog = null
                }
                .setNegativeButton(R.string.cancel) { dialogInterFace, _ ->
                    dialogInterFace?.dismiss()
                    alertDialog = null
                }.show()
    }

    /**
     * Visibility is set at the set's start so the delayed fade-in and slide are seen.
     */
    private fun showNavigation() {
        AnimatorSet().let {
            it.playTogether(showAlphaAnimation, toolNavigationShowAnim)

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.navigationTool.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {}
            })

            it.start()
        }
    }

    /**
     * Centered in edit mode, default style otherwise; does nothing without a fragment or toolbar.
     */
    private fun updateTitle(title: CharSequence, center: Boolean) {
        getFragment()?.getToolbar()?.let {
            it.title = title
            it.setIsTitleCenterStyle(center)
        }
    }

    /**
     * Equality is tested first: 5 of 5 gives the delete-all title, 3 of 5 the plural title for 3,
     * 1 of 5 the single title, and 1 of 1 still the delete-all one.
     */
    private fun getDialogTitle(selectedApp: Int, totalApp: Int): String {
        return when {
            selectedApp == totalApp -> getString(R.string.app_limit_delete_all_devices_need_if)
            selectedApp > 1 -> resources.getQuantityString(R.plurals.app_limit_dialog_title_part, selectedApp, selectedApp)
            else -> getString(R.string.app_limit_delete_devices_need_if)
        }
    }

    /**
     * Same case order as getDialogTitle, so title and message always describe the same case.
     */
    private fun getDialogMessage(selectedApp: Int, totalApp: Int): String {
        return when {
            selectedApp == totalApp -> getString(R.string.app_limit_delete_all_limit_from_devices)
            selectedApp > 1 -> resources.getQuantityString(R.plurals.app_limit_dialog_message_part, selectedApp, selectedApp)
            else -> getString(R.string.app_limit_delete_limit_from_devices)
        }
    }

    /**
     * Says delete all only when the selection equals the total, matching the title and message.
     */
    private fun getDialogPositiveButtonText(selectedApp: Int, totalApp: Int): String {
        return if (selectedApp == totalApp) {
            getString(R.string.all_delete)
        } else {
            getString(R.string.app_limit_setting_delete)
        }
    }

    override fun getUid(): String = userID

    /**
     * Only the release of back while editing is consumed to leave edit mode; every other event,
     * including the press, goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && viewModel.editMode.value.toBooleanOrFalse()) {
            viewModel.editMode.value = false
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * initMenu runs before initObservers so animators exist before an observer can call
     * showNavigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_applimit)

        setTitle(R.string.app_usage_main_app_limit_time)

        initMenu()
        initObservers()

        // The fragment is added only on a fresh start; after a restore the system re-adds it and
        // getFragment finds it by tag.
        savedInstanceState
        ?: kotlin.run {
            fragment = AppLimitSettingFragment()
            supportFragmentManager.beginTransaction().replace(
                R.id.flMain,
                fragment!!,
                AppLimitSettingFragment::class.simpleName
            ).commit()
        }

        // Transparent first, then setNavigationBarColor picks the final color for the current
        // navigation mode.
        window.navigationBarColor = Color.TRANSPARENT
        if (!isTaskBarSupport()) {
            setWindowTrans(true)
        }
        setNavigationBarColor()

        // An empty or missing userId finishes the activity.
        userID = intent.getStringExtra("userId") ?: ""
        if (TextUtils.isEmpty(userID)) {
            finish()
        }
    }

    /**
     * Supplies the theme's navigation bar color when the base class asks for it.
     */
    override fun getNavBarColor(): Int {
        return AttrColorUtil.getAttrColor(this, UiSupportR.attr.navigationBarBackground)
    }
}
