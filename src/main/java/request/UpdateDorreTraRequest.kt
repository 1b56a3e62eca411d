/*
 * Holds the Gson body that changes one limit, named by its id, with its switch state, allowed
 * milliseconds and weekday value.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Update request of one phone-use limit.
 */
class UpdateDorreTraRequest {
    data class UpdateDorreTraItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("switchOn")
        val switchOn: Boolean,
        @SerializedName("allowedMillis")
        val allowedMillis: Int,
        @SerializedName("allowedDayOfWeek")
        val allowedDayOfWeek: Int
    )
}
