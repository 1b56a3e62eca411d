package com.heytap.familyguard.album.net.request

import androidx.annotation.Keep

/**
 * Paging part of a request: pageSize rows starting at the offset pageIndex. A null pageIndex asks
 * for the first page.
 */
@Keep
data class PageReqVo(
    val pageSize: Int = DEFAULT_PAGE_SIZE,
    val pageIndex: Int? = null
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
