/*
 * Turns an instruction announcing a change in what data a member shares into a notification title,
 * message and tap target. dealInstruction parses the sender data and compares the old and new
 * subscription masks. If the value did not drop, it hands them, with the fitness masks and the
 * sender name, to getAddDataFormatString; if it dropped, to getCloseShareDataFormatString. Both
 * helpers take the XOR of the masks and map bits 1, 2, 4 and 8 to the location, usage, event and
 * health strings from the common resources. getContentIntent parses the sender data again on its
 * own to choose which activity the notification opens.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.os.SystemClock
import com.heytap.familyguard.common.R as CR
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.R as MemberR
import com.heytap.familyguard.member.utils.MemberGsonUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class DataShareNotification : BaseFamilyNotification() {
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // The title is set before parsing, so it is present even when the sender data is missing
        // or fails to parse and mMessage is left untouched.
        mTitle = context.resources.getString(R.string.notification_share_data)
        val shareDat = instruction.getSenderData()?.let {
            NotificationGsonUtils.formatInstructionShareData(it)
        }
        if (shareDat != null) {
            val senderName = instruction.senderUsername
            val subscribeContent = shareDat.subscribeContent
            val oldSubscribeContent = shareDat.oldSubscribeContent
            val fitnessSubscribeContent = shareDat.fitnessSubscribe
            val oldFitnessSubscribeContent = shareDat.oldFitnessSubscribe
            // The masks are compared as plain integers, not bit by bit: old 1 and new 6 count as
            // an addition, while old 3 and new 1 go to the close path, where the XOR 2 names
            // usage.
            mMessage = if (oldSubscribeContent <= subscribeContent) {//add data subscribe
                getAddDataFormatString(
                    oldSubscribeContent,
                    subscribeContent,
                    oldFitnessSubscribeContent,
                    fitnessSubscribeContent,
                    senderName
                )
            } else {
                getCloseShareDataFormatString(
                    oldSubscribeContent,
                    subscribeContent,
                    oldFitnessSubscribeContent,
                    fitnessSubscribeContent,
                    senderName
                )
            }
        }
        return ProcessResult(false, 6)
    }

    /**
     * Builds the message for newly shared data by listing each differing bit of the two masks and
     * picking a template by how many there are. When bit 8 is among them, a health variant adds
     * the fitness detail from getHealthDataContent.
     */
    fun getAddDataFormatString(
        oldSubscribe: Int,
        subscribe: Int,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int,
        username: String?
    ): String {
        val dataStringSet = ArrayList<String>()
        // Bits are tested in the order 1, 2, 4, 8, so the list keeps that order and the health
        // entry, when present, is always the last one; old 1 and new 7 give 6, listing usage then
        // event.
        val addData = oldSubscribe xor subscribe
        if (addData and 1 != 0) {
            dataStringSet.add(
                context.getString(CR.string.location_content)
            )
        }
        if (addData and 2 != 0) {
            dataStringSet.add(
                getStringByOs(context,
                    CR.string.usage_content,
                    CR.string.usage_content_14
                )
            )
        }
        if (addData and 4 != 0) {
            dataStringSet.add(
                context.getString(CR.string.event_content)
            )
        }
        if (addData and 8 != 0) {
            dataStringSet.add(
                context.getString(CR.string.health_content)
            )
        }

        return when (dataStringSet.size) {
            // With an empty list no entry can be read, so the health template takes the member
            // health title instead, and the fitness part comes from comparing the old and new
            // fitness masks.
            ARRAYLIST_MOVE_SIZE_ZERO -> {
                // no data type changed: only the health details were added
                context.resources.getString(
                    R.string.notification_data_share_open_content_one_with_username_health,
                    username,
                    context.getString(MemberR.string.member_share_data_health_title),
                    NotificationStringUtils.getHealthDataContent(
                        oldFitnessSubscribe,
                        fitnessSubscribe,
                        false
                    )
                )
            }
            ARRAYLIST_MOVE_SIZE_ONE -> {
                // Here the only entry would be the common health string, so the health template
                // replaces it with the member health title plus the fitness detail.
                if (addData and 8 != 0) {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_one_with_username_health,
                        username,
                        context.getString(MemberR.string.member_share_data_health_title),
                        NotificationStringUtils.getHealthDataContent(
                            oldFitnessSubscribe,
                            fitnessSubscribe,
                            false
                        )
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_one_with_username,
                        username,
                        dataStringSet[0]
                    )
                }
            }
            ARRAYLIST_MOVE_SIZE_TWO -> {
                // With health present, entry 0 is the other type and entry 1 is health, which is
                // shown as the member health title plus the fitness detail instead.
                if (addData and 8 != 0) {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_two_with_username_health,
                        username,
                        dataStringSet[0],
                        context.getString(MemberR.string.member_share_data_health_title),
                        NotificationStringUtils.getHealthDataContent(
                            oldFitnessSubscribe,
                            fitnessSubscribe,
                            false
                        )
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_two_with_username,
                        username,
                        dataStringSet[0],
                        dataStringSet[1]
                    )
                }
            }
            ARRAYLIST_MOVE_SIZE_THREE -> {
                // Unlike the smaller cases, entry 2 is passed as is, so the common health string
                // takes the slot the member health title takes above, followed by the fitness
                // detail.
                if (addData and 8 != 0) {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_three_with_username_health,
                        username,
                        dataStringSet[0],
                        dataStringSet[1],
                        dataStringSet[2],
                        NotificationStringUtils.getHealthDataContent(
                            oldFitnessSubscribe,
                            fitnessSubscribe,
                            false
                        )
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_three_with_username,
                        username,
                        dataStringSet[0],
                        dataStringSet[1],
                        dataStringSet[2]
                    )
                }
            }
            ARRAYLIST_MOVE_SIZE_FOUR -> {
                if (addData and 8 != 0) {
                    // Four entries means all of bits 1, 2, 4 and 8 differ, so this health branch
                    // is the one taken; entry 3 is the common health string.
                    context.resources.getString(
                        R.string.notification_data_share_open_content_four_with_username_health,
                        username,
                        dataStringSet[0],
                        dataStringSet[1],
                        dataStringSet[2],
                        dataStringSet[3],
                        NotificationStringUtils.getHealthDataContent(
                            oldFitnessSubscribe, fitnessSubscribe, false
                        )
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_data_share_open_content_four_with_username,
                        username,
                        dataStringSet[0],
                        dataStringSet[1],
                        dataStringSet[2],
                        dataStringSet[3]
                    )
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Builds the message for data that stopped being shared, naming a single type. The when checks
     * the XOR bits from lowest to highest and stops at the first set one, so a difference of 6
     * mentions only usage.
     */
    fun getCloseShareDataFormatString(
        oldSubscribeContent: Int,
        subscribeContent: Int,
        oldFitnessSubscribeContent: Int,
        fitnessSubscribeContent: Int,
        username: String?
    ): String {
        val closeData = oldSubscribeContent xor subscribeContent
        return when {
            closeData and 1 != 0 -> {
                context.getString(
                    R.string.notification_data_share_close_content_with_username_new,
                    username,
                    context.getString(CR.string.location_content)
                )
            }
            closeData and 2 != 0 -> {
                context.getString(
                    R.string.notification_data_share_close_content_with_username_new,
                    username,
                    getStringByOs(context,
                        CR.string.usage_content,
                        CR.string.usage_content_14
                    )
                )
            }
            closeData and 4 != 0 -> {
                context.getString(
                    R.string.notification_data_share_close_content_with_username_new,
                    username,
                    context.getString(CR.string.event_content)
                )
            }
            // Health alone among the types gets its own template, which also carries the fitness
            // detail from the old and new fitness masks.
            closeData and 8 != 0 -> {
                context.resources.getString(
                    R.string.notification_data_share_close_content_with_username_health_new,
                    username,
                    context.getString(CR.string.health_content),
                    NotificationStringUtils.getHealthDataContent(
                        oldFitnessSubscribeContent,
                        fitnessSubscribeContent,
                        false
                    )
                )
            }
            else -> ""
        }
    }

    /**
     * Picks the activity the notification opens. The notification activity is used when the sender
     * data is missing or holds exactly subscription 8 with fitness 32; otherwise the member detail
     * activity is used.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent {
        var pendingIntent: PendingIntent?
        val senderData = instruction.getSenderData()
        if (senderData != null) {
            // The sender data is parsed here with MemberGsonUtils, separately from the parse in
            // dealInstruction.
            val shareData = MemberGsonUtils.formatInstructionShareData(senderData)

            pendingIntent = when {
                shareData.subscribeContent == 8 && shareData.fitnessSubscribe == 32 -> {
                    // The request code comes from uptime cast to Int. Intents built at different
                    // moments then normally get different request codes and are kept as separate
                    // PendingIntents rather than matched to one another.
                    PendingIntent.getActivity(
                        context,
                        SystemClock.uptimeMillis().toInt(),
                        NotificationManager.getNotificationActivityIntent(instruction),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
                else -> {
                    PendingIntent.getActivity(
                        context,
                        SystemClock.uptimeMillis().toInt(),
                        NotificationManager.getMemberDetailActivityIntent(instruction),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
            }
            if (pendingIntent == null) {
                pendingIntent = PendingIntent.getActivity(
                    context,
                    SystemClock.uptimeMillis().toInt(),
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        } else {
            pendingIntent = PendingIntent.getActivity(
                context,
                SystemClock.uptimeMillis().toInt(),
                NotificationManager.getNotificationActivityIntent(instruction),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        return pendingIntent!!
    }

    /**
     * Named list sizes matched by the when in getAddDataFormatString, whose list can hold at most
     * four entries, one per tested bit.
     */
    companion object {
        const val ARRAYLIST_MOVE_SIZE_ZERO = 0
        const val ARRAYLIST_MOVE_SIZE_ONE = 1
        const val ARRAYLIST_MOVE_SIZE_TWO = 2
        const val ARRAYLIST_MOVE_SIZE_THREE = 3
        const val ARRAYLIST_MOVE_SIZE_FOUR = 4
        const val ARRAYLIST_MOVE_SIZE_FIVE = 5
        const val ARRAYLIST_MOVE_SIZE_SIX = 6
    }
}
