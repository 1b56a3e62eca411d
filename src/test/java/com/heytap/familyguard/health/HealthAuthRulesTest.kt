/*
 * Checks the lack bitmask that HealthUtils and HealthAuthUtils derive from a subscribed mask.
 * Granted scopes come either from grant(), which writes them into the fitness SDK's shared
 * preferences, or from a list passed straight in. Subscriptions are OR-combined HealthConstant
 * masks. Each granted read scope clears only its own type's HEALTH_LACK flag, and checkLackAll
 * compares the lack flags against the requested mask.
 */
package com.heytap.familyguard.health

import android.content.Context
import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.familyguard.health.constant.HealthConstant
import com.heytap.familyguard.health.utils.HealthUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The health authorisation rules: which subscribed data types still lack the member's grant in
 * the fitness app, and when the lack covers every subscribed type.
 */
@RunWith(RobolectricTestRunner::class)
class HealthAuthRulesTest {

    /**
     * commit() writes synchronously, so the check that follows sees the new set; each call
     * replaces the whole stored set rather than adding to it.
     */
    private fun grant(vararg scopes: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences(HeytapHealthApi.SETTINGS, Context.MODE_PRIVATE)
            .edit().putStringSet(HeytapHealthApi.KEY_SCOPES, scopes.toSet()).commit()
    }

    @Test
    fun capacityCheckReportsOnlyTheMissingTypes() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val subscribed = HealthConstant.STEP_MASK or HealthConstant.RATE_MASK
        grant(HealthConstant.HEALTH_READ_DAILY_ACTIVITY)
        // A missing type gives code -100000 and a lack record carrying deviceUid; once every
        // subscribed type is granted the code is 100000 and the record is null.
        val (code, lack) = HealthAuthUtils.checkHealthDataCapacity(context, "device", subscribed)
        assertEquals(-100000, code)
        assertEquals(HealthConstant.HEALTH_LACK_HEART_RATE, lack!!.fitnessCapacityLack)
        assertFalse(lack.capacityLackAll)
        assertEquals("device", lack.deviceUid)

        grant(HealthConstant.HEALTH_READ_DAILY_ACTIVITY, HealthConstant.HEALTH_READ_HEART_RATE)
        val (okCode, noLack) = HealthAuthUtils.checkHealthDataCapacity(context, "device", subscribed)
        assertEquals(100000, okCode)
        assertNull(noLack)
    }

    @Test
    fun grantedScopesClearTheirLackFlags() {
        val subscribed = HealthConstant.STEP_MASK or HealthConstant.SLEEP_MASK or HealthConstant.RATE_MASK
        // Worked case: step|sleep|rate subscribed, daily activity and heart rate granted, leaves
        // only the sleep flag. nothingGranted is false because at least one subscribed scope was
        // granted.
        val (lack, nothingGranted) = HealthUtils.covertLackedAuthList(
            subscribed, mutableListOf(HealthConstant.HEALTH_READ_DAILY_ACTIVITY, HealthConstant.HEALTH_READ_HEART_RATE)
        )
        assertEquals(HealthConstant.HEALTH_LACK_SLEEP, lack)
        assertFalse(nothingGranted)
    }

    @Test
    fun withNoGrantEverySubscribedTypeLacks() {
        val subscribed = HealthConstant.STEP_MASK or HealthConstant.O2_MASK
        val (lack, nothingGranted) = HealthUtils.covertLackedAuthList(subscribed, mutableListOf())
        // The oxygen request bit is reported under its own lack flag.
        assertEquals(HealthConstant.HEALTH_LACK_STEP or HealthConstant.HEALTH_LACK_BLOOD_OXYGEN, lack)
        assertTrue(nothingGranted)
    }

    @Test
    fun aScopeThatWasNotSubscribedChangesNothing() {
        // Sleep is granted but only steps are subscribed, so the step flag stays and
        // nothingGranted is true: grants outside the subscription count for nothing.
        val (lack, nothingGranted) = HealthUtils.covertLackedAuthList(
            HealthConstant.STEP_MASK, mutableListOf(HealthConstant.HEALTH_READ_SLEEP)
        )
        assertEquals(HealthConstant.HEALTH_LACK_STEP, lack)
        assertTrue(nothingGranted)
    }

    @Test
    fun lackAllHoldsOnlyWhenEveryRequestedTypeLacks() {
        val requested = HealthConstant.STEP_MASK or HealthConstant.SLEEP_MASK
        // Lack step|sleep covers requested step|sleep, giving true; step alone leaves sleep
        // covered, giving false.
        assertTrue(HealthUtils.checkLackAll(requested, HealthConstant.HEALTH_LACK_STEP or HealthConstant.HEALTH_LACK_SLEEP))
        assertFalse(HealthUtils.checkLackAll(requested, HealthConstant.HEALTH_LACK_STEP))
    }
}
