/*
 * Runs SystemRestoreActivity on a child device prepared by ChildDevice, in an instrumented sandbox
 * of its own. ChildDevice.setUpClass sets the OS version and server before the app starts, and
 * ChildDevice.start installs the supporting packages before each test. With the reset limit synced
 * from the server, the screen shows a dialog, and its positive button leads to the request toast
 * and the screen finishing. With only the system and uninstall limits stored, the screen finishes
 * at once, shows no dialog and leaves systemLimit at 0.
 */
package com.heytap.familyguard.syslimit.resetsystem

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.heytap.familyguard.account.R
import com.heytap.familyguard.syslimit.ChildDevice
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The screen the system shows instead of a factory reset on a guarded child's phone: the child
 * asks the guardian to lift the block.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [ChildDevice.OWN_SANDBOX])
class SystemRestoreActivityTest {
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

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ChildDevice.start()

    @Test
    fun aGuardedChildAsksToLiftTheFactoryResetBlock() {
        ChildDevice.joinFamilyAsChild()
        // Waits until the reset limit is stored locally before the screen is built.
        ChildDevice.syncLimits { SystemLimitSettingUtils.isSystemResetLimit(app) }

        val screen = Robolectric.buildActivity(SystemRestoreActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until the latest toast matches, then requires the screen to be finishing.
        ChildDevice.until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.apply_for_uninstall_app_toast_message) }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun outsideTheResetLimitTheScreenClosesAndClearsTheOtherLimits() {
        // The bean sets systemLimit and appUninstallLimit to 1; the screen must then finish and
        // clear systemLimit.
        SystemLimitSettingUtils.setSystemLimitStatus(app, SystemLimitBean(systemLimit = 1, appUninstallLimit = 1))
        assertTrue(SystemLimitSettingUtils.isUninstallLimited(app))
        val screen = Robolectric.buildActivity(SystemRestoreActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, SystemLimitSettingUtils.getSystemLimitStatus(app).systemLimit)
    }
}
