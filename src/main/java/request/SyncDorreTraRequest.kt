package request

import com.google.gson.annotations.SerializedName

/**
 * Request for the phone-use limits that the server holds for the guarded member.
 */
data class SyncDorreTraRequest(
    @SerializedName("clientUserId")
    val clientUserId: String?
)
