/*
 * Gates runtime permission requests behind explanation dialogs and sends the user to a settings
 * screen when a permission must be changed by hand. The checkPermission...Before methods read a
 * stored boolean for each permission, then either run the agree callback at once or show a bottom
 * sheet through showBottomSheetDialog. That method tracks one dialog at a time in mDialog. The
 * show...PermissionBlockDialog methods show a non-cancelable dialog whose open button calls
 * gotoPermissionSetting before the caller's callback. gotoPermissionSetting and
 * launcherPermissionSetting target the PACKAGE_SECURITY app only when
 * isSupportNavigateToPermissions reports support, and otherwise or on failure fall back to the
 * platform app details page.
 */
package com.heytap.familyguard.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getCalendarPermissionArray
import com.heytap.familyguard.common.extension.calendarPermissionGranted
import com.heytap.familyguard.common.extension.getCameraPermissionArray
import com.heytap.familyguard.common.extension.cameraPermissionGranted
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.locationFinePermissionGranted
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.shouldShowRequestCalendarRationale
import com.heytap.familyguard.common.extension.shouldShowRequestCameraRationale
import com.heytap.familyguard.common.extension.shouldShowRequestLocationRationale
import com.heytap.familyguard.common.extension.shouldShowRequestMediaRationale
import com.heytap.familyguard.common.log.OppoLog

object PermissionDialogUtil {
    /**
     * Action sent to the app named by PACKAGE_SECURITY; its extras carry PERMISSION_LIST_KEY and
     * PACKAGE_NAME_KEY, as built in gotoPermissionSetting.
     */
    private const val ACTION_SAFE_CENTER_PERMISSION = "oplus.intent.action.PERMISSION_APP_DETAIL"
    /**
     * Boolean meta-data key read from the PACKAGE_SECURITY application info; only a true value
     * enables the targeted permission page.
     */
    const val META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY = "navigateToAppPermissions"
    private const val PACKAGE_NAME_KEY = "packageName"
    private const val PERMISSION_LIST_KEY = "permissionList"

    private const val PACKAGE = "package"
    const val PACKAGE_SECURITY = "com.oplus.securitypermission"

    private const val TAG = "PermissionDialogUtil"
    /**
     * The bottom sheet dialog currently held by this object; showBottomSheetDialog replaces it and
     * dismissDialog clears it. Block dialogs are never stored here.
     */
    private var mDialog: AlertDialog? = null

    /**
     * Cached result of isSupportNavigateToPermissions: null means not yet read successfully, so a
     * lookup that throws is retried on the next call.
     */
    private var canNavigateToAppPermissions: Boolean? = null

    /**
     * 校验位置权限授权前的行为
     */
    @JvmStatic
    fun checkPermissionLocationBefore(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        // A stored true runs agreeClick straight away with no dialog; the default false shows the
        // explanation sheet. Calendar and media below follow the same pattern.
        val preference = context.dataStore.readBooleanSync(PreferenceKeys.REQUEST_PERMISSION_LOCATION, false)
        OppoLog.d(TAG, "checkPermissionLocationBefore: $preference")
        if (preference) {
            agreeClick?.invoke()
            return
        }
        val content = context.appendAppName(R.string.common_require_location_permission_content)
        showBottomSheetDialog(context, context.appendAppName(R.string.common_require_location_permission_title), content, agreeClick, cancelClick)
    }

    /**
     * 校验日历权限授权前的行为
     */
    @JvmStatic
    fun checkPermissionCalendarBefore(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        val preference = context.dataStore.readBooleanSync(PreferenceKeys.REQUEST_PERMISSION_CALENDAR, false)
        OppoLog.d(TAG, "checkPermissionCalendarBefore: $preference")
        if (preference) {
            agreeClick?.invoke()
            return
        }
        val content = context.appendAppName(R.string.common_require_calendar_permission_content)
        showBottomSheetDialog(context, context.appendAppName(R.string.common_require_calendar_permission_title), content, agreeClick, cancelClick)
    }

    /**
     * 校验媒体权限授权前的行为
     */
    @JvmStatic
    fun checkPermissionMediaBefore(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        val preference = context.dataStore.readBooleanSync(PreferenceKeys.REQUEST_PERMISSION_MEDIA, false)
        OppoLog.d(TAG, "checkPermissionMediaBefore: $preference")
        if (preference) {
            agreeClick?.invoke()
            return
        }
        // Title and content both follow OsUtils.isAboveT(): true picks the media strings, false
        // picks the image strings with the os12 suffix.
        val title = if (OsUtils.isAboveT()) context.appendAppName(R.string.common_require_media_permission_title) else context.appendAppName(
            R.string.app_name_permission_image_title_os12
        )
        val content = if (OsUtils.isAboveT()) context.appendAppName(R.string.common_require_media_permission_content) else context.appendAppName(
            R.string.app_name_permission_image_desc_os12
        )
        showBottomSheetDialog(context, title, content, agreeClick, cancelClick)
    }

    @JvmStatic
    private fun dismissDialog() {
        // Dismisses only a dialog that is still showing, then always drops the reference so the
        // next call starts with no dialog.
        mDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }
        mDialog = null
    }

    /**
     * 跳转系统权限更改页面
     */
    @JvmStatic
    fun gotoPermissionSetting(context: Context, permissions: Array<String>?) {
        // A null or empty array, or a PACKAGE_SECURITY app that does not advertise the permission
        // page, falls back to the app details screen, and the same warning is logged in both
        // cases.
        if (permissions.isNullOrEmpty() || !isSupportNavigateToPermissions(context)) {
            OppoLog.w(TAG, "gotoPermissionSetting: permissions is null")
            jumpToAppSettings(context)
            return
        }

        // The bundle needs an ArrayList, so the array is copied item by item; for example,
        // [CAMERA] becomes a one-item list.
        val intentPermissions = ArrayList<String>()
        for (item in permissions) {
            intentPermissions.add(item)
        }
        val intent = Intent(ACTION_SAFE_CENTER_PERMISSION)
        val extra = Bundle()
        extra.putStringArrayList(PERMISSION_LIST_KEY, intentPermissions)
        extra.putString(PACKAGE_NAME_KEY, context.packageName)
        // Setting the package makes the intent explicit, so only the PACKAGE_SECURITY app can
        // receive the action.
        intent.setPackage(PACKAGE_SECURITY)
        intent.putExtras(extra)
        // Any Throwable from startActivity, such as no activity handling the action, drops back to
        // jumpToAppSettings so the user still reaches a settings screen.
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            OppoLog.e(TAG, "gotoPermissionSetting: error message ${t.message}")
            jumpToAppSettings(context)
        }
    }

    /**
     * 查看是否支持跳转系统权限，默认是不支持的
     */
    @JvmStatic
    fun isSupportNavigateToPermissions(context: Context): Boolean {
        if (canNavigateToAppPermissions == null) {
            try {
                // Missing application info or meta-data yields null, and null == true is false, so
                // only an explicit true is cached as true.
                val res = ApkInfoHelper.getApplicationInfo(context, PACKAGE_SECURITY)?.metaData?.getBoolean(META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY, false) == true
                canNavigateToAppPermissions = res
                OppoLog.d(TAG, "isSupportNavigateToPermissions: $canNavigateToAppPermissions")
            } catch (t: Throwable) {
                // On failure the cache stays null and this call returns false.
                OppoLog.e(TAG, "isSupportNavigateToPermissions: error ${t.message}")
            }
        }
        // Comparing with true turns the nullable cache into a plain Boolean; for example, null
        // after a failed lookup gives false.
        return canNavigateToAppPermissions == true
    }

    /**
     * 跳转至应用设置页
     */
    @JvmStatic
    fun jumpToAppSettings(context: Context) {
        val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: scheme URI tells the app details screen which app to show.
        val uri = Uri.fromParts(PACKAGE, context.packageName, null)
        mIntent.data = uri
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // From an Activity the screen opens with request code 0, so that Activity's result
            // callback runs when the user returns.
            if (context is Activity) {
                context.startActivityForResult(mIntent, 0)
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK is added on top of the flag already set above.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(mIntent)
            }
        } catch (t: Throwable) {
            // Failures are only logged; no other screen is tried.
            OppoLog.e(TAG, "jumpToAppSettings: error ${t.message}")
        }
    }

    /**
     * Builds the same app details intent as jumpToAppSettings but launches it through an
     * ActivityResultLauncher, so the caller's registered callback receives the result.
     */
    @JvmStatic
    fun launcherAppSettings(launcher: ActivityResultLauncher<Intent>, context: Context) {
        val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts(PACKAGE, context.packageName, null)
        mIntent.data = uri
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            launcher.launch(mIntent)
        } catch (t: Throwable) {
            OppoLog.e(TAG, "launcherAppSettings: error ${t.message}")
        }
    }

    /**
     * 跳转系统权限更改页面
     */
    @JvmStatic
    fun launcherPermissionSetting(launcher: ActivityResultLauncher<Intent>, context: Context, permissions: Array<String>?) {
        // Mirrors gotoPermissionSetting, except every launch goes through the launcher, including
        // both fallbacks to launcherAppSettings.
        if (permissions.isNullOrEmpty() || !isSupportNavigateToPermissions(context)) {
            launcherAppSettings(launcher, context)
            return
        }

        val intentPermissions = ArrayList<String>()
        for (item in permissions) {
            intentPermissions.add(item)
        }
        val intent = Intent(ACTION_SAFE_CENTER_PERMISSION)
        val extra = Bundle()
        extra.putStringArrayList(PERMISSION_LIST_KEY, intentPermissions)
        extra.putString(PACKAGE_NAME_KEY, context.packageName)
        intent.setPackage(PACKAGE_SECURITY)
        intent.putExtras(extra)
        try {
            launcher.launch(intent)
        } catch (t: Throwable) {
            OppoLog.e(TAG, "launcherPermissionSetting: error message ${t.message}")
            // A failed targeted launch retries with the app details intent on the same launcher.
            launcherAppSettings(launcher, context)
        }
    }

    /**
     * 展示底部弹窗
     */
    @JvmStatic
    private fun showBottomSheetDialog(
        context: Context,
        title: String,
        content: String,
        agreeClick: (() -> Unit)? = null,
        cancelClick: (() -> Unit)? = null
    ) {
        // Any earlier bottom sheet is dismissed first, so mDialog tracks at most one.
        dismissDialog()
        // The agree action uses the neutral button slot; each button runs its callback before
        // clearing the dialog.
        mDialog = COUIAlertDialogBuilder(context).setTitle(
            title
        ).setMessage(
            content
        ).setNeutralButton(context.getString(R.string.common_require_permission_agree)) { _, _ ->
            agreeClick?.invoke()
            dismissDialog()
        }.setNegativeButton(R.string.common_cancel) { _, _ ->
            cancelClick?.invoke()
            dismissDialog()
        }.setOnDismissListener {
            // Covers closes not made by the buttons, such as back or an outside touch, so mDialog
            // does not keep a closed dialog.
            dismissDialog()
        }.show()
    }

    /**
     * 验证日历权限遮罩弹窗
     */
    @JvmStatic
    fun showCalendarPermissionBlockDialog(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        // When calendarPermissionGranted() or shouldShowRequestCalendarRationale() returns true,
        // no dialog appears and only cancelClick runs; otherwise the dialog offers the settings
        // page.
        if (context.calendarPermissionGranted() || context.shouldShowRequestCalendarRationale()) {
            cancelClick?.invoke()
        } else {
            showPermissionBlockDialog(
                context,
                context.getString(R.string.permission_calendar_title),
                context.appendAppName(R.string.app_name_permission_calendar_desc),
                {
                    // Settings are opened before agreeClick runs, so the callback fires while the
                    // settings screen is starting.
                    gotoPermissionSetting(context, getCalendarPermissionArray())
                    agreeClick?.invoke()
                },
                {
                    cancelClick?.invoke()
                }
            )
        }
    }

    /**
     * 验证相机权限遮罩弹窗
     */
    @JvmStatic
    fun showCameraPermissionBlockDialog(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        // Same rule as the calendar dialog, using the camera checks and
        // getCameraPermissionArray().
        if (context.cameraPermissionGranted() || context.shouldShowRequestCameraRationale()) {
            cancelClick?.invoke()
        } else {
            showPermissionBlockDialog(
                context,
                context.getString(R.string.permission_camera_title),
                context.appendAppName(R.string.app_name_permission_camera_desc),
                {
                    gotoPermissionSetting(context, getCameraPermissionArray())
                    agreeClick?.invoke()
                },
                {
                    cancelClick?.invoke()
                }
            )
        }
    }

    /**
     * 验证位置权限遮罩弹窗
     */
    @JvmStatic
    fun showLocationPermissionBlockDialog(context: Context, ignoreOS13: Boolean = true, onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
        // With the default ignoreOS13 = true the checks are skipped and the dialog is always
        // requested; only false lets a granted fine location or a rationale route to onCancel.
        if (!ignoreOS13 && (context.locationFinePermissionGranted() || context.shouldShowRequestLocationRationale())) {
            onCancel?.invoke()
        } else {
            val desc = R.string.app_name_permission_location_desc
            showPermissionBlockDialog(
                context,
                context.getString(R.string.permission_location_title),
                context.appendAppName(desc),
                {
                    // The settings page is asked for ACCESS_BACKGROUND_LOCATION alone, whatever
                    // the fine location state.
                    gotoPermissionSetting(context, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    onConfirm?.invoke()
                },
                {
                    onCancel?.invoke()
                }
            )
        }
    }

    /**
     * 验证媒体库访问权限遮罩弹窗
     */
    @JvmStatic
    fun showMediaPermissionBlockDialog(context: Context, agreeClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) {
        if (context.mediaPermissionGranted() || context.shouldShowRequestMediaRationale()) {
            cancelClick?.invoke()
        } else {
            // Strings are chosen by OsUtils.isAboveT(): the true branch uses a plain title, while
            // the false branch appends the app name to its title.
            val desc = if (OsUtils.isAboveT()) {
                context.appendAppName(R.string.app_name_permission_image_desc)
            } else {
                context.appendAppName(R.string.app_name_permission_image_desc_os12)
            }

            val title = if (OsUtils.isAboveT()) {
                context.getString(R.string.permission_image_title)
            } else {
                context.appendAppName(R.string.app_name_permission_image_title_os12)
            }

            showPermissionBlockDialog(
                context,
                title,
                desc,
                {
                    gotoPermissionSetting(context, getReadWriteMediasPermissionArray())
                    agreeClick?.invoke()
                },
                {
                    cancelClick?.invoke()
                }
            )
        }
    }

    @JvmStatic
    private fun showPermissionBlockDialog(
        context: Context,
        title: String,
        content: String,
        agreeClick: (() -> Unit)? = null,
        cancelClick: (() -> Unit)? = null
    ) {
        // create() builds the dialog without showing it, so the check below decides whether it
        // appears; setCancelable(false) leaves the two buttons as the only way to close it.
        val dialog = COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setCancelable(false)
            .setMessage(content)
            .setPositiveButton(R.string.permission_to_open) { _, _ ->
                agreeClick?.invoke()
            }
            .setNegativeButton(R.string.permission_to_exit) { _, _ ->
                cancelClick?.invoke()
            }
            .create()
        // A finishing Activity gets no dialog, only a log entry; any other context, including a
        // non-Activity one, reaches show().
        if (context is Activity && context.isFinishing) {
            OppoLog.e(TAG, "showPermissionBlockDialog activity finish $content")
        } else {
            dialog.show()
        }
    }
}
