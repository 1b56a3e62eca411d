/*
 * Gson model of an album instruction's sender data that maps JSON atlasId to albumID and globalIds
 * to mediaIds. Both fields are nullable.
 */
package com.heytap.familyguard.album.instructions

import com.google.gson.annotations.SerializedName

data class AlbumInstructionData(
    @SerializedName("atlasId")
    var albumID: String?,

    @SerializedName("globalIds")
    var mediaIds: List<String>?
)
