/*
 * Gson-mapped request with four required Int fields for current and old subscribe content, fitness
 * subscription and fitness changed content.
 */
package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionShareDataCloseRequestBean(
        @SerializedName("subscribeContent")
        var subscribeContent: Int,
    @SerializedName("oldSubscribeContent")
    var oldSubscribeContent: Int,
    @SerializedName("fitnessSubscribe")
    var fitnessSubscribe: Int,
    @SerializedName("fitnessChangedContent")
    var fitnessChangedContent: Int
)
