/*
 * Exercises MemberCardSortManager's shared maps directly. Each test writes a saved order or a
 * hidden list under a key of its own, calls the manager, and reads the result back. Orders are
 * lists of card-type numbers, merged by initCardActualPosition with the current types and read
 * through getCardActualPositionSort. The maps and hide flags live on the object and outlive a
 * single test, so distinct keys keep the tests apart.
 */
package com.heytap.familyguard.member.manager

import com.heytap.familyguard.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order of a member's cards: a saved order is kept and new cards go in below the member's own
 * card (share-more and hide-data last), a member without one follows the default order, a drag
 * swaps two cards, and the hidden list tells which kinds of data are hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class MemberCardSortManagerTest {

    @Test
    fun newCardsGoBelowTheMembersOwnCard() {
        MemberCardSortManager.cardSortedPosition["a"] = mutableListOf(5, 0, 3)
        MemberCardSortManager.initCardActualPosition("a", mutableListOf(5, 0, 3, 2))
        // Type 2 is new to the saved order 5, 0, 3. It lands right after 0, pushing 3 down, while
        // 5 keeps its place at the front.
        assertEquals(listOf(5, 0, 2, 3), MemberCardSortManager.getCardActualPositionSort("a"))

        MemberCardSortManager.cardSortedPosition["b"] = mutableListOf(0, 1)
        MemberCardSortManager.initCardActualPosition("b", mutableListOf(0, 1, 2, 7))
        // Here 2 again goes right after 0, but 7 goes to the end instead.
        assertEquals(listOf(0, 2, 1, 7), MemberCardSortManager.getCardActualPositionSort("b"))
    }

    @Test
    fun aSavedOrderWithNoneOfTodaysCardsFallsBackToTheDefault() {
        MemberCardSortManager.cardSortedPosition["f"] = mutableListOf(5)
        MemberCardSortManager.initCardActualPosition("f", mutableListOf(3, 1, 0))
        // The saved 5 matches none of 3, 1, 0, so the saved order is dropped and the merged list
        // is 0, 1, 3.
        assertEquals(listOf(0, 1, 3), MemberCardSortManager.getCardActualPositionSort("f"))
    }

    @Test
    fun withoutASavedOrderCardsFollowTheDefault() {
        MemberCardSortManager.initCardActualPosition("c", mutableListOf(3, 1, 0, 6, 2))
        // With nothing saved under c, the order becomes 0, 6, 1, 2, 3: 6 comes right after 0, and
        // the rest ascend.
        assertEquals(listOf(0, 6, 1, 2, 3), MemberCardSortManager.getCardActualPositionSort("c"))
    }

    @Test
    fun aDragSwapsTwoCardsByType() {
        MemberCardSortManager.cardSortedPosition["d"] = mutableListOf(5, 8, 3, 1, 2)
        MemberCardSortManager.swapSortPosition("d", 8, 2)
        // The swap is by card type, not by index: 8 and 2 trade places and the other entries stay
        // put.
        assertEquals(listOf(5, 2, 3, 1, 8), MemberCardSortManager.getCardActualPositionSort("d"))
    }

    @Test
    fun theHiddenListTellsWhichDataIsHidden() {
        MemberCardSortManager.cardHideDataMap["e"] = mutableListOf(1, 3)
        // Sets the shared flags from the list stored for e. Entries 1 and 3 turn location and
        // secure-event on, while health and app usage stay off.
        MemberCardSortManager.getHideDataAndHideStatus("e")
        assertTrue(MemberCardSortManager.isLocationDataHide)
        assertTrue(MemberCardSortManager.isSecureEventDataHide)
        assertFalse(MemberCardSortManager.isHealthDataHide)
        assertFalse(MemberCardSortManager.isAppUsageDataHide)

        // A key with no stored list clears the flags left from e, since they are fields on the
        // manager rather than results of the call.
        MemberCardSortManager.getHideDataAndHideStatus("nobody")
        assertFalse(MemberCardSortManager.isLocationDataHide)
        assertFalse(MemberCardSortManager.isSecureEventDataHide)
    }
}
