/*
 * Declares one suspend call that deletes album items by id; because itemIds is a Set, it cannot
 * carry a duplicate id.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.response.DeleteAlbumItemResponse
import com.heytap.familyguard.common.bean.network.BaseResponse

interface IImageDetailRepo {
    /**
     * 删除 相册中的 多个或者 单张 图片
     */
    suspend fun deleteImageItem(
        albumId: String,
        itemIds: Set<String>
    ): BaseResponse<DeleteAlbumItemResponse>?
}
