/*
 * Adds isDebug to Env: true for DEV and TEST, false for RELEASE.
 */
package com.heytap.baselib.cloudctrl

val Env.isDebug
    get() = this == Env.DEV || this == Env.TEST
