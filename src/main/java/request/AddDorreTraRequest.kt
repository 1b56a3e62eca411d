/*
 * Wraps the Gson body of one limit: switch state, allowed milliseconds and the weekday value,
 * under their server names.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Add request of one phone-use limit.
 */
class AddDorreTraRequest {
    data class DorreTraItem(
        @SerializedName("switchOn")
        val switchOn: Boolean,
        @SerializedName("allowedMillis")
        val allowedMillis: Int,
        @SerializedName("allowedDayOfWeek")
        val allowedDayOfWeek: Int
    )
}
