/*
 * Six log levels, ordered from LEVEL_VERBOSE through LEVEL_ERROR, then LEVEL_NONE.
 */
package com.heytap.httpdns.webkit.extension.util

enum class DnsLogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
