package request

import com.google.gson.annotations.SerializedName

/**
 * The guardian's request that deletes phone-use limits of a guarded member.
 */
data class DeletePhoneLimitRequest(
    @SerializedName("clientUserId")
    val clientUserId: String,
    @SerializedName("data")
    val data: DeleteDorreTraIds
) {
    data class DeleteDorreTraIds(
        @SerializedName("ids")
        val ids: DorreTraIdList
    )
}
