/*
 * Builds the title, message and buttons of one upload notification state. Subclasses set title and
 * message from an AlbumUploadBean in dealUploadStatus, add their buttons in init, and handle
 * button taps in dealOperation. Each button's PendingIntent starts AlbumUploadService as a
 * foreground service, carrying the notification type and the button type. The content intent opens
 * ImageListActivity for the uploaded album. The context comes from BaseApplication.
 */
package com.heytap.familyguard.album.notification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.StringRes
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.ImageListActivity
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.service.AlbumUploadService
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication

abstract class BaseUploadNotification(val type: Int) {
    open var title: String = ""
    open var message: String = ""

    /**
     * Resolved on first access rather than while the object is being constructed.
     */
    val context: Context by lazy {
        getInnerContext()
    }

    abstract class UploadNotificationButton(val buttonText: String) {

        /**
         * The string is resolved once, here, so the button keeps that fixed text afterwards.
         */
        constructor(@StringRes resId: Int) : this(BaseApplication.context.getString(resId))

        val backgroundResId: Int = R.mipmap.ic_launcher_main

        open fun getButtonPendingIntent(context: Context, btnType: Int, notiType: Int, requestCode: Int): PendingIntent {
            return getPendingIntent(context, btnType, notiType, requestCode)
        }

        /**
         * The service receives both types as extras. PendingIntent matching ignores extras, so
         * callers must vary requestCode per button. Otherwise an existing PendingIntent with the
         * same component and request code is reused, and it keeps its old extras.
         */
        private fun getPendingIntent(context: Context, btnType: Int, notiType: Int, requestCode: Int): PendingIntent {
            val mClass = AlbumUploadService::class.java
            val cn = ComponentName(context.packageName, mClass.name)

            val bundle: Bundle = Bundle()
            bundle.putInt("extra_upload_noti_type", notiType)
            bundle.putInt("extra_btn_type", btnType)

            val intent: Intent = Intent(context, AlbumUploadService::class.java)
            intent.putExtras(bundle)
            intent.component = cn
            return PendingIntent.getForegroundService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Subclass init blocks append to this list, so the buttons stay in the order they were added.
     */
    open var notificationButtonList: MutableList<UploadNotificationButton> = ArrayList()

    abstract fun dealUploadStatus(albumUpload: AlbumUploadBean)

    open fun dealOperation(operation: Int) {
    }

    /**
     * Only the user's UID, the album id and the album owner are real in this Album; every other
     * field is empty or zero. The request code comes from uptime, so each call gets a new
     * PendingIntent instead of reusing one with stale extras. toInt keeps only the low 32 bits of
     * the Long.
     */
    open fun getContentIntent(albumUpload: AlbumUploadBean): PendingIntent {
        val intent = Intent(context, ImageListActivity::class.java)
        val albumInfo = Album(0, SingletonRepository.getInstance().myUID, albumUpload.albumId, albumUpload.albumOwner, "", 0, null, null, null, null, null, 0L, 0)
        intent.putExtra("EXTRA_ALBUM_INFO", albumInfo)
        intent.putExtra("extra_hump_source", 1)
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun getInnerContext(): Context {
        return BaseApplication.context
    }
}
