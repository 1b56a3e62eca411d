package com.heytap.familyguard.leavemessage

import android.content.Context
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.heytap.familyguard.leavemessage.hepler.OppoDateUtils
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.view.LocalLengthFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules a left message follows: its text is cut at the length limit without splitting a
 * character, and its reminder line names the repeat only for the known repeat kinds.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveMessageRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun limitedEditText(limit: Int) = EditText(context).also {
        LocalLengthFilter.setLengthFilter(it, limit, R.string.leave_message)
    }

    @Test
    fun messageTextIsCutAtTheLimit() {
        val editText = limitedEditText(5)
        editText.setText("hello world")
        assertEquals("hello", editText.text.toString())
        // A full box takes nothing more.
        editText.text.append("!")
        assertEquals("hello", editText.text.toString())
    }

    @Test
    fun aCharacterOutsideTheBasicPlaneIsNeverSplit() {
        val editText = limitedEditText(3)
        // "ab" plus a two-unit character: the limit falls inside it, so it is left out whole.
        editText.setText("ab\uD83D\uDE00")
        assertEquals("ab", editText.text.toString())
    }

    @Test
    fun reminderLineNamesTheRepeatKind() {
        val note = NoteInfoVO().apply { remindTime = 1_700_000_000_000L; repeatFrequency = 1 }
        val daily = OppoDateUtils.getReminderTime(context, note)
        assertTrue(daily.startsWith(context.getString(R.string.leave_msg_reminder)))
        assertTrue(daily.endsWith(", " + context.getString(R.string.daily)))

        // Repeat kind 6 ("now") has no repeat text.
        note.repeatFrequency = 6
        val now = OppoDateUtils.getReminderTime(context, note)
        assertEquals(daily.removeSuffix(", " + context.getString(R.string.daily)), now)
    }
}
