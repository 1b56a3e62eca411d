package com.heytap.nearx.cloudconfig.api

/** Maps a config service or entity class to its config code and config type. */
interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>
}
