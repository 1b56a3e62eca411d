/*
 * Drives HealthInitializer.onInstructionProcess with fall instructions built by fall(). It then
 * pops the application's next started activity to see whether the fall alert opened. The rendering
 * tests build TumbleReminderActivity from that same captured intent and idle the main looper so
 * the bottom sheet and its panel are attached. Only then do they read the panel's view or view
 * model. Every call passes a ProcessResult that starts unhandled with result -2, and the last test
 * expects it back unchanged for a non-fall code.
 */
package com.heytap.familyguard.health

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.health.fall.TumbleReminderActivity
import com.heytap.familyguard.health.fall.TumbleReminderPanelFragment
import com.heytap.familyguard.health.models.TumbleReminderViewModel
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A member's fall reaches the guardian as instruction 253101: a fall of the last half hour opens
 * the full-screen fall alert with the instruction; an older one opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FallInstructionTest {

    /**
     * fallTimestamp is now minus minutesAgo * 60_000 ms; the Long literal keeps the product in
     * Long. For example, 10 gives 600 000 ms earlier, inside the half hour, and 31 gives 1 860 000
     * ms, outside it. Heart rates 58 and 112 are what the panel later shows as "58-112".
     */
    private fun fall(minutesAgo: Int) = Instruction(
        "ins-fall", "member-1", "Grandpa", "", 253101, 10001L,
        """{"fallTimestamp":${System.currentTimeMillis() - minutesAgo * 60_000L},"heartRateMin":58,"heartRateMax":112}"""
    )

    /**
     * nextStartedActivity removes the intent it returns, so a second call for the same start would
     * give null; each test reads it once per start.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun recentFallOpensTheFallAlertWithTheInstruction() {
        val result = HealthInitializer().onInstructionProcess(fall(10), ProcessResult(false, -2))

        val intent = started()
        assertEquals(TumbleReminderActivity::class.java.name, intent.component!!.className)
        assertEquals("ins-fall", intent.getParcelableExtra<Instruction>("extra_instruction")!!.instructionId)
        // the alert page reports the result itself
        assertFalse(result.handled)
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theFallAlertOpensAsStartedAndShowsTheHeartRate() {
        HealthInitializer().onInstructionProcess(fall(10), ProcessResult(false, -2))
        // Built from the intent the initializer started, so the activity gets the same
        // extra_instruction; setup() runs it through create, start and resume.
        val alert = Robolectric.buildActivity(TumbleReminderActivity::class.java, started()).setup().get()
        // Runs pending main-looper work, such as fragment transactions, before the sheet is looked
        // up.
        ShadowLooper.idleMainLooper()

        // single() fails on zero or on more than one sheet, so a duplicate panel would fail here.
        val sheet = (alert as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<COUIBottomSheetDialogFragment>().single()
        val panel = sheet.mainPanelFragment!!.requireView()
        assertEquals("58-112", panel.findViewById<TextView>(com.heytap.familyguard.health.R.id.tv_heart_rate).text.toString())
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun aSecondAlertWhileOpenStillToastsAResultOnce() {
        HealthInitializer().onInstructionProcess(fall(10), ProcessResult(false, -2))
        val intent = started()
        val alert = Robolectric.buildActivity(TumbleReminderActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        // Delivering the same intent again stands for a second alert arriving while the page is
        // open; the single() below still requires one sheet.
        alert.newIntent(intent)
        ShadowLooper.idleMainLooper()

        val panel = (alert.get() as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<COUIBottomSheetDialogFragment>().single().mainPanelFragment!!
        // Setting resultStatus directly drives the panel's observer with the no-permission code;
        // the test expects exactly one toast even after the second intent.
        ViewModelProvider(panel)[TumbleReminderViewModel::class.java].resultStatus.value =
            mapOf(TumbleReminderPanelFragment.TUMBLE_REMINDER_CODE_NOT_HAS_PERMISSION to 1)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun fallOlderThanHalfAnHourOpensNothing() {
        // 31 minutes is just past the half-hour limit, so no activity may start.
        HealthInitializer().onInstructionProcess(fall(31), ProcessResult(false, -2))
        assertNull(started())
    }

    @Test
    fun otherInstructionsAreLeftToOtherListeners() {
        // 142010 is not the fall code, so the initializer must pass it through untouched.
        val other = Instruction("ins-x", "member-1", "", "", 142010, 10001L, "")
        val result = HealthInitializer().onInstructionProcess(other, ProcessResult(false, -2))
        assertFalse(result.handled)
        assertEquals(-2, result.result)
        assertNull(started())
    }
}
