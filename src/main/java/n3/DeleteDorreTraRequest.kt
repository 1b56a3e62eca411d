package n3

import com.google.gson.annotations.SerializedName
import request.DorreTraIdList

/**
 * Delete request of phone-use limits.
 */
class DeleteDorreTraRequest {
    data class DeleteDorreTraIds(
        @SerializedName("ids")
        val ids: DorreTraIdList
    )
}
