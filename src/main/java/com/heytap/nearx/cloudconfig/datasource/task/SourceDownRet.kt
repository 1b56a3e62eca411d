package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.bean.ConfigData

/**
 * A config source made ready for its handling task: whether its data checked out, the temp file
 * the payload was copied to, and the config (id, type, version) it carries.
 */
data class SourceDownRet(
    val isDataValid: Boolean,
    val tempConfigFile: String?,
    val updateConfig: ConfigData?
)
