package com.heytap.familyguard.notification.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A page of the notification centre as the server lists it, turned into the rows the lists show:
 * the summary follows the instruction's type and payload, a left message takes its text and
 * reminder from the payload, and an entry without a read flag counts as read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NotificationNetUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun page(json: String): List<NotificationQueryResponse> =
        Gson().fromJson(json, object : TypeToken<List<NotificationQueryResponse>>() {}.type)

    @Test
    fun rowsFollowTheInstructionTypeAndPayload() {
        val rows = NotificationNetUtils.covertNotificationQueryResponseList(
            page(
                """[
                {"id":"1","senderUserId":"p","instructionType":122236,"beenRead":false,
                 "senderData":"{\"switchFlag\":true,\"underageUsername\":\"Kid\"}"},
                {"id":"2","senderUserId":"p","instructionType":122236,
                 "senderData":"{\"switchFlag\":false,\"underageUsername\":\"Kid\"}"},
                {"id":"3","senderUserId":"p","instructionType":102001,"content":"old",
                 "senderData":"{\"content\":\"Take the umbrella\",\"repeatFrequency\":1,\"remindDateTime\":42}"}
                ]"""
            ),
            1
        )

        assertEquals(listOf("1", "2", "3"), rows.map { it.id })
        // The guardian switched the child's app limits on, then off.
        assertEquals(context.getString(R.string.change_parent_app_limit_time_list_open, "Kid"), rows[0].summaryData)
        assertEquals(context.getString(R.string.change_parent_app_limit_list_close, "Kid"), rows[1].summaryData)
        assertFalse(rows[0].read.get())
        assertTrue(rows[1].read.get())
        // A left message: the payload's text and reminder win over the listing's.
        assertEquals("Take the umbrella", rows[2].content)
        assertEquals(1, rows[2].repeatFrequency)
        assertEquals(42L, rows[2].remindTime)
    }

    @Test
    fun noListGivesNoRows() {
        assertTrue(NotificationNetUtils.covertNotificationQueryResponseList(null, 0).isEmpty())
    }
}
