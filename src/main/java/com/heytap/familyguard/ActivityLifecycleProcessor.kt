/*
 * Tracks every activity of the application through the lifecycle callbacks it registers for itself
 * at construction. Three counters drive its state: a shared count of created minus destroyed
 * activities, a shared count of resumed activities, and an instance count of started activities.
 * When the started count leaves or returns to zero, instruction polling starts or stops and the
 * stay time is reported. Each created activity gets its orientation bound to the fold status.
 * Resumed login or home activities run the account checks and then the privacy update prompt. Once
 * nothing is live, the image loader is released after a delay.
 */
package com.heytap.familyguard

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.member.ErrorTipsCardManager
import com.heytap.familyguard.privacy.PrivacyUpdateDialog
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.coui.appcompat.responsiveui.ScreenStatusManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Note 统一处理Activity的生命周期
 */
class ActivityLifecycleProcessor(private val mApplication: FamilyGuardApplication) : Application.ActivityLifecycleCallbacks {
    /**
     * Start time in milliseconds of the current foreground stay, reset only when the app returns
     * more than 3000 ms after the previous reset.
     */
    private var mStayStart: Long = 0
    /**
     * Set when a new stay begins and cleared at the first full stop, so each stay is reported at
     * most once.
     */
    private var mCanReport = false
    /**
     * Activities in creation order, removed on destroy, so later entries sit higher in the stack.
     */
    private val mActivities: MutableList<Activity> = ArrayList()
    /**
     * Created without a Looper argument, so it is bound to the looper of the constructing thread.
     */
    private val mHandler: Handler = Handler()
    /**
     * Started but not yet stopped activities; the stop handler never lets it go below zero.
     */
    private var mActiveCount = 0
    internal val repo = DeclarationRepo()
    var dialog: COUIBottomSheetDialog? = null

    /**
     * Re-checks the live count because an activity may have been created during the delay.
     */
    private val mQuitProcessRunnable = Runnable {
        if (!isApplicationLive) {
            OppoLog.d(TAG, "onActivityDestroyed----")
            CommonImageLoader.release()
        }
    }

    var accountStatusObserver: AccountStatusObserver? = null

    init {
        mApplication.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Walks newest to oldest so the top activities finish first.
     */
    fun exitApp() {
        for (i in mActivities.indices.reversed()) {
            mActivities[i].finish()
        }
    }

    /**
     * Returns the newest activity that is neither finishing nor destroyed, or null when none
     * qualifies.
     */
    fun getShowingActivity(): Activity? {
        for (i in mActivities.indices.reversed()) {
            val activity = mActivities[i]
            if (!activity.isFinishing && !activity.isDestroyed) {
                return activity
            }
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        OppoLog.d(TAG, "onActivityCreated----")
        sCountActivityLive++
        mActivities.add(activity)
        AppStatus.onActivityCreated(activity)
        setActivityOrientation(activity)
        // Opening the login screen finishes every tracked activity that is not a login activity,
        // including ones created earlier.
        if (activity is NewLoginActivity) {
            val size = mActivities.size
            for (i in 0 until size) {
                val activity1 = mActivities[i]
                if (activity1 !is NewLoginActivity) {
                    OppoLog.i(TAG, "need finish " + activity1.localClassName)
                    activity1.finish()
                }
            }
            (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                delay(CHECK_LOGIN_STATUS_DELAY)
                accountStatusObserver?.checkLoginStatus(activity)
            }

        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the first start after every activity has stopped counts as coming back to the
        // foreground.
        if (mActiveCount == 0) {
            val userToken: String? = SingletonRepository.getInstance().userToken.value
            // Polling restarts only with a non-empty user token and only if it is not already
            // running.
            if (!userToken.isNullOrEmpty() && !InstructionManager.isLoopPullRunning()) {
                InstructionManager.loopPullInstructions()
            }
            val curTime = System.currentTimeMillis()
            // With a stay started at t=0 and a return at t=2500, nothing resets and mCanReport
            // keeps its old value, so a quick return after a report yields no new report.
            if (curTime - mStayStart > 3000) {
                mStayStart = curTime
                mCanReport = true
            }
        }
        mActiveCount++
        AppStatus.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Read before the increment below, so zero means no other activity is resumed.
        if (!isApplicationInForeground()) {
            OppoLog.i(TAG, "onActivityResumed----app from background coming back")
        }

        sCountActivityOn++
        AppStatus.onActivityResumed(activity)
        // The checks run in order, and the first that returns true ends the method, skipping the
        // later checks and the privacy prompt.
        var status: Boolean? = accountStatusObserver?.checkFamilyStatusDissolve(activity)
        if (status == true) {
            return
        }
        status = accountStatusObserver?.checkFamilyStatusRemoved(activity)
        if (status == true) {
            return
        }

        status = accountStatusObserver?.checkAlbumUploadStatus(activity)
        if (status == true) {
            return
        }

        OppoLog.i(TAG, "onActivityResumed family normal")
        if (activity is NewLoginActivity || activity is HomeActivity) {
            activity as AppCompatActivity
            if (OsUtils.isAboveOS1211()){
                // Collection runs only while the activity is resumed.
                activity.lifecycleScope.launchWhenResumed {
                    repo.getPrivacyUpdateAgreementFlow().collectLatest { update ->
                        var exit = false
                        withContext(Dispatchers.IO) {
                            // On systems that pass isAboveOS1211 but not isAboveOS131, a pending
                            // update is saved as agreed without any dialog.
                            if (update && !OsUtils.isAboveOS131()) {
                                exit = true
                                repo.savePrivacyUpdateAgreement()
                            }
                        }
                        if (exit) {
                            return@collectLatest
                        }
                        withContext(Dispatchers.Main) {
                            if (update){
                                // Dismisses an earlier dialog so the dialog field tracks just one.
                                if (dialog?.isShowing == true) {
                                    dialog?.dismiss(false)
                                }
                                dialog = PrivacyUpdateDialog(activity).showPrivacyUpdateDialog { agree ->
                                    dialog = null
                                    OppoLog.d(TAG, "onActivityResumed privacy $agree")
                                    if (agree) {
                                        // GlobalScope lets the save outlive the activity's scope.
                                        GlobalScope.launch {
                                            repo.savePrivacyUpdateAgreement()
                                        }
                                    }
                                }
                            }
                        }
                        // Cancels the launched coroutine, so only the first emitted value is
                        // handled per resume.
                        cancel()
                    }
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        sCountActivityOn--
        AppStatus.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Guards the count against a stop without a matching start.
        if (mActiveCount > 0) {
            mActiveCount--
        }
        AppStatus.onActivityStopped(activity)
        if (mActiveCount == 0) {
            OppoLog.d(TAG, "onActivityStopped----")
            ErrorTipsCardManager.clearAll()
            if (mCanReport) {
                mCanReport = false
                // Whole seconds: 7800 ms gives 7 and is reported, while 3999 ms gives 3 and is
                // dropped.
                val stayTime = ((System.currentTimeMillis() - mStayStart) / SECOND).toInt()
                if (stayTime > 3) {
                    StatUtil.reportIntValue(activity, "id_family_guard_app_stay_time", stayTime)
                }
            }
            if (InstructionManager.isLoopPullRunning()) {
                InstructionManager.cancelLoopPull()
            }
        }
        val className = activity.localClassName

        // Dialog dismissal runs for every stopped activity, regardless of the started count.
        accountStatusObserver?.dismissDissolveDialogIfNeeded(className)
        accountStatusObserver?.dismissExitDialogIfNeeded(className)
        accountStatusObserver?.dismissAlbumUploadDialogIfNeeded(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        mActivities.remove(activity)
        AppStatus.onActivityDestroyed(activity)
        sCountActivityLive--
        if (!isApplicationLive) {
            // The logs are flushed at once, but the loader release waits five seconds.
            mHandler.postDelayed(mQuitProcessRunnable, QUIT_PROCESS_DELAY)
            OppoLog.flush()
        }
    }

    /**
     * Applies the current fold status immediately, then again on each change while the activity is
     * alive. Activities that are not LifecycleOwners get only the first setting.
     */
    fun setActivityOrientation(activity: Activity) {
        val uiConfigStatus = ScreenStatusManager.getInstance(activity).status
        setOrientationByUIConfigStatus(activity, uiConfigStatus.value)
        if (activity is LifecycleOwner) {
            ScreenStatusManager.getInstance(activity).status
                .observe(activity as LifecycleOwner) { status ->
                    OppoLog.d(TAG, "notify changed")
                    setOrientationByUIConfigStatus(activity, status)
                }
        } else {
            OppoLog.i(
                TAG,
                activity.javaClass.canonicalName + " is not AppCompatActivity"
            )
        }
    }

    /**
     * An unfolded screen follows the sensor, and any other status forces portrait. A null status
     * throws at the !! in the log line.
     */
    private fun setOrientationByUIConfigStatus(activity: Activity, status: ScreenStatusManager.Status?) {
        var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (status == ScreenStatusManager.Status.UNFOLD) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        OppoLog.d(TAG, "new UIConfig.Status status = " + status!!.name)
        activity.requestedOrientation = orientation
    }

    /**
     * app是否在前台
     */
    fun isApplicationInForeground(): Boolean = sCountActivityOn > 0

    /**
     * app是否启动
     */
    fun isApplicationInStart(): Boolean = mActiveCount > 0

    /**
     * True while more activities have been created than destroyed.
     */
    val isApplicationLive: Boolean
        get() = sCountActivityLive > 0

    /**
     * The counters live in the companion, so all instances share them.
     */
    companion object {
        private const val TAG = "ActivityLifecycleProcessor"

        private var sCountActivityLive = 0
        private var sCountActivityOn = 0
        private const val SECOND = 1000

        /**
         * Five seconds in milliseconds, the wait before the image loader is released.
         */
        private const val QUIT_PROCESS_DELAY = 5 * 1000L

        private const val CHECK_LOGIN_STATUS_DELAY : Long = 1000

    }
}
