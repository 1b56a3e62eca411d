/*
 * Holds two fixed sample notes, each tied to a user id string and set to repeat frequency 1, which
 * getReminderTime shows as daily. Both notes are built once, on the object's first use.
 */
package com.heytap.familyguard.leavemessage

import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import java.util.Calendar

object MessageSellDataConfig {
    val fatherUserId = "200001"
    val fatherNoteInfoVO =
        NoteInfoVO().apply {
            noteId = "001"
            content = "记得吃药"
            repeatFrequency = 1
            // Only hour, minute and second are set, so remindTime keeps the current date and
            // milliseconds: first use at 09:15:07.250 gives today at 18:00:00.250, while
            // createTime is the moment of first use.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 18)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            remindTime = calendar.timeInMillis
            createTime = (System.currentTimeMillis())
        }

    val daughterUserId = "200004"
    val daughterNoteInfoVO =
        NoteInfoVO().apply {
            noteId = "002"
            content = "睡前刷牙"
            repeatFrequency = 1
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 22)
            calendar.set(Calendar.MINUTE, 30)
            calendar.set(Calendar.SECOND, 0)
            remindTime = calendar.timeInMillis
            createTime = (System.currentTimeMillis())
        }
}
