/*
 * Checks that MemberJoinComparator puts a manager ahead of everyone else and orders the rest by
 * join time, earliest first, with a null join time placed before any number.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.home.net.response.HomeDataResponse.FamilyMemberVO
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home lists the manager first, then members by the time they joined. */
class MemberJoinComparatorTest {

    /**
     * Sets only the id, manager flag and join time; other constructor parameters keep their
     * defaults.
     */
    private fun member(id: String, manager: Boolean, joinTime: Long?) =
        FamilyMemberVO(id, isManager = manager, joinTime = joinTime)

    @Test
    fun managerComesFirstWhateverItsJoinTime() {
        val list = listOf(member("a", false, 100L), member("m", true, 900L), member("b", false, 50L))
        // Manager m joined at 900, the latest of all, yet leads; b (50) then comes before a (100).
        assertEquals(listOf("m", "b", "a"), list.sortedWith(MemberJoinComparator()).map { it.userId })
    }

    @Test
    fun missingJoinTimeCountsAsEarliest() {
        val list = listOf(member("a", false, 10L), member("n", false, null))
        assertEquals(listOf("n", "a"), list.sortedWith(MemberJoinComparator()).map { it.userId })
    }
}
