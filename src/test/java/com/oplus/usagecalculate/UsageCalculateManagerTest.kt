/*
 * Checks under Robolectric that UsageCalculateManager reports usage data as available only when
 * this app's GET_USAGE_STATS app-op is allowed. AppUsageManager is initialised with the
 * application context first. The test then sets the shadowed mode to IGNORED and then to ALLOWED,
 * reading the flag after each change.
 */
package com.oplus.usagecalculate

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Usage data of this device is available only once usage access is granted. */
@RunWith(RobolectricTestRunner::class)
class UsageCalculateManagerTest {

    @Test
    fun followsTheUsageAccessPermission() {
        val context: Context = RuntimeEnvironment.getApplication()
        AppUsageManager.getInstance().init(context)
        val appOps = context.getSystemService(AppOpsManager::class.java)
        val shadow = shadowOf(appOps)

        // The mode is keyed on uid and package together, so it uses this process's uid and the
        // app's own package, which is what the check on this app reads.
        shadow.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        assertFalse(UsageCalculateManager.getInstance().isUsageDataAvailable())

        shadow.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(UsageCalculateManager.getInstance().isUsageDataAvailable())
    }
}
