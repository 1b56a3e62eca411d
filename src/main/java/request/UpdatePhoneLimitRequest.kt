package request

import com.google.gson.annotations.SerializedName

/**
 * The guardian's request that changes one phone-use limit of a guarded member.
 */
data class UpdatePhoneLimitRequest(
    @SerializedName("clientUserId")
    val clientUserId: String,
    @SerializedName("data")
    val data: UpdateDorreTraItem
) {
    data class UpdateDorreTraItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("switchOn")
        val state: Boolean,
        @SerializedName("allowedMillis")
        val info: Int,
        @SerializedName("allowedDayOfWeek")
        val dayInWeek: Int
    )
}
