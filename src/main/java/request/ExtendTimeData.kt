package request

import com.google.gson.annotations.SerializedName

/**
 * Extra phone time granted for today, in milliseconds (-1: no limit today).
 */
data class ExtendTimeData(
    @SerializedName("delayMillis")
    val delayMillis: Long
)
