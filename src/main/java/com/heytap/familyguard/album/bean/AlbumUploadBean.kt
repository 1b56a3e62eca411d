/*
 * Tracks the state of one batch upload to an album. It holds a status code, a result code, a pause
 * code, a map of per-item upload beans, and a batch id drawn from a random UUID at construction.
 * The transition methods write status and result together, and the failure variants differ only in
 * the result code they store. isUploadSomeSuccess combines the batch status with the item states
 * to decide whether anything reached the server. deepCopy and logUploadItem work over the same
 * item map.
 */
package com.heytap.familyguard.album.bean

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.common.log.OppoLog
import java.util.UUID

// 状态码: 1 开始上传, 2 暂停, 3 停止, 4 成功, 5 失败
@Keep
data class AlbumUploadBean constructor(
    val albumOwner: String,
    val albumId: String,
    var allUploadStatusCode: Int,
    var allUploadResultCode: Int = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT,
    var itemUploadList: MutableMap<String, AlbumItemUploadBean> = mutableMapOf(),
    var allUploadPauseCode: Int = AlbumUploadConstant.ALL_UPLOAD_PAUSE_CODE_DEFAULT,
    val batchTaskId: String = UUID.randomUUID().toString()
) {

    fun uploadStart() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START
        // The result code is reset so that a failure code from an earlier run does not carry into
        // a restarted batch.
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT
    }

    fun uploadSuccess() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_SUCCESS
    }

    fun uploadFail() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT
    }

    fun uploadFail(errorCode: Int) {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        // The caller's code is stored as given, with no check against the known result constants.
        allUploadResultCode = errorCode
    }

    fun uploadFailSpace() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_SPACE
    }

    fun uploadFailSpaceAlbumDelete() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_DELETE
    }

    fun uploadFailSpaceAlbumActive() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_ACTIVE
    }

    fun uploadFailNet() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
    }

    fun uploadSuccessSome() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS
        // The status is success, but the result marks that some items failed. isUploadSomeSuccess
        // still returns true for this state because it looks only at the status.
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_SOME
    }

    fun uploadPause(pauseCode: Int = 0) {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT
        // Only uploadPause writes the pause code. Every other transition leaves the last pause
        // code in place.
        allUploadPauseCode = pauseCode
    }

    fun uploadStop() {
        allUploadStatusCode = AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_STOP
        allUploadResultCode = AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT
    }

    /**
     * 上传是否有部分成功
     */
    val isUploadSomeSuccess: Boolean get() {
        // While the batch is at default, started or paused, the answer is false and the items are
        // never examined.
        return when (allUploadStatusCode) {
            AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_DEFAULT, AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START, AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE -> {
                OppoLog.d(TAG, "isUploadSomeSuccess special status ,return false")
                false
            }
            else -> {
                // A success status counts whatever the result code is, so uploadSuccess and
                // uploadSuccessSome both give true.
                val all = allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS
                // A stopped batch counts only if at least one item is fully successful. For
                // example, a stop with three items where one succeeded gives true. A failed batch
                // gives false here.
                val some = allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_STOP && itemUploadList.values.any { it.isUploadSuccess }
                OppoLog.d(TAG, "isUploadSomeSuccess all:$all some:$some")
                all || some
            }
        }
    }

    /**
     * 上传是失败因为相册被删除了
     */
    val isUploadFailForAlbumDelete: Boolean
        get() = allUploadStatusCode == AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL && allUploadResultCode == AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_DELETE

    fun logUploadItem() {
        val builder = StringBuilder()
        builder.append("[all upload item start]\n")
        itemUploadList.values.forEach {
            // Only the file name is logged, not the full path. A missing path or fileId is logged
            // as null.
            val path = it.mediaInfo?.path?.let { mediaPath -> concise(mediaPath) }
            val fileId = it.uploadItem?.fileId?.let { id -> concise(id) }
            builder.append("path:").append(path).append(" fileid: ").append(fileId)
                .append(" ").append(it.singleUploadStatusCode).append("\n")
        }
        builder.append("[all upload item end]\n")
        OppoLog.d(TAG, builder.toString())
    }

    /**
     * substringAfterLast returns the whole string when there is no slash. So "a/b/c.jpg" becomes
     * "c.jpg", "c.jpg" stays "c.jpg", "a/" becomes an empty string, and null becomes an empty
     * string.
     */
    fun concise(path: String?) = path?.substringAfterLast("/", path) ?: ""

    /**
     * The copy keeps the same batchTaskId and item map contents, because they are read back from
     * the serialized JSON rather than generated again.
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
