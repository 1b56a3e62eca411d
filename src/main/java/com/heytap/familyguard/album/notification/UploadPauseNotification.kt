/*
 * Shows the paused state. The title says whether the pause used the default code or another one,
 * and the message shows succeeded items out of the total. The first button opens the album's image
 * list and the second goes to the upload service. Operation 1 resumes uploading. dealUploadStatus
 * stores the bean that the first button's intent reads, so it must run before that intent is
 * built.
 */
package com.heytap.familyguard.album.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.ImageListActivity
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.StringsUtils

class UploadPauseNotification : BaseUploadNotification(AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_PAUSE) {

    companion object {
        const val TAG = "UploadPauseNotification"
    }

    override fun dealOperation(operation: Int) {
        OppoLog.i(TAG, "dealOperation $operation")
        // Only operation 1 resumes; any other value is logged and ignored.
        if (operation == 1) {
            AlbumUploadManager.resumeUpload(context)
        }
    }

    override fun dealUploadStatus(albumUpload: AlbumUploadBean) {
        // Kept for getImageListActivityPendingIntent, which builds its album from it.
        this.albumUploadBean = albumUpload
        if (albumUpload.allUploadPauseCode == AlbumUploadConstant.ALL_UPLOAD_PAUSE_CODE_DEFAULT) {
            title = context.resources.getString(R.string.noti_album_upload_pause)
        } else {
            title = context.resources.getString(R.string.noti_album_upload_pause_mobile_network)
        }

        val allCount: Int = albumUpload.itemUploadList.size
        val successCount: Int = albumUpload.itemUploadList.filter { it.value.isUploadSuccess }.size

        // The plural form is chosen by the total, not by the succeeded count. For example, 3 of 5
        // uses the form for 5.
        message = context.resources.getQuantityString(
            R.plurals.noti_album_upload_progress,
            allCount,
            StringsUtils.formatNumberWithLocale(successCount),
            StringsUtils.formatNumberWithLocale(allCount)
        )
    }

    /**
     * Null until the first dealUploadStatus call.
     */
    var albumUploadBean: AlbumUploadBean? = null

    fun getImageListActivityPendingIntent(context: Context, requestCode: Int):PendingIntent {
        var intent: Intent? = null
        // The album is built the same way as in getContentIntent, but the intent carries
        // extra_jump_from_id instead of extra_hump_source.
        albumUploadBean?.let { albumUpload ->
            intent = Intent(context, ImageListActivity::class.java)
            val albumInfo: Album = Album(0, SingletonRepository.getInstance().myUID, albumUpload.albumId, albumUpload.albumOwner, "", 0, null, null, null, null, null, 0L, 0)
            intent!!.putExtra("extra_jump_from_id", true)
            intent!!.putExtra("EXTRA_ALBUM_INFO", albumInfo)
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    init {
        // The text gets one space on each side. This button's override ignores btnType and
        // notiType and opens the image list instead of the service.
        val dealContentText = " " + BaseApplication.context.getString(R.string.album_stop) + " "
        notificationButtonList.add(object : UploadNotificationButton(dealContentText) {
            override fun getButtonPendingIntent(
                context: Context,
                btnType: Int,
                notiType: Int,
                requestCode: Int
            ): PendingIntent {
                return getImageListActivityPendingIntent(context, requestCode)
            }
        })

        // Uses the base behaviour, so a tap starts AlbumUploadService with the button and
        // notification types.
        val continueContentText = " " + BaseApplication.context.getString(R.string.album_continue) + " "
        notificationButtonList.add(UploadPauseContinueButton(continueContentText))
    }
}
