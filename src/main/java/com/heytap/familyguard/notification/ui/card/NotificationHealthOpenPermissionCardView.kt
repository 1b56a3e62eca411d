/*
 * Shows a notification card that guides the user through readying the health app for data sharing,
 * with one state object per situation that fills in the tip text and the agree button. A status
 * check runs on a single-thread dispatcher through HealthAuthUtils.checkHealthDataCapacity, then
 * passes its result to updateStatus on the main thread, which picks a state and calls its init.
 * The check runs from initView, whenever extra data carries an Int subscription value, and each
 * time the window gains focus again. The content binding must be inflated before any state init
 * runs, because every state writes into it.
 */
package com.heytap.familyguard.notification.ui.card

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.heytap.databaseengine.apiv2.common.util.InstallUtils
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SingleThreadDispatcherUtils
import com.heytap.familyguard.health.HealthAuthUtils
import com.heytap.familyguard.health.models.HealthDataCapacityLackRequestBean
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailHealthOpenPermissionContentBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationHealthOpenPermissionCardView @JvmOverloads constructor(context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) : NotificationCommonCardView(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "NotificationHealthOpenPermissionCardView"
    }

    /**
     * Assigned in inflateContentView; a state init before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: NotificationDetailHealthOpenPermissionContentBinding
    override fun inflateContentView(layoutInflater: LayoutInflater): View? {
        contentBinding = NotificationDetailHealthOpenPermissionContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Holds the last focus value seen, so only real changes are acted on and repeated callbacks
     * with the same value are ignored.
     */
    var hasWindowFocus = false
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        OppoLog.i(TAG, "onWindowFocusChanged $hasWindowFocus")
        // Only a switch to focused triggers a new check, so a change made in the launched app is
        // picked up when the user comes back.
        if (hasWindowFocus != this.hasWindowFocus) {
            this.hasWindowFocus = hasWindowFocus
            if (hasWindowFocus) {
                checkCurrentStatus()
            }
        }
    }

    /**
     * Returns false; the states decide the button mode themselves by calling enableButton in init.
     */
    override fun autoEnableButton(): Boolean = false

    /**
     * One instance per state, built once and reused; each init call rewrites the shared card
     * views.
     */
    var permissionOkState: AbstractHealthState = PermissionOkState()
    var notInstallState: AbstractHealthState = NotInstallState()
    var versionLowState: AbstractHealthState = VersionLowState()
    var nonLoginState: AbstractHealthState = NonLoginState()
    var nonRunPermissionState: AbstractHealthState = NonRunPermissionState()
    var nonAuthSomeState: NonAuthSomeState = NonAuthSomeState()
    var nonAuthAllState: AbstractHealthState = NonAuthAllState()

    abstract inner class AbstractHealthState {
        abstract val tips: String

        // Sets the button mode by whether the label is empty, then the tips, enabled flag, label
        // and click handler, so every state leaves the card fully set.
        open fun init() {
            OppoLog.i(TAG, "init button:${this.button}")
            if (button.isNotEmpty()) {
                enableButton(1)
            } else {
                enableButton(4)
            }
            contentBinding.tvTips.text = tips
            binding.btnAgree.isEnabled = true
            binding.btnAgree.text = button
            binding.btnAgree.setOnClickListener(onClickListener)
        }

        abstract val button: String
        abstract val onClickListener: OnClickListener
    }

    inner class PermissionOkState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_content_button_open_already)
        override val onClickListener: OnClickListener
            get() = OnClickListener {

            }
        override val tips: String
            get() = ""

        /**
         * Runs the common setup first and then overrides it: the tips area is hidden and the
         * button shows its label but is disabled, so its empty click handler is never reached.
         */
        override fun init() {
            super.init()
            contentBinding.root.visibility = View.GONE
            enableButton(1)
            binding.btnAgree.text = button
            binding.btnAgree.isEnabled = false
        }
    }

    inner class NotInstallState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_health_open_permission_button_install)
        override val onClickListener: OnClickListener
            get() = OnClickListener { launchMarkUpdateOrDownloadHealth() }
        override val tips: String
            get() = context.resources.getString(R.string.notification_health_open_permission_content_install)
    }

    inner class VersionLowState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_health_open_permission_button_update)
        override val onClickListener: OnClickListener
            get() = OnClickListener { launchMarkUpdateOrDownloadHealth() }
        override val tips: String
            get() = context.resources.getString(R.string.notification_health_open_permission_content_update)
    }

    inner class NonLoginState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_health_open_permission_button_login)
        override val onClickListener: OnClickListener
            get() = OnClickListener { launchHealthToLogin() }
        override val tips: String
            get() = context.resources.getString(R.string.notification_health_open_permission_content_login)
    }

    inner class NonRunPermissionState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_content_button_open)
        override val onClickListener: OnClickListener
            get() = OnClickListener { launcherHealToOpenPermission() }
        override val tips: String
            get() = context.resources.getString(R.string.notification_health_open_permission_content_run_per)
    }

    /**
     * Its tips are rebuilt on each read from lackCapacity, so lackCapacity must be set before
     * init.
     */
    inner class NonAuthSomeState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_content_button_set)
        override val onClickListener: OnClickListener
            get() = OnClickListener { startHealthAuth() }
        override val tips: String
            get() {
                val item = generateFitnessCapacityTips(lackCapacity)
                return context.resources.getString(R.string.notification_health_open_permission_content_share_some, item)
            }

        var lackCapacity = 0
    }

    inner class NonAuthAllState : AbstractHealthState() {
        override val button: String
            get() = context.resources.getString(R.string.notification_content_button_set)
        override val onClickListener: OnClickListener
            get() = OnClickListener { startHealthAuth() }
        override val tips: String
            get() = context.resources.getString(R.string.notification_health_open_permission_content_share_all)
    }

    /**
     * Passes null attributes, and the JvmOverloads default supplies a defStyleAttr of 0.
     */
    constructor(context: Context) : this(context, null) {

    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // The title string is formatted with the user name from the notification detail.
        binding.tvDetail.text = context.resources.getString(R.string.notification_health_open_title, notificationDetail.userName)
    }

    override fun generateContentViewParams(): ViewGroup.LayoutParams {
        // The content takes the full width and wraps its height.
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun startHealthApp() {
        // getLaunchIntentForPackage returns null when the package has no launch activity, for
        // example when it is not installed, and then nothing is started.
        context.packageManager.getLaunchIntentForPackage("com.heytap.health")?.let { intent ->
            intent.setAction(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            context.startActivity(intent)
        }
    }

    /**
     * Login is not started directly; the user is just sent to the app's launcher screen.
     */
    fun launchHealthToLogin() {
        startHealthApp()
    }

    /**
     * Same as launchHealthToLogin: it only opens the app.
     */
    fun launcherHealToOpenPermission() {
        startHealthApp()
    }

    /**
     * Unwraps at most one ContextWrapper level, so an Activity nested deeper yields null.
     */
    fun getActivity(): Activity? {
        val activity = if (context is Activity) {
            context as Activity
        } else if (context is ContextWrapper) {
            (context as? ContextWrapper)?.baseContext as? Activity
        } else if (context is Fragment) {
            (context as Fragment).requireActivity()
        } else {
            null
        }
        OppoLog.i(TAG, "getActivity $activity $context")
        return activity
    }

    // Each set bit of capacity adds one data type to the comma separated list.
    private fun generateFitnessCapacityTips(capacity: Int): String {
        // For example, capacity 5 has bits 1 and 4 set, giving the step text, a comma, then the
        // heart-rate text; capacity 0 gives an empty string.
        val tips: StringBuilder = StringBuilder()
        if (capacity and 1 != 0) {
            tips.append(context.resources.getString(com.heytap.familyguard.health.R.string.health_step_content))
        }
        if (capacity and 2 != 0) {
            // A comma goes in only when earlier text exists, so the list never starts with a
            // separator.
            if (tips.isNotEmpty()) {
                tips.append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            }
            tips.append(context.resources.getString(com.heytap.familyguard.health.R.string.health_sleep_content))
        }
        if (capacity and 4 != 0) {
            if (tips.isNotEmpty()) {
                tips.append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            }
            tips.append(context.resources.getString(com.heytap.familyguard.health.R.string.health_heart_rate_content))
        }
        if (capacity and 8 != 0) {
            if (tips.isNotEmpty()) {
                tips.append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            }
            tips.append(context.resources.getString(com.heytap.familyguard.health.R.string.health_o2_content))
        }
        if (capacity and 0x10 != 0) {
            if (tips.isNotEmpty()) {
                tips.append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            }
            tips.append(context.resources.getString(com.heytap.familyguard.health.R.string.health_stress_content))
        }
        return tips.toString()
    }

    var checkStatusJob: Job? = null

    /**
     * Starts at -1 until updateExtraData supplies a value; each check passes the current value.
     */
    var healthFitnessSubscribe = -1
    override fun updateExtraData(extraData: Any?) {
        super.updateExtraData(extraData)
        // A null or non-Int extra leaves the stored value unchanged and skips the check.
        val healthFitnessSubscribe = extraData as? Int
        OppoLog.i(TAG, "updateExtraData $healthFitnessSubscribe")
        healthFitnessSubscribe?.let {
            this.healthFitnessSubscribe = healthFitnessSubscribe
            checkCurrentStatus()
        }
    }

    fun checkCurrentStatus() {
        // Cancelling the earlier job keeps a stale result from being applied, since withContext
        // checks for cancellation when it switches to Main.
        checkStatusJob?.cancel()
        checkStatusJob = GlobalScope.launch(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            // This call runs on the single-thread dispatcher, off the main thread.
            val status = HealthAuthUtils.checkHealthDataCapacity(context, "", healthFitnessSubscribe)
            withContext(Dispatchers.Main){
                // The state objects touch views, so the result is applied on the main thread.
                updateStatus(status)
            }
        }

    }

    fun launchMarkUpdateOrDownloadHealth() {
        val activity = getActivity()
        OppoLog.i(TAG, "launchMarkUpdateOrDownloadHealth activity $activity")
        // The install or update action runs only when an Activity can be found.
        activity?.let { InstallUtils.DownloadApp(it) }
    }

    fun startHealthAuth() {
        // Authorization needs an Activity; without one the tap does nothing.
        getActivity()?.let { HealthAuthUtils.startHealthAuth(it) }
    }

    override fun initView(context: Context) {
        super.initView(context)
        checkCurrentStatus()
    }

    fun updateStatus(status: Pair<Int, HealthDataCapacityLackRequestBean?>) {
        OppoLog.i(TAG, "updateStatus ${status.first}")
        // Each listed code selects its matching fixed state; any other code falls through to the
        // authorization branch.
        when (status.first) {
            100000 -> permissionOkState.init()
            100004 -> nonLoginState.init()
            100006 -> nonRunPermissionState.init()
            100007 -> notInstallState.init()
            100008 -> versionLowState.init()
            else -> {
                // With no request bean in the pair, no state is applied and the card keeps its
                // previous content.
                status.second?.let { request ->
                    if (request.capacityLackAll) {
                        nonAuthAllState.init()
                    } else {
                        // Sets the missing-capacity bits before init, because init reads tips,
                        // which builds the list from this value.
                        nonAuthSomeState.lackCapacity = request.fitnessCapacityLack
                        nonAuthSomeState.init()
                    }
                }
            }
        }
    }
}
