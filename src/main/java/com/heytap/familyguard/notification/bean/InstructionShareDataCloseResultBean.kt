/*
 * Gson-mapped result carrying content text, an instruction id and an Int status, none with a
 * default.
 */
package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionShareDataCloseResultBean(

    @SerializedName("content")
    var content: String,
    @SerializedName("instructionId")
    var instructionId: String,
    @SerializedName("status")
    var status: Int
)
