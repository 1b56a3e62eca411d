/*
 * Runs the login bottom sheet: an intro pager with page dots, a login button, and after sign-in
 * the create-family and join-family buttons. checkLogin either opens the account authorization
 * panel at once or signs in through the account SDK client first. The activity-scoped login view
 * model then reports progress through userTokenValid and loginFailCode. The loginFailCode observer
 * switches the buttons and, on -200, loads the family id and member list; a family id of 0 leads
 * into the invite panels, and a nonzero one goes to loginSuccess. Each resume also checks for a
 * one-shot auto login after a backup restore.
 */
package com.heytap.familyguard.login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.edittext.COUIInputView
import com.coui.appcompat.indicator.COUIPageIndicator
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.toolbar.COUIToolbar
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.auth.AccountAuthPanelFragment
import com.heytap.familyguard.account.auth.MemberAuthViewModel
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.databinding.FragmentIntroduceBinding
import com.heytap.familyguard.account.entity.InviteBean
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.AppSecretInfo
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.invite.InviteNotifyRepo
import com.heytap.familyguard.login.invite.InviteListPanelFragment
import com.heytap.familyguard.login.invite.JoinFamilyPanelFragment
import com.heytap.familyguard.login.viewmodel.LoginViewModel
import com.heytap.familyguard.qrcode.outer.CaptureActivity
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.common.constants.AccountLoginStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The host activity must be NewLoginActivity: onAttach casts to it, and every bottom-sheet panel
 * here is shown on its supportFragmentManager.
 */
class LoginBottomSheetDialogFragment : Hilt_LoginBottomSheetDialogFragment() {
    private lateinit var binding: FragmentIntroduceBinding
    /**
     * Read in onCreateView; a null appId stops both checkLogin and the backup-restore auto login.
     */
    private lateinit var appSecretInfo: AppSecretInfo
    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    /**
     * The first page shown during the last scroll, written by onPageScrolled and saved under
     * INDICATOR_POSITION so the pager can return to it after recreation.
     */
    private var indicatorPosition = 0
    /**
     * Set in onAttach and cleared in onDetach; while it is null, the SDK login and the
     * bottom-sheet panels do nothing.
     */
    private var mActivity: NewLoginActivity? = null
    private var mBottomSheetDialog: COUIBottomSheetDialog? = null
    private var mToolbar: COUIToolbar? = null

    /**
     * Both view models come from activityViewModels, so any fragment of the same activity using
     * that delegate gets the same instances.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private val authViewModel: MemberAuthViewModel by activityViewModels()

    /**
     * Only one bottom-sheet panel is tracked: each show method dismisses the panel stored here
     * before replacing it.
     */
    private var dialogFragment: COUIBottomSheetDialogFragment? = null
    /**
     * Registered in onCreateView; its result fills the invite fields of the login view model.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    // 创建家庭dialog
    private var bottomAlertDialog: AlertDialog? = null
    private var bottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    /**
     * True when the family-name field holds any character, whitespace included; it decides whether
     * the first back press is held back.
     */
    private var hasInputText = false
    private var lastDragTime: Long = 0
    /**
     * Time of the last back press that was held back; a second press within 2000 ms of it lets the
     * dialog close.
     */
    private var lastClickBackKeyTime: Long = 0
    /**
     * Read from the KEY_GET_INVITE_LIST argument, default true; when false, a zero invite family
     * id does not fetch the invite list.
     */
    private var getInviteListWhenLunch = true // 启动过程是否获取列表
    /**
     * Keeps initFamilyIdObserver and initListMemberSucObserver from being registered again each
     * time loginFailCode returns to -200.
     */
    private var loginSuccessObserversAdded = false

    private fun initView(savedInstanceState: Bundle?) {
        // Pads the login area by the navigation bar height so the buttons stay above it; returning
        // the insets unconsumed leaves them for child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.llLogin.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        mAdapter = context?.let { MultiplePageAdapter(it) }
        binding.viewPager.adapter = mAdapter
        // One indicator dot per adapter page; the adapter is built from context, so this step
        // expects the fragment to be attached.
        binding.cpi.setDotsCount(mAdapter!!.itemCount)

        setPagerCallback(binding.viewPager, binding.cpi)
        if (savedInstanceState != null) {
            // 重新设置指示器的位置
            val indicatorPosition = savedInstanceState.getInt(INDICATOR_POSITION)
            binding.viewPager.currentItem = indicatorPosition
        }
        binding.loginBtn.setOnClickListener {
            // 登录过程中，点击按钮无效
            if (binding.loginBtn.buttonState != 0) return@setOnClickListener
            // Clears the invite notification flag before signing in, and only proceeds when
            // isNetWorkConnected passes for the no-network message.
            context?.let { ctx ->
                if (ctx.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    InviteNotifyRepo.clearInviteNotifyFlag()
                    checkLogin()
                }
            }
        }

        binding.btnCreateFamily.setOnClickListener {
            context?.let { ctx ->
                if (ctx.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    StatUtil.reportCountOnce(ctx, "event_id_click_create_group")
                    showCreateFamilyDialog()
                }
            }
        }

        binding.btnJoinFamily.setOnClickListener {
            context?.let { ctx ->
                if (ctx.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    StatUtil.reportCountOnce(ctx, "event_id_click_add_group")
                    startQrCodeActivity()
                }
            }
        }
        context?.let {
            FollowPermissionManager.sendCheckFollowPermission(it, 10)
        }
    }

    /**
     * Registered when the family id comes back 0 after a valid token. A nonzero invite family id,
     * for example from a QR scan, opens the join panel. A zero id fetches pending invites unless
     * getInviteListWhenLunch is false, and a non-empty list opens the invite list panel.
     */
    private fun initInviteObserver() {
        OppoLog.d(TAG, "initInviteIdObserver")
        viewModel.inviteFamilyId.observe(this) {
            OppoLog.d(TAG, "inviteFamily observe: ${SensitiveLog.encryptDataSynchronized(it.toString())}")
            if (it == 0L) {
                if (getInviteListWhenLunch) {
                    viewModel.getInviteList()
                }
            } else {
                showJoinFamilyFragment()
            }
        }
        viewModel.inviteBeanList.observe(this) {
            if (it.isNotEmpty()) {
                showInviteListFragment(it)
            }
        }
        // Reset before observing so a stale true in the shared view model does not trigger a fetch
        // on registration; each true fetches once and is cleared through postValue, which lands on
        // a later main-thread pass.
        viewModel.hasInvite.value = false
        viewModel.hasInvite.observe(this) {
            OppoLog.d(TAG, "hasInvite $it")
            if (it == true) {
                viewModel.getInviteList()
                viewModel.hasInvite.postValue(false)
            }
        }
    }

    /**
     * Replaces any tracked panel with a non-cancelable, non-draggable sheet holding the invites
     * under INVITE_LIST. It stays until it is dismissed programmatically or replaced by the next
     * panel shown from here.
     */
    private fun showInviteListFragment(inviteList: java.util.ArrayList<out InviteBean>) {
        OppoLog.d(TAG, "showInviteListFragment")
        dialogFragment?.dismiss()
        val bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        dialogFragment = bottomSheetDialogFragment
        bottomSheetDialogFragment.isCancelable = false
        bottomSheetDialogFragment.isDraggable = false
        val fragment = InviteListPanelFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(INVITE_LIST, inviteList)
            }
        }
        bottomSheetDialogFragment.setMainPanelFragment(fragment)
        // When the activity is gone nothing is shown, yet dialogFragment already points at the
        // new, unshown sheet.
        mActivity?.supportFragmentManager?.let { bottomSheetDialogFragment.show(it, DIALOG_FRAGMENT_TAG) }
    }

    /**
     * Same sheet setup as the invite list, but with the join panel and no arguments.
     */
    private fun showJoinFamilyFragment() {
        OppoLog.d(TAG, "showJoinFamilyFragment")
        dialogFragment?.dismiss()
        val bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        dialogFragment = bottomSheetDialogFragment
        bottomSheetDialogFragment.isCancelable = false
        bottomSheetDialogFragment.isDraggable = false
        val fragment = JoinFamilyPanelFragment()
        bottomSheetDialogFragment.setMainPanelFragment(fragment)
        mActivity?.supportFragmentManager?.let { bottomSheetDialogFragment.show(it, DIALOG_FRAGMENT_TAG) }
    }

    /**
     * Removing the observer before adding it keeps a single registration when userTokenValid fires
     * repeatedly; a fresh registration receives the current loginFailCode again once the fragment
     * is active.
     */
    private fun initLoginObserver() {
        viewModel.loginFailCode.removeObserver(loginFailCodeObserver)
        viewModel.loginFailCode.observe(this, loginFailCodeObserver)
    }

    /**
     * Acts on each loginFailCode value. For example, code 2 reaches the last branch, which sets
     * userTokenValid and then loginFailCode to -1. The second assignment calls this method again
     * with -1, and because userTokenValid is now -1, the first branch shows only the login button.
     * A negative code other than -200, with userTokenValid already -200, starts viewModel.login
     * under a loading state.
     */
    private fun onLoginFailCodeChanged(code: Int) {
        OppoLog.i(TAG, "initLoginObserver $code")
        // 登录SDK回调
        if (code < 0 && code != VALID_USER_TOKEN_STATE) {
            if (viewModel.userTokenValid.value != VALID_USER_TOKEN_STATE) {
                binding.loginBtn.showNormal()
                binding.loginBtn.visibility = View.VISIBLE
                binding.btnCreateFamily.visibility = View.GONE
                binding.btnJoinFamily.visibility = View.GONE
            } else {
                binding.loginBtn.showLoading()
                viewModel.login()
            }
        } else if (code == VALID_USER_TOKEN_STATE) {
            // On a valid token, the once-only flag attaches the family id and member list
            // observers, then the member list load starts; its result reaches
            // initListMemberSucObserver.
            StatUtil.reportCountOnce(BaseApplication.getContext(), "event_new_account")
            if (!loginSuccessObserversAdded) {
                loginSuccessObserversAdded = true
                initFamilyIdObserver()
                initListMemberSucObserver()
            }
            viewModel.initListMember() // 登录成功后获取成员列表
            SystemLimitManager.sendCheckSystemLimit(0)
        } else if (code == 1) {
            // 登录失败toast提示
            context?.let {
                CancelPrevToast.toast(it, getString(R.string.main_account_login_fail), Toast.LENGTH_SHORT)
            }
            binding.loginBtn.showNormal()
            binding.loginBtn.visibility = View.VISIBLE
            binding.btnCreateFamily.visibility = View.GONE
            binding.btnJoinFamily.visibility = View.GONE
            // Moves the repository's fail code back to -1 once the failure toast has been shown.
            SingletonRepository.instance.setLoginFailCode(-1, true)
        } else {
            binding.loginBtn.showNormal()
            binding.loginBtn.visibility = View.VISIBLE
            binding.btnCreateFamily.visibility = View.GONE
            binding.btnJoinFamily.visibility = View.GONE
            viewModel.userTokenValid.value = -1
            viewModel.loginFailCode.value = -1
        }
    }

    /**
     * Kept as a field so initLoginObserver can remove this same instance before adding it again.
     */
    private val loginFailCodeObserver = Observer<Int> { onLoginFailCodeChanged(it) }

    /**
     * Passed to the account client's login in checkLogin. Only success is acted on: the token's
     * device id, when present, is stored in the repository before the authorization panel opens;
     * other codes are only logged.
     */
    val loginCallback: AcCallback<AcApiResponse<AcAccountToken>> = object : AcCallback<AcApiResponse<AcAccountToken>>() {
        override fun call(apiResponse: AcApiResponse<AcAccountToken>) {
            OppoLog.d(TAG, "login code: " + apiResponse.code)
            if (apiResponse.isSuccess) {
                apiResponse.data?.let {
                    SingletonRepository.instance.setTokenDeviceId(it.deviceId)
                }
                showAuthPanel()
            }
        }
    }

    /**
     * Ignores family ids delivered while loginFailCode is not -200, so only results of a
     * valid-token login count. An id of 0 marks login as failed and starts the invite observers.
     * Any other id finishes login through loginSuccess with the activity and its launch intent,
     * then asks the input method manager to hide the keyboard for mBottomSheetDialog's focused
     * view, if one exists.
     */
    private fun initFamilyIdObserver() {
        viewModel.familyId.observe(this) {
            OppoLog.d(TAG, "initFamilyObserver ${SensitiveLog.encryptDataSynchronized(it.toString())}")
            val loginFailCode = viewModel.loginFailCode.value
            // token 成功后，未获取familyId也应该算登录成功
            if (loginFailCode != null && loginFailCode == VALID_USER_TOKEN_STATE) {
                if (it == 0L) {
                    OppoLog.d(TAG, "initFamilyObserver: is login fail")
                    viewModel.loginFail()
                    // 初始化未获取无感邀请的监听
                    initInviteObserver()
                } else {
                    OppoLog.d(TAG, "initFamilyObserver: is login success")
                    viewModel.loginSuccess(requireActivity(), activity?.intent)
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(mBottomSheetDialog?.window?.currentFocus?.windowToken, 0)
                }
            }
        }
    }

    /**
     * Handles the member list load started after a valid token. True swaps the login button for
     * the create and join buttons; false shows the failure toast and keeps the login button.
     * Resetting to null means an observer registered later, such as after recreation, does not get
     * the stale result, and the null check skips the reset itself.
     */
    private fun initListMemberSucObserver() {
        viewModel.initListMemberSuc.observe(this) {
            binding.loginBtn.showNormal()
            OppoLog.d(TAG, "initListMemberSucObserver $it")
            if (it != null) {
                if (it) {
                    binding.loginBtn.visibility = View.GONE
                    binding.btnCreateFamily.visibility = View.VISIBLE
                    binding.btnJoinFamily.visibility = View.VISIBLE
                } else {
                    context?.let { CancelPrevToast.toast(it, getString(R.string.main_account_login_fail), Toast.LENGTH_SHORT) }
                    binding.loginBtn.visibility = View.VISIBLE
                    binding.btnCreateFamily.visibility = View.GONE
                    binding.btnJoinFamily.visibility = View.GONE
                }
                viewModel.initListMemberSuc.value = null
            }
        }
    }

    /**
     * The cast throws for any other host activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as NewLoginActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fetched here for the release environment, before any click handler or backupRestore can
        // read appId.
        appSecretInfo = ApkInfoHelper.getAppSecretInfo(BaseApplication.getApplication(), EnvironmentSwitch.releaseEnvironment)
        binding = FragmentIntroduceBinding.inflate(inflater, container, false)
        // Handles the QR scanner result. On RESULT_OK the invite id defaults to 0, and the name
        // and avatar default to empty; the channel is set to other. Setting inviteFamilyId
        // notifies its observer, which in this fragment opens the join panel for a nonzero id once
        // initInviteObserver has run.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val familyId = it.data?.extras?.getLong("invite_family_id", 0) ?: 0L
                val familyName = it.data?.extras?.getString("invite_family_name", "") ?: ""
                val managerAvatar = it.data?.extras?.getString("invite_manager_avatar", "") ?: ""
                viewModel.inviteChannel = "other"
                viewModel.inviteFamilyId.value = familyId
                viewModel.inviteFamilyName = familyName
                viewModel.inviteManagerAvatar = managerAvatar
            }
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    /**
     * Code 100 resumes the manual login through checkLogin, and code 101 resumes the
     * backup-restore auto login. Both act on the request code alone and still require the network
     * check; other codes go to the default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_IMEI_PERMISSION_CODE) {
            OppoLog.i(TAG, "onRequestPermissionsResult")
            context?.let { ctx ->
                if (ctx.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    checkLogin()
                }
            }
        } else if (requestCode == REQUEST_IMEI_PERMISSION_CODE_BACKUP) {
            OppoLog.i(TAG, "onRequestPermissionsResult")
            context?.let { ctx ->
                if (ctx.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    startAutoLogin()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Forwards every pager event to the indicator so its dots follow swipes, and records the
     * scrolled page for state saving.
     */
    private fun setPagerCallback(pager: COUIViewPager2, indicator: COUIPageIndicator) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // ViewPager2 passes the first page currently displayed, so during a swipe this is
                // still the page being left.
                indicatorPosition = position
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicator.onPageSelected(position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs the backup check on the IO dispatcher each time the fragment resumes.
        lifecycleScope.launch(Dispatchers.IO) { backupRestore() }
    }

    /**
     * One-shot auto login after a backup restore. It fires only when all of these hold: a user id
     * is stored under BACKUP_USERID, the account SDK reports a logged-in account, the repository
     * has neither token nor user id, loginStatus is 0, loginFailCode is -1, and the SDK client's
     * id equals the stored id. Any non-empty stored id is then cleared, even if no login started,
     * so later resumes read an empty id and return.
     */
    private suspend fun backupRestore() {
        val backupUserId = dataStore.readStringSync(PreferenceKeys.BACKUP_USERID)
        OppoLog.d(TAG, "backupRestore backupUserId = ${SensitiveLog.encryptDataSynchronized(backupUserId)}")
        // 备份恢复，自动登录
        if (appSecretInfo.appId != null && backupUserId.isNotEmpty() && AcAccountManager.getAccountLoginStatus() == AccountLoginStatus.LOGIN) {
            val token = SingletonRepository.instance.userToken.value
            val userId = SingletonRepository.instance.userId.value
            val loginFailCode = SingletonRepository.instance.loginFailCode
            val loginStatus = SingletonRepository.instance.loginStatus.value
            OppoLog.d(TAG, "backupRestore loginFailCode = $loginFailCode, loginStatus = $loginStatus" +
                    ", token = ${token.isNullOrEmpty()}, userId = ${userId.isNullOrEmpty()}")
            if (token.isNullOrEmpty() && userId.isNullOrEmpty()) {
                if (loginStatus == 0 && loginFailCode == -1) {
                    val appId = appSecretInfo.appId
                    if (appId != null && AcAccountManager.getClient(appId)?.id?.data == backupUserId) {
                        OppoLog.d(TAG, "backupRestore can auto login")
                        // Switches back to the main thread for the network check and the
                        // view-model call; context is null if the fragment detached in the
                        // meantime.
                        withContext(Dispatchers.Main) {
                            context?.run {
                                if (isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                                    startAutoLogin()
                                }
                            }
                        }
                    }
                }
            }
        }
        if (backupUserId.isEmpty()) {
            return
        }
        dataStore.saveData(PreferenceKeys.BACKUP_USERID, "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(INDICATOR_POSITION, indicatorPosition)
    }

    /**
     * The buttons and pager are wired first, before the token observer can start changing their
     * visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initUserTokenObserver()
    }

    /**
     * Removes itself on the first token value it receives, so each registration sees one delivery;
     * it is registered again on every userTokenValid change.
     */
    private val userTokenSignalObserver = androidx.lifecycle.Observer<String?> {
        removeUserTokenObserver()
    }

    private fun removeUserTokenObserver() {
        SingletonRepository.instance.userToken.removeObserver(userTokenSignalObserver)
    }

    /**
     * Reads the invite-list flag from the arguments, calls await on initAfterUserAgree when the
     * application is a BaseApplication, then observes userTokenValid. Each change re-registers the
     * one-shot token observer. When the code is -200 or a token is already stored, it installs the
     * loginFailCode observer.
     */
    private fun initUserTokenObserver() {
        OppoLog.i(TAG, "initUserTokenObserver")

        arguments?.let {
            getInviteListWhenLunch = it.getBoolean(KEY_GET_INVITE_LIST, true)
        }

        val start = SystemClock.elapsedRealtime()
        (BaseApplication.getApplication() as? BaseApplication)?.initAfterUserAgree()?.await()
        OppoLog.i(TAG, "initUserTokenObserver complete cost:${SystemClock.elapsedRealtime() - start}")

        viewModel.userTokenValid.observe(this) { code ->
            OppoLog.d(TAG, "initUserTokenObserver code: $code")
            SingletonRepository.instance.userToken.observe(this, userTokenSignalObserver)
            if (code == -200 || (!SingletonRepository.instance.userToken.value.isNullOrEmpty())) {
                initLoginObserver()
            }
        }

        // The catch turns a ClassCastException into 0, which never matches
        // REFER_FROM_PRIVACY_AGREE.
        val referFromPrivacyAgree = try {
            arguments?.getInt(REFER_FROM, 0)
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "referFromPrivacyAgree exception:$e")
            0
        }
        // Reports the privacy agreement event after REPORT_STAT_DELAY ms. GlobalScope keeps the
        // report going if the fragment goes away during the delay, and the application context is
        // taken before waiting.
        if (referFromPrivacyAgree == REFER_FROM_PRIVACY_AGREE) {
            OppoLog.d(TAG, "report event_privacy_policy_agree")
            GlobalScope.launch(Dispatchers.IO) {
                val applicationContext = activity?.applicationContext
                delay(REPORT_STAT_DELAY)
                StatUtil.reportCountOnce(applicationContext, "event_privacy_policy_agree")
            }
        }
    }

    /**
     * Without an appId nothing happens. An account already logged in locally goes straight to the
     * authorization panel; otherwise the SDK login runs against the host activity, and
     * loginCallback opens the panel on success.
     */
    private fun checkLogin() {
        val appId = appSecretInfo.appId ?: return
        if (AcAccountManager.getAccountLoginStatus() == AccountLoginStatus.LOGIN) { // 本地缓存
            showAuthPanel()
        } else {
            mActivity?.let {
                val acClient = AcAccountManager.getClient(appId)
                acClient?.login(it, true, loginCallback)
            }
        }
    }

    private fun startAutoLogin() {
        OppoLog.d(TAG, "startAutoLogin start login")
        // Only requests the token; nothing here waits for its result.
        authViewModel.acquireAccountToken()
    }

    private fun startQrCodeActivity() {
        val intent = Intent(context, CaptureActivity::class.java)
        // The scan result returns to the launcher callback registered in onCreateView; nothing
        // starts if the launcher was never registered.
        launcher?.launch(intent)
    }

    /**
     * Replaces the tracked panel with the authorization sheet, which is not made non-cancelable or
     * non-draggable here, unlike the invite sheets.
     */
    private fun showAuthPanel() {
        dialogFragment?.dismiss()
        val bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        dialogFragment = bottomSheetDialogFragment // 保存弹出的引用用于下次销毁
        bottomSheetDialogFragment.setMainPanelFragment(AccountAuthPanelFragment())
        // show throws IllegalStateException when the activity state is already saved; the panel is
        // then skipped and the error logged, while dialogFragment still refers to the unshown
        // sheet.
        try {
            mActivity?.supportFragmentManager?.let { bottomSheetDialogFragment.show(it, DIALOG_FRAGMENT_TAG) }
        } catch (e: IllegalStateException) {
            OppoLog.e(TAG, "showAuthPanel ${e.message}")
        }
    }

    /**
     * Builds a fresh single-edit dialog on each call, after resetting illegalCode to 0, closing
     * any open dialog and clearing the back-key state.
     */
    private fun showCreateFamilyDialog() {
        OppoLog.d(TAG, "showCreateFamilyDialog")
        viewModel.illegalCode.value = 0
        if (bottomAlertDialog?.isShowing == true) {
            bottomAlertDialog?.dismiss()
        }
        lastDragTime = 0
        lastClickBackKeyTime = 0
        hasInputText = false
        // Assigned only after the dialog is shown; the confirm lambda captures the variable, not
        // its value, so it reads the input view found later.
        var mView: COUIInputView? = null
        context?.let {
            val builder = COUIAlertDialogBuilder(it, CommonR.style.COUIAlertDialog_SingleEdit).apply {
                setTitle(R.string.login_page_create_family_title)
                setPositiveButton(CommonR.string.common_confirm_ok) { _, _ ->
                    activity?.let { activity ->
                        if (activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                            viewModel.createFamily(mView?.editText?.text.toString())
                                ?: OppoLog.e(TAG, "familyName is null")
                        }
                    }
                }
                setNegativeButton(CommonR.string.common_cancel, null)
            }
            bottomAlertDialogBuilder = builder
            bottomAlertDialog = builder.show()
            // Two-press back rule while text is present. For example, with text typed,
            // lastClickBackKeyTime 0 and a press at time T, T minus 0 exceeds 2000, so the dialog
            // becomes non-cancelable and T is stored. A second press 1500 ms later is within 2000,
            // so cancelable returns to true and the default back handling closes the dialog. Empty
            // input closes on the first press.
            bottomAlertDialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (!(!hasInputText || System.currentTimeMillis() - lastClickBackKeyTime <= 2000)) {
                        bottomAlertDialog?.setCancelable(false)
                        lastClickBackKeyTime = System.currentTimeMillis()
                    } else {
                        bottomAlertDialog?.setCancelable(true)
                    }
                }
                // Returning false leaves the back key to the dialog's default handling, which then
                // follows the cancelable flag just set.
                false
            }
            mView = bottomAlertDialog?.findViewById(CommonR.id.input_first)
            mView?.requestFocus()
            bottomAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            val positiveButton = bottomAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            // Confirm starts disabled and only non-blank text enables it: two spaces set
            // hasInputText but keep the button off.
            positiveButton?.isEnabled = false
            mView?.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    hasInputText = s?.isNotEmpty() == true
                    bottomAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled =
                        s?.trim()?.isNotEmpty() == true
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LoginBottomSheetDialogFragment"
        const val SW480DP = 480
        /**
         * Fragment argument: false stops the invite list fetch on a zero invite family id.
         */
        const val KEY_GET_INVITE_LIST = "get_invite_list"
        private const val INVITE_LIST = "invite_list"
        /**
         * Saved-state key for the pager page.
         */
        const val INDICATOR_POSITION = "indicator_position"
        const val REFER_FROM = "refer_from" //页面跳转，从哪里过来
        /**
         * Delay in milliseconds before the privacy agreement event is reported.
         */
        const val REPORT_STAT_DELAY = 1000L
        const val REFER_FROM_PRIVACY_AGREE = 1

        /**
         * Permission request codes: 100 continues the manual login, 101 the backup-restore auto
         * login.
         */
        const val REQUEST_IMEI_PERMISSION_CODE = 100
        const val REQUEST_IMEI_PERMISSION_CODE_BACKUP = 101

        /**
         * Shared by every bottom sheet shown on the activity's fragment manager.
         */
        private const val DIALOG_FRAGMENT_TAG = "bottom sheet"

        const val DOUBLE_ACTION_INTERVAL = 2000 // ms

        /**
         * 用户token有效状态
         */
        private const val VALID_USER_TOKEN_STATE = -200
    }
}
