package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the request for the apps of a family that an app limit can be put on, filtered by a key
 * word.
 */
data class AppLimitListRequest(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("keyWord")
    val keyWord: String
)
