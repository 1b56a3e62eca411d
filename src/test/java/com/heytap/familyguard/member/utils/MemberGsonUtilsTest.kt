package com.heytap.familyguard.member.utils

import com.google.gson.JsonSyntaxException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The sender-data parsers of the member instructions: the shared-data masks a share-data change
 * carries, the follow content of an update, the card order kept as whole numbers, and malformed
 * data thrown back to the caller.
 */
class MemberGsonUtilsTest {

    @Test
    fun shareDataChangeCarriesOldAndNewMasks() {
        val data = MemberGsonUtils.formatInstructionShareData(
            """{"subscribeContent":8,"oldSubscribeContent":11,"fitnessSubscribe":32,"oldFitnessSubscribe":0}"""
        )
        assertEquals(8, data.subscribeContent)
        assertEquals(11, data.oldSubscribeContent)
        assertEquals(32, data.fitnessSubscribe)
        assertEquals(0, data.oldFitnessSubscribe)
    }

    @Test
    fun followContentUpdateNamesTheObserver() {
        val content = MemberGsonUtils.formatInstructionUpdateFollowContent("""{"userId":"200001","subscribeContent":0}""")
        assertEquals("200001", content.userId)
        assertEquals(0, content.subscribeContent)
    }

    @Test
    fun cardOrderStaysWholeNumbers() {
        val order = MemberGsonUtils.formatMemberCardSortedPosition("""{"200001":[3,1,2]}""")
        val first: Int = order.getValue("200001")[0]
        assertEquals(3, first)
    }

    @Test
    fun malformedSenderDataIsThrown() {
        val thrown = runCatching { MemberGsonUtils.formatInstructionCommon("{userId:") }.exceptionOrNull()
        assertTrue(thrown is JsonSyntaxException)
    }
}
