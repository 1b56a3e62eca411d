/*
 * Pause button whose text comes from a string resource. Its override only delegates to the base,
 * so a tap starts AlbumUploadService as a foreground service with the given types and request
 * code.
 */
package com.heytap.familyguard.album.notification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.album.notification.BaseUploadNotification.UploadNotificationButton

class UploadStartPauseButton(stringResId: Int) : UploadNotificationButton(stringResId) {
    override fun getButtonPendingIntent(
        context: Context,
        btnType: Int,
        notiType: Int,
        requestCode: Int
    ): PendingIntent {
        return super.getButtonPendingIntent(context, btnType, notiType, requestCode)
    }
}
