package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sender data of a shared-data change: the new and old data masks and health (fitness) masks.
 */
@Keep
data class InstructionShareData(
    @SerializedName("subscribeContent")
    val subscribeContent: Int = 0,
    @SerializedName("oldSubscribeContent")
    val oldSubscribeContent: Int = 0,
    @SerializedName("fitnessSubscribe")
    val fitnessSubscribe: Int = 0,
    @SerializedName("oldFitnessSubscribe")
    val oldFitnessSubscribe: Int = 0
)
