package com.heytap.familyguard.album.bean

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.log.OppoLog
import java.util.UUID

// 状态码: 1 开始上传, 2 暂停, 3 停止, 4 成功, 5 失败
@Keep
data class AlbumUploadBean constructor(
    val albumOwner: String,
    val albumId: String,
    var allUploadStatusCode: Int,
    var allUploadResultCode: Int = -1,
    var itemUploadList: MutableMap<String, AlbumItemUploadBean> = mutableMapOf(),
    var allUploadPauseCode: Int = 0,
    val batchTaskId: String = UUID.randomUUID().toString()
) {

    fun uploadStart() {
        allUploadStatusCode = 1
        allUploadResultCode = -1
    }

    fun uploadSuccess() {
        allUploadStatusCode = 4
        allUploadResultCode = 0
    }

    fun uploadFail() {
        allUploadStatusCode = 5
        allUploadResultCode = -1
    }

    fun uploadFail(errorCode: Int) {
        allUploadStatusCode = 5
        allUploadResultCode = errorCode
    }

    fun uploadFailSpace() {
        allUploadStatusCode = 5
        allUploadResultCode = 2
    }

    fun uploadFailSpaceAlbumDelete() {
        allUploadStatusCode = 5
        allUploadResultCode = 3
    }

    fun uploadFailSpaceAlbumActive() {
        allUploadStatusCode = 5
        allUploadResultCode = 4
    }

    fun uploadFailNet() {
        allUploadStatusCode = 5
        allUploadResultCode = 1
    }

    /**
     * Partial success uses status 4 with result 5, so checks on the status alone treat it as full
     * success.
     */
    fun uploadSuccessSome() {
        allUploadStatusCode = 4
        allUploadResultCode = 5
    }

    /**
     * Only pausing sets allUploadPauseCode. Other transitions leave the last pause code in place.
     */
    fun uploadPause(pauseCode: Int = 0) {
        allUploadStatusCode = 2
        allUploadResultCode = -1
        allUploadPauseCode = pauseCode
    }

    fun uploadStop() {
        allUploadStatusCode = 3
        allUploadResultCode = -1
    }

    /**
     * 上传是否有部分成功
     */
    val isUploadSomeSuccess: Boolean get() {
        // Status 0 and the running or paused states (1, 2) never count as success.
        return when (allUploadStatusCode) {
            0, 1, 2 -> {
                OppoLog.d(TAG, "isUploadSomeSuccess special status ,return false")
                false
            }
            else -> {
                // Status 4 counts whether the result is 0 or 5. Status 3 (stopped) counts only if
                // at least one item succeeded. Status 5 gives false even when some items
                // succeeded.
                val all = allUploadStatusCode == 4
                val some = allUploadStatusCode == 3 && itemUploadList.values.any { it.isUploadSuccess }
                OppoLog.d(TAG, "isUploadSomeSuccess all:$all some:$some")
                val isSuccess = all || some
                isSuccess
            }
        }
    }

    /**
     * 上传是失败因为相册被删除了
     */
    val isUploadFailForAlbumDelete: Boolean
        get() = allUploadStatusCode == 5 && allUploadResultCode == 3

    fun logUploadItem() {
        val builder = StringBuilder()
        builder.append("[all upload item start]\n")
        itemUploadList.values.forEach {
            // Only the last path segment is logged.
            val path = it.mediaInfo?.path?.let { mediaPath -> concise(mediaPath) }
            val fileId = it.uploadItem?.fileId?.let { id -> concise(id) }
            builder.append("path:").append(path).append(" fileid: ").append(fileId)
                .append(" ").append(it.singleUploadStatusCode).append("\n")
        }
        builder.append("[all upload item end]\n")
        OppoLog.d(TAG, builder.toString())
    }

    /**
     * Returns the text after the last slash, or the whole string when there is no slash. Null
     * gives "". Example: "a/b/c.jpg" gives "c.jpg".
     */
    fun concise(path: String?) = path?.substringAfterLast("/", path) ?: ""

    /**
     * The copy keeps the same batchTaskId because it is read back from the JSON. itemUploadList
     * becomes a new map holding new item beans.
     */
    fun deepCopy(): AlbumUploadBean {
        val type = object : TypeToken<AlbumUploadBean>() {}.type
        return AlbumUploadManager.gson.fromJson(
            AlbumUploadManager.gson.toJson(this),
            type
        )
    }

    companion object {
        const val TAG = "AlbumUploadBean"
    }
}
