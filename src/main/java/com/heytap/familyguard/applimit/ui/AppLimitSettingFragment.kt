/*
 * Builds the app usage limit settings screen as a preference list: a master switch, an "add
 * limited app" entry and a list of apps that already have limits. It shares one activity-scoped
 * view model, and the view model's LiveData and flow emissions drive the UI. They check the
 * switch, show or hide entries, build the toolbar edit menu, open or close the two bottom-sheet
 * panels and show or dismiss a loading dialog. The loading dialog is guarded by a 60-second
 * countdown. User actions such as toggling the switch, tapping rows or checking boxes in edit mode
 * go back to the view model. The required order is: the preferences are inflated, the view is
 * created, and then onActivityCreated fetches the view model, wires the listeners and registers
 * the observers that start loading.
 */
package com.heytap.familyguard.applimit.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView

import com.coloros.timemanagement.R.id as Ids
import com.coloros.timemanagement.R.layout as Layouts
import com.coloros.timemanagement.R.menu as Menus
import com.coloros.timemanagement.R.xml as PreferenceXmlRes
import com.coloros.timemanagement.R.string as Strings

import com.coui.appcompat.darkmode.DarkModeUtil
import com.coui.appcompat.theme.AttrColorUtil
import com.coloros.timemanagement.R.attr as ThemeColors
import com.heytap.familyguard.common.utils.ScreenUtils
import com.coloros.timemanagement.R.color as ColorResources

import com.coloros.timemanagement.data.AppDataConfig
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coloros.timemanagement.view.DigitalListPreference
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.coui.appcompat.preference.COUISwitchPreference
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.applimit.adapters.LimitedAppListAdapter
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.common.widget.addOnWindowAttachListenerForFenceSetDialogUtil
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment
import com.heytap.familyguard.util.ResultConst
import com.oplus.anim.EffectiveAnimationView

import dagger.hilt.android.AndroidEntryPoint

import com.coloros.timemanagement.model.AppInfoBean as AppTimeLimitSetting

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
* 功能描述：应用使用限制设置页面
*/
@AndroidEntryPoint
class AppLimitSettingFragment : Hilt_AppLimitSettingFragment() {

    /**
     * Each key must match a preference key in root_setting_preference; findPreference returns null
     * for a missing key, so the lazy fields below are nullable and every use of them skips quietly
     * through ?.
     */
    companion object {
        const val TAG = "AppLimitSettingFragment"
        /** 显示 UploadingDialog 的延时 */
        private const val SHOW_LOADING_DIALOG_DELAY = 500L
        /** 暗色模式高亮的延时 */
        const val DARK_LIGHT_MODE_DELAY = 200L

        /**
         * The preference with this key is hidden by default and is made visible only when the
         * activity is not in gesture navigation mode.
         */
        const val KEY_VIRTUAL_NAV_MODE: String = "key_placeholder_for_virtual_nav_mode"
        const val KEY_PLACEHOLDER: String = "key_placeholder"
        const val KEY_LIMIT_APP_SWITCH: String = "key_limit_app_switch"
        const val KEY_ADD_LIMIT_CATEGORY: String = "key_add_limit_category"
        const val KEY_ADD_LIMIT_APP: String = "key_add_limit_app"
        const val KEY_LIMITED_APP_CATEGORY: String = "key_limited_app_category"
        const val KEY_LIMITED_APP_LIST: String = "key_limited_app_list"
    }

    /**
     * Set in onActivityCreated from the activity's ViewModelProvider, so the instance outlives
     * this fragment's view and survives configuration changes; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AppLimitSettingViewModel

    /** 加载应用限制信息的圆圈 */
    private var loadingView: View? = null
    /** 没网的情况 */
    private var noNetworkView: View? = null
    /** 没网的动画 */
    private var noNetworkIcon: EffectiveAnimationView? = null

    /**
     * Non-null only while an upload countdown is running; cancelDownTimer clears it on dismiss, on
     * restart and in onDestroy.
     */
    private var mDownTimer: CountDownTimer? = null

    /** 上传时请等待的 LoadingDialog */
    private var mUploadingDialog: AlertDialog? = null

    /** 应用限制时间的switch 开关 */
    private val limitAppSwitchPreference: COUISwitchPreference? by lazy {
        preferenceScreen.findPreference(KEY_LIMIT_APP_SWITCH)
    }
    /** 添加应用限制列表的分组 */
    private val addLimitAppCategory: COUIPreferenceCategory? by lazy {
        preferenceScreen.findPreference(KEY_ADD_LIMIT_CATEGORY)
    }
    /** 添加应用限制列表的行为 */
    private val addLimitAppPreference: COUIJumpPreference? by lazy {
        preferenceScreen.findPreference(KEY_ADD_LIMIT_APP)
    }
    /** 已限制应用列表的分组 */
    private val limitedAppListCategory: COUIPreferenceCategory? by lazy {
        preferenceScreen.findPreference(KEY_LIMITED_APP_CATEGORY)
    }
    /** 已限制应用列表的行为 */
    private val limitedAppListPreference: DigitalListPreference? by lazy {
        preferenceScreen.findPreference(KEY_LIMITED_APP_LIST)
    }

    /**
     * Hidden every time editMode emits, in either direction.
     */
    private val placeholder: COUIPreference? by lazy {
        preferenceScreen.findPreference(KEY_PLACEHOLDER)
    }

    /** 添加应用限制列表 */
    private var addLimitAppListFragment: AfCOUIBottomSheetDialogFragment? = null

    /**
     * Created once per fragment instance and bound to the limited-app list preference in initView;
     * its editMode flag and checked items are what the checkbox, click and edit-mode callbacks
     * below read.
     */
    private val limitedAppListAdapter by lazy {
        LimitedAppListAdapter(
            ::onItemCheckboxCheckChanged,
            ::onListItemClick,
            ::startEditMode,
            false)
    }

    /** 编辑应用限制面板 */
    private var editLimitSettingFragment: AfCOUIBottomSheetDialogFragment? = null

    override fun getTitle(): String {
        return getString(Strings.app_usage_main_app_limit_time)
    }

    override fun getToolbar(): COUIToolbar? {
        return super.getToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be assigned first, because the listeners and observers set up next
        // read it; a non-null bundle marks a recreation, which delays the loading dialog.
        viewModel = ViewModelProvider(requireActivity())[AppLimitSettingViewModel::class.java]
        initView()
        initObservers(savedInstanceState != null)
    }

    private fun initView() {
        // A host that is not a BaseActivity counts as non-gesture mode, so the virtual-nav
        // preference is shown.
        val isGestureMode = (activity as? BaseActivity)?.isGestureNavMode() ?: false
        if (!isGestureMode) {
            preferenceScreen.findPreference<Preference>(KEY_VIRTUAL_NAV_MODE)?.isVisible = true
        }
        // Returning false from this listener leaves the switch unchanged. Turning it off is
        // refused in sell mode when clientUserId equals AppDataConfig.planId4, with a toast; every
        // other case forwards to the view model and accepts the change.
        limitAppSwitchPreference?.setOnPreferenceChangeListener { _, newValue ->
            val isOpen = (newValue as? Boolean) ?: false
            OppoLog.d(TAG, "switchPreferenceChanged: $isOpen")
            //开启应用限制时间
            if (isOpen) {
                viewModel.openTimeLimitSetting()
            } else {
                if (SellModeUtil.isSellMode(BaseApplication.context)) {
                    //销售模式，样机数据不予操作
                    if (viewModel.clientUserId == AppDataConfig.planId4) {
                        CancelPrevToast.toast(BaseApplication.context, com.heytap.familyguard.common.R.string.demo_model_message)
                        return@setOnPreferenceChangeListener false
                    }
                }
                //关闭应用限制时间
                viewModel.closeTimeLimitSetting()
            }
            return@setOnPreferenceChangeListener true
        }

        addLimitAppPreference?.run {
            //设置字体颜色
            val spannableString = SpannableString(getString(Strings.app_limit_add))
            val foregroundColorSpan = this@AppLimitSettingFragment.context?.getColor(ColorResources.app_limit_add_text)?.let {
                ForegroundColorSpan(it)
            }
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            title = spannableString
            setOnPreferenceClickListener {
                // If the app list has already loaded, the list panel is requested at once.
                // Otherwise a lifecycleScope coroutine checks the value every 50 ms and requests
                // the panel once the value is non-null; the coroutine ends with the fragment's
                // lifecycle if the value never arrives.
                if (viewModel.appListWithUsageMills.value != null) {
                    viewModel.submitListShow()
                } else {
                    lifecycleScope.launch {
                        while (true) {
                            if (viewModel.appListWithUsageMills.value == null) {
                                delay(50)
                            } else {
                                break
                            }
                        }
                        viewModel.submitListShow()
                    }
                }
                return@setOnPreferenceClickListener true
            }
        }

        this.limitedAppListPreference?.run {
            bindAdapter(limitedAppListAdapter)
        }

        // Back exits the page only outside edit mode; in edit mode it just clears editMode, and
        // the editMode observer then restores the switch and the add entry.
        toolbar?.setNavigationOnClickListener {
            if (!viewModel.editMode.value.toBooleanOrFalse()) {
                finish()
            } else {
                viewModel.editMode.value = false
            }
        }
    }

    private fun initObservers(fromRecreate: Boolean) {
        // A positive count opens the add-app panel; zero or less dismisses it by tag and drops the
        // stored reference so the next show builds a fresh sheet.
        viewModel.showAppLimitList.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "showAppLimitList: $it")

            if (it > 0) {
                showAddLimitAppListDialog()
            } else {
                dismissFragment(AddAppLimitListFragment::class.java.simpleName)
                addLimitAppListFragment = null
            }
        }

        viewModel.showEditLimitSetting.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "showEditLimitSetting: $it")

            if (it > 0) {
                showLimitAppEditDialog()
            } else {
                dismissFragment(AppLimitEditDialogFragment::class.java.simpleName)
                editLimitSettingFragment = null
            }
        }

        // Each new list resets mEditSelectAll to 0 and rebuilds the toolbar: the edit menu appears
        // only while at least one limited app exists.
        viewModel.limitedAppList.observe(viewLifecycleOwner) { list ->
            limitedAppListAdapter.submitList(list)
            OppoLog.d("limitedAppList isNullOrEmpty.not: ${list.isNullOrEmpty().not()}")
            viewModel.mEditSelectAll.value = 0
            if (list.isNullOrEmpty().not()){
                configToolBar()
            } else {
                toolbar?.menu?.clear()
            }
        }
        // A one-shot command: a non-null value is applied to every row and then set back to null;
        // the null that follows comes back through this observer and is ignored by the check.
        viewModel.editSelectAll.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "editSelectAll: $it")
            if (it != null) {
                limitedAppListAdapter.selectAll(it)
                viewModel.editSelectAll.value = null
            }
        }

        // A true value hides the add entry and the limited list, then resetOpenAndCloseState is
        // called, so each close request is handled once.
        viewModel.closeLimit.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "closeLimit: $it")
            if (it == true) {
                updateAddLimitVisibility(false)
                limitedAppListCategory?.isVisible = false
                viewModel.resetOpenAndCloseState()
            }
        }
        viewModel.openLimit.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "openLimit: $it")
            if (it == true) {
                updateAddLimitVisibility(true)
                // After opening, the limited list stays hidden while it is empty; for example,
                // with zero apps only the switch and the add entry show.
                limitedAppListCategory?.isVisible = !viewModel.limitedAppList.value.isNullOrEmpty()
                viewModel.resetOpenAndCloseState()
            }
        }
        viewModel.mNotifacationToolBar.observe(viewLifecycleOwner) {
            configToolBar()
        }

        // The list and status observers are registered before the load starts, so the responses to
        // this load reach them.
        observeListStatus()
        viewModel.loadAppListAndLimitList()

        observeLoadStatus(fromRecreate)
        observeInstructionStatus()
    }

    private fun observeLoadStatus(fromRecreate: Boolean) {
        viewModel.loadStatus.observe(viewLifecycleOwner) {
            // A positive status shows the uploading dialog. After a recreation it first waits 500
            // ms and shows nothing if the status has dropped to 0 or below, so a short operation
            // never flashes the dialog.
            if (it > 0) {
                lifecycleScope.launch {
                    if (fromRecreate) {
                        delay(SHOW_LOADING_DIALOG_DELAY)
                        if ((viewModel.loadStatus.value ?: 0) <= 0) return@launch
                    }
                    showUploadingDialog()
                }
            } else {
                dismissLoadingDialog()
            }
        }

        //状态码监听
        viewModel.operationResponse.observe(viewLifecycleOwner) {
            // Success is only logged. An HTTP failure shows the generic network error. Any other
            // code is mapped to text by ResultConst.getErrorCodeString; an empty result shows no
            // toast, because the String overload of showToast skips empty messages.
            when {
                it.isSuccessful() -> {
                    OppoLog.d(TAG, "operationSuccess")
                }
                it.isHttpFailure() -> {
                    OppoLog.d(TAG, "operationHttpFailure: ${it.code} ${it.message}")
                    showToast(R.string.common_tip_net_error)
                }
                else -> {
                    OppoLog.d(TAG, "operationBusinessFailure: ${it.code} ${it.message}")
                    showToast(ResultConst.getErrorCodeString(requireContext(), it.code))
                }
            }
        }
        // Leaving edit mode re-enables the master switch, shows the add entry and unchecks every
        // row; entering it rebinds all rows so they redraw in the new mode.
        viewModel.editMode.observe(viewLifecycleOwner) {
            limitedAppListAdapter.editMode = it
            placeholder?.isVisible = false
            if (!it) {
                limitAppSwitchPreference?.isEnabled = true
                updateAddLimitVisibility(true)
                limitedAppListAdapter.selectAll(false)
            } else {
                limitedAppListAdapter.notifyDataSetChanged()
            }
        }

        // The view model survives recreation, so if edit mode is still on, the disabled switch and
        // hidden add entry are applied again 200 ms after the fragment reaches STARTED.
        if (viewModel.editMode.value == true) {
            lifecycleScope.launchWhenStarted {
                delay(DARK_LIGHT_MODE_DELAY)
                startEditMode(null)
            }
        }
    }

    private fun observeListStatus() {
        //APP停用监听
        viewModel.guardedHasUninstallApp.observe(viewLifecycleOwner) {
            activity?.let { a ->
                if (it == true) {
                    CancelPrevToast.toast(a, context.appendAppName(Strings.app_limit_clear_disabled_app))
                } else {
                    val msg = resources.getString(Strings.other_error_exit_account)
                    CancelPrevToast.toast(a, msg)
                }
            }
            viewModel.reset()
            viewModel.resetEditData()
            viewModel.submitLimitEditDismiss()
            viewModel.submitListDismiss()
        }

        viewModel.appLimitSwitchStatus.observe(viewLifecycleOwner) {
            // switchState is set only by onSaveInstanceState. On the first emission after
            // recreation it forces the switch on, clears itself and skips the normal update once.
            if (viewModel.switchState != null) {
                if (viewModel.switchState == true) {
                    limitAppSwitchPreference?.isChecked = true
                    updateAddLimitVisibility(true)
                }
                viewModel.switchState = null
                return@observe
            }
            // For example, a status of false with two limited apps gives an unchecked switch
            // (unless isDeleteOperation is true), a visible limited list and a hidden add entry.
            limitAppSwitchPreference?.isChecked = it || viewModel.isDeleteOperation
            val visible = it || viewModel.limitedAppList.value.isNullOrEmpty().not()
            OppoLog.d(TAG, "appLimitSwitchStatus: $it, $visible")
            limitedAppListCategory?.isVisible = visible
            updateAddLimitVisibility(it)
        }

        viewModel.appListResponse.observe(viewLifecycleOwner) {
            OppoLog.d(TAG, "appListResponse: ${it.code}")
            // The spinner is hidden for every response. An HTTP failure swaps the page for the
            // no-network view, with a day or night animation chosen by night mode; other failures
            // are only logged.
            loadingView?.visibility = View.GONE
            if (it.isSuccessful()) {
                limitAppSwitchPreference?.isVisible = true
                noNetworkIcon?.cancelAnimation()
            } else if (it.isHttpFailure()) {
                noNetworkView?.visibility = View.VISIBLE
                limitedAppListCategory?.isVisible = false
                updateAddLimitVisibility(false)
                if (DarkModeUtil.isNightMode(context)) {
                    noNetworkIcon?.setAnimation(R.raw.disconnection_night)
                } else {
                    noNetworkIcon?.setAnimation(R.raw.disconnection)
                }
                limitAppSwitchPreference?.isVisible = false
                noNetworkIcon?.playAnimation()
            } else {
                OppoLog.d(TAG, "appListResponse: ${it.message}")
            }
        }
    }

    private fun configToolBar() {
        OppoLog.d(TAG, "configToolBar " + viewModel.limitedAppList.value.isNullOrEmpty().not())
        toolbar?.run {
            // The menu is cleared before inflating, so repeated calls never duplicate the edit
            // item.
            menu.clear()
            if (viewModel.limitedAppList.value.isNullOrEmpty().not()) {
                inflateMenu(Menus.menu_app_limit_page)
                // The edit item posts editMode=true and enters edit mode after 200 ms, once the
                // fragment is STARTED; returning false means the click is not marked as consumed.
                menu.findItem(Ids.app_limits_edit).setOnMenuItemClickListener {
                    viewModel.editMode.postValue(true)
                    lifecycleScope.launchWhenStarted {
                        delay(DARK_LIGHT_MODE_DELAY)
                        startEditMode(null)
                    }
                    return@setOnMenuItemClickListener false
                }
            }
        }
    }

    /**
     * 监听应用限制操作流程是否执行成功
     */
    private fun observeInstructionStatus() {

        lifecycleScope.launch {
            // Collection pauses whenever the lifecycle is below CREATED. Every emission, null or
            // failed included, ends with the view model being reset and both panels closed.
            viewModel.instructionStatus.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    OppoLog.d(TAG, "instructionStatus: ${it?.isSuccessful()}, ${it?.data?.status}")
                    if (it != null && it.isSuccessful()) {
                        // Status 2 shows app_limit_save_failed, 3 shows common_operation_fail and
                        // 6 shows app_limit_save_operation_part. Status 7 shows
                        // common_operation_fail only when checkAndBackAbnormalStatus returns
                        // false. Any other status shows nothing.
                        when (it.data.status) {
                            2 -> {
                                showToast(Strings.app_limit_save_failed)
                            }
                            3 -> {
                                showToast(com.heytap.familyguard.common.R.string.common_operation_fail)
                            }
                            6 -> {
                                showToast(Strings.app_limit_save_operation_part)
                            }
                            7 -> {
                                if (!viewModel.checkAndBackAbnormalStatus()) {
                                    showToast(com.heytap.familyguard.common.R.string.common_operation_fail)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    viewModel.reset()
                    //回退不保存
                    viewModel.resetEditData()
                    viewModel.submitLimitEditDismiss()
                    viewModel.submitListDismiss()
                }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // This resource must declare every key in the companion object; absent keys turn the
        // related lazy fields into null.
        addPreferencesFromResource(PreferenceXmlRes.root_setting_preference)
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      savedInstanceState: Bundle?): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // 30 dp of extra bottom padding is converted to pixels and added to the existing padding;
        // at a density of 3.0 that adds 90 px.
        val bottomPadding = ScreenUtils.dip2px(recyclerView.context, 30f)
        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                                        recyclerView.paddingTop,
                                        recyclerView.paddingEnd,
                                        recyclerView.paddingBottom + bottomPadding)
        return recyclerView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The no-network and loading layouts are attached into list_container on top of the list.
        // The loading view's params are cast to FrameLayout.LayoutParams to centre it, so the
        // container must be a FrameLayout.
        val listContainer = view.findViewById<View>(android.R.id.list_container) as ViewGroup
        inflater.inflate(R.layout.layout_common_no_network, listContainer, true)  //添加无网提示
        noNetworkView = view.findViewById(R.id.common_no_network)
        noNetworkIcon = view.findViewById(R.id.iv_no_network_icon)
        inflater.inflate(Layouts.base_loading_view_b, listContainer, true)  //添加 loading 提示
        loadingView = view.findViewById(Ids.root)
        loadingView?.run {
            val params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            layoutParams = params
        }
        return view
    }

    override fun onDestroy() {
        OppoLog.d(TAG, "onDestroy...")
        // Cancelling the timer here stops onFinish from running after the fragment is destroyed.
        cancelDownTimer()
        super.onDestroy()
        noNetworkIcon?.cancelAnimation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        OppoLog.d(TAG, "onSaveInstanceState: ${limitedAppListAdapter.itemCount}, ${limitAppSwitchPreference?.isChecked}")
        // An empty list with the switch on is recorded in switchState, so the first switch-status
        // emission after recreation keeps the switch checked.
        if (limitedAppListAdapter.itemCount == 0 && limitAppSwitchPreference?.isChecked == true){
            viewModel.switchState = true
        }
    }

    private fun configPanelFragment(
        fragment: AfCOUIBottomSheetDialogFragment,
        mainPanelFragment: COUIPanelFragment,
        draggable: Boolean,
    ) {
        // Non-draggable panels can neither be dragged nor pulled up; the add list is opened
        // draggable and the edit panel is not.
        fragment.apply {
            setMainPanelFragment(mainPanelFragment)
            if (draggable.not()) {
                setDraggable(false)
                setCanPullUp(false)
            }
        }
    }

    /**
     * 显示添加应用限制的列表
     */
    private fun showAddLimitAppListDialog() {
        // A sheet already attached under this tag, for example one restored after recreation,
        // blocks a second one; otherwise any stale sheet is dismissed before a new one is shown.
        if (childFragmentManager.findFragmentByTag(AddAppLimitListFragment::class.java.simpleName) != null) return

        addLimitAppListFragment?.dismiss()

        addLimitAppListFragment = AfCOUIBottomSheetDialogFragment()
        configPanelFragment(
            addLimitAppListFragment!!,
            AddAppLimitListFragment.AddAppLimitListPanelFragment(),
            true)
        addLimitAppListFragment?.show(childFragmentManager, AddAppLimitListFragment::class.java.simpleName)
    }

    /**
     * 显示编辑应用限制设置的弹框
     */
    private fun showLimitAppEditDialog() {
        // Same guard as the add list, keyed by the edit dialog's class name; row clicks call this
        // directly as well as through showEditLimitSetting.
        if (childFragmentManager.findFragmentByTag(AppLimitEditDialogFragment::class.java.simpleName) != null) return
        editLimitSettingFragment?.dismiss()

        editLimitSettingFragment = AfCOUIBottomSheetDialogFragment()
        configPanelFragment(
            editLimitSettingFragment!!,
            AppLimitEditDialogFragment.AppLimitEditPanelFragment(),
            false)
        editLimitSettingFragment?.show(childFragmentManager, AppLimitEditDialogFragment::class.java.simpleName)
    }

    private fun dismissFragment(tag: String) {
        val dialogFragment = childFragmentManager.findFragmentByTag(tag)
        // A fragment found under the tag is dismissed only if it is a bottom sheet of the expected
        // type; anything else is left alone.
        if (dialogFragment != null) {
            (dialogFragment as? AfCOUIBottomSheetDialogFragment)?.dismiss()
        }
    }

    private fun dismissLoadingDialog() {
        // The timer is cancelled before dismissing, so a finished upload can no longer trigger the
        // 60-second failure path.
        cancelDownTimer()
        mUploadingDialog?.run {
            if (isShowing)
                dismiss()
        }
    }

    private fun cancelDownTimer() {
        mDownTimer?.run {
            cancel()
            mDownTimer = null
        }
    }

    private fun showToast(stringId: Int) {
        val message = context?.resources?.getString(stringId)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun showToast(message: String) {
        // Empty messages are skipped, which covers error codes that map to no text.
        if (message.isNotEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示上传中的等待弹框，并开始倒计时
     */
    fun showUploadingDialog() {
        // Nothing happens without an attached activity; otherwise a new dialog replaces the stored
        // one and a fresh countdown starts.
        if (activity != null) {
            mUploadingDialog =
                COUIAlertDialogBuilder(activity!!, R.style.COUIAlertDialogRotatingStyle).show()
                    .also { it?.addOnWindowAttachListener() }
            mUploadingDialog?.show()
            setCountDown()
        }
    }

    private fun setCountDown() {
        cancelDownTimer()
        // The timer runs 60 000 ms and ticks every 1 000 ms, about 60 ticks; each tick re-applies
        // the applying message while the dialog is showing.
        mDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mUploadingDialog?.run {
                    if (isShowing) {
                        addOnWindowAttachListenerForFenceSetDialogUtil(
                            getString(Strings.set_limit_applying))
                    }
                }
            }

            override fun onFinish() {
                OppoLog.d(TAG, "Finish timer")
                // If the dialog is still showing at 60 s, the operation counts as failed: the view
                // model is reset, edit data is reset with true, both panels close and
                // app_limit_save_failed is toasted.
                if (mUploadingDialog?.isShowing == true) {
                    viewModel.reset()
                    viewModel.resetEditData(true)
                    viewModel.submitLimitEditDismiss()
                    viewModel.submitListDismiss()
                    Toast.makeText(
                        context,
                        Strings.app_limit_save_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.also { it.start() }
    }

    fun onItemCheckboxCheckChanged(item: AppTimeLimitSetting) {
        OppoLog.d(TAG, "onItemCheckboxCheckChanged = ${limitedAppListAdapter.editMode}")
        // Outside edit mode checkbox changes are ignored. Select-all is true only when every row
        // is checked: 3 of 3 gives true, 2 of 3 gives false.
        if (limitedAppListAdapter.editMode) {
            val checkedItems = limitedAppListAdapter.getCheckedItems()
            viewModel.editSelectedApps.value = checkedItems.toMutableList()
            viewModel.editSelectAllByAllItemChecked.value = checkedItems.size == limitedAppListAdapter.itemCount
        }
    }

    fun onListItemClick(item: AppTimeLimitSetting) {
        OppoLog.d(TAG, "onListItemClick = ${item.packageName}")
        // Outside edit mode the package name is stored on the view model before the edit panel
        // opens.
        if (!limitedAppListAdapter.editMode) {
            viewModel.editAppPackageName= item.packageName
            showLimitAppEditDialog()
        }
    }

    /**
     * The adapter passes a row, which is checked at once; the menu and restore paths pass null and
     * check nothing.
     */
    fun startEditMode(item: AppTimeLimitSetting?) {
        OppoLog.d(TAG, "startEditMode")
        viewModel.editMode.value = true
        item?.run {
            setChecked(true)
        }

        //禁用总开关
        limitAppSwitchPreference?.isEnabled = false
        //隐藏添加限制应用的item
        updateAddLimitVisibility(false)
    }

    /**
     * Each visibility change also re-applies the themed navigation bar colour, unless the host
     * activity supports a task bar.
     */
    private fun updateAddLimitVisibility(visible: Boolean) {
        addLimitAppPreference?.isVisible = visible
        val navColor = AttrColorUtil.getAttrColor(context, ThemeColors.NAV_BAR_COLOR)
        (activity as? AppLimitSettingActivity)?.run {
            if (!this.isTaskBarSupport()) {
                updateNavBarColor(navColor)
            }
        }
    }
}
