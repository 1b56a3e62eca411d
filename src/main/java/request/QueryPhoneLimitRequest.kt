package request

import com.google.gson.annotations.SerializedName

/**
 * The guardian's request for the phone-use limits of a guarded member.
 */
data class QueryPhoneLimitRequest(
    @SerializedName("clientUserId")
    val clientUserId: String
)
