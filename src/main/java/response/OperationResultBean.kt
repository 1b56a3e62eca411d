package response

import com.google.gson.annotations.SerializedName

/**
 * Answer of a setting change on the server: the id of the instruction sent to the guarded device,
 * whose status the pages then poll.
 */
data class OperationResultBean(
    @SerializedName("instructionId")
    val instructionId: String?,
    @SerializedName("instructionStatus")
    val instructionStatus: Boolean? = null
) {
    /** The change already reached the guarded device unless the server says it did not. */
    val isComplete: Boolean
        get() = instructionStatus != false
}
