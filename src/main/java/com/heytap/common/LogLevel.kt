package com.heytap.common

/**
 * Log levels in rising order; a logger prints a message when its level is at or below the
 * message's level. LEVEL_NONE prints nothing.
 */
enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
