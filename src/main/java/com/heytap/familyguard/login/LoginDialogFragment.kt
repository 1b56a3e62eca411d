/*
 * Runs the login screen as a dialog: an intro pager with a login button, which is swapped for
 * create-family and join-family buttons once the account is signed in and authorised. State moves
 * through LoginViewModel LiveData, and each stage registers the observers for the next:
 * userTokenValid decides whether loginFailCode is observed, a loginFailCode of -200 registers the
 * familyId and member-list observers, and a familyId of 0 registers the invite observers. Login
 * goes through AcAccountManager, whose callback stores the device id and opens the auth panel. The
 * QR scanner's result feeds invite data back into the view model. Dismissing or destroying the
 * dialog finishes the host activity.
 */
package com.heytap.familyguard.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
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
import com.heytap.familyguard.account.auth.MemberAuthViewModel
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.databinding.FragmentIntroduceBinding
import com.heytap.familyguard.account.entity.InviteBean
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.AppSecretInfo
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.invite.InviteNotifyRepo
import com.heytap.familyguard.login.invite.InviteListPanelFragment
import com.heytap.familyguard.login.invite.JoinFamilyDialogFragment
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

/**
 * Must be hosted by NewLoginActivity, because onAttach casts the activity to that type and the
 * cast throws for any other host.
 */
class LoginDialogFragment : DialogFragment() {


    private var lastDragTime: Long = 0 //上一次触发滑动事件的时间
    var dialog: androidx.appcompat.app.AlertDialog? = null
    private lateinit var binding: FragmentIntroduceBinding

    private var mActivity: NewLoginActivity? = null
    private var mBottomSheetDialog: COUIBottomSheetDialog? = null
    private var mToolbar: COUIToolbar? = null
    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var bottomAlertDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Page index last reported by onPageScrolled, which is the left-hand page while a swipe is in
     * progress.
     */
    private var indicatorPosition = 0

    private val viewModel: LoginViewModel by activityViewModels()
    private val authViewModel: MemberAuthViewModel by activityViewModels()

    private lateinit var appSecretInfo: AppSecretInfo
    /**
     * Read from the KEY_GET_INVITE_LIST argument, defaulting to true; when false, a zero
     * inviteFamilyId does not trigger an invite-list query.
     */
    private var getInviteListWhenLunch = true
    /**
     * Time of the back press that blocked cancelling the create-family dialog; a second press
     * within DOUBLE_ACTION_INTERVAL is allowed to close it.
     */
    private var lastClickBackKeyTime: Long = 0
    private var bottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    /**
     * True while the create-family input holds text; the back-key handler only asks for a
     * confirming press when this is set.
     */
    private var hasInputText: Boolean = false
    /**
     * Bottom sheet that holds the invite list; each new sheet dismisses the previous one so that
     * no two stack.
     */
    private var dialogFragment: COUIBottomSheetDialogFragment? = null

    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Guards the familyId and member-list observers so that repeated -200 codes register them only
     * once.
     */
    private var loginSuccessObserversAdded = false

    companion object {

        /**
         * Milliseconds two back presses may be apart to count as one confirm-to-close gesture in
         * the create-family dialog.
         */
        const val DOUBLE_ACTION_INTERVAL = 2000
        private const val SCREEN_HEIGHT_PROPORTION = 0.75
        private const val TAG = "LoginDialogFragment"
        private const val DIALOG_FRAGMENT_TAG = "bottom sheet"
        private const val INVITE_LIST = "invite_list"
        private const val ACCOUNT_AUTH_DIALOG_FRAGMENT = "AccountAuthDialogFragment"

        const val KEY_GET_INVITE_LIST = "get_invite_list"

        const val REFER_FROM = "refer_from"
        const val REFER_FROM_PRIVACY_AGREE = 1
        const val REPORT_STAT_DELAY = 1000L

        /**
         * Request code whose permission result starts an automatic token fetch through
         * startAutoLogin.
         */
        const val REQUEST_IMEI_PERMISSION_CODE_BACKUP = 101

        /**
         * Request code whose permission result reruns checkLogin.
         */
        const val REQUEST_IMEI_PERMISSION_CODE = 100

        const val INDICATOR_POSITION = "indicator_position"

        const val SW480DP = 480

        // userTokenValid / loginFailCode value that marks a valid user token
        private const val VALID_USER_TOKEN_STATE = -200
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws ClassCastException when the host is not a NewLoginActivity.
        mActivity = activity as NewLoginActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the whole login screen when this fragment goes away, so the activity never stays
        // up without its dialog.
        activity?.finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Keeps this fragment instance across configuration changes; the existing-dialog check
        // below covers the case where a retained instance already shows a dialog.
        retainInstance = true
        appSecretInfo = ApkInfoHelper.getAppSecretInfo(
            BaseApplication.getApplication(),
            EnvironmentSwitch.releaseEnvironment
        )

        binding = FragmentIntroduceBinding.inflate(layoutInflater)
        // Registered here so that it happens before the fragment starts, as the Activity Result
        // API requires; the QR scanner's result arrives through this launcher.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to 0 and empty strings. Setting inviteFamilyId then
                // reaches the inviteFamilyId observer: a non-zero id opens the join dialog, and 0
                // queries the invite list.
                val inviteFamilyId = result.data?.extras?.getLong("invite_family_id", 0L) ?: 0L
                val inviteFamilyName = result.data?.extras?.getString("invite_family_name", "") ?: ""
                val inviteManagerAvatar =
                    result.data?.extras?.getString("invite_manager_avatar", "")
                        ?: ""
                // Marks the invite as coming from a scanned code rather than a link or list entry.
                viewModel.inviteChannel = "other"
                viewModel.inviteFamilyId.value = inviteFamilyId
                viewModel.inviteFamilyName = inviteFamilyName
                viewModel.inviteManagerAvatar = inviteManagerAvatar
            }
        }
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        initDialog(savedInstanceState)
        // Requires an attached activity, because initDialog only builds the dialog when activity
        // is non-null.
        return dialog!!
    }

    private fun initDialog(savedInstanceState: Bundle?) {
        dialog = activity?.let {
            // show() is called here, so the dialog is already displayed when onCreateDialog
            // returns it.
            COUIAlertDialogBuilder(it)
                .setView(binding.root)
                .show()
        }
        val navigationBarColor = activity?.let {
            ContextCompat.getColor(
                it,
                com.heytap.familyguard.common.R.color.navigation_bar_color
            )
        }
        // When there is no activity, drawable is null and the assignment below clears that view's
        // background.
        val drawable = navigationBarColor?.let { ColorDrawable(it) }
        val navigationBarView = dialog?.findViewById<View>(com.coui.appcompat.R.id.x)
        navigationBarView?.background = drawable
        // Any dismissal of the dialog, including from the back key, ends the host activity.
        dialog?.setOnDismissListener {
            activity?.finish()
        }
        // initView must run before the observers start, because they toggle button visibility on
        // the views it sets up.
        initView(savedInstanceState)
        initUserTokenObserver()
        dialog?.let {
            it.addOnWindowAttachListener()
        }

        dialog?.findViewById<View?>(com.coui.appcompat.R.id.n)?.apply {
            // Gives the view with id n all remaining space in its LinearLayout and takes the
            // weight from the view with id d.
            setWeight(this, 1.0f)
        }
        dialog?.findViewById<View?>(com.coui.appcompat.R.id.d)?.apply {
            setWeight(this, 0.0f)
        }
        // Only the back key or a button can close the dialog; a stray tap outside cannot.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Handles both LinearLayout and LinearLayoutCompat parameters, because either may back the
     * view. Reassigning layoutParams makes the view request a new layout so that the weight change
     * takes effect.
     */
    private fun setWeight(view: View, weight: Float) {
        val lp = view.layoutParams
        (lp as? LinearLayout.LayoutParams)?.apply {
            this.weight = weight
        }
        (lp as? LinearLayoutCompat.LayoutParams)?.run {
            this.weight = weight
        }
        view.layoutParams = lp
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Both codes continue only when the network is connected, with the no-network string
        // passed in for the check; otherwise the permission result is dropped.
        if (requestCode == REQUEST_IMEI_PERMISSION_CODE) {
            OppoLog.i(TAG, "onRequestPermissionsResult")
            context?.let {
                if (it.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    checkLogin()
                }
            }
        } else if (requestCode == REQUEST_IMEI_PERMISSION_CODE_BACKUP) {
            OppoLog.i(TAG, "onRequestPermissionsResult")
            context?.let {
                if (it.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    startAutoLogin()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun startAutoLogin() {
        OppoLog.d(TAG, "startAutoLogin start login")
        // The outcome comes back through the view model's LiveData, not through a return value.
        authViewModel.acquireAccountToken()
    }

    /**
     * One-shot observer: it detaches itself on the first userToken value it receives.
     * initUserTokenObserver attaches it again on each userTokenValid change.
     */
    private val userTokenSignalObserver = Observer<String?> {
        removeUserTokenObserver()
    }

    private val loginFailCodeObserver = Observer<Int> {
        onLoginFailCodeChanged(it)
    }

    /**
     * Dispatches on the login result code: -200 means a valid token; other negative codes depend
     * on the stored userTokenValid; 1 is a login failure; every other code resets the state to -1.
     */
    private fun onLoginFailCodeChanged(code: Int) {
        OppoLog.i(TAG, "initLoginObserver $code ${OpenIdManager.getVaidString(true).isEmpty()}")
        // Example: code -1 with userTokenValid -200 shows the loading state and retries login;
        // code -1 with userTokenValid null or -1 just shows the login button again.
        if (code < 0 && code != VALID_USER_TOKEN_STATE) {
            val local = viewModel.userTokenValid.value
            if (local == null || local != VALID_USER_TOKEN_STATE) {
                // 说明本地没有token，需要重新跳转至登陆界面
                binding.loginBtn.showNormal()
                binding.loginBtn.setVisibility(View.VISIBLE)
                binding.btnCreateFamily.setVisibility(View.GONE)
                binding.btnJoinFamily.setVisibility(View.GONE)
            } else {
                binding.loginBtn.showLoading()
                viewModel.login()
            }
        } else if (code == VALID_USER_TOKEN_STATE) {
            StatUtil.reportCountOnce(BaseApplication.getContext(), "event_new_account")
            // The observers are added once only, but each -200 code still refreshes the member
            // list and the system-limit check.
            if (!loginSuccessObserversAdded) {
                loginSuccessObserversAdded = true
                initFamilyIdObserver()
                initListMemberSucObserver()
            }
            viewModel.initListMember()
            SystemLimitManager.sendCheckSystemLimit(0)
        } else if (code == 1) {
            this.context?.let {
                CancelPrevToast.toast(
                    it, getString(R.string.main_account_login_fail),
                    Toast.LENGTH_SHORT
                )
            }

            binding.loginBtn.showNormal()
            binding.loginBtn.setVisibility(View.VISIBLE)
            binding.btnCreateFamily.setVisibility(View.GONE)
            binding.btnJoinFamily.setVisibility(View.GONE)
            // Writes -1 back through the repository so that the next emission takes the
            // negative-code path and the screen stays on the login button.
            SingletonRepository.getInstance().setLoginFailCode(-1, true)
        } else {
            binding.loginBtn.showNormal()
            binding.loginBtn.setVisibility(View.VISIBLE)
            binding.btnCreateFamily.setVisibility(View.GONE)
            binding.btnJoinFamily.setVisibility(View.GONE)
            // userTokenValid is set first so that, when loginFailCode -1 comes back through this
            // observer, the stored value is already -1 and only the login button is shown, with no
            // retry.
            viewModel.userTokenValid.value = -1
            viewModel.loginFailCode.value = -1
        }
    }

    private fun showCreateFamilyDialog() {
        OppoLog.d(TAG, "showCreateFamilyDialog")
        // Clears any earlier illegal-name result before a new create-family attempt.
        viewModel.illegalCode.value = 0
        if (bottomAlertDialog?.isShowing == true) {
            bottomAlertDialog?.dismiss()
        }
        // Resets the back-key and input state, because these fields outlive each dialog instance.
        lastDragTime = 0
        lastClickBackKeyTime = 0
        hasInputText = false

        var editTextAlbum: COUIInputView? = null
        context?.let {
            val builder = COUIAlertDialogBuilder(
                it,
                com.heytap.familyguard.common.R.style.COUIAlertDialog_SingleEdit
            )
            builder.apply {
                setTitle(R.string.login_page_create_family_title)
                setPositiveButton(com.heytap.familyguard.common.R.string.common_confirm_ok) { _, _ ->
                    if (activity?.isNetWorkConnected(R.string.main_toast_refresh_no_network) == true) {
                        // editTextAlbum is assigned further down; the lambda reads it at click
                        // time, so it sees the input view found after show().
                        editTextAlbum?.editText?.text.toString().let { familyName ->
                            viewModel.createFamily(familyName)
                        } ?: OppoLog.e(TAG, "familyName is null")
                    }
                    Unit
                }
                setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)
                bottomAlertDialogBuilder = this
            }
            bottomAlertDialog = builder.show()
            bottomAlertDialog?.apply {
                // Example with text entered: a back press at 0 ms blocks cancel and records the
                // time; a press at 1500 ms finds timeOut false and closes the dialog; a press at
                // 2500 ms blocks cancel again.
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.action == KeyEvent.ACTION_UP
                    ) { // with text entered, the first back press only arms cancelling for the next one
                        val timeOut =
                            (System.currentTimeMillis() - lastClickBackKeyTime) > DOUBLE_ACTION_INTERVAL
                        if (hasInputText && timeOut) {
                            setCancelable(false)
                            lastClickBackKeyTime = System.currentTimeMillis()
                        } else {
                            setCancelable(true)
                        }
                    }
                    // Returning false lets the dialog handle the key itself, and that handling
                    // uses the cancelable flag just set.
                    false
                }
            }
            editTextAlbum =
                bottomAlertDialog?.findViewById<COUIInputView>(com.heytap.familyguard.common.R.id.input_first)
            editTextAlbum?.requestFocus()
            // Keeps the keyboard visible so that the name can be typed at once.
            bottomAlertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            val button = bottomAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            // Confirm starts disabled; the watcher below enables it only while the input is
            // non-empty.
            button?.isEnabled = false
            editTextAlbum?.editText?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        hasInputText = s?.isNotEmpty() == true
                        val button = bottomAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                        button?.isEnabled = !s.isNullOrEmpty() && s.isNotEmpty()
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })

            }
        }

    }

    private fun startQrCodeActivity() {
        val intent = Intent(context, CaptureActivity::class.java)
        launcher?.launch(intent)
    }

    private fun showJoinFamilyFragment() {
        OppoLog.d(TAG, "showJoinFamilyFragment")
        // Closes any invite-list sheet before the join dialog is opened.
        dialogFragment?.dismiss()
        activity?.apply {
            // Showing a fragment after the state has been saved throws, so the dialog is skipped
            // when the activity is saving state, finishing or destroyed.
            if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                val fragment = JoinFamilyDialogFragment()
                // Uses the same tag string as the auth panel in showAuthPanel.
                fragment.show(supportFragmentManager, "AccountAuthDialogFragment")
            }
        }
    }

    private fun showInviteListFragment(inviteList: ArrayList<out InviteBean>) {
        OppoLog.d(TAG, "showInviteListFragment")
        dialogFragment?.dismiss()
        dialogFragment = COUIBottomSheetDialogFragment()
        dialogFragment?.apply {
            // The sheet can be neither cancelled nor dragged away, so it only closes when code
            // dismisses it, for example in showJoinFamilyFragment.
            isCancelable = false
            setDraggable(false)
            val inviteDialogFragment = InviteListPanelFragment()
            val parameter = Bundle().also {
                // The invite panel reads the list back from its arguments under INVITE_LIST.
                it.putParcelableArrayList(INVITE_LIST, inviteList)
            }
            inviteDialogFragment.arguments = parameter
            setMainPanelFragment(inviteDialogFragment)
            mActivity?.apply {
                show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
            }

        }

    }


    private fun initListMemberSucObserver() {
        // true shows the create and join buttons; false shows a toast and the login button. The
        // value is then reset to null, which this observer ignores, so each result is handled only
        // once.
        viewModel.initListMemberSuc.observe(this) {
            binding.loginBtn.showNormal()
            OppoLog.d(TAG, "initListMemberSucObserver $it")
            if (it != null) {
                if (it) {
                    binding.loginBtn.setVisibility(View.GONE)
                    binding.btnCreateFamily.setVisibility(View.VISIBLE)
                    binding.btnJoinFamily.setVisibility(View.VISIBLE)
                } else {
                    context?.let { context ->
                        CancelPrevToast.toast(
                            context, getString(R.string.main_account_login_fail),
                            Toast.LENGTH_SHORT
                        )
                    }
                    binding.loginBtn.setVisibility(View.VISIBLE)
                    binding.btnCreateFamily.setVisibility(View.GONE)
                    binding.btnJoinFamily.setVisibility(View.GONE)
                }
                viewModel.initListMemberSuc.value = null
            }
        }
    }

    private fun initFamilyIdObserver() {
        viewModel.familyId.observe(this) {
            OppoLog.d(TAG, "initFamilyObserver ${SensitiveLog.encryptDataSynchronized(it.toString())}")
            // Acts only after a successful login. A familyId of 0 means the user has no family, so
            // the flow moves on to invites; any other id completes login.
            if (viewModel.loginFailCode.value == VALID_USER_TOKEN_STATE) {
                if (it == 0L) {
                    OppoLog.d(TAG, "initFamilyObserver: is login fail")
                    viewModel.loginFail()
                    initInviteObserver()
                } else {
                    OppoLog.d(TAG, "initFamilyObserver: is login success")
                    viewModel.loginSuccess(requireActivity(), activity?.intent)
                    // Hides the keyboard using the window token of the bottom-sheet dialog's
                    // focused view, when there is one.
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) {
                        imm.hideSoftInputFromWindow(
                            mBottomSheetDialog?.window?.currentFocus?.windowToken,
                            0
                        )
                    }
                }
            }
        }
    }

    private fun initInviteObserver() {

        OppoLog.d(TAG, "initInviteIdObserver")
        viewModel.inviteFamilyId.observe(this) {
            OppoLog.d(
                TAG,
                "inviteFamily observe: ${SensitiveLog.encryptDataSynchronized(it.toString())}"
            )
            // A null or non-zero id opens the join dialog right away. Example: a scan that returns
            // id 0 falls through to the invite-list query, provided getInviteListWhenLunch is
            // true.
            if (it == null || it != 0L) { // 如果有链接邀请数据则直接加入列表，如果没有需要查询列表数据
                showJoinFamilyFragment()
            } else {
                if (getInviteListWhenLunch) {
                    viewModel.getInviteList()
                }
            }
        }
        // Only a non-empty list opens the invite sheet, so an empty reply leaves the screen as it
        // is.
        viewModel.inviteBeanList.observe(this) { inviteList ->
            if (inviteList.isNotEmpty()) {
                showInviteListFragment(inviteList)
            }
        }
        // Cleared before observing so that a stale true does not trigger an immediate fetch; after
        // each fetch it is reset to false through postValue, which applies asynchronously.
        viewModel.hasInvite.value = false
        viewModel.hasInvite.observe(this) { hasInvite ->
            OppoLog.d(TAG, "hasInvite $hasInvite")
            if (hasInvite) {
                viewModel.getInviteList()
                viewModel.hasInvite.postValue(false)
            }
        }
    }

    private fun removeUserTokenObserver() {
        SingletonRepository.getInstance().userToken.removeObserver(userTokenSignalObserver)
    }

    private fun initLoginObserver() {
        // Removing first keeps this observer registered once even though userTokenValid calls this
        // on every change; re-observing redelivers the current code once the fragment is active.
        viewModel.loginFailCode.removeObserver(loginFailCodeObserver)
        viewModel.loginFailCode.observe(this, loginFailCodeObserver)
    }

    /**
     * userToken过期、异常导致无法创建、加入家庭登录等处理
     * */
    private fun initUserTokenObserver() {
        OppoLog.i(TAG, "initUserTokenObserver")
        // Defaults to true when there are no arguments or no such key.
        arguments?.also { parameter ->
            getInviteListWhenLunch = parameter.getBoolean(KEY_GET_INVITE_LIST, true)
        }
        val tm = SystemClock.elapsedRealtime()
        (BaseApplication.getApplication() as? BaseApplication)?.initAfterUserAgree()?.await()
        OppoLog.i(TAG, "initUserTokenObserver complete cost:${SystemClock.elapsedRealtime() - tm}")
        viewModel.userTokenValid.observe(this) { code ->
            OppoLog.d(TAG, "initUserTokenObserver code: $code")
            // Any state other than a valid token shows only the login button.
            if (code == null || code != VALID_USER_TOKEN_STATE) {
                binding.loginBtn.setVisibility(View.VISIBLE)
                binding.btnCreateFamily.setVisibility(View.GONE)
                binding.btnJoinFamily.setVisibility(View.GONE)
            }
            SingletonRepository.getInstance().userToken.observe(this, userTokenSignalObserver)
            // loginFailCode is only observed once the token is valid or the repository already
            // holds a non-empty user token.
            if (code != null && code == VALID_USER_TOKEN_STATE ||
                !SingletonRepository.getInstance().userToken.value.isNullOrEmpty()
            ) {
                initLoginObserver()
            }
        }

        val referFrom = try {
            arguments?.getInt(REFER_FROM, 0)
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "referFromPrivacyAgree exception:$e")
            // A wrongly typed argument is treated like an absent one, so no privacy-consent event
            // is reported.
            0
        }
        if (referFrom == REFER_FROM_PRIVACY_AGREE) {
            OppoLog.d(TAG, "report event_privacy_policy_agree")
            GlobalScope.launch(Dispatchers.Main) {
                // The application context is taken before the delay, so the report uses the
                // context available at launch even if the activity goes away during the wait.
                val context = activity?.applicationContext
                delay(REPORT_STAT_DELAY)
                StatUtil.reportCountOnce(context, "event_privacy_policy_agree")
            }
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        // Pads the login area by the navigation bar height so the buttons stay above it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.llLogin.setPadding(0, 0, 0, navInsets.bottom)
            insets
        }

        mAdapter = context?.let { MultiplePageAdapter(it) }
        binding.viewPager.setAdapter(this.mAdapter)
        // Relies on context being available here; the dot count matches the adapter's page count.
        binding.cpi.setDotsCount(mAdapter!!.itemCount)
        setPagerCallback(binding.viewPager, binding.cpi)
        // Restores the page under INDICATOR_POSITION after recreation; the key defaults to 0 when
        // absent.
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt(INDICATOR_POSITION)
            binding.viewPager.setCurrentItem(position)
        }
        binding.loginBtn.setOnClickListener {
            // Ignores taps unless the button is in state 0, so a tap during loading does not start
            // a second login.
            if (binding.loginBtn.getButtonState() != 0) {
                return@setOnClickListener
            }
            context?.let { context ->
                if (context.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    // Clears the invite notification flag before each manual login attempt.
                    InviteNotifyRepo.clearInviteNotifyFlag()
                    checkLogin()
                }
            }
        }
        binding.btnCreateFamily.setOnClickListener {
            context?.let { context ->
                if (context.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    context.let {
                        StatUtil.reportCountOnce(it, "event_id_click_create_group")
                    }
                    showCreateFamilyDialog()
                }
            }
        }
        binding.btnJoinFamily.setOnClickListener {
            context?.let { context ->
                if (context.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                    context.let {
                        StatUtil.reportCountOnce(it, "event_id_click_add_group")
                    }
                    startQrCodeActivity()
                }
            }
        }
        // Initial state: only the login button shows until the observers decide otherwise.
        binding.loginBtn.setVisibility(View.VISIBLE)
        binding.btnCreateFamily.setVisibility(View.GONE)
        binding.btnJoinFamily.setVisibility(View.GONE)
        context?.run {
            FollowPermissionManager.sendCheckFollowPermission(
                this,
                10
            )
        }

    }

    /**
     * Forwards every ViewPager2 scroll, state and selection event to the indicator so the dots
     * follow the pager.
     */
    private fun setPagerCallback(pager: COUIViewPager2, indicator: COUIPageIndicator) {
        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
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
                    indicatorPosition = position
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicator.onPageSelected(position)
                }
            }
        )
    }

    private fun checkLogin() {
        // Does nothing when the app id is null. The app id also serves as the key for getting the
        // account client.
        appSecretInfo.appId?.run {
            // An account that is already signed in goes straight to the auth panel; otherwise the
            // system account login runs and loginCallback opens the panel on success.
            if (AcAccountManager.getAccountLoginStatus() == AccountLoginStatus.LOGIN) {
                showAuthPanel()
            } else {
                mActivity?.apply {
                    AcAccountManager.getClient(this@run)?.login(this, true, loginCallback)
                }
            }
        }
    }

    private fun showAuthPanel() {
        // Closes any invite sheet and replaces the field with a new, unshown sheet instance before
        // the auth panel opens.
        dialogFragment?.dismiss()
        dialogFragment = COUIBottomSheetDialogFragment()
        activity?.apply {
            // Same state-saved and lifecycle guard as showJoinFamilyFragment.
            if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                val fragment = AccountAuthDialogFragment()
                fragment.show(supportFragmentManager, ACCOUNT_AUTH_DIALOG_FRAGMENT)
            }
        }
    }

    /**
     * Only a successful response moves on to the auth panel; a failure is logged by code alone and
     * leaves the screen unchanged.
     */
    val loginCallback = object :
        AcCallback<AcApiResponse<AcAccountToken>>() {
        override fun call(response: AcApiResponse<AcAccountToken>) {
            OppoLog.d(TAG, "login code: ${response.code}")
            if (response.isSuccess) {
                response.data?.let {
                    // Stores the device id from the token only when the response carries data; the
                    // auth panel opens either way.
                    SingletonRepository.getInstance().setTokenDeviceId(
                        it.deviceId
                    )
                }
                showAuthPanel()
            }
        }
    }

}
