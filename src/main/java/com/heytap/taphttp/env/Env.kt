/*
 * Decodes the Constants byte arrays and returns the release HTTP DNS host, either alone or as a
 * one-item list.
 */
@file:Keep

package com.heytap.taphttp.env

import androidx.annotation.Keep
import java.nio.charset.Charset

internal fun byte2utf8(bs: ByteArray): String {
    return String(bs, Charset.forName("utf-8"))
}

/**
 * 返回正式域名，region 未使用
 */
fun tapHttpDnsHostRls(region: String): String {
    return HttpDnsHost.HOST_RLS
}

/**
 * 返回正式域名列表
 */
fun tapHttpDnsHostRlsAll(): List<String> {
    // The list is read-only and holds exactly one entry.
    return listOf(HttpDnsHost.HOST_RLS)
}
