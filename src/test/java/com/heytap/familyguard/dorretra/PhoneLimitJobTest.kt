package com.heytap.familyguard.dorretra

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import api.DeviceApi
import com.coloros.timemanagement.R
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.databinding.LayoutDorreTraItemBinding
import com.coloros.timemanagement.databinding.LayoutDorreTraPickerBinding
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.coui.appcompat.floatingactionbutton.COUIFloatingButton
import com.google.gson.JsonParser
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.dorretra.ui.DorreTraSettingActivity
import com.heytap.familyguard.dorretra.ui.DorreTraSettingDialogFragment
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.module.instruction.send.ApplyDorreTraService
import com.heytap.familyguard.module.instruction.send.DelayDorreTraService
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.ui.NotificationDetailActivity
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.AddPhoneLimitRequest
import request.QueryPhoneLimitRequest
import java.time.Duration
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.notification.R as NotificationR

/**
 * A guardian sets a daily phone-use limit for a member on the phone-limit page, opened as the member
 * detail page's usage card opens it: the limit is saved to the server, the member's device is handed
 * the member's limits, and the page lists the limit. Then: tapping a limit and saving a new time
 * changes it, and a limit of no time cannot be saved. And the guardian's agreement, from the
 * notification, to the member's request for more time reaches the member's screen-time app.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLimitJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val perTest = TimeFamily.PerTest()
    private val family get() = perTest.family

    /** The page as the usage card's phone-limit button starts it. */
    private fun open(): DorreTraSettingActivity {
        val intent = Intent(app, DorreTraSettingActivity::class.java)
            .putExtra("familyId", family.familyId)
            .putExtra("userId", family.member)
        return Robolectric.buildActivity(DorreTraSettingActivity::class.java, intent).setup().get()
    }

    private fun find(manager: FragmentManager): Fragment? = manager.fragments.firstNotNullOfOrNull {
        it as? DorreTraSettingDialogFragment ?: find(it.childFragmentManager)
    }

    /** The setting sheet's picker, once the sheet is shown. */
    private fun picker(page: DorreTraSettingActivity): LayoutDorreTraPickerBinding {
        val sheet = TimeFamily.await({ find(page.supportFragmentManager)?.view }) { it != null }!!
        return DataBindingUtil.getBinding(sheet)!!
    }

    /** Sets weekdays (0 = Sunday), hours and minutes on the sheet and taps save; false if save is off. */
    private fun save(picker: LayoutDorreTraPickerBinding, hours: Int, minutes: Int, vararg days: Int): Boolean {
        picker.datePicker.setCheckedIndexes(List(7) { it in days })
        picker.timePicker.currentHour = hours
        picker.timePicker.currentMinute = minutes
        return picker.toolbar.menu.performIdentifierAction(CommonR.id.save, 0)
    }

    /** Once the server holds an instruction for the member's device: the guardian's save has gone out as the guardian. */
    private fun untilTheServerTellsTheMember() = TimeFamily.await({ StubServer.unhandled(family.member) }) { it > 0 }

    /** The member's device reports every instruction it got as done; returns their data. */
    private fun memberDeviceReports(): List<String> = runBlocking {
        family.signInMember()
        val orders = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        orders.forEach { InstructionManager.reportInstructionStatusSuspend(it.instructionId, 6) }
        family.signInGuardian()
        orders.map { "${it.type} ${it.senderData}" }
    }

    /** The limits the page lists, once there are count of them (rows sit between a header and a footer). */
    private fun listed(page: DorreTraSettingActivity, count: Int): List<PhoneUseLimit> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        TimeFamily.await({ list.adapter?.itemCount }) { it == count + 2 }
        return page.viewModel.allData
    }

    @Test
    fun guardianLimitsAMembersPhoneOnWeekdays() {
        val page = open()
        page.findViewById<COUIFloatingButton>(R.id.floating_button)!!.mainFloatingButton.performClick()
        assert(save(picker(page), 1, 30, 1, 2, 3, 4, 5))

        untilTheServerTellsTheMember()
        val orders = memberDeviceReports()
        val settings = JsonParser.parseString(orders.single().substringAfter(' ')).asJsonObject
            .getAsJsonArray("settings")
        assertEquals(292101, orders.single().substringBefore(' ').toInt())
        assertEquals(5_400_000, settings.single().asJsonObject["allowedMillis"].asInt)

        val limit = listed(page, 1).single()
        assertEquals(1, limit.hours)
        assertEquals(30, limit.minutes)
        assertEquals(listOf(false, true, true, true, true, true, false),
            com.heytap.familyguard.util.dayOfWeekCoverToRepeatDate(limit.dayInWeek).toList())
        assertEquals(true, limit.state)
    }

    @Test
    fun tappingALimitAndSavingANewTimeChangesIt() {
        var page = open()
        page.findViewById<COUIFloatingButton>(R.id.floating_button)!!.mainFloatingButton.performClick()
        save(picker(page), 2, 0, 0, 6)
        untilTheServerTellsTheMember()
        memberDeviceReports()
        page.finish()

        page = open()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        listed(page, 1)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        DataBindingUtil.getBinding<LayoutDorreTraItemBinding>(list.findViewHolderForAdapterPosition(1)!!.itemView)!!
            .itemLayout.performClick()
        save(picker(page), 0, 45, 0, 6)
        untilTheServerTellsTheMember()
        memberDeviceReports()

        val limit = TimeFamily.await({ page.viewModel.allData.single() }) { it.minutes == 45 }
        assertEquals(0, limit.hours)
        assertEquals(45, limit.minutes)
    }

    @Test
    fun aLimitOfNoTimeCannotBeSaved() {
        val page = open()
        page.findViewById<COUIFloatingButton>(R.id.floating_button)!!.mainFloatingButton.performClick()

        assertFalse(save(picker(page), 0, 0, 1))
        assertEquals(emptyList<String>(), memberDeviceReports())
    }

    @Test
    fun aDeleteOfALimitTheServerNoLongerHoldsIsReportedAsAFailedPhoneLimitChange() {
        family.signInMember()
        val delete = Intent(app, ApplyDorreTraService::class.java)
            .putExtra("request_scene", 3)
            .putExtra("request_data", "[\"gone\"]")
            .putExtra("request_meta_data", "{}")
        Robolectric.buildService(ApplyDorreTraService::class.java, delete).create().startCommand(0, 1)
        val refused = TimeFamily.await({ shadowOf(app).broadcastIntents.firstOrNull {
            it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" && it.getIntExtra("status", 0) == 3 } }) { it != null }!!
        assertEquals(25, refused.getIntExtra("type", 0))
        assertEquals(StubServer.CODE_NOT_FOUND, refused.getIntExtra("operationFailureCode", 0))
    }

    @Test
    fun onlyTheMembersLatestPhoneLimitRequestIsFollowedToItsAnswer() {
        val limits = ApiService.create(DeviceApi::class.java)
        val id = runBlocking {
            limits.addDorreTra(AddPhoneLimitRequest(family.member, AddPhoneLimitRequest.DorreTraItem(3_600_000, 62)))
            limits.queryDorreTra(QueryPhoneLimitRequest(family.member)).body()!!.data!!.single().id
        }
        // the member's screen-time app asks to add a limit, then to delete the one it has
        family.signInMember()
        val add = "{\"switchOn\":true,\"allowedMillis\":1800000,\"allowedDayOfWeek\":65}"
        val delete = "[\"$id\"]"
        for ((scene, data) in listOf(1 to add, 3 to delete)) {
            val ask = Intent(app, ApplyDorreTraService::class.java)
                .putExtra("request_scene", scene)
                .putExtra("request_data", data)
                .putExtra("request_meta_data", "{}")
            Robolectric.buildService(ApplyDorreTraService::class.java, ask).create().startCommand(0, 1)
            TimeFamily.await({ reply(25, 2, data) }) { it != null }
        }
        // the guardian agrees to both
        family.signInGuardian()
        runBlocking {
            ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
                .forEach { InstructionManager.reportInstructionStatusSuspend(it.instructionId, 6) }
        }
        assertNotNull(TimeFamily.await({ reply(25, 6, delete) }) { it != null })
        assertNull(TimeFamily.await({ reply(25, 6, add) }, 1_000) { it != null })
    }

    /**
     * The member's device's status broadcast to the screen-time app of its request of [type] (25 a phone limit,
     * 26 more time), with request data [data] when given, once it has [status].
     */
    private fun reply(type: Int, status: Int, data: String? = null): Intent? = shadowOf(app).broadcastIntents.firstOrNull {
        it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" && it.getIntExtra("type", 0) == type &&
            (data == null || it.getStringExtra("request_data") == data) && it.getIntExtra("status", 0) == status
    }

    @Test
    fun theGuardianAgreesToMoreTimeFromTheNotificationAndTheMembersDeviceHearsIt() {
        // the guardian's app has loaded the family (as the home screen does)
        runBlocking { MemberRepository.instance.initListMember() }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }
        // the member shares its app usage with the guardian; its screen-time app asks for 15 more minutes today
        family.signInMember()
        runBlocking { ApiService.create(IMemberDetailService::class.java).shareData(ShareDataRequest(family.guardian, 2, 0)) }
        val more = Intent(app, DelayDorreTraService::class.java)
            .putExtra("request_scene", 4)
            .putExtra("request_data", "{\"delayMillis\":900000}")
            .putExtra("request_meta_data", "{\"scene\":\"limit\"}")
        Robolectric.buildService(DelayDorreTraService::class.java, more).create().startCommand(0, 1)
        TimeFamily.await({ reply(26, 2) }) { it != null }

        // the guardian's app takes the request in as a notification, whose button opens it; the guardian agrees
        family.signInGuardian()
        InstructionManager.pullInstructions()
        val notifications = shadowOf(NotificationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        val shown = TimeFamily.await({ notifications.allNotifications.firstOrNull() }) { it != null }!!
        val open = shadowOf(shown.actions.single().actionIntent).savedIntent
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, open).setup().get()
        val agree = { detail.findViewById<View>(NotificationR.id.btn_agree) }
        TimeFamily.await({ agree()?.isShown == true && agree()!!.isEnabled }) { it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        agree()!!.performClick()

        // the member's device, waiting on the answer, tells the screen-time app of the request it made
        val agreed = TimeFamily.await({ reply(26, 6) }) { it != null }!!
        assertEquals("{\"delayMillis\":900000}", agreed.getStringExtra("request_data"))
        assertEquals("{\"scene\":\"limit\"}", agreed.getStringExtra("request_meta_data"))
    }
}
