/*
 * Gson request body pairing a client user id with a phone number, both defaulting to empty.
 */
package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModifyPhoneRequest(
    @SerializedName("clientUserId")
    var clientUserId: String = "",
    @SerializedName("phone")
    var phone: String = ""
)
