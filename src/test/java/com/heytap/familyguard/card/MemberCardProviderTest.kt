/*
 * Registers MemberCardProvider under its authority and drives it as a card host would, through
 * contentResolver.call with the subscribe and then the resume method for one card id. The card
 * data shows up asynchronously, so the test polls CardWidgetAction for up to ten seconds, idling
 * the main looper between tries. It then checks which layout is visible and the add-member intent
 * set on the empty layout.
 */
package com.heytap.familyguard.card

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.cardwidget.domain.pack.CardCoder
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card host adds a member card: with no member picked yet, the card offers to add one. */
@RunWith(RobolectricTestRunner::class)
class MemberCardProviderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val authority = "com.heytap.familyguard.card.MemberCardProvider"

    @Before
    fun setUp() {
        StubServer.start()
        // Without this registration contentResolver.call would find no provider for the authority.
        Robolectric.setupContentProvider(MemberCardProvider::class.java, authority)
    }

    @Test
    fun aNewCardOffersToAddAMember() {
        val card = Uri.parse("content://$authority")
        // Subscribe comes before resume, both with the card id as the call's argument.
        app.contentResolver.call(card, AppCardWidgetProvider.METHOD_SUBSCRIBED, "card-1", null)
        app.contentResolver.call(card, AppCardWidgetProvider.METHOD_RESUME, "card-1", null)
        val end = System.currentTimeMillis() + 10_000
        // Polls until data appears or 10,000 ms pass; a timeout falls through to assertNotNull,
        // which then fails.
        while (CardWidgetAction.getCardData("card-1") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val data = CardWidgetAction.getCardData("card-1")
        assertNotNull(data)
        assertEquals(View.VISIBLE, data!!.getBundle("ly_empty")!!.getInt(CardCoder.KEY_VISIBILITY))
        assertEquals(View.GONE, data.getBundle("ly_member_exist")!!.getInt(CardCoder.KEY_VISIBILITY))
        val add = data.getBundle("ly_empty")!!.getParcelable<Intent>(CardCoder.KEY_CLICK_INTENT)!!
        assertEquals("com.oplus.familyguard.ADD_MEMBER_FROM_CARD", add.action)
        // The card id is handed back on the intent under widgetCode.
        assertEquals("card-1", add.getStringExtra("widgetCode"))
    }
}
