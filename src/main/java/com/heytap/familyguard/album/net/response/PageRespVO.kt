package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep
import com.heytap.familyguard.album.net.request.PageReqVo

/**
 * Paging part of an answer: complete is true when no page follows; pageIndex is the offset of the
 * next page.
 */
@Keep
data class PageRespVO(
    val pageIndex: Int? = null,
    val pageSize: Int = PageReqVo.DEFAULT_PAGE_SIZE,
    val complete: Boolean = true
) {
    /**
     * The request for the next page.
     */
    fun toPageReqVO(): PageReqVo = PageReqVo(pageSize, pageIndex)
}
