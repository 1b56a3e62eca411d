package com.heytap.familyguard.member.utils

import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The follow-permission rule (every bit of the asked type must be granted, -1 grants nothing) and the
 * member read from the family table before the server answers (no family id yet, no blank name).
 */
class MemberUtilsTest {

    @Test
    fun followPermissionNeedsEveryBitOfTheType() {
        assertTrue(MemberUtils.isDeleteFollowContentPermission(0b0110, 0b0010))
        assertFalse(MemberUtils.isDeleteFollowContentPermission(0b0110, 0b0011))
        assertFalse(MemberUtils.isDeleteFollowContentPermission(-1, 0b0001))
    }

    @Test
    fun memberFromTableFillsMissingValues() {
        assertNull(MemberUtils.covertFamilyMemberToBasicInfo(null))
        val info = MemberUtils.covertFamilyMemberToBasicInfo(FamilyMemberOV(userId = "200001", userName = null))!!
        assertEquals(-1L, info.familyId)
        assertEquals("200001", info.userId)
        assertEquals("", info.userName)
    }
}
