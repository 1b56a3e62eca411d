/*
 * Button with caller-supplied text whose tap behaves exactly as the base button does. The override
 * only delegates to super, so a tap starts AlbumUploadService with the given button type,
 * notification type and request code.
 */
package com.heytap.familyguard.album.notification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.album.notification.BaseUploadNotification.UploadNotificationButton

class UploadPauseContinueButton(continueContentText: String) :
    UploadNotificationButton(continueContentText) {
    override fun getButtonPendingIntent(
        context: Context,
        btnType: Int,
        notiType: Int,
        requestCode: Int
    ): PendingIntent {
        return super.getButtonPendingIntent(context, btnType, notiType, requestCode)
    }
}
