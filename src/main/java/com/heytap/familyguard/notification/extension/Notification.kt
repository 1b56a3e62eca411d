/*
 * Activity extensions that cancel notifications through NotificationManager, either all invite
 * ones or one by instruction id, given or read from the launching intent.
 */
package com.heytap.familyguard.notification.extension

import android.app.Activity

import com.heytap.familyguard.notification.manager.NotificationManager

fun Activity.cancelNotification() {
    val instructionId = intent.getStringExtra("extra_instruction_id")
    cancelNotification(instructionId)
}

fun Activity.cancelNotification(instructionId: String?) {
    // A null id cancels nothing.
    instructionId?.let { NotificationManager.cancelNotification(it) }
}

fun Activity.cancelAllInviteNotification() {
    NotificationManager.cancelAllInviteNotification()
}
