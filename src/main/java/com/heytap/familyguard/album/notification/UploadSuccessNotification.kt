/*
 * Fills the finished notification. The message asks the user to check, and the title reports
 * either that every item succeeded or the separate succeeded and failed counts.
 */
package com.heytap.familyguard.album.notification

import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.common.utils.StringsUtils

class UploadSuccessNotification : BaseUploadNotification(AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_SUCCESS) {

    override fun dealUploadStatus(albumUpload: AlbumUploadBean) {
        message = context.resources.getString(R.string.noti_album_upload_check_msg)
        val allCount: Int = albumUpload.itemUploadList.size
        val successCount: Int = albumUpload.itemUploadList.filter { it.value.isUploadSuccess }.size

        // For example, 5 of 5 succeeded uses the success plural for 5, while 3 of 5 fills the
        // mixed title with 3 and 2. The succeeded count comes from a filter of the same list, so
        // it cannot exceed the total.
        if (allCount == successCount) {
            title = context.resources.getQuantityString(R.plurals.album_upload_success_plu, allCount, StringsUtils.formatNumberWithLocale(allCount))
        } else if (successCount < allCount) {
            title = context.resources.getString(R.string.album_upload_done_with_failure_plu, StringsUtils.formatNumberWithLocale(successCount), StringsUtils.formatNumberWithLocale(allCount - successCount))
        }
    }
}
