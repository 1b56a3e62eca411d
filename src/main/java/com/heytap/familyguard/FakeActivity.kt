/*
 * Routes the user from launch to the right screen. On create it styles the system bars, reports
 * start statistics and turns away non-system users. It then waits on the declaration view model's
 * user-notice flag. A missing notice leads to the declaration screen, or in sell mode to a loading
 * flow that signs in the current account and opens home once a nonzero family id arrives. An
 * accepted notice leads, by the stored family id and token, to login, home, a share-data screen or
 * the member-card handler. Every navigation goes through startActivityByIntent, which finishes
 * this activity after starting the next one.
 */
package com.heytap.familyguard

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.common.utils.IntentUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.databinding.LoadingLayoutBinding
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.login.viewmodel.LoginViewModel
import com.heytap.familyguard.member.ShareDataActivity
import com.heytap.familyguard.member.card.MemberCardClickHandler
import com.heytap.familyguard.privacy.DeclarationActivity
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.utils.SellDataConfig
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.heytap.usercenter.wrapper.SellModeWrapperHelper
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uiversion.UiVersion

@SuppressLint("ScreencaptureDetector")
@AndroidEntryPoint
open class FakeActivity : Hilt_FakeActivity() {
    companion object {
        private const val TAG = "FakeActivityLog"
        /**
         * Pause in milliseconds on the IO coroutine, after the login check and before switching to
         * the main thread to navigate.
         */
        private const val DELAY_TIME = 100L
        /**
         * Package whose application metadata isUseAccountIdSdk reads; if the package is absent,
         * the lookup fails and the answer is false.
         */
        private const val SELL_MODE_PACKAGE_NAME = "com.oppo.daydreamvideo"
        private const val QUERY_META_DATA_KEY = "UseAccountIdSdk"
        /**
         * Asset names passed to setAnimation on the loading view; the night variant is chosen when
         * dark mode is on.
         */
        private const val LOADING_NIGHT = "loading_night.json"
        private const val LOADING = "loading.json"
    }

    private val model: DeclarationViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()
    private val fakeViewModel: FakeViewModel by viewModels()

    /**
     * Wrapped in dagger Lazy, so the handler is only built when get() is called, and that happens
     * only for the member-card click action.
     */
    @Inject
    lateinit var assistCardClickHandler: Lazy<MemberCardClickHandler>

    /**
     * Null until a loading flow inflates it; onDestroy and showNoNetWorkTips use safe calls, so
     * they do nothing while activity_fake is still the content.
     */
    private var binding: LoadingLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fake)
        if (SellModeUtil.isSellMode(this)) {
            setStatusBarTransparentAndBlackFont()
        } else {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        StatUtil.reportAppStart(BaseApplication.context, "event_enter_app")
        reportAlbumCardClick()
        reportCalendarCardClick()

        // Checked after the statistics calls, so a start is still reported for non-system users;
        // the return keeps the observer below from being registered.
        if (!ConfigUtil.isUserSystem()) {
            Toast.makeText(this, R.string.sub_user_nonsupport, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        model.getSources()

        OppoLog.d(TAG, "action: ${intent.action}")

        // Holds a notice value already acted on synchronously, so the observer's first delivery of
        // the same value does not route twice. Example: in sell mode with a cached true,
        // processShowUserNotice(true) runs here and this becomes true. The observer's initial
        // callback with true then sees alreadyHandled and skips. The field is reset to null on
        // that first callback, so every later change is processed.
        var handledDirectly: Boolean? = null
        // A value already present in the LiveData is acted on here only in sell mode; otherwise
        // routing waits for the observer.
        model.isShowUserNotice().value?.let {
            if (SellModeUtil.isSellMode(this@FakeActivity)) {
                OppoLog.d(TAG, "onCreate: recreate in sell mode, isShowUserNotice = $it")
                processShowUserNotice(it)
                handledDirectly = it
            }
        }

        model.isShowUserNotice().observe(this) {
            val alreadyHandled = handledDirectly == it
            handledDirectly = null
            if (!alreadyHandled) {
                processShowUserNotice(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both loading animations only when a loading layout was inflated.
        binding?.run {
            fullLoadingLoadingView.cancelAnimation()
            noNetLayout.noNetIcon.cancelAnimation()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Only logs; setIntent is not called, so the routing code keeps reading the intent that
        // created the activity.
        super.onNewIntent(intent)
        OppoLog.i(TAG, "FakeActivity isWarningUserNotice: $intent ")
    }

    /**
     * 根据用户隐私条款同意与否以及是否登录FamilyGuard三个层次来决定跳转到不同的界面
     */
    private fun processShowUserNotice(isShowUserNotice: Boolean) {
        OppoLog.i(TAG, "FakeActivity isWarningUserNotice: $isShowUserNotice ")
        // A false notice flag means the user has not accepted the declaration yet. Sell mode skips
        // the declaration and goes straight to the loading flow.
        if (!isShowUserNotice) {
            if (SellModeUtil.isSellMode(this)) {
                directToHomePage()
            } else {
                startActivityByClass(DeclarationActivity::class.java)
            }
        } else {
            if (Intent.ACTION_MAIN == intent.action) {
                HomeStatics.reportLauncherIconClick(this)
            }
            // The preference read/write and the login check run on IO; the result is taken back to
            // Main, where view changes and navigation happen.
            lifecycleScope.launch(Dispatchers.IO) {
                // The network-use flag is forced to true whenever it is not already set.
                if (!dataStore.readBooleanSync(PreferenceKeys.NETWORK_ALLOW, false)) {
                    /*
                     * 此处不管用户之前是否已经同意过网络使用，都默认已经同意
                     */
                    dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, true)
                }
                // True when the family id is null or 0, or the token is empty.
                var result = shouldStartLoginActivity()
                delay(DELAY_TIME)
                withContext(Dispatchers.Main) {
                    OppoLog.d(TAG, "--processShowUserNotice--result:$result")
                    if (result) {
                        // In sell mode a missing login is handled by the loading and automatic
                        // sign-in flow instead of the login screen.
                        if (SellModeUtil.isSellMode(this@FakeActivity)) {
                            OppoLog.d(TAG, "--SellModeUtil.isSellMode--")
                            directToHomePage()
                        } else {
                            OppoLog.d(TAG, "--start NewLoginActivity--")
                            /*
                             * 转到新登录流程
                             */
                            startActivityByIntent(Intent(
                                this@FakeActivity,
                                NewLoginActivity::class.java
                            ).apply {
                                // Forwarding action and data lets the login screen see the same
                                // entry action and URI this activity was started with.
                                action = intent.action
                                data = intent.data
                            })
                        }
                    } else {
                        // Every action except the member-card click goes through the home routing.
                        // For that action only the lazily built handler is called, and nothing is
                        // started from here.
                        if ("com.heytap.familyguard.MEMBER_CARD_CLICK" != intent.action) {
                            startHomeActivityByConditions()
                        } else {
                            OppoLog.d(TAG, "--MEMBER_CARD_JUMP_ACTION -- intent.action--")
                            assistCardClickHandler.get()?.handle()
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示全局 Loading 页面
     */
    private fun directToHomePage() {
        // While the loading screen is shown, back simply finishes this activity.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        // Replaces activity_fake with the loading layout; from here on, binding is non-null.
        binding = LoadingLayoutBinding.inflate(layoutInflater)
        binding?.let {
            setContentView(it.root)
            // Starts the animation only if it is not already running. The work is posted, so
            // setAnimation runs after the new content view has been attached.
            if (!it.fullLoadingLoadingView.isAnimating) {
                it.fullLoadingLoadingView.clearAnimation()
                it.fullLoadingLoadingView.visibility = View.VISIBLE
                if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(it.fullLoadingLoadingView.context)) {
                    it.fullLoadingLoadingView.post {
                        it.fullLoadingLoadingView.setAnimation(LOADING_NIGHT)
                        it.fullLoadingLoadingView.playAnimation()
                    }
                } else {
                    it.fullLoadingLoadingView.post {
                        it.fullLoadingLoadingView.setAnimation(LOADING)
                        it.fullLoadingLoadingView.playAnimation()
                    }
                }
            }
        }
        // Without a connection, the loading view is swapped for the no-network tips and no account
        // request is made.
        if (isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
            (BaseApplication.application as? BaseApplication)?.initAfterUserAgree()
            // Registration happens when the metadata flag is false, missing, or unreadable.
            if (!isUseAccountIdSdk()) {
                OppoLog.d(TAG, "SellModeWrapperHelper, register")
                SellModeWrapperHelper.register(this)
            }
            AccountAgent.reqSignInAccount(
                this, "",
                object : AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    override fun onReqStart() {
                        OppoLog.d(TAG, "onReqStart")
                    }

                    // 处理进度
                    override fun onReqLoading() {
                        OppoLog.d(TAG, "onReqLoading")
                    }

                    // 请求完成
                    override fun onReqFinish(reqResult: SignInAccount) {
                        OppoLog.d(TAG, "onReqFinish isLogin:${reqResult.isLogin}")
                        // A signed-in account has its user id stored on IO and its token passed on
                        // to loginDemoAccount. Otherwise the no-network tips and a toast are
                        // shown.
                        if (reqResult.isLogin) {
                            OppoLog.d(TAG, "isLogin")
                            lifecycleScope.launch(Dispatchers.IO) {
                                SingletonRepository.instance.setUserId(reqResult.userInfo.ssoid.toString())
                            }
                            val token = reqResult.token
                            loginDemoAccount(token)
                        } else {
                            OppoLog.d(TAG, "isLogin false")
                            showNoNetWorkTips()
                            CancelPrevToast.toast(
                                applicationContext,
                                R.string.main_toast_refresh_no_network,
                                Toast.LENGTH_SHORT
                            )
                        }
                    }
                })
        } else {
            showNoNetWorkTips()
        }
    }

    private fun reportCalendarCardClick() {
        // get start activity type
        try {
            intent.getIntExtra("card_type", -1)
        } catch (ex: ClassCastException) {
            // ignore
        }
    }

    /**
     * Reads a boolean from the other package's application metadata. The return inside the inline
     * runCatching leaves the function with that value. A missing package or a null metaData bundle
     * throws inside runCatching, is logged, and falls through to false.
     */
    private fun isUseAccountIdSdk(): Boolean {
        val result = kotlin.runCatching {
            val app = BaseApplication.context
            val info = app.packageManager.getApplicationInfo(
                SELL_MODE_PACKAGE_NAME,
                PackageManager.GET_META_DATA
            )
            val str = info.metaData.getBoolean(QUERY_META_DATA_KEY)
            OppoLog.d(TAG, "isUseAccountIdSdk, result:${str}")
            return str
        }.onFailure {
            OppoLog.d(TAG, "isUseAccountIdSdk, error: ${it.message}")
        }
        OppoLog.d(TAG, "isUseAccountIdSdk, return false")
        return false
    }

    private fun loginDemoAccount(token: String) {
        // Setting the token here is what later feeds the userToken observer below, which triggers
        // the login.
        SingletonRepository.instance.setUserToken(token)
        SingletonRepository.instance.setUserTokenValid(ResponseEnum.SUCCESS.code)
        //自动设置同意联网
        CoroutineScope(Dispatchers.IO).launch {
            dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, true)
            dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
            dataStore.saveData(PreferenceKeys.USER_AGREEMENT_VERSION, 4)
        }
        SingletonRepository.instance.loginFailCodeLive.observe(this) {
            // Only the code -200 starts loading members; any other code or null is ignored by this
            // observer.
            if (it != null && it == -200) {
                loginViewModel.initListMember()
                loginViewModel.familyId.observe(this@FakeActivity) { familyId ->
                    if (familyId != null && familyId != 0L) {
                        OppoLog.d(TAG, "onCreate: family id legal, go home page")
                        binding?.let {
                            it.fullLoadingLoadingView.cancelAnimation()
                            it.root.visibility = View.INVISIBLE
                        }
                        //写入家庭组数据到本地
                        if (SellModeUtil.isSellMode(this)) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                // In sell mode, a copy of the configured self member with its
                                // familyId set to the id as text is written to the local database
                                // on IO.
                                AppDatabase.getInstance(context = this@FakeActivity)
                                    .familyMemberDao()
                                    .saveFamilyMembers(
                                        familyId = "$familyId",
                                        familyMembers = listOf(SellDataConfig.selfMemberOV.apply {
                                            this.familyId = "$familyId"
                                        })
                                    )
                            }
                        }
                        startActivityByClass(HomeActivity::class.java)
                    } else {
                        val defaultName = this.getString(R.string.demo_family_name)
                        loginViewModel.createFamily(defaultName)
                    }
                }
            }
        }
        SingletonRepository.instance.userToken.observe(this) {
            // An empty token is ignored. Any non-empty token delivered to this observer starts a
            // login through the view model.
            if (it.isNullOrEmpty()) {
                OppoLog.i(TAG, "onCreate: token isNullOrEmpty return")
                return@observe
            }
            loginViewModel.login()
        }
    }

    private fun directToShareActivity() {
        //断网的时候跳到home
        if (!isNetWorkConnected(0)) {
            OppoLog.d(TAG, "directToShareActivity: not net")
            startActivityByClass(HomeActivity::class.java)
            return
        }
        onBackPressedDispatcher.addCallback(this) {
            OppoLog.d(TAG, "--directToShareActivity--finish")
            finish()
        }
        // Same loading layout setup as directToHomePage, with back finishing this activity.
        binding = LoadingLayoutBinding.inflate(layoutInflater)
        binding?.let {
            setContentView(it.root)
            if (!it.fullLoadingLoadingView.isAnimating) {
                it.fullLoadingLoadingView.clearAnimation()
                it.fullLoadingLoadingView.visibility = View.VISIBLE
                if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(it.fullLoadingLoadingView.context)) {
                    it.fullLoadingLoadingView.post {
                        it.fullLoadingLoadingView.setAnimation(LOADING_NIGHT)
                        it.fullLoadingLoadingView.playAnimation()
                    }
                } else {
                    it.fullLoadingLoadingView.post {
                        it.fullLoadingLoadingView.setAnimation(LOADING)
                        it.fullLoadingLoadingView.playAnimation()
                    }
                }
            }
        }

        // Runs in lifecycleScope on Main, so it is cancelled if the activity is destroyed first. A
        // non-null instruction opens the share screen with it under extra_instruction; null opens
        // home.
        lifecycleScope.launch(Dispatchers.Main) {
            val instruction = fakeViewModel.getInstruction()
            OppoLog.d(TAG, "--lifecycleScope.launch--")
            fakeViewModel.getInstruction()?.let {
                OppoLog.d(TAG, "directToShareActivity: to share")
                startActivityByClass(ShareDataActivity::class.java,
                    Bundle().apply {
                        putParcelable("extra_instruction", instruction)
                    })
            } ?: run {
                OppoLog.d(TAG, "directToShareActivity: to home")
                startActivityByClass(HomeActivity::class.java)
            }
        }
    }

    /**
     * 网络连接异常时的提示文字
     */
    private fun showNoNetWorkTips() {
        // Does nothing unless a loading layout was inflated. It hides the loader and text and
        // shows the no-network layout with its raw animation.
        binding?.let {
            it.fullLoadingLoadingView.cancelAnimation()
            it.fullLoadingLoadingView.visibility = View.GONE
            it.textView.visibility = View.GONE
            it.noNetLayout.root.visibility = View.VISIBLE
            it.noNetLayout.noNetIcon.setAnimation(R.raw.no_net)
            it.noNetLayout.noNetIcon.playAnimation()
        }
    }

    protected fun startActivityByClass(
        activityClass: Class<out AppCompatActivity>, bundle: Bundle? = null, flag: Int? = null
    ) {
        OppoLog.d(TAG, "startActivityByClass: ${activityClass.simpleName}")
        // Each started screen gets this activity's original action and data, plus the given extras
        // when the bundle is non-null.
        startActivityByIntent(Intent(this, activityClass)
            .apply {
                action = this@FakeActivity.intent.action
                data = this@FakeActivity.intent.data
                if (bundle != null) putExtras(bundle)
                if (flag != null) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
    }

    protected fun startActivityByIntent(intent: Intent) {
        // Starts the target screen, applies a fade transition, then finishes this activity, so it
        // never stays in the back stack.
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * 根据上个页面传下来的参数来确定是直接进入 HomeActivity 还是进入 Loading 页面
     */
    open fun startHomeActivityByConditions() {
        OppoLog.d(TAG, "--startHomeActivityByConditions--")
        // The add-member-from-card action finishes without opening any screen. Every other action
        // goes home, or into the share-data flow when the settings extra is true.
        if ("com.oplus.familyguard.ADD_MEMBER_FROM_CARD" != intent.action) {
            val needJumpShareAct =
                IntentUtils.getBooleanExtra(intent, "is_from_settings_close_share_data")
            OppoLog.d(
                TAG,
                "--needJumpShareAct--$needJumpShareAct"
            )
            if (needJumpShareAct) {
                OppoLog.d(TAG, "startHomeActivityByConditions: from settings")
                directToShareActivity()
            } else {
                startActivityByClass(HomeActivity::class.java)
            }
        } else {
            OppoLog.i(
                TAG,
                "action = com.oplus.familyguard.ADD_MEMBER_FROM_CARD, param is null. not start HomeActivity"
            )
            finish()
        }
    }

    private fun reportAlbumCardClick() {
        // Album card statistics are reported only for this exact action.
        if (intent.action == "com.oplus.familyguard.CARD_ALBUM") {
            AlbumStatics.reportClickAlbumCard(BaseApplication.context)
        }
    }

    private fun shouldStartLoginActivity(): Boolean {
        // Reads the repository's current LiveData values without waiting for updates.
        val aluid = SingletonRepository.instance.familyId.value
        val token = SingletonRepository.instance.userToken.value
        if (token.isNullOrEmpty()) {
            // postValue is used because this runs on the IO dispatcher from processShowUserNotice.
            SingletonRepository.instance.familyStatus.postValue(0)
        }
        OppoLog.i(
            TAG,
            "shouldStartLoginActivity ${SensitiveLog.encryptDataSynchronized("$aluid + $token")}"
        )
        // Examples: family id 12 with token "abc" returns false; family id 12 with an empty token,
        // or family id 0 with any token, returns true.
        return aluid == null || aluid == 0L || token.isNullOrEmpty()
    }

    /** 售卖模式下强制更改状态栏配置 */
    private fun setStatusBarTransparentAndBlackFont() {
        val window = window
        val decorView = window.decorView
        // Assignment rather than or, so earlier flags on the decor view are dropped and only the
        // fullscreen-layout flag remains before the adjustments below.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // 更改状态栏颜色为全透明
        window.statusBarColor = Color.TRANSPARENT
        var systemUiVisibility = decorView.systemUiVisibility
        var version = UiVersion.getVersionCode()
        // Only UI version 0, or versions 6 and above, get the bar-background flag and the light or
        // dark icon adjustment. In night mode both light-bar flags are cleared so bar icons draw
        // light; in day mode only LAYOUT_STABLE is added.
        if (version >= 6 || version == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(this)) {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                //黑夜模式，文字白色
                systemUiVisibility =
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
