/*
 * Exercises MyUninstallActivity, the uninstall gate, on a ChildDevice phone in its own sandbox.
 * Each gate is built with a source extra naming the launcher or settings, and its decision is read
 * from the result intent's uninstall_continue extra. For a child in a family whose uninstall limit
 * has been synced, confirming the dialog closes the gate with continue false and shows the request
 * toast. A second request soon after shows the wait message and leaves the gate open. With no
 * limit, the gate finishes at once with continue true.
 */
package com.heytap.familyguard.syslimit.uninstall

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.heytap.familyguard.account.R
import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.syslimit.ChildDevice
import com.heytap.familyguard.syslimit.uninstall.viewmodel.UninstallDialogViewModel
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The gate the system puts in front of an uninstall from the launcher or settings: on a guarded
 * child's phone it asks the guardian to lift the limit instead, once per wait window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [ChildDevice.OWN_SANDBOX])
class UninstallGateTest {
    /**
     * JUnit requires class-level hooks to be static, hence the JvmStatic methods on the companion
     * object.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun setUpClass() = ChildDevice.setUpClass()

        @AfterClass
        @JvmStatic
        fun tearDownClass() = ChildDevice.tearDownClass()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ChildDevice.start()

    /**
     * The source extra names where the uninstall came from, taken from the view model's package
     * constants.
     */
    private fun uninstallFrom(source: String): MyUninstallActivity =
        Robolectric.buildActivity(MyUninstallActivity::class.java, Intent().putExtra("source", source)).setup().get()

    /**
     * Null when no result was set; the true fallback applies only to a result without the extra.
     * The tests compare with true and false explicitly, so all three cases stay distinct.
     */
    private fun continues(activity: Activity): Boolean? =
        shadowOf(activity).resultIntent?.getBooleanExtra("uninstall_continue", true)

    private fun apply() {
        // Fails if the latest dialog is not an AlertDialog or is not showing.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aGuardedChildAsksTheGuardianInsteadOfUninstalling() {
        ChildDevice.joinFamilyAsChild()
        // Waits until the uninstall limit is stored locally before any gate is built.
        ChildDevice.syncLimits { SystemLimitSettingUtils.isUninstallLimited(app) }

        val gate = uninstallFrom(UninstallDialogViewModel.PACKAGE_LAUNCHER)
        apply()
        ChildDevice.until { gate.isFinishing }
        assertEquals(app.getString(R.string.apply_for_uninstall_app_toast_message), ShadowToast.getTextOfLatestToast())
        // Passes only if a result intent carries uninstall_continue set to false; a missing result
        // gives null and fails.
        assertEquals(false, continues(gate))

        // Asked again within the wait window: told how long to wait, and the dialog stays.
        val again = uninstallFrom(UninstallDialogViewModel.PACKAGE_SETTING)
        apply()
        // The expected text is built from 30 * 60, that is 1800, so the toast must match
        // getApplyDelayString for exactly that value.
        ChildDevice.until { ShadowToast.getTextOfLatestToast() == app.getApplyDelayString(30 * 60) }
        // This second gate came from settings and must still be open.
        assertFalse(again.isFinishing)
    }

    @Test
    fun withoutAnUninstallLimitTheUninstallGoesOn() {
        val gate = uninstallFrom(UninstallDialogViewModel.PACKAGE_LAUNCHER)
        // No family was joined and nothing was synced, so no uninstall limit is stored and the
        // gate finishes during setup.
        assertTrue(gate.isFinishing)
        assertEquals(true, continues(gate))
    }
}
