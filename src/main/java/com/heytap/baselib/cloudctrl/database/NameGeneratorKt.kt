/*
 * Builds and parses the storage names of downloaded configs in the form module@paramsMd5_version,
 * with ".fc" added for file configs. It also builds the update-check URL.
 */
package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.env.TestEnv

fun cloudConfigUrl(inDebugMode: Boolean, region: AreaCode = AreaCode.CN): String {
    // In debug mode the test host is used and the region is ignored.
    val host = if (inDebugMode) TestEnv.cloudConfigUrl() else region.configUrl()
    return "$host/checkUpdate"
}

const val CODE_SUCCESS = 200

/**
 * For example, module 12, version 3 and hash "abc" give "12@abc_3".
 */
fun databaseName(module: Long, version: Int, paramsMd5: String): String = "${module}@${paramsMd5}_$version"

fun String.parseDBName(): Pair<Long, Int> {
    val names = split("_")
    val module = names[0].split("@")[0].toLong()
    val version = realName(names[1]).toInt()
    return Pair(module, version)
}

fun databaseName(configItem: UpdateConfigItem, paramsMd5: String): String =
    databaseName(configItem.id ?: 0, configItem.version ?: 0, paramsMd5)

fun fileConfigName(module: Long, version: Int, paramsMd5: String): String = "${databaseName(module, version, paramsMd5)}.fc"

/**
 * Concatenates the process name's hash code with the md5 of the whole conditions string.
 */
fun MatchConditions.genMD5(): String = "${this.processName.hashCode()}${md5(toString())}"

fun String.matchModule(paramsMd5: String): Boolean {
    return Regex("^\\d+@${paramsMd5}+_\\d+$").matches(realName(this))
}

fun String.matchProduct(module: Long, processName: String): Boolean {
    // Matches names whose hash part starts with the module, a dash and the process-name hash.
    return Regex("^\\d+@${module}-${processName.hashCode()}\\w+_\\d+$").matches(realName(this))
}

/**
 * Drops a trailing ".fc" so file configs and database names are parsed alike.
 */
private fun realName(s: String): String = if (s.endsWith(".fc")) s.substring(0, s.length - 3) else s
