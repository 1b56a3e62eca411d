/*
 * Collects parameters in insertion order, a repeated key keeping its latest value, and build
 * places them before any fragment.
 */
package com.heytap.common.net

import java.net.URLEncoder

/** Appends query parameters to a URL, encoded as UTF-8. */
class UrlBuilder(private val url: String) {
    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String) = apply { params[key] = value }

    fun addParam(map: Map<String, String>?) = apply { map?.let { params.putAll(it) } }

    fun build(): String {
        // With no params the URL is returned untouched, fragment and all.
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
        }
        val base = url.substringBefore('#')
        val fragment = url.substringAfter('#', "")
        // Example: "a?x=1#top" plus b=2 gives "a?x=1&b=2#top", and "a?" plus b=2 gives "a?b=2".
        val sep = when {
            !base.contains('?') -> "?"
            base.endsWith("?") || base.endsWith("&") -> ""
            else -> "&"
        }
        return base + sep + query + if (fragment.isNotEmpty()) "#$fragment" else ""
    }

    companion object {
        @JvmStatic
        fun newBuilder(url: String) = UrlBuilder(url)
    }
}
