/*
 * Gson-mapped pair of an instruction id and a fence id, with @Keep keeping the class for
 * reflection.
 */
package com.heytap.familyguard.map.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FenceAddOrModifyBean(
    @SerializedName("instructionId") val instructionId: String,
    @SerializedName("fenceId") val fenceId: String
)
