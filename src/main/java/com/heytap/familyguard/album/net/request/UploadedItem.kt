package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * One file that has reached cloud storage, as sent to /atlas/v2/addItem. fileId is the storage key
 * the upload returned; taskId is the file's index in its upload run.
 */
@Keep
data class UploadedItem(
    val taskId: String,
    val md5: String,
    val fileId: String,
    var filePath: String,
    val height: Int,
    val width: Int,
    val duration: Long?,
    val size: Long,
    val createTime: Long,
    val type: Int,
    var orientation: Int = 0
)
