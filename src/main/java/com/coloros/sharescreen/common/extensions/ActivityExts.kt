/*
 * Permission helpers built on ContextCompat.checkSelfPermission, plus helpers to leave for the
 * home screen and to test whether an activity is still alive.
 */
package com.coloros.sharescreen.common.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Keeps the input order and returns an empty array when every permission is granted.
 */
fun Activity.getDeniedPermission(allPermission: Array<String>): Array<String> {
    val deniedPermission = ArrayList<String>()
    for (permission in allPermission) {
        if (ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_DENIED) {
            deniedPermission.add(permission)
        }
    }
    return deniedPermission.toTypedArray()
}

/**
 * Takes a List, unlike getDeniedPermission, and returns the granted subset in input order.
 */
fun Activity.getGrantedPermission(allPermission: List<String>): Array<String> {
    val grantedPermission = ArrayList<String>()
    for (permission in allPermission) {
        if (ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED) {
            grantedPermission.add(permission)
        }
    }
    return grantedPermission.toTypedArray()
}

fun Activity.isPermissionGranted(
    permission: String,
): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) ==
        PackageManager.PERMISSION_GRANTED
}

/**
 * Returns without calling requestPermissions when nothing is asked, so callers can pass a filtered
 * list that may be empty.
 */
fun Activity.safeRequestPermissions(
    permissions: Array<String>,
    requestCode: Int,
) {
    if (permissions.isEmpty()) return
    this.requestPermissions(permissions, requestCode)
}

/**
 * All-or-nothing check that stops at the first missing permission; an empty array yields true.
 */
fun Activity.isPermissionGranted(
    permissions: Array<String>,
): Boolean {
    for (permission in permissions) {
        val granted = ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) return false
    }
    return true
}

fun Activity.finishToHome() {
    // On the UI thread, finishes this activity and then starts the launcher home intent in a new
    // task.
    runOnUiThread {
        this.finish()
        val home = Intent("android.intent.action.MAIN").apply {
            addCategory("android.intent.category.HOME")
        }
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(home)
    }
}

fun Activity.isActivityRunning(): Boolean {
    return !this.isDestroyed && !isFinishing
}

fun Activity.requestPermission(permission: String, requestCode: Int) {
    this.safeRequestPermissions(arrayOf(permission), requestCode)
}
