package com.heytap.nearx.cloudconfig.device

/** The app build that a controller reports with its update requests. */
data class ApkBuildInfo(
    val channelId: String = "",
    val buildNo: String = "",
    val region: String = "CN",
    val apkVersion: String = "",
    val versionCode: Int = 0,
    val customHeader: Map<String, String> = emptyMap()
)
