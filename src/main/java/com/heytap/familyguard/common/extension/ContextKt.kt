/*
 * Gathers Context helpers for runtime permissions, localized strings and a network check that can
 * show a toast. Each permission group follows one pattern: a function returns the permission names
 * to request, a Context extension checks that all of them are granted, and another asks whether a
 * rationale should be shown, which works only from an Activity. Media and notification permissions
 * branch on OsUtils.isAboveT, so the names requested and the names checked must change together.
 * The string helpers choose between two resource ids on OsUtils.isAboveU and pass the app name in
 * as a format argument.
 */
@file:JvmName("ContextKt")

package com.heytap.familyguard.common.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast

/**
 * A single Preferences DataStore whose file name is the package name plus "_preferences". The name
 * is read from BaseApplication.context when this file's top-level properties initialize, which
 * happens on first use of anything declared here.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = BaseApplication.context.packageName + "_preferences"
)

//权限

fun getReadWriteMediasPermissionArray(): Array<String> {
    // Must list the same permissions that mediaPermissionGranted checks in the same OS branch;
    // otherwise a granted request could still fail the check.
    return if (OsUtils.isAboveT()) arrayOf(
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_IMAGES"
    ) else arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
}

fun Context.mediaPermissionGranted(): Boolean {
    // True only when both permissions of the current OS branch are granted; one granted and one
    // denied gives false.
    return if (OsUtils.isAboveT()) {
        (checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED)
    } else {
        (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
    }
}

fun Context.shouldShowRequestMediaRationale(): Boolean {
    // A rationale can only be asked of an Activity, so any other Context returns false. Inside an
    // Activity the result is true only when both permissions call for a rationale.
    if (this is Activity) {
        if (OsUtils.isAboveT()) {
            return (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                "android.permission.READ_MEDIA_VIDEO"
            ) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        "android.permission.READ_MEDIA_IMAGES"
                    ))
        }
        return (ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ) &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ))
    }
    return false
}

fun getCalendarPermissionArray(): Array<String> {
    return arrayOf(
        "android.permission.WRITE_CALENDAR",
        "android.permission.READ_CALENDAR"
    )
}

fun Context.calendarPermissionGranted(): Boolean {
    return checkSelfPermission("android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission("android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED
}

fun Context.shouldShowRequestCalendarRationale(): Boolean {
    if (this is Activity) {
        return (ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            "android.permission.WRITE_CALENDAR"
        ) &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    "android.permission.READ_CALENDAR"
                ))
    }
    return false
}

fun getCameraPermissionArray(): Array<String> {
    return arrayOf(
        "android.permission.CAMERA"
    )
}

fun Context.cameraPermissionGranted(): Boolean {
    return checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
}

fun Context.shouldShowRequestCameraRationale(): Boolean {
    if (this is Activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")
    }
    return false
}

/**
 * The array and list forms below carry the same two names in the same order, so change both
 * together.
 */
fun getLocationPermissionArray(): Array<String> {
    return arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )
}

fun getLocationPermissionList(): List<String> {
    return listOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )
}

fun getBackgroundLocationPermission(): String {
    return "android.permission.ACCESS_BACKGROUND_LOCATION"
}

fun Context.coarseLocationPermissionGranted(): Boolean {
    return checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
}

fun Context.fineLocationPermissionGranted(): Boolean {
    return checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
}

fun Context.shouldShowRequestLocationRationale(): Boolean {
    if (this is Activity) {
        return (ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    "android.permission.ACCESS_FINE_LOCATION"
                ))
    }
    return false
}

@RequiresApi(Build.VERSION_CODES.Q)
fun Context.locationBackgroundPermissionGranted(): Boolean {
    return checkSelfPermission(getBackgroundLocationPermission()) == PackageManager.PERMISSION_GRANTED
}

/**
 * Requires both the fine and the coarse grant; either one alone gives false.
 */
fun Context.locationFinePermissionGranted(): Boolean {
    return fineLocationPermissionGranted() && coarseLocationPermissionGranted()
}

/**
 * Delegates entirely to the background check, so foreground location grants alone give false.
 */
fun Context.locationPermissionGranted(): Boolean {
    return locationBackgroundPermissionGranted()
}

/**
 * 通知权限
 */
fun getNotificationPermissionArray(): Array<String> {
    // Below Android T the array is empty, which matches notificationPermissionGranted treating
    // notifications as granted there without a check.
    return if (OsUtils.isAboveT()) {
        arrayOf(
            "android.permission.POST_NOTIFICATIONS"
        )
    } else {
        emptyArray()
    }
}

fun Context.notificationPermissionGranted(): Boolean {
    return !OsUtils.isAboveT() ||
            checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
}

/**
 * Unlike the granted check, this does not branch on OS version; a non-Activity Context returns
 * false.
 */
fun Context.shouldShowRequestNotificationRationale(): Boolean {
    if (this is Activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            "android.permission.POST_NOTIFICATIONS"
        )
    }
    return false
}


////权限

////提示语
fun Context.getApplyDelayString(seconds: Int): String {
    // Converts to whole minutes by integer division and raises zero to one, so anything under a
    // minute shows as 1: 150 seconds gives 2, and 30 seconds gives 0 and then 1. The same count
    // selects the plural form and fills its format argument.
    val minute = seconds / 60
    val quantityString = resources.getQuantityString(
        R.plurals.application_delay,
        if (minute == 0) 1 else minute,
        if (minute == 0) 1 else minute
    )
    return quantityString
}

////提示语


inline fun Context.isNetWorkConnected(@StringRes networkBadTip: Int): Boolean {
    // A resource id of 0 means no toast: it maps to a null tip, which the String overload treats
    // as silent.
    return isNetWorkConnected(if (networkBadTip == 0) null else getString(networkBadTip))
}

/**
 * Returns the network state from Utils. Only when offline and a tip is given does it show the tip
 * through CancelPrevToast before returning false.
 */
fun Context.isNetWorkConnected(networkBadTip: String?): Boolean {
    var connected = Utils.isNetWorkConnected(this)
    if (connected) {
        return true
    } else {
        if (networkBadTip != null) {
            CancelPrevToast.toast(this, networkBadTip, Toast.LENGTH_SHORT)
        }
        return false
    }
}

fun Context?.getFamilyAppName(): String {
    var appName = ""
    if (this != null) {
        appName = resources.getString(R.string.family_guard_app_name)
    }
    return appName
}

/**
 * Formats the given string resource with the app name as its format argument; a null Context
 * yields an empty string.
 */
fun Context?.appendAppName(originResId: Int): String {
    val ctx = this ?: return ""
    return ctx.resources.getString(originResId, ctx.getFamilyAppName())
}

/**
 * When OsUtils.isAboveU is true the appendResId string is used, otherwise originResId; either one
 * is formatted with the app name. A null context gives an empty string.
 */
fun getStringByOs(context: Context?, originResId: Int, appendResId: Int): String {
    val r = when {
        context != null -> when {
            OsUtils.isAboveU() -> context.appendAppName(appendResId)
            else -> context.appendAppName(originResId)
        }
        else -> ""
    }
    return r
}

/**
 * Uses the same OS switch as getStringByOs but returns a drawable id; context is never read.
 */
fun getResIdByOs(
    context: Context,
    @DrawableRes originResId: Int,
    @DrawableRes appendResId: Int
): Int {
    val r = when (OsUtils.isAboveU()) {
        true -> {
            appendResId
        }

        else -> {
            originResId
        }
    }
    return r
}
