/*
 * Calls MemberDetailUtils helpers with hand-built beans and checks their boolean or list results
 * against the rules named below.
 */
package com.heytap.familyguard.member.utils

import com.heytap.familyguard.member.bean.HourAppUsageInfo
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The member-detail rules: share-screen support is bit 0x04 of usableContent, usage tips show
 * only on the new interface, and hourly usage always fills 24 slots.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MemberDetailUtilsTest {

    @Test
    fun shareScreenSupportFollowsBit4OfUsableContent() {
        // 6 is 0b110, which has bit 0x04 set; 3 is 0b011, which lacks it; a null member counts as
        // unsupported.
        assertTrue(MemberDetailUtils.isShareScreenAppSupport(MemberBasicInfo(usableContent = 6)))
        assertFalse(MemberDetailUtils.isShareScreenAppSupport(MemberBasicInfo(usableContent = 3)))
        assertFalse(MemberDetailUtils.isShareScreenAppSupport(null))
    }

    @Test
    fun tipsOnlyOnNewInterfaceAndOnFailure() {
        val failed = MemberAppUsageInfo(isInstructionSuccess = false)
        // A failed instruction shows tips only when the first argument is true, and a default
        // usage info shows none even then.
        assertFalse(MemberDetailUtils.isNewNeedShowTips(false, failed))
        assertTrue(MemberDetailUtils.isNewNeedShowTips(true, failed))
        assertFalse(MemberDetailUtils.isNewNeedShowTips(true, MemberAppUsageInfo()))
        // The notify button shows for a usage info flagged lackOfCapacity.
        assertTrue(MemberDetailUtils.isShowNotifyButton(true, MemberAppUsageInfo(lackOfCapacity = true)))
    }

    @Test
    fun hourlyUsageFillsTwentyFourSlots() {
        // A single entry, at hour 9, still yields 24 slots, so hours without data are filled in.
        val info = MemberAppUsageInfo(hourUsageList = arrayListOf(HourAppUsageInfo(9, 1_200_000L)))
        val slots = MemberDetailUtils.covert(info)
        assertEquals(24, slots.size)
    }
}
