/*
 * Drives a permission card through the location setup steps in a fixed order: foreground location
 * permission, then background location permission, then the system location switch, then done.
 * Each step is a LocationConfigStatus that getCurrentStatus builds from live checks, and it holds
 * the launchers it needs. The agree button runs the step's nextAction. Assigning fragment borrows
 * the fragment's launchers and installs result callbacks, so each permission or settings result
 * comes back into checkNewStatus. That method rebuilds the status and compares step priorities to
 * decide whether to advance, retry through the settings page, report completion or just refresh.
 */
package com.heytap.familyguard.notification.ui.card

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.heytap.familyguard.common.extension.getLocationPermissionArray
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.LocationPermissionCheckUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.ui.NotificationDetailFragment

class NotificationConfigLocationCardView : NotificationPermissionCardView {

    /**
     * Setting a non-null fragment wires its launchers and callbacks; setting null only clears the
     * field and leaves the launchers and status as they were.
     */
    var fragment: NotificationDetailFragment? = null
        set(value) {
            field = value
            value?.let {
                initLaunchers(it)
            }
        }
    var backgroundPermissionLauncher: ActivityResultLauncher<String>? = null
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built at construction, before any fragment is set, so its launchers are null and nextAction
     * does nothing until initLaunchers rebuilds it.
     */
    var status: LocationConfigStatus = getCurrentStatus()
    /**
     * Time of the last action launch in milliseconds; checkNewStatus measures how quickly a result
     * came back against this value.
     */
    var actionTime = 0L
    /**
     * Read when a status is built and passed in as its toPage, so it must be set before
     * getCurrentStatus runs for a permission step to open the settings page instead of the runtime
     * request.
     */
    var toConfigPage = false

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Stamps the click time, then runs the current step's action only when the view's context is
     * an Activity.
     */
    override fun onAgreeButtonClick(notificationDetail: NotificationDetail) {
        actionTime = System.currentTimeMillis()
        if (context is Activity) {
            status.nextAction()
        }
    }

    override fun getShowMsg(notificationDetail: NotificationDetail): String? {
        return status.getDes(notificationDetail.userName)
    }

    /**
     * Counts as granted only once all three checks in getCurrentStatus pass.
     */
    override fun hasOpenPermission(notificationDetail: NotificationDetail): Boolean {
        return status is LocationConfigStatus.OK
    }

    /**
     * Checks run in step order and the first failing one wins; e.g. with foreground permission
     * granted, background permission missing and the location switch off, the result is
     * NoBackgroundPermission.
     */
    private fun getCurrentStatus(): LocationConfigStatus {
        return if (!LocationPermissionCheckUtils.locationPermissionGranted(context))
            LocationConfigStatus.NoPermission(
                context,
                toConfigPage,
                permissionLauncher,
                activityResultLauncher
            )
        else if (!LocationPermissionCheckUtils.backgroundLocationPermissionGranted(context))
            LocationConfigStatus.NoBackgroundPermission(
                context,
                toConfigPage,
                backgroundPermissionLauncher,
                activityResultLauncher
            )
        else if (!LocationPermissionCheckUtils.isLocationServiceOpen(context))
            LocationConfigStatus.ServiceSwitchOff(
                context,
                activityResultLauncher
            )
        else
            LocationConfigStatus.OK(context, fragment)
    }


    /**
     * All three result callbacks lead to checkNewStatus; status is rebuilt last so it carries the
     * launchers just assigned.
     */
    fun initLaunchers(notificationDetailFragment: NotificationDetailFragment) {
        permissionLauncher = notificationDetailFragment.permissionsLauncher
        backgroundPermissionLauncher = notificationDetailFragment.permissionLauncher
        activityResultLauncher = notificationDetailFragment.activityResultLauncher
        notificationDetailFragment.activityResultCallback = ActivityResultCallback {
            checkNewStatus()
        }
        notificationDetailFragment.permissionResultCallback = ActivityResultCallback {
            checkNewStatus()
        }
        notificationDetailFragment.permissionsResultCallback = ActivityResultCallback {
            checkNewStatus()
        }
        status = getCurrentStatus()

    }

    private fun checkNewStatus() {
        val clickResultTimePassed = System.currentTimeMillis() - actionTime
        OppoLog.d("clickResultTimePassed = $clickResultTimePassed")
        // A result within 200 ms of the launch marks the next permission step to go to the
        // settings page; e.g. a click at t with the result at t+150 sets toConfigPage, while a
        // result at t+300 does not.
        if (clickResultTimePassed <= PERMISSION_REFUSED_DIRECT_DELAY) {
            toConfigPage = true
        }
        val oldStatus = status
        status = getCurrentStatus()
        // Completion is reported only when the step rose to OK during this result, not when it was
        // already OK before.
        if (status is LocationConfigStatus.OK) {
            refreshStatus()
            if (status.getActionOrder() > oldStatus.getActionOrder()) {
                fragment?.reportLocationConfigComplete()
            }
        } else {
            // Same step as before: with toConfigPage set, the step is retried through the settings
            // page and the flag is cleared, e.g. NoPermission staying NoPermission after a fast
            // result; otherwise the card just redraws.
            if (oldStatus.getActionOrder() == status.getActionOrder()) {
                if (toConfigPage) {
                    actionTime = System.currentTimeMillis()
                    status.nextAction()
                    toConfigPage = false
                } else {
                    refreshStatus()
                }
            } else if (status.getActionOrder() > oldStatus.getActionOrder()) {
                actionTime = System.currentTimeMillis()
                status.nextAction()
                toConfigPage = false
            } else {
                refreshStatus()
            }
        }

    }

    companion object {
        private const val PERMISSION_REFUSED_DIRECT_DELAY = 200L
    }

    /**
     * Each subclass pins one priority; checkNewStatus compares these numbers, so their order must
     * match the setup order.
     */
    sealed class LocationConfigStatus(val context: Context) {
        companion object {
            const val PRIORITY_NO_PERMISSION = 1
            const val PRIORITY_NO_BACKGROUND_PERMISSION = 2
            const val PRIORITY_SWITCH_OFF = 3
            const val PRIORITY_OK = 4
        }

        abstract fun getActionOrder(): Int
        /**
         * False only for OK.
         */
        abstract fun getButtonEnabled(): Boolean
        abstract fun getDes(observer: String): String
        abstract fun nextAction()

        class NoPermission(
            context: Context,
            val toPage: Boolean,
            val permissionLauncher: ActivityResultLauncher<Array<String>>?,
            val pageLauncher: ActivityResultLauncher<Intent>?
        ) :
            LocationConfigStatus(context) {
            override fun getActionOrder(): Int {
                return PRIORITY_NO_PERMISSION
            }

            override fun getButtonEnabled(): Boolean {
                return true
            }

            override fun getDes(observer: String): String {
                return context.getString(
                    R.string.apply_background_location_permission,
                    observer
                )
            }

            // With toPage the user goes to the permission settings through pageLauncher; otherwise
            // the runtime request goes through permissionLauncher. A null launcher makes the call
            // do nothing.
            override fun nextAction() {
                if (toPage) {
                    pageLauncher?.let {
                        PermissionDialogUtil.launcherPermissionSetting(
                            it,
                            context,
                            LocationPermissionCheckUtils.getLocationPermissionString()
                        )
                    }
                } else {
                    val permissions = mutableListOf<String>()
                    permissions.addAll(getLocationPermissionArray())
                    permissionLauncher?.launch(permissions.toTypedArray())
                }
            }
        }

        class NoBackgroundPermission(
            context: Context,
            val toPage: Boolean,
            val permissionLauncher: ActivityResultLauncher<String>?,
            val pageLauncher: ActivityResultLauncher<Intent>?
        ) :
            LocationConfigStatus(context) {
            override fun getActionOrder(): Int {
                return PRIORITY_NO_BACKGROUND_PERMISSION
            }

            override fun getButtonEnabled(): Boolean {
                return true
            }

            /**
             * Uses the same text as NoPermission.
             */
            override fun getDes(observer: String): String {
                return context.getString(
                    R.string.apply_background_location_permission,
                    observer
                )
            }

            override fun nextAction() {
                if (toPage) {
                    pageLauncher?.let {
                        PermissionDialogUtil.launcherPermissionSetting(
                            it,
                            context,
                            LocationPermissionCheckUtils.getBackgroundLocationPermissionString()
                        )
                    }
                } else {
                    permissionLauncher?.launch(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                }
            }
        }

        class ServiceSwitchOff(context: Context, val launcher: ActivityResultLauncher<Intent>?) :
            LocationConfigStatus(context) {
            override fun getActionOrder(): Int {
                return PRIORITY_SWITCH_OFF
            }

            override fun getButtonEnabled(): Boolean {
                return true
            }

            override fun getDes(observer: String): String {
                return context.getString(
                    R.string.apply_location_switch,
                    observer
                )
            }

            /**
             * Launching through the result launcher means that returning from the location
             * settings screen fires the fragment's result callback and so reaches checkNewStatus.
             */
            override fun nextAction() {
                launcher?.let {
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    it.launch(intent)
                }
            }
        }

        class OK(context: Context, val notificationDetailFragment: NotificationDetailFragment?) :
            LocationConfigStatus(context) {
            override fun getActionOrder(): Int {
                return PRIORITY_OK
            }

            override fun getButtonEnabled(): Boolean {
                return false
            }

            override fun getDes(observer: String): String {
                return context.getString(
                    R.string.apply_location, observer
                )
            }

            /**
             * Reports completion directly; checkNewStatus also reports completion when the step
             * reaches OK.
             */
            override fun nextAction() {
                notificationDetailFragment?.reportLocationConfigComplete()
            }
        }
    }
}
