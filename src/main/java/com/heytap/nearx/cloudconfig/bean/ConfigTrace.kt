package com.heytap.nearx.cloudconfig.bean

/** What a controller knows of one config: its type (0 while unknown) and the version it holds. */
class ConfigTrace(val configId: String) {
    @Volatile
    var configType: Int = 0

    @Volatile
    var configVersion: Int = -1

    /** Where the config's file (or database) of that version lies; empty until one is known. */
    @Volatile
    var configPath: String = ""
}
