package request

import com.google.gson.annotations.SerializedName

/**
 * Delete request of phone-use limits.
 */
class DeleteDorreTraRequest {
    data class DeleteDorreTraIds(
        @SerializedName("ids")
        val ids: DorreTraIdList
    )
}
