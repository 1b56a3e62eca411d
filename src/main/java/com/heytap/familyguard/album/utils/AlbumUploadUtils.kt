/*
 * Merges an album's item list with the state of an upload batch, so that the display list shows
 * uploaded items first, then placeholders for unfinished uploads, then the remaining items.
 * generateAlbumPhotoListByUploadStatus matches each upload entry to origin items by fileId, sorts
 * the entries into three buckets and concatenates them in a fixed order. logUploadingList only
 * writes the batch's fileIds to the debug log.
 */
package com.heytap.familyguard.album.utils

import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.common.log.OppoLog

object AlbumUploadUtils {
    private const val TAG = "AlbumUploadUtils"

    @JvmStatic
    fun generateAlbumPhotoListByUploadStatus(
        originAlbumId: String,
        originUploadList: List<AlbumContentItem>,
        albumUploadBean: AlbumUploadBean?,
        filterOut: Boolean = false
    ): MutableList<AlbumContentItem> {
        // The method works on a copy so that matched items can be removed without changing the
        // caller's list. When the bean is null, this copy is returned unchanged.
        val originList = ArrayList<AlbumContentItem>()
        originList.addAll(originUploadList)
        OppoLog.i(TAG, "generateAlbumPhotoListByUploadStatus start origin size:${originUploadList.size} $originList")
        if (albumUploadBean == null) {
            OppoLog.i(TAG, "generateAlbumPhotoListByUploadStatus return")
            return originList
        }
        val result = ArrayList<AlbumContentItem>()
        // The batch is merged only when its overall status differs from the default code and its
        // albumId equals originAlbumId. Otherwise the result is just the copied origin list.
        val hasUpload = albumUploadBean.allUploadStatusCode != AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_DEFAULT
        //已经上传的，存在数据库的item, 也可能在外部未上传，数据库中不存在的item
        val exitEntityItem = ArrayList<AlbumContentItem>()
        //已经上传但是数据库中不存在的item
        val needInsertAlbumEntitiesItem = ArrayList<AlbumContentItem>()
        //正在上传的item，未上传的item
        val uploadingItems = ArrayList<AlbumContentItem>()
        if (albumUploadBean.albumId == originAlbumId && hasUpload) {
            val uploadListSize = albumUploadBean.itemUploadList.size
            logUploadingList(1, albumUploadBean.itemUploadList.values.toMutableList())
            // Each entry goes into exactly one bucket. It is either an origin item with the same
            // fileId, a real item built from a finished upload, or an empty placeholder for an
            // unfinished upload.
            for ((_, uploadingItem) in albumUploadBean.itemUploadList) {
                val uploadItem = uploadingItem.uploadItem
                var findItem: AlbumContentItem? = null
                if (uploadItem != null) {
                    //在已经上传的完整的资源中查找
                    val min = Math.min(originList.size, uploadListSize)
                    for (fileItemIndex in 0 until min) {
                        if (originList[fileItemIndex].fileId == uploadItem.fileId) {
                            findItem = originList[fileItemIndex]
                            // Removing the match stops it from appearing a second time among the
                            // leftover originals that are appended at the end.
                            originList.removeAt(fileItemIndex)
                            break
                        }
                    }
                }
                if (findItem != null) {
                        exitEntityItem.add(findItem)
                } else if (uploadingItem.isUploadSuccess) {
                    needInsertAlbumEntitiesItem.add(AlbumContentItem.generateActualItem(uploadingItem))
                } else {
                    uploadingItems.add(AlbumContentItem.generateNullItem())
                }
            }
        }
        // For example, origin [A, B, C] with entries {B done, D done, E pending} gives [B, D,
        // placeholder, A, C], or [B, D, A, C] when filterOut is set.
        result.addAll(exitEntityItem)
        result.addAll(needInsertAlbumEntitiesItem)
        if (!filterOut) {
            result.addAll(uploadingItems)
        }
        result.addAll(originList)
        OppoLog.i(
            TAG,
            "generateAlbumPhotoListByUploadStatus end origin already upload database :${exitEntityItem.size} already upload list :${needInsertAlbumEntitiesItem.size} uploading:${uploadingItems.size} origin:${originList.size} "
        )
        return result
    }

    @JvmStatic
    fun logUploadingList(type: Int, uploadList: MutableList<AlbumItemUploadBean>) {
        val log = StringBuilder()
        uploadList.forEach {
            // A missing uploadItem prints as null, so every entry still appears in the
            // space-separated line.
            val basicLog = "${it.uploadItem?.fileId} "
            log.append(basicLog)
        }
        OppoLog.d(TAG, "logUploadingList source:$type $log")
    }
}
