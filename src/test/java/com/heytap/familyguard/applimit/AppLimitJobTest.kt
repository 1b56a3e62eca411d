package com.heytap.familyguard.applimit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.coloros.timemanagement.net.ApiService as TimeApiService
import com.coloros.timemanagement.R
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.WellBeing
import com.coloros.timemanagement.applimit.AbsAppLimitEditDialogFragment.AbsAppLimitEditPanelFragment
import com.coloros.timemanagement.databinding.LayoutPickerBottombarBinding
import com.coloros.timemanagement.databinding.LayoutRecyclerBottombarBinding
import com.coloros.timemanagement.guareded.init.AppStatusChangeInitializer
import com.coloros.timemanagement.ui.UsageActivity
import com.coui.appcompat.bottomnavigation.COUINavigationView
import com.google.gson.JsonParser
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.applimit.data.AppLimitRepository
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment
import com.heytap.familyguard.applimit.ui.AppLimitSettingActivity
import com.heytap.familyguard.applimit.ui.AppLimitSettingFragment
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.stubserver.StubServer
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.net.AppLimitListRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.heytap.familyguard.common.R as CommonR

/**
 * A guardian changes the limit of one of a member's apps on the app-limit page, opened from the
 * member's usage page as the app opens it: the edit sheet's time and days are saved, the member's
 * device is told, and the page and the server show the new limit. Then the rules of a save (a batch
 * by time alone, one app with rounds by both; a save without time is refused) and the delete of
 * ticked limits in edit mode, whose dialog speaks of all limits only when all are ticked; the page's
 * switch turning limits on and, through the add panel, limiting an app not yet limited; and the switch
 * turning all limits off (the member's device then hands the well-being app no limited app) and on
 * again, which keeps their time. And the member's device hands the
 * well-being app the limits as the guardian sets, changes and deletes them.
 */
@RunWith(RobolectricTestRunner::class)
class AppLimitJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val perTest = TimeFamily.PerTest()
    private val family get() = perTest.family

    @Before
    fun setUp() {
        // the guardian's app has loaded the family (as the home screen does)
        runBlocking { MemberRepository.instance.initListMember() }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }
        // the member's device has sent its apps
        family.memberSendsApps("Game", "Video")
    }

    private val repository get() = AppLimitRepository(ApiService.create(TimeApiService::class.java))

    /** The member's device reports every instruction it got as done; returns their types. */
    private fun memberDeviceReports(): List<Int> = runBlocking {
        family.signInMember()
        val orders = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        orders.forEach { InstructionManager.reportInstructionStatusSuspend(it.instructionId, 6) }
        family.signInGuardian()
        orders.map { it.type }
    }

    /** The member's apps as the server holds them. */
    private fun held(): Map<String, AppInfoBean> = runBlocking {
        ApiService.create(TimeApiService::class.java).fetchAppLimitList(AppLimitListRequest(family.familyId, family.member))
            .body()!!.data!!.associateBy { it.packageName }
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? = manager.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    /** The app-limit page as the usage page's "app limit" row opens it. */
    private fun openFromUsagePage(): AppLimitSettingActivity {
        val intent = Intent(app, UsageActivity::class.java)
            .putExtra("familyId", family.familyId)
            .putExtra("userId", family.member)
            .putExtra("timeLimit", true)
            .putExtra("supportDorreTra", false)
        val usage = Robolectric.buildActivity(UsageActivity::class.java, intent).setup().get()
        row(usage, app.getString(R.string.main_app_limit_time)).performClick()
        val next = TimeFamily.await({ shadowOf(app).nextStartedActivity }) { it != null }!!
        assertEquals(AppLimitSettingActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(AppLimitSettingActivity::class.java, next).setup().get()
    }

    /** The view that takes a tap on the row showing [text]. */
    private fun row(page: Activity, text: String): View {
        var view: View = TimeFamily.await({ TimeFamily.findText(page.window.decorView, text) }) { it != null }!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    @Test
    fun guardianChangesAnAppsLimitFromTheUsagePage() {
        // Game is limited to an hour from Monday to Friday (the sheet's days 1..7, Sunday first)
        runBlocking { repository.saveAppLimitSetting(family.member, listOf("com.example.game"), 1 to 0, 0, 0b0111110 * 2, 2, true) }
        memberDeviceReports()

        val page = openFromUsagePage()
        val summary = { TimeFamily.texts(page.window.decorView).firstOrNull { it.startsWith("limited_app_item_summary") } }
        assertEquals("limited_app_item_summary_allow weekday_names_2 weekdays_range_connector weekday_names_6 duration_hours 1",
            TimeFamily.await(summary) { it != null })
        row(page, "Game").performClick()

        // the sheet opens on Game's limit; the guardian sets 45 minutes and adds Saturday
        val edit = editSheet(page)
        assertEquals(listOf(false, true, true, true, true, true, false),
            TimeFamily.await({ edit.weekPicker.getCheckedIndexes() }) { it[1] })
        assertEquals(1, edit.picker24Hours.currentHour)
        edit.picker24Hours.currentHour = 0
        edit.picker24Hours.currentMinute = 45
        edit.weekPicker.getChildAt(6).performClick()
        // the page waits for the member's device, which is told of the change
        saveSheet(page)
        assertEquals(listOf(122014), memberDeviceReports())
        assertEquals("limited_app_item_summary_allow weekday_names_2 weekdays_range_connector weekday_names_7 duration_minutes 45",
            TimeFamily.await(summary) { it!!.endsWith("45") })
        assertEquals(app.getString(R.string.app_limit_save_operation_part), ShadowToast.getTextOfLatestToast())
        val game = held()["com.example.game"]!!
        assertEquals(2_700_000, game.limitTime)
        assertEquals(0b1111110, game.weekdayBits)
        assertEquals(2, game.limitType)
    }

    /** The page's edit sheet, once it shows. */
    private fun editSheet(page: AppLimitSettingActivity): LayoutPickerBottombarBinding {
        val sheet = TimeFamily.await({ find(page.supportFragmentManager, AppLimitEditDialogFragment::class.java) }) { it?.view != null }!!
        return DataBindingUtil.getBinding(sheet.requireView())!!
    }

    /** Saves the edit sheet from its toolbar and waits until the page has heard back from the member's device. */
    private fun saveSheet(page: AppLimitSettingActivity) {
        val menu = find(page.supportFragmentManager, AbsAppLimitEditPanelFragment::class.java)!!.toolbar.menu
        TimeFamily.await({ menu.findItem(CommonR.id.save).isEnabled }) { it }
        menu.performIdentifierAction(CommonR.id.save, 0)
        val vm = ViewModelProvider(page)[AppLimitSettingViewModel::class.java]
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
    }

    private fun viewModel() = AppLimitSettingViewModel(app, repository, family.member)

    private fun bean(name: String) = AppInfoBean("com.example.$name", name, "")

    /** Saves as the page's sheet does, and lets the member's device take the change; returns the instruction types. */
    private fun save(vm: AppLimitSettingViewModel, hour: Int, minute: Int): List<Int> {
        vm.saveSettings(hour, minute)
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
        return memberDeviceReports()
    }

    @Test
    fun aBatchIsLimitedByTimeAloneAndOneAppWithRoundsByBoth() {
        val vm = viewModel()
        vm.selectedApp = listOf(bean("game"), bean("video"))
        vm.tempSetting.limitRound = 3
        assertEquals(listOf(122013), save(vm, 1, 30))
        assertEquals(listOf(2 to 5_400_000, 2 to 5_400_000), held().values.map { it.limitType to it.limitTime })

        vm.selectedApp = null
        vm.editAppPackageName = "com.example.game"
        vm.tempSetting.limitRound = 4
        assertEquals(listOf(122014), save(vm, 0, 45))
        val game = held()["com.example.game"]!!
        assertEquals(listOf(3, 4, 2_700_000), listOf(game.limitType, game.limitRound, game.limitTime))
        assertEquals(2 to 5_400_000, held()["com.example.video"]!!.let { it.limitType to it.limitTime })
    }

    @Test
    fun limitsTheGuardianSetsChangesAndDeletesReachTheWellBeingAppOnTheMembersDevice() {
        // the member's device: Game and Video on its launcher, the well-being app, the app's listeners
        WellBeing.install(app, "com.example.game", "com.example.video")
        AppInitializer.getInstance(app).initializeComponent(AppStatusChangeInitializer::class.java)
        // the limits the well-being app is handed once the device has taken the guardian's change in: package to time
        val synced = {
            family.memberDevicePulls()
            JsonParser.parseString(WellBeing.handed.remove("call_sync_app_limit_setting")!!).asJsonArray
                .associate { it.asJsonObject["appPackage"].asString to it.asJsonObject["limitTime"].asInt }
        }
        val vm = viewModel()
        vm.selectedApp = listOf(bean("game"), bean("video"))
        vm.saveSettings(1, 0)
        assertEquals(mapOf("com.example.game" to 3_600_000, "com.example.video" to 3_600_000), synced())

        vm.selectedApp = null
        vm.editAppPackageName = "com.example.game"
        vm.saveSettings(0, 45)
        assertEquals(mapOf("com.example.game" to 2_700_000, "com.example.video" to 3_600_000), synced())

        vm.editSelectedApps.value = mutableListOf(bean("video"))
        vm.deleteSelectedLimits()
        assertEquals(mapOf("com.example.game" to 2_700_000), synced())
    }

    @Test
    fun aSaveWithoutTimeIsRefusedAndNothingIsLimited() {
        val vm = viewModel()
        vm.selectedApp = listOf(bean("game"), bean("video"))
        vm.saveSettings(0, 0)
        assertEquals(StubServer.CODE_BAD_REQUEST, TimeFamily.await({ vm.operationResponse.value }) { it != null }!!.code)
        assertEquals(emptyList<Int>(), memberDeviceReports())
        assertEquals(listOf(false, false), held().values.map { it.isLimited })
    }

    /** The page as the member detail page's usage card opens it. */
    private fun open(): AppLimitSettingActivity {
        val intent = Intent(app, AppLimitSettingActivity::class.java)
            .putExtra("familyId", family.familyId)
            .putExtra("userId", family.member)
        return Robolectric.buildActivity(AppLimitSettingActivity::class.java, intent).setup().get()
    }

    /** The delete dialog the page's bottom bar opens for the apps ticked in edit mode: its texts. */
    private fun deleteDialog(page: AppLimitSettingActivity, vararg names: String): AlertDialog {
        val toolbar = find(page.supportFragmentManager, AppLimitSettingFragment::class.java)!!.getToolbar()!!
        TimeFamily.await({ toolbar.menu.findItem(R.id.app_limits_edit) }) { it != null }
        toolbar.menu.performIdentifierAction(R.id.app_limits_edit, 0)
        for (name in names) {
            val box = TimeFamily.await({ row(page, name).findViewById<View>(R.id.check_state) }) { it.visibility == View.VISIBLE }
            row(page, name).performClick()
            TimeFamily.await({ (box as CompoundButton).isChecked }) { it }
        }
        val tool = page.findViewById<COUINavigationView>(R.id.navigation_tool)
        TimeFamily.await({ tool.visibility == View.VISIBLE && tool.menu.getItem(0).isEnabled }) { it }
        tool.menu.performIdentifierAction(R.id.navigation_delete, 0)
        return TimeFamily.await({ ShadowDialog.getLatestDialog() as? AlertDialog }) { it?.isShowing == true }!!
    }

    @Test
    fun guardianDeletesOneOfTwoLimitsAndTheDialogNamesAllOnlyWhenAllAreTicked() {
        runBlocking { repository.saveAppLimitSetting(family.member, listOf("com.example.game", "com.example.video"), 1 to 0, 0, 0b0111110 * 2, 2, false) }
        memberDeviceReports()
        val page = open()

        val one = deleteDialog(page, "Video")
        assertEquals(listOf("app_limit_delete_devices_need_if", "app_limit_delete_limit_from_devices", "app_limit_setting_delete"),
            TimeFamily.texts(one.window!!.decorView).take(3))
        one.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        val vm = ViewModelProvider(page)[AppLimitSettingViewModel::class.java]
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
        assertEquals(listOf(122015), memberDeviceReports())
        assertEquals(listOf("com.example.game"), held().values.filter { it.isLimited }.map { it.packageName })
        TimeFamily.await({ TimeFamily.findText(page.window.decorView, "Video") }) { it == null }

        val all = deleteDialog(page, "Game")
        assertEquals(listOf("app_limit_delete_all_devices_need_if", "app_limit_delete_all_limit_from_devices", "all_delete"),
            TimeFamily.texts(all.window!!.decorView).take(3))
    }

    /** The page's switch of all app limits, once the page has loaded. */
    private fun limitSwitch(page: AppLimitSettingActivity): CompoundButton {
        val prefs = find(page.supportFragmentManager, AppLimitSettingFragment::class.java)!!.listView
        return TimeFamily.await({ prefs.findViewById<CompoundButton>(android.R.id.switch_widget) }) { it?.isShown == true }!!
    }

    /** Taps the preference row that holds [view]. */
    private fun tap(view: View) {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun guardianTurnsLimitsOnAndAddsAnAppThroughTheAddPanel() {
        val page = open()
        // nothing is limited yet: the switch is off and there is no add row
        val add = app.getString(R.string.app_limit_add)
        val switch = limitSwitch(page)
        assertEquals(false, switch.isChecked)
        assertEquals(null, TimeFamily.findText(page.window.decorView, add)?.takeIf { it.isShown })
        tap(switch)
        row(page, add).performClick()

        // the panel lists the member's apps; the guardian ticks Video and goes on
        val list = TimeFamily.await({ find(page.supportFragmentManager, AddAppLimitListFragment::class.java) }) { it?.view != null }!!
        val panel = DataBindingUtil.getBinding<LayoutRecyclerBottombarBinding>(list.requireView())!!
        assertEquals(listOf("Game", "Video"), TimeFamily.await({ TimeFamily.texts(panel.recyclerView).filter { it.isNotEmpty() } }) { it.size == 2 })
        var video: View = TimeFamily.findText(panel.recyclerView, "Video")!!
        while (!video.hasOnClickListeners()) video = video.parent as View
        video.performClick()
        TimeFamily.await({ panel.toolbar.menu.findItem(CommonR.id.save).isEnabled }) { it }
        panel.toolbar.menu.performIdentifierAction(CommonR.id.save, 0)

        // the edit sheet takes 30 minutes on the default days and saves
        val edit = editSheet(page)
        edit.picker24Hours.currentHour = 0
        edit.picker24Hours.currentMinute = 30
        saveSheet(page)
        assertEquals(listOf(122013), memberDeviceReports())
        TimeFamily.await({ TimeFamily.findText(page.window.decorView, "Video") }) { it != null }
        assertEquals(listOf("com.example.video" to 1_800_000), held().values.filter { it.isLimited }.map { it.packageName to it.limitTime })
    }

    /** The add panel's search-result panel is bound along with the panel that holds it. */
    @Test
    fun theAddPanelBindsItsSearchResultPanel() {
        val page = open()
        tap(limitSwitch(page))
        row(page, app.getString(R.string.app_limit_add)).performClick()
        val list = TimeFamily.await({ find(page.supportFragmentManager, AddAppLimitListFragment::class.java) }) { it?.view != null }!!
        val panel = DataBindingUtil.getBinding<LayoutRecyclerBottombarBinding>(list.requireView())!!
        panel.executePendingBindings()

        // the result panel asks for a rebind: the holder has it pending and runs it
        panel.resultLayout.invalidateAll()
        assertEquals(true, panel.hasPendingBindings())
        panel.executePendingBindings()
        assertEquals(false, panel.resultLayout.hasPendingBindings())
        // invalidating the holder invalidates the result panel too
        panel.invalidateAll()
        assertEquals(true, panel.resultLayout.hasPendingBindings())
    }

    @Test
    fun guardianTurnsAllLimitsOffAndOnAgainAndTheLimitIsKept() {
        runBlocking { repository.saveAppLimitSetting(family.member, listOf("com.example.game", "com.example.video"), 1 to 0, 0, 0b0111110 * 2, 2, false) }
        memberDeviceReports()
        WellBeing.install(app, "com.example.game", "com.example.video")
        AppInitializer.getInstance(app).initializeComponent(AppStatusChangeInitializer::class.java)
        val page = open()
        val vm = ViewModelProvider(page)[AppLimitSettingViewModel::class.java]
        val switch = limitSwitch(page)
        TimeFamily.await({ switch.isChecked }) { it }
        TimeFamily.await({ TimeFamily.findText(page.window.decorView, "Game")?.isShown }) { it == true }

        // off: the member's device takes it in and limits no app, the page hides the limit and the add row, the server keeps the time
        tap(switch)
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
        family.memberDevicePulls()
        assertEquals("[]", WellBeing.handed["call_sync_app_limit_setting"])
        TimeFamily.await({ TimeFamily.findText(page.window.decorView, "Game")?.isShown }) { it != true }
        assertEquals(null, TimeFamily.findText(page.window.decorView, app.getString(R.string.app_limit_add))?.takeIf { it.isShown })
        assertEquals(false to 3_600_000, held()["com.example.game"]!!.let { it.isLimited to it.limitTime })

        // on again: the kept limit is back on the device and the page
        tap(switch)
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
        assertEquals(listOf(122028), memberDeviceReports())
        TimeFamily.await({ TimeFamily.findText(page.window.decorView, "Game")?.isShown }) { it == true }
        assertEquals(true, held()["com.example.game"]!!.isLimited)
    }

    /** The page's list sits under the screen's own toolbar, so the list's app bar is hidden. */
    @Test
    fun theAppLimitPageShowsTheScreensToolbarAlone() {
        val page = open()
        val list = find(page.supportFragmentManager, AppLimitSettingFragment::class.java)!!
        assertEquals(View.GONE, list.requireView().findViewById<View>(CommonR.id.appbar_layout).visibility)
        assertEquals(true, list.getToolbar()?.isShown)
    }
}
