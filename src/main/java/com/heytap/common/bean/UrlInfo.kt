package com.heytap.common.bean

import androidx.annotation.Keep

/**
 * @Description 解析URL得到的数据结构
 */
@Keep
data class UrlInfo(
        val scheme: String? = null,
        val username: String? = null,
        val password: String? = null,
        val host: String? = null,
        val port: Int = 0,
        val pathSegments: List<String>? = null,
        val query: String? = null,
        val fragment: String? = null,
        val url: String? = null
)
