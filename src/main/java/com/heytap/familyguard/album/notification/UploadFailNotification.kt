/*
 * Fills the failure notification. The message always asks the user to check, and the title depends
 * on why the upload failed. When the album was deleted, a default failure title is used. Otherwise
 * the title gives the number of items not marked successful.
 */
package com.heytap.familyguard.album.notification

import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.StringsUtils

class UploadFailNotification : BaseUploadNotification(AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_FAIL) {

    companion object {
        const val TAG = "UploadFailNotification"
    }

    override fun dealUploadStatus(albumUpload: AlbumUploadBean) {
        message = context.resources.getString(R.string.noti_album_upload_check_msg)

        OppoLog.d(TAG, "dealUploadStatus ${albumUpload.allUploadStatusCode} ${albumUpload.allUploadResultCode}")

        // Returns early so the count-based title below cannot override the deletion title.
        if (albumUpload.isUploadFailForAlbumDelete) {
            // 当相册被删除导致上传失败时title显示为上传失败
            title = context.resources.getString(R.string.noti_album_upload_fail_default)
            return
        }

        val allCount: Int = albumUpload.itemUploadList.size
        // Counts the items whose upload succeeded. For example, with 10 items of which 7
        // succeeded, the title is built for 3.
        val failCount: Int = albumUpload.itemUploadList.filter { it.value.isUploadSuccess }.size

        OppoLog.d(TAG, "dealUploadStatus count: $allCount $failCount")

        // If every item succeeded, title is left at whatever value it had before.
        if (allCount > failCount) {
            // 如果上传失败，则显示上传失败数量
            val uploadFailCount: Int = allCount - failCount
            title = context.resources.getQuantityString(R.plurals.noti_album_upload_fail, uploadFailCount, StringsUtils.formatNumberWithLocale(uploadFailCount))
        }
    }
}
