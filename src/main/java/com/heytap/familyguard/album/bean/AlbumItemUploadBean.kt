/*
 * Holds the upload state of one media item bound for an album owner's album. The state is a status
 * code plus a result code. Each transition method sets both codes together, and the two flags read
 * them back as a pair. deepCopy gives an independent copy by round-tripping the bean through the
 * shared Gson instance.
 */
package com.heytap.familyguard.album.bean

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.album.viewmodel.MediaInfo

// 状态码: 0 默认, 1 上传中, 2 成功, 3 失败; 结果码: -1 未知/失败, 0 成功, 1 网络失败
@Keep
data class AlbumItemUploadBean constructor(
    var singleUploadStatusCode: Int = 0,
    var singleUploadResultCode: Int = -1,
    var mediaInfo: MediaInfo? = null,
    var uploadItem: UploadedItem? = null,
    val albumOwner: String,
    val albumId: String
) {
    fun uploading() {
        singleUploadStatusCode = AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_UPLOADING
        // Starting an upload resets the result code, so a result from an earlier attempt does not
        // remain.
        singleUploadResultCode = AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_DEFAULT
    }

    fun uploadSuccess() {
        singleUploadStatusCode = AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS
        singleUploadResultCode = AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_SUCCESS
    }

    fun uploadFail() {
        singleUploadStatusCode = AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_FAIL
        // A generic failure keeps the default result code. Only uploadNetFail records the network
        // result, which lets isUploadFailByNet tell the two cases apart.
        singleUploadResultCode = AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_DEFAULT
    }

    fun uploadNetFail() {
        singleUploadStatusCode = AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_FAIL
        singleUploadResultCode = AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_FAIL_NET
    }

    /**
     * Both codes must match. A success status with any other result code reads as false.
     */
    val isUploadSuccess: Boolean
        get() = singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS && singleUploadResultCode == AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_SUCCESS

    val isUploadFailByNet: Boolean
        get() = singleUploadStatusCode == AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_FAIL && singleUploadResultCode == AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_FAIL_NET

    fun deepCopy(): AlbumItemUploadBean {
        // The TypeToken gives Gson the full runtime type to parse the JSON back into.
        val type = object : TypeToken<AlbumItemUploadBean>() {}.type
        // The copy is rebuilt from JSON text, so its fields are new objects parsed by Gson rather
        // than references to this bean's values.
        return AlbumUploadManager.gson.fromJson(
            AlbumUploadManager.gson.toJson(this),
            type
        )
    }
}
