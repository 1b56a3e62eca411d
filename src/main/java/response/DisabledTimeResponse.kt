package response

import com.google.gson.annotations.SerializedName

/**
 * Reply data of a time instruction (downtime, delay, phone limit) sent back by the other member:
 * whether it was accepted (type or status, 1 = accepted) and the reply's payload.
 */
data class DisabledTimeResponse<T>(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("instructionId")
    val instructionId: String? = null,
    @SerializedName("underageUsername")
    val underageUsername: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("data")
    val data: T? = null
)
