/*
 * Shows the in-progress state. The title is fixed, and the message gives succeeded items out of
 * the total, for example 2 of 6. A single pause button starts AlbumUploadService, and operation 0
 * pauses uploading through AlbumUploadManager.
 */
package com.heytap.familyguard.album.notification

import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.StringsUtils

class UploadStartNotification : BaseUploadNotification(AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_START) {

    companion object {
        const val TAG = "UploadStartNotification"
    }

    override fun dealOperation(operation: Int) {
        OppoLog.i(TAG, "dealOperation $operation")
        // Only operation 0 pauses; any other value is logged and ignored.
        if (operation == 0) {
            AlbumUploadManager.pauseUpload(context)
        }
    }

    init {
        notificationButtonList.add(UploadStartPauseButton(R.string.album_pause))
    }

    override fun dealUploadStatus(albumUpload: AlbumUploadBean) {
        // 上传中标题为正在上传
        title = context.resources.getString(R.string.noti_album_upload_start)

        val allCount: Int = albumUpload.itemUploadList.size
        val successCount: Int = albumUpload.itemUploadList.filter { it.value.isUploadSuccess }.size

        // The plural form follows the total count, so 1 of 6 is formatted with the form for 6.
        message = context.resources.getQuantityString(R.plurals.noti_album_upload_progress, allCount, StringsUtils.formatNumberWithLocale(successCount), StringsUtils.formatNumberWithLocale(allCount))
    }


}
