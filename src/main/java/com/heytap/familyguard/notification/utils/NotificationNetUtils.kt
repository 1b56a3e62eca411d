/*
 * Converts incoming instructions and notification query responses into NotificationDetail objects.
 * Each converter fills the constructor with defaults where a value is missing and then computes
 * the list summary. For instruction types 102001 and 102003 it then parses senderData and writes
 * the message's content, repeat frequency, remind time and end time over the constructor values.
 * The converters differ in where familyId comes from and in what goes into the last constructor
 * argument. That argument is either a caller-supplied imSession or the value from
 * getNotificationTypeByInstructionType.
 */
package com.heytap.familyguard.notification.utils

import androidx.databinding.ObservableBoolean

import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse

import androidx.annotation.Keep

@Keep
object NotificationNetUtils {

    /**
     * Builds a detail from an instruction with no id, fixed literals for the fields an instruction
     * does not carry, empty strings for missing sender values, and a notification type derived
     * from instruction.type.
     */
    fun covertInstructionToNotification(instruction: Instruction): NotificationDetail {
        val notificationDetail = NotificationDetail(
            null,
            instruction.familyId,
            instruction.senderUsername ?: "",
            instruction.senderAvatar ?: "",
            instruction.senderUserId ?: "",
            instruction.instructionId,
            instruction.type,
            1,
            0L,
            null,
            instruction.senderData ?: "",
            null,
            ObservableBoolean(false),
            null,
            0,
            0L,
            0L,
            getNotificationTypeByInstructionType(instruction.type)
        )
        // The summary is computed before the overlay below, so it sees the constructor values
        // rather than the parsed message content.
        notificationDetail.summaryData = NotificationStringUtils.getSummaryForList(notificationDetail)
        // senderData is parsed only for 102001 and 102003; if parsing returns null, the fields
        // keep their constructor values.
        if (notificationDetail.instructionType == 102001 || notificationDetail.instructionType == 102003) {
            NotificationGsonUtils.formatInstructionMessage(notificationDetail.senderData)?.let { instructionMessage ->
                notificationDetail.content = instructionMessage.content ?: ""
                notificationDetail.repeatFrequency = instructionMessage.repeatFrequency
                notificationDetail.remindTime = instructionMessage.remindDateTime
                notificationDetail.endTime = instructionMessage.endTime
            }
        }
        return notificationDetail
    }

    /**
     * Used for list results: familyId is fixed at 0, a missing read flag counts as read, a missing
     * senderData becomes "{}", and the last argument is the caller's imSession instead of a value
     * derived from instructionType.
     */
    fun covertNotificationQueryResponse(response: NotificationQueryResponse, imSession: Int): NotificationDetail {
        val notificationDetail = NotificationDetail(
            response.id,
            0L,
            response.senderUsername ?: "",
            response.userPhoto ?: "",
            response.senderUserId,
            response.instructionId ?: "",
            response.instructionType ?: 0,
            response.instructionStatus ?: 0,
            response.createTime ?: 0L,
            DateTimeUtils.formatShortTimeByDateFormat(response.createTime ?: 0L),
            response.senderData ?: "{}",
            null,
            ObservableBoolean(response.read ?: true),
            response.content ?: "",
            response.repeatFrequency ?: 0,
            response.remindTime ?: 0L,
            response.endTime ?: 0L,
            imSession
        )
        notificationDetail.summaryData = NotificationStringUtils.getSummaryForList(notificationDetail)
        if (notificationDetail.instructionType == 102001 || notificationDetail.instructionType == 102003) {
            // For the two parsed types, the message values replace the content, repeatFrequency,
            // remindTime and endTime taken from the response.
            NotificationGsonUtils.formatInstructionMessage(notificationDetail.senderData)?.let { instructionMessage ->
                notificationDetail.content = instructionMessage.content ?: ""
                notificationDetail.repeatFrequency = instructionMessage.repeatFrequency
                notificationDetail.remindTime = instructionMessage.remindDateTime
                notificationDetail.endTime = instructionMessage.endTime
            }
        }
        return notificationDetail
    }

    /**
     * A null list gives an empty mutable list; otherwise each response is converted in order with
     * the same imSession.
     */
    fun covertNotificationQueryResponseList(list: List<NotificationQueryResponse>?, imSession: Int): MutableList<NotificationDetail> {
        return ArrayList<NotificationDetail>().apply {
            list?.run {
                addAll(
                    map { covertNotificationQueryResponse(it, imSession) }
                )
            }
        }
    }

    /**
     * Same field mapping as the list converter, but familyId comes from the caller, the content
     * fields start empty, and the notification type is derived from instructionType.
     */
    fun covertNotificationQueryResponse(familyId: Long, response: NotificationQueryResponse): NotificationDetail {
        val notificationDetail = NotificationDetail(
            response.id,
            familyId,
            response.senderUsername ?: "",
            response.userPhoto ?: "",
            response.senderUserId,
            response.instructionId ?: "",
            response.instructionType ?: 0,
            response.instructionStatus ?: 0,
            response.createTime ?: 0L,
            DateTimeUtils.formatShortTimeByDateFormat(response.createTime ?: 0L),
            response.senderData ?: "{}",
            null,
            ObservableBoolean(response.read ?: true),
            null,
            0,
            0L,
            0L,
            getNotificationTypeByInstructionType(response.instructionType ?: 0)
        )
        notificationDetail.summaryData = NotificationStringUtils.getSummaryForList(notificationDetail)
        if (notificationDetail.instructionType == 102001 || notificationDetail.instructionType == 102003) {
            NotificationGsonUtils.formatInstructionMessage(notificationDetail.senderData)?.let { instructionMessage ->
                notificationDetail.content = instructionMessage.content ?: ""
                notificationDetail.repeatFrequency = instructionMessage.repeatFrequency
                notificationDetail.remindTime = instructionMessage.remindDateTime
                notificationDetail.endTime = instructionMessage.endTime
            }
        }
        return notificationDetail
    }

    // Maps an instruction type to the notification type: 2 for the two instruction types, 1 for the listed ones, 0 otherwise
    fun getNotificationTypeByInstructionType(instructionType: Int) : Int {
        var type = 0
        // For example, 102003 gives 2, 161204 gives 1, and any other value, including the 0 used
        // for a missing instructionType, gives 0.
        when(instructionType) {
            102001, 102003 -> type = 2
            122237, 122238, 122239, 123213, 123214, 123215, 123224, 123227, 132233, 133225, 133226,
            161204, 161205, 161206, 161207, 161208, 161209, 161210, 161211, 162201, 162207, 162208,
            163202, 163211, 163212, 163213, 171205, 174209, 242201, 242202, 242203, 261201, 283201,
            302206, 302208, 303202, 303204, 303205, 303207 -> type = 1
        }
        return type
    }
}
