/*
 * Checks that MemberCardEditViewModel posts the member stored for a card code, and posts nothing
 * for an unknown code. Each test builds a view model over a MemberCardEditRepository on the
 * application context. The first test stores a row through MemberCardManager's DAO beforehand.
 * Both tests then poll the view model's LiveData through the load helper.
 */
package com.heytap.familyguard.member.card

import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.member.card.repository.MemberCardEditRepository
import com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Editing a member card: the page gets the member stored for the card's code; a card with no
 * stored member leaves the page as it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class MemberCardEditViewModelTest {

    /**
     * Polls up to 40 times, 50 ms apart (about 2 seconds in all), draining the main looper each
     * round so that posted values land. It returns the first non-null value, or, after the last
     * round, whatever the LiveData holds, which is null when nothing was posted.
     */
    private fun MemberCardEditViewModel.load(code: String): CardMemberInfo? {
        getCardMemberInfo(code)
        repeat(40) {
            ShadowLooper.idleMainLooper()
            cardMemberInfo.value?.let { return it }
            Thread.sleep(50)
        }
        return cardMemberInfo.value
    }

    @Test
    fun theCardShowsTheMemberStoredForIt() {
        runBlocking(Dispatchers.IO) {
            // The insert runs on the IO dispatcher and completes before the view model exists, so
            // the load can see the row.
            MemberCardManager.cardMemberInfoDao.insertCardMemberInfo(CardMemberInfo("card-1", userId = "200001"))
        }
        val viewModel = MemberCardEditViewModel(BaseApplication.application, MemberCardEditRepository(BaseApplication.context))

        assertEquals("200001", viewModel.load("card-1")?.userId)
    }

    @Test
    fun aCardWithoutMemberPostsNothing() {
        val viewModel = MemberCardEditViewModel(BaseApplication.application, MemberCardEditRepository(BaseApplication.context))

        assertNull(viewModel.load("card-unknown"))
    }
}
