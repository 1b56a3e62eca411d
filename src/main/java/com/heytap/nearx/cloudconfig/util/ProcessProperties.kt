package com.heytap.nearx.cloudconfig.util

import android.content.Context

object ProcessProperties {
    /** This process's name; the package name when it cannot be told. */
    fun getProcessName(context: Context): String =
        com.heytap.common.manager.ProcessProperties.getProcessName(context) ?: context.packageName
}
