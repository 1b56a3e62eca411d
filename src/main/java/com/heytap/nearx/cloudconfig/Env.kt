package com.heytap.nearx.cloudconfig

/** The cloud-config server environment; TEST and DEV are debug environments. */
enum class Env {
    RELEASE,
    TEST,
    DEV;

    fun isDebug(): Boolean = this != RELEASE
}
