package request

import com.google.gson.annotations.SerializedName

/**
 * The guardian's request that adds a phone-use limit to a guarded member.
 */
data class AddPhoneLimitRequest(
    @SerializedName("clientUserId")
    val clientUserId: String,
    @SerializedName("data")
    val data: DorreTraItem
) {
    data class DorreTraItem(
        @SerializedName("allowedMillis")
        val info: Int,
        @SerializedName("allowedDayOfWeek")
        val dayInWeek: Int,
        @SerializedName("switchOn")
        val switchOn: Boolean = true
    )
}
