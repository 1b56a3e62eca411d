/*
 * Three environments, each either release (RELEASE) or debug (TEST, DEV) by the two extension
 * checks.
 */
package com.heytap.httpdns.env

enum class ApiEnv {
    RELEASE,
    TEST,
    DEV
}

val ApiEnv.isRelease: Boolean
    get() = this == ApiEnv.RELEASE

val ApiEnv.isDebug: Boolean
    get() = this == ApiEnv.DEV || this == ApiEnv.TEST
