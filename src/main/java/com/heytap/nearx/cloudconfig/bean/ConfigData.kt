/*
 * Holds a config id, type and changeable version, both defaulting to 0.
 */
package com.heytap.nearx.cloudconfig.bean

data class ConfigData(
    val configId:String,
    val configType: Int = 0,
    var configVersion: Int = 0
)
