/*
 * Returns extra request headers, as name-to-value pairs, for a given URL.
 */
package com.heytap.common.iinterface

import androidx.annotation.Keep

@Keep
interface IReqHeaderChain {

    /**
     * 通过扩展请求头拦截链 添加要追加的请求头
     */
    fun addRequestHeader(url: String): Map<String, String>
}
