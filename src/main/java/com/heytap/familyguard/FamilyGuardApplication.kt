/*
 * Sets up process-wide services for the app and serves as the network layer's helper for tokens,
 * device IDs and foreground state. attachBaseContext and onCreate run first and start the
 * components needed before any screen appears. initAfterUserAgree holds back the account,
 * statistics, map and open-ID setup until the user accepts the privacy policy; a flag and a
 * one-shot latch make it run only once. It then schedules a delayed token refresh that reads and
 * writes the token through SingletonRepository. WorkManager configuration and memory callbacks are
 * also handled here, the latter passed on to Glide.
 */
package com.heytap.familyguard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.InitializationExceptionHandler
import analytics.AnalyticsSdk
import cdp.AppContextProvider
import com.coui.appcompat.responsiveui.ScreenStatusManager
import com.bumptech.glide.Glide
import com.customer.feedback.sdk.FeedbackHelper
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.CommonConstant
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.loader.GlideWrapper
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.network.IApiServiceHelper
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.db.TimeManagementDatabase
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.member.manager.MemberDetailInstructionManager
import com.heytap.familyguard.member.manager.MemberManager
import com.heytap.familyguard.member.securityevent.manager.SecurityEventManager
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.privacy.DeclarationActivity
import com.heytap.familyguard.remoteguardservice.RemoteGuardServiceBridge
import com.heytap.familyguard.syslimit.CrashExceptionHandler
import com.heytap.familyguard.utils.RemoteGuardDbUtils
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.oplus.compat.utils.util.AdapterHelper
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.AcOpenAccountConfig
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import openid.OpenIdSupport

@HiltAndroidApp
class FamilyGuardApplication : Hilt_FamilyGuardApplication(), IApiServiceHelper,
    Configuration.Provider {
    /**
     * Assigned in onCreate; isForeground, exitApp and the coroutine launched by initAfterUserAgree
     * read it, so reaching them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleProcessor: ActivityLifecycleProcessor

    companion object {
        /**
         * Milliseconds reqReSignIn waits before it reads the auth flag and the stored token.
         */
        private const val RESIGN_DELAY = 5000L
        private const val TAG = "FamilyGuardApplication"

        /** The questionnaire content service's key for this app (a local one, as the account SDK's). */
        private const val QUESTIONNAIRE_APP_KEY = "familyguard-local-questionnaire"

        /**
         * Held weakly so the static companion does not keep the context alive; appContext is null
         * until attachBaseContext sets it.
         */
        private var app: WeakReference<Context>? = null

        val appContext: Context?
            get() {
                return app?.get()
            }

        /**
         * Volatile so a flag set on one thread is seen by initAfterUserAgree calls on other
         * threads.
         */
        @Volatile
        private var haveInitAfterUserAgree = false

        /**
         * Counted down once, at the end of the first initAfterUserAgree; a CountDownLatch cannot
         * be reset, so every later await() returns at once.
         */
        private val countDownLatch = CountDownLatch(1)
    }

    @Inject
    lateinit var memberDetailInstructionManager: MemberDetailInstructionManager

    /**
     * Returns without initializing when either appId or appKey is empty; otherwise both branches
     * pass the same id and key, and only the config type changes, based on whether
     * getUserCenterVersionCode reports a positive version.
     */
    private fun accountSdkInit() {
        val secretInfo = ApkInfoHelper.getAppSecretInfo(
            BaseApplication.application,
            EnvironmentSwitch.releaseEnvironment
        )
        if (TextUtils.isEmpty(secretInfo.appId) || TextUtils.isEmpty(secretInfo.appKey)) {
            OppoLog.e(TAG, "initAccountSdk appId or appKey is empty");
            return
        }

        if (AccountHelper.getUserCenterVersionCode(BaseApplication.context) > 0) {
            val config = AcAccountConfig.Builder().setAppId(secretInfo.appId)
                .setAppKey(secretInfo.appKey).create()
            AcAccountManager.init(BaseApplication.context, config)
        } else {
            val config = AcOpenAccountConfig.Builder().setAppId(secretInfo.appId)
                .setAppKey(secretInfo.appKey).create()
            AcAccountManager.init(BaseApplication.context, config)
        }
    }

    /**
     * Runs before onCreate, so the network library, multidex, Glide and the crash handler are in
     * place before any other application code.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        //初始化网络库
        ApiService.init(this as IApiServiceHelper)
        //分包方案
        MultiDex.install(this)
        app = WeakReference(this)
        // 初始化Glide
        GlideWrapper.init(this)
        //异常捕获机制
        val defHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashExceptionHandler(
                base,
                16000000,
                defHandler
            )
        )

    }

    //用户同意隐私政策后进行一些初始化
    override fun initAfterUserAgree(): CountDownLatch? {
        OppoLog.i(TAG, "initAfterUserAgree :$haveInitAfterUserAgree")
        // A repeat call re-runs nothing and returns the same latch.
        if (haveInitAfterUserAgree) {
            return countDownLatch
        }
        haveInitAfterUserAgree = true

        accountSdkInit()

        //1.初始统计库；2 地图隐私合规
        StatUtil.init(this)
        OpenIdManager.init()
        MapUtil.updatePrivacy(BaseApplication.context)
        MapUtil.setApiKey(BaseApplication.context)
        AppContextProvider.init(this, QUESTIONNAIRE_APP_KEY, Locale.getDefault().toString())
        // Posted to the main dispatcher instead of being called directly; the safe call does
        // nothing if no observer was assigned in onCreate.
        GlobalScope.launch(Dispatchers.Main) {
            lifecycleProcessor.accountStatusObserver?.checkInstructionLoop()
        }
        // Returns at once, because its work starts RESIGN_DELAY later, so the latch is released
        // before any token refresh happens.
        reqReSignIn()
        countDownLatch.countDown()

        return countDownLatch
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        OppoLog.i(TAG, "onConfigurationChanged uimode: " + newConfig.uiMode)
        ScreenStatusManager.getInstance(appContext).onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        OppoLog.i(TAG, "onCreate build type:release")
        CommonConstant.versionName = "16.0.0_third"
        RemoteGuardServiceBridge.init()
        lifecycleProcessor = ActivityLifecycleProcessor(this)
        MemberManager.init(this)
        // The observer needs the processor, so the processor is created first and the observer is
        // attached to it afterwards.
        lifecycleProcessor.accountStatusObserver = AccountStatusObserver(this, lifecycleProcessor)

        AdapterHelper.init(this)
        //同意用户政策
        FeedbackHelper.setNetworkUserAgree(true);

        // Credentials depend on the environment, and only the non-release branch also changes the
        // log level.
        if (EnvironmentSwitch.releaseEnvironment) {
            AnalyticsSdk.init(
                this,
                "YOUR_RELEASE_APP_ID",
                "YOUR_RELEASE_APP_KEY",
                "YOUR_RELEASE_APP_CODE"
            )
        } else {
            AnalyticsSdk.init(
                this,
                "YOUR_TEST_APP_ID",
                "YOUR_TEST_APP_KEY",
                "CDPAppCode_Test"
            )
            AnalyticsSdk.setLogLevel(1)
        }
        OppoLog.setVersionName("16.0.0_third")

        // Depends on Hilt injection done in super.onCreate(), so it must stay after that call.
        memberDetailInstructionManager.init()
        NotificationManager.init()
        FollowPermissionManager.init()

        RemoteGuardDbUtils.checkRemoteGuardDb(this)

        SecurityEventManager.init()
        MemberCountObserver(BaseApplication.context)

        TimeManagementDatabase.initDB(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Low memory clears Glide's whole memory cache; onTrimMemory below trims it by the given
        // level instead.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * After the delay, fetches a token only when the auth flag is set or a token is already
     * stored, and saves it only when the response succeeds and its accessToken differs. Example:
     * flag false and stored token "" means no request is made.
     */
    private fun reqReSignIn() {
        GlobalScope.launch {
            //检查是否已经授权
            delay(RESIGN_DELAY)
            val isAuthed = dataStore.readBooleanSync(PreferenceKeys.IS_ACCOUNT_AUTHED)
            val oldToken = getUserToken()
            // True when the stored token is non-empty.
            val isOldTokenEmpty = oldToken.isNotEmpty()
            OppoLog.i(TAG, "reqReSignIn isAccountAuthed：$isAuthed, oldToken non empty: $isOldTokenEmpty")
            // The outer launch has no dispatcher, so it runs on Dispatchers.Default; the account
            // token call runs in a further coroutine on Dispatchers.IO.
            GlobalScope.launch(Dispatchers.IO) {
                if (isAuthed || isOldTokenEmpty) {
                    val appSecretInfo = ApkInfoHelper.getAppSecretInfo(
                        BaseApplication.application,
                        EnvironmentSwitch.releaseEnvironment
                    )
                    // A null appId, a null client or a null accountToken ends the refresh quietly.
                    appSecretInfo.appId?.let { appId ->
                        AcAccountManager.getClient(appId)?.accountToken?.let { resp ->
                            OppoLog.i(TAG, "reqReSignIn, code: ${resp.code}")
                            if (resp.isSuccess) {
                                resp.data?.accessToken?.let {
                                    // Skips the write when the fresh token equals the one already
                                    // stored.
                                    if (it != oldToken) {
                                        OppoLog.i(TAG, "reqReSignIn, save")
                                        saveUserToken(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getUserToken(): String {
        return SingletonRepository.instance.userTokenValue
    }

    override fun saveUserToken(token: String) {
        SingletonRepository.instance.setUserToken(token)
    }

    override fun getTokenDeviceId(): String {
        // A null device ID from the repository is returned as "".
        return SingletonRepository.instance.tokenDeviceId ?: ""
    }

    override fun setTokenDeviceId(token: String) {
        SingletonRepository.instance.setTokenDeviceId(token)
    }

    override fun getVaidString(repeat: Boolean): String {
        return OpenIdManager.getVaidString(repeat)
    }

    override fun getClientVersionName(): String {
        return "16000000"
    }

    /**
     * Every parsed base response goes to the repository, which decides how to react to it.
     */
    override fun responseBodyConverterBlock(baseRespBody: BaseResponse<*>?) {
        SingletonRepository.instance.handleNetworkResponse(baseRespBody)
    }

    override fun isForeground(): Boolean {
        return lifecycleProcessor.isApplicationInForeground()
    }

    fun backToLogin(showingActivity: Activity) {
        OppoLog.i(TAG, "backToLogin")
        // Does nothing when the login or declaration screen is already showing, so no second login
        // screen is stacked.
        if (showingActivity is NewLoginActivity || showingActivity is DeclarationActivity) {
            OppoLog.i("showingActivity is LoginActivity or DeclarationActivity")
        } else {
            // NEW_TASK together with CLEAR_TASK removes the task's existing activities, leaving
            // the login screen as the only one.
            val intent = Intent(BaseApplication.context, NewLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            showingActivity.startActivity(intent)
        }
    }

    fun exitApp() {
        lifecycleProcessor.exitApp()
    }

    override fun getIOpenIdProvider(): OpenIdSupport.IOpenIdProvider {
        // Guid, Duid and Ouid all return the same value, getVaidString(true).
        return object : OpenIdSupport.IOpenIdProvider {
            override fun getGuid(): String {
                return OpenIdManager.getVaidString(true)
            }

            override fun getDuid(): String {
                return OpenIdManager.getVaidString(true)
            }

            override fun getOuid(): String {
                return OpenIdManager.getVaidString(true)
            }
        }
    }

    /**
     * Both handlers only log the exception message, so WorkManager initialization and scheduling
     * failures are reported through OppoLog.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        val builder : Configuration.Builder = Configuration.Builder()
        return builder.setInitializationExceptionHandler(InitializationExceptionHandler {
            OppoLog.e(TAG, "setInitializationExceptionHandler " + it.message)
        })
                .setSchedulingExceptionHandler {
                    OppoLog.e(TAG, "setSchedulingExceptionHandler " + it.message)
                }.build()
    }
}
