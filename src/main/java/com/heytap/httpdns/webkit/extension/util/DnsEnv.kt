package com.heytap.httpdns.webkit.extension.util

/** The server environment that the DNS kit talks to. */
enum class DnsEnv {
    RELEASE,
    TEST,
    DEV
}
