/*
 * Mutable holder for a new message: receiver, family, text, repeat, priority and the two times,
 * all nullable. Its toString prints the times as Date values rather than raw numbers.
 */
package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep
import java.util.Date

@Keep
class CreateLeaveMessage {
    var receiverUserId: String? = ""
    var familyId: Long? = 0
    var content: String? = ""
    var repeatFrequency: Int? = 0
    var isHighPriority: Boolean? = false
    var remindTime: Long? = 0
    var endTime: Long? = null

    override fun toString(): String {
        val strBuilder = StringBuilder()
        strBuilder.append("CreateLeaveMessage: {")
                .append("receiverUserId=").append(receiverUserId)
                .append(", familyId=").append(familyId)
                .append(", content=").append(content)
                .append(", repeatFrequency=").append(repeatFrequency)
                .append(", isHighPriority=").append(isHighPriority)
                .append(", remindTime=").append(remindTime.appendDate())
                .append(", endTime=").append(endTime.appendEndTime())
                .append("}")
        return strBuilder.toString()
    }

    /**
     * Turns endTime into a Date, or null when it is unset. endTime defaults to null, but
     * remindTime defaults to 0, so a fresh object prints remindTime as the epoch date.
     */
    private fun Long?.appendEndTime(): Date? {
        return if (this == null) {
            null
        } else {
            Date(this)
        }
    }
}

private inline fun Number?.appendDate(): Date? = if (this == null) null else Date(this.toLong())
