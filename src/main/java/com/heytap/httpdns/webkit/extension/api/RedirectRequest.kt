/*
 * Holds a URL, headers to attach to it, and an IP address together.
 */
package com.heytap.httpdns.webkit.extension.api

data class RedirectRequest(
        val url: String,
        val attachHeader: Map<String, String>,
        val ip: String,
)
