package com.heytap.familyguard.disabletime

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.startup.AppInitializer
import app.restriction.api.RestrictionPeriodApi
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.WellBeing
import com.coloros.timemanagement.disabledtime.init.DisabledTimeInitializer
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.coloros.timemanagement.disabledtime.AbsDisabledTimeEditDialogFragment.AbsDisabledTimePanelFragment
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.disabletime.ui.DisabledTimeEditDialogFragment
import com.heytap.familyguard.disabletime.ui.DisabledTimePreferenceActivity
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectActivity
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectFragment
import com.heytap.familyguard.disabletime.ui.GuardedDisabledTimeSettingsFragment
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.module.appusage.entity.DisabledTimeParams
import com.heytap.familyguard.stubserver.StubServer
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import kotlinx.coroutines.runBlocking
import model.DisabledTimeResponseData
import model.SetDisabledTimeRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.heytap.familyguard.common.R as CommonR

/**
 * A guardian sets a member's downtime on the downtime page, opened as the member detail page's
 * usage card opens it: the edit sheet's times and days are saved to the server, the member's
 * device is handed the downtime, and the server holds it. Then: apps picked on the allow list stay
 * usable during downtime, and the member's device hands exactly those to the well-being app.
 */
@RunWith(RobolectricTestRunner::class)
class DowntimeJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val perTest = TimeFamily.PerTest()
    private val family get() = perTest.family

    @Before
    fun setUp() {
        // the guardian's app has loaded the family (as the home screen does)
        runBlocking { MemberRepository.instance.initListMember() }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }
    }

    /** The page as the usage card's downtime button starts it. */
    private fun open(): DisabledTimePreferenceActivity {
        val intent = Intent(app, DisabledTimePreferenceActivity::class.java)
            .putExtra("familyId", family.familyId)
            .putExtra("userId", family.member)
        return Robolectric.buildActivity(DisabledTimePreferenceActivity::class.java, intent).setup().get()
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? = manager.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    /** Taps the downtime card once the page has its setting, and returns the edit sheet, laid out. */
    private fun editSheet(page: DisabledTimePreferenceActivity): DisabledTimeEditDialogFragment {
        val settings = find(page.supportFragmentManager, GuardedDisabledTimeSettingsFragment::class.java)!!
        TimeFamily.await({ settings.viewModel.getSettingResponse.value }) { it != null }
        settings.findPreference<Preference>("key_guarded_disabled_time_setting_switch")!!.performClick()
        val sheet = TimeFamily.await({ find(page.supportFragmentManager, DisabledTimeEditDialogFragment::class.java) }) {
            it?.view != null
        }!!
        sheet.recyclerView.measure(1080, 1920)
        sheet.recyclerView.layout(0, 0, 1080, 1920)
        return sheet
    }

    /** Taps save; returns once the server holds the instruction for the member's device (the save went out as the guardian). */
    private fun save(page: DisabledTimePreferenceActivity) {
        find(page.supportFragmentManager, AbsDisabledTimePanelFragment::class.java)!!.toolbar.menu
            .performIdentifierAction(CommonR.id.save, 0)
        TimeFamily.await({ StubServer.unhandled(family.member) }) { it > 0 }
    }

    /** The member's device reports every instruction it got as done; returns their types. */
    private fun memberDeviceReports(): List<Int> = runBlocking {
        family.signInMember()
        val orders = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        orders.forEach { InstructionManager.reportInstructionStatusSuspend(it.instructionId, 6) }
        family.signInGuardian()
        orders.map { it.type }
    }

    private fun held(): DisabledTimeResponseData = runBlocking {
        ApiService.create(RestrictionPeriodApi::class.java)
            .getObserverSetting(SetDisabledTimeRequest(family.familyId, family.member)).body()!!.data!!
    }

    @Test
    fun guardianSetsAMembersDowntime() {
        val page = open()
        // switched on as the sheet opens; from 21:30 to 07:00 on Sundays and Saturdays
        with(editSheet(page).binding) {
            disabledTimeStartTimePicker.currentHour = 21
            disabledTimeStartTimePicker.currentMinute = 30
            disabledTimeEndTimePicker.currentHour = 7
            disabledTimeEndTimePicker.currentMinute = 0
            disabledTimeLoopPicker.setCheckedIndexes(List(7) { it == 0 || it == 6 })
        }
        save(page)

        assertEquals(listOf(132016), memberDeviceReports())
        val held = held()
        assertEquals(1, held.method)
        assertEquals(21 * 3_600_000 + 30 * 60_000, held.timeStartOfDay)
        assertEquals(7 * 3_600_000, held.timeEndOfDay)
        // the sheet's days 1..7 (Sunday first) are bits 1..7 on the page and bits 0..6 on the server
        assertEquals(0b1000001, held.daysOfWeek)
    }

    @Test
    fun appsPickedOnTheAllowListStayUsableDuringDowntime() {
        // the member's device has sent its apps, and takes in its downtime through the app's listeners
        family.memberSendsApps("Game", "Maps", "Books")
        WellBeing.install(app)
        AppInitializer.getInstance(app).initializeComponent(DisabledTimeInitializer::class.java)
        val page = open()
        val sheet = editSheet(page)
        sheet.binding.whitelistItem.performClick()
        val intent = shadowOf(page).nextStartedActivity
        val list = Robolectric.buildActivity(DisabledTimeWhiteListSelectActivity::class.java, intent).setup().get()
        val select = find(list.supportFragmentManager, DisabledTimeWhiteListSelectFragment::class.java)!!
        select.findPreference<Preference>("com.example.maps")!!.performClick()
        select.findPreference<Preference>("com.example.books")!!.performClick()
        list.finish()
        TimeFamily.await({ sheet.viewModel.getSelectedAppNumber() }) { it == 2 }
        save(page)

        family.memberDevicePulls()
        val allowed = listOf("com.example.maps", "com.example.books")
        assertEquals(allowed, held().appList!!.filter { it.isWhiteApp }.map { it.appPackage })
        // the well-being app is handed exactly those apps as allowed
        val handed = GsonUtil.fromJson(WellBeing.given["call_disabled_time_setting"]!!, DisabledTimeParams::class.java)
        assertEquals(allowed, handed.appLimitSettingList!!.map { it.appPackage })
    }
}
