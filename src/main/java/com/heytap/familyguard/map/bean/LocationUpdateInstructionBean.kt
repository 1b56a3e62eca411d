/*
 * Gson maps position and uploadTime from their JSON keys, while instruction is mutable and starts
 * as null.
 */
package com.heytap.familyguard.map.bean

import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.instruction.net.response.Instruction

data class LocationUpdateInstructionBean(
    @SerializedName("position")
    val position: String,
    @SerializedName("uploadTime")
    val uploadTime: String,
    var instruction: Instruction? = null
)
