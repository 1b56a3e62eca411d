/*
 * Checks the card a stop-sharing request produces, with each test building a fresh card, calling
 * updateData with a NotificationDetail and reading the bound views. The request helper varies only
 * the payload string and the status, so any difference between tests comes from those two values.
 * The tests check the detail and content texts, and how the agree and refuse buttons show for a
 * pending request, after a click and for a refused one. They also check that an unparsable payload
 * leaves the texts alone.
 */
package com.heytap.familyguard.notification.ui.card

import android.view.ContextThemeWrapper
import android.view.View
import androidx.databinding.ObservableBoolean
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A family member's request to stop sharing data, as its card in the notification centre shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class NotificationCloseShareDataRequestCardViewTest {

    /**
     * Views inflated from this context resolve theme attributes against an AppCompat light theme
     * instead of the bare application.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)

    /**
     * Fixes the sender name as "Mum" and the instruction type value, and leaves every other field
     * empty or zero.
     */
    private fun request(senderData: String, status: Int) = NotificationDetail("1", 7L, "Mum", "", "u1", "i1",
            161204, status, 0L, "", senderData, "", ObservableBoolean(false), "", 0, 0L, 0L, 0)

    @Test
    fun theRequestShowsWhoStopsSharingWhichDataAndItsButtonsAct() {
        val card = NotificationCloseShareDataRequestCardView(context)
        // location (1) was shared before and is not any more: 7 xor 6
        card.updateData(request("""{"subscribeContent":6,"oldSubscribeContent":7,"fitnessSubscribe":0,"fitnessChangedContent":0}""", 0))

        // The xor in the payload leaves one bit set, so the expected texts name only the location
        // label.
        val location = context.getString(com.heytap.familyguard.common.R.string.location_content)
        assertEquals(context.getString(R.string.member_close_share_data, "Mum", location), card.binding.tvDetail.text.toString())
        // The name and the data label must sit next to each other, separated by one space, in the
        // formatted text.
        assertTrue(card.binding.tvDetail.text.contains("Mum $location"))
        assertEquals(context.getString(R.string.member_close_share_data_content, location), card.contentBinding.tvContent.text.toString())
        assertEquals(View.VISIBLE, card.binding.btnAgree.visibility)

        // After this click the card must show its settled state: refuse hidden, agree disabled and
        // relabelled as agreed.
        card.onButtonClick(1, 0)
        assertEquals(View.GONE, card.binding.btnRefuse.visibility)
        assertFalse(card.binding.btnAgree.isEnabled)
        assertEquals(context.getString(R.string.notification_agreed), card.binding.btnAgree.text.toString())
    }

    @Test
    fun anAlreadyRefusedRequestShowsOnlyTheDisabledRefusal() {
        val card = NotificationCloseShareDataRequestCardView(context)
        // Status 5 with the old value 4 and the new value 0 describes a request that was already
        // answered.
        card.updateData(request("""{"subscribeContent":0,"oldSubscribeContent":4,"fitnessSubscribe":0,"fitnessChangedContent":0}""", 5))

        assertEquals(View.GONE, card.binding.btnAgree.visibility)
        assertFalse(card.binding.btnRefuse.isEnabled)
        assertEquals(context.getString(R.string.notification_refused), card.binding.btnRefuse.text.toString())
    }

    @Test
    fun unreadableSenderDataLeavesTheTextsAsTheyWere() {
        val card = NotificationCloseShareDataRequestCardView(context)
        // Snapshot taken before any update, so the check below compares against the inflated
        // default.
        val before = card.binding.tvDetail.text.toString()
        card.updateData(request("not json", 0))

        // updateData must swallow the parse failure rather than throw or blank the text.
        assertEquals(before, card.binding.tvDetail.text.toString())
    }
}
