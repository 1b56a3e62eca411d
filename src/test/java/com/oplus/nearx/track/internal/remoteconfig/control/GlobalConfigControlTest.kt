/*
 * Checks GlobalConfigControl after TrackApi is set up for region CN in debug mode. A new
 * subscriber first receives an empty config list. Product updates for another product id leave the
 * control's product version unchanged.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlobalConfigControlTest {

    @Before
    fun setUp() {
        TrackApi.init(RuntimeEnvironment.getApplication(), TrackApi.SdkConfig.Builder("CN").debug(true).build())
    }

    @Test
    fun globalConfigStartsFromTheEmptyDefault() {
        val latch = CountDownLatch(1)
        var received: List<GlobalConfigEntity>? = null
        // The callback may run on another thread. The latch waits up to five seconds for it and
        // fails the test on timeout.
        GlobalConfigControl(20_001L, true).subscribeGlobalConfig {
            received = it
            latch.countDown()
        }

        assertTrue(latch.await(5, TimeUnit.SECONDS))
        assertEquals(emptyList<GlobalConfigEntity>(), received)
    }

    @Test
    fun productUpdatesOfAnotherProductAreIgnored() {
        val control = GlobalConfigControl(20_001L, true)
        val before = control.productVersion()

        // The version is raised by 5, so a change would show if the update were applied. The
        // product name does not match, so productVersion stays equal.
        control.notifyProductUpdated("another_product", before.second + 5)

        assertEquals(before, control.productVersion())
    }
}
