/*
 * Checks that PhoneTimeLimitSettingVO.toPhoneUseLimit keeps the id, day mask and switch state, and
 * splits the allowed milliseconds into whole hours and minutes. The conversion is checked both
 * directly and after Gson parses an update instruction.
 */
package dorretra.model

import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The daily phone limit the server sends becomes the hours and minutes the pages show. */
class PhoneTimeLimitSettingTest {

    @Test
    fun allowedMillisSplitIntoHoursAndMinutes() {
        // 5,400,000 ms is 90 minutes, which splits into 1 hour and 30 minutes.
        val limit = PhoneTimeLimitSettingVO("7", true, 5_400_000, 0b11111110).toPhoneUseLimit()
        assertEquals("7", limit.id)
        assertEquals(1, limit.hours)
        assertEquals(30, limit.minutes)
        assertEquals(0b11111110, limit.dayInWeek)
        assertTrue(limit.state)
    }

    @Test
    fun partialMinutesAreDropped() {
        // 59,999 ms is 1 ms short of a minute, so it is truncated to 0, not rounded up to 1.
        val limit = PhoneTimeLimitSettingVO("8", false, 59_999, 2).toPhoneUseLimit()
        assertEquals(0, limit.hours)
        assertEquals(0, limit.minutes)
        assertFalse(limit.state)
    }

    @Test
    fun updateInstructionParsesItsSettings() {
        // 7,200,000 ms is exactly 2 hours, and 62 is 0b111110.
        val json = """{"underageUsername":"Kid","settings":[{"id":"1","switchOn":true,"allowedMillis":7200000,"allowedDayOfWeek":62}]}"""
        val instruction = Gson().fromJson(json, InstructionUpdatePhoneLimit::class.java)
        assertFalse(instruction.isEmpty())
        val limit = instruction.settings!![0]!!.toPhoneUseLimit()
        assertEquals(2, limit.hours)
        assertEquals(62, limit.dayInWeek)
        // A settings array with no entries counts as empty.
        assertTrue(Gson().fromJson("""{"settings":[]}""", InstructionUpdatePhoneLimit::class.java).isEmpty())
    }
}
