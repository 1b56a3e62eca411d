package com.heytap.familyguard.home.net.response

import androidx.annotation.Keep

/**
 * One entry of the home operation area, shown as a HomeLife.
 */
@Keep
data class OperateDataResponse(
    val id: String,
    val title: String,
    val picUrl: String,
    val link: String
)
