package com.heytap.familyguard.common.extension

import android.content.Context

/**
 * The app name as the property form of getFamilyAppName(); empty for a null context.
 */
val Context?.familyAppName: String
    get() = getFamilyAppName()

val readWriteMediasPermissionArray: Array<String>
    get() = getReadWriteMediasPermissionArray()

val calendarPermissionArray: Array<String>
    get() = getCalendarPermissionArray()

val cameraPermissionArray: Array<String>
    get() = getCameraPermissionArray()

val notificationPermissionArray: Array<String>
    get() = getNotificationPermissionArray()
