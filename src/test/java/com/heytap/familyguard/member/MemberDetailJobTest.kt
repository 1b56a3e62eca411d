package com.heytap.familyguard.member

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.heytap.databaseengine.HeytapHealthApi
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.ui.UsageActivity
import com.heytap.familyguard.FakeActivity
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.SecurityVO
import com.heytap.familyguard.common.database.provider.FamilyGuardProvider
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.widget.EditPhoneView
import com.heytap.familyguard.health.HealthInitializer
import com.heytap.familyguard.health.constant.HealthConstant
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.PositionBean
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import com.heytap.familyguard.member.bean.UploadBatteryRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.member.ui.ClickableSwitchPreference
import com.heytap.familyguard.member.viewmodel.MemberHealthViewModel
import com.heytap.familyguard.member.viewmodel.MemberLocationViewModel
import com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel
import com.heytap.familyguard.member.web.SecureEventWebViewActivity
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A family's manager opens a member's detail page from home: the page shows the member the server
 * holds, with a card for each kind of data the member shares; then the rules the page rests on.
 * The manager hides a card through card order, names the member, invites the member to share; a
 * member stops sharing a kind of data when the phone's settings send them to the app; a member's
 * phone uploads the security events it records.
 */
@RunWith(RobolectricTestRunner::class)
class MemberDetailJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }

        private const val LOCATION = 1
        private const val APP_USAGE = 2
        private const val SECURITY = 4
        private const val USAGE_LIMITS = 2
        private const val SECURITY_EVENTS = 1
        private const val SHARES_DATA = 0x100
        private const val TAKES_UPDATE_REMINDERS = 0x200
        private const val FITNESS = 8
        private const val STEPS = 1
        private const val HEALTH_CARD = 6
        private var families = 0
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // the user has agreed to the notice: until then the app sends nothing
        val declaration = DeclarationViewModel(app, DeclarationRepo())
        declaration.setShowUserNotice(true)
        TimeFamily.await({ declaration.isShowUserNotice().value }) { it == true }
        // as at the app's next start: it sets itself up as it does for a user who has agreed
        (app as BaseApplication).initAfterUserAgree()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The family of the test: the manager, and the member whose page the manager opens. */
    private lateinit var family: TimeFamily

    /**
     * The manager makes a family; a member joins by QR code, and the member's device reports its
     * features and battery and shares [shared] with the manager. The manager stays signed in.
     */
    private fun familyWithMember(shared: Int, usable: Int, fitness: Int = 0, asMember: Boolean = false): Pair<Long, String> = runBlocking {
        val n = ++families
        family = TimeFamily.start("detail-manager-$n", "detail-member-$n") { managerId ->
            val device = ApiService.create(IMemberDetailService::class.java)
            device.updateVersions(UpdateVersionRequest().apply { usableContent = usable })
            device.uploadMemberBattery(UploadBatteryRequest("85"))
            device.shareData(ShareDataRequest(managerId, shared, fitness))
        }
        // the app that stores the family reloads its follow permissions as whoever is signed in
        if (asMember) family.signInMember()
        SingletonRepository.instance.setFamilyId(family.familyId)
        idle()
        Pair(family.familyId, family.member)
    }

    /** What [read] gives once it is neither null nor false (the main looper and its clock run meanwhile). */
    private fun <T> await(read: () -> T?): T? = TimeFamily.await(read) { it != null && it != false }

    /** Home lists the family; a tap on [userId]'s card starts that member's page, built here from the intent home sends. */
    private fun tapOnHome(userId: String): MemberDetailActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        var name: View = TimeFamily.await({ TimeFamily.findText(home.window.decorView, userId) }) { it != null }!!
        while (!name.hasOnClickListeners()) name = name.parent as View
        name.performClick()
        val intent = TimeFamily.await({ shadowOf(home).nextStartedActivity }) { it != null }!!
        return Robolectric.buildActivity(MemberDetailActivity::class.java, intent).setup().get()
    }

    private fun openFromHome(memberId: String): MemberDetailFragment {
        val fragment = tapOnHome(memberId)
            .supportFragmentManager.findFragmentByTag(MemberDetailActivity.FRAGMENT_TAG_SELF) as MemberDetailFragment
        TimeFamily.await({ fragment.memberDetailViewModel.memberBasicInfo.value }) { it != null }
        idle()
        return fragment
    }

    /** The intent as the system hands it to the started page: a copy, extras and all. */
    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    /** The header's edit button opens the dialog; the manager types a name and a number and saves. */
    private fun editInfo(page: MemberDetailFragment, name: String): android.app.Dialog {
        page.card(0).findViewById<View>(R.id.iv_detail_info_member_eit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_remark_name).text = name
        dialog.findViewById<EditPhoneView>(R.id.et_phone).setText(SpannableStringBuilder("13800138000"))
        dialog.findViewById<androidx.appcompat.widget.Toolbar>(R.id.normal_bottom_sheet_toolbar).menu
            .performIdentifierAction(com.heytap.familyguard.common.R.id.save, 0)
        return dialog
    }

    /** The instructions the member's device finds waiting for it; the member stays signed in. */
    private fun toldTheMember() = runBlocking {
        family.signInMember()
        ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
    }

    private val MemberDetailFragment.cards: RecyclerView get() = dataBind.svDetailMainView

    private fun MemberDetailFragment.cardTypes(): List<Int> =
        (0 until cards.adapter!!.itemCount).map { cards.adapter!!.getItemViewType(it) }

    /** The card of [type], scrolled into view as the user would scroll to it. */
    private fun MemberDetailFragment.card(type: Int): View {
        val at = cardTypes().indexOf(type)
        cards.scrollToPosition(at)
        return TimeFamily.await({ cards.findViewHolderForAdapterPosition(at) }) { it != null }!!.itemView
    }

    @Test
    fun theManagerOpensAMembersPageFromHome() {
        val (_, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)

        val page = openFromHome(memberId)

        val header = page.card(0)
        assertEquals(memberId, header.findViewById<TextView>(R.id.tv_detail_info_member_name).text.toString())
        val battery = header.findViewById<TextView>(R.id.tv_detail_info_member_power)
        assertEquals("85%", TimeFamily.await({ battery.text.toString() }) { it == "85%" })
        // header, location, app usage, and a card offering to ask for the rest; no request bar
        assertEquals(listOf(0, 1, 2, 7), page.cardTypes())
        assertEquals(View.GONE, page.dataBind.bottomView.visibility)
        // the last card names what the member doesn't share
        val health = app.getString(com.heytap.familyguard.common.R.string.health_content)
        assertTrue(TimeFamily.texts(page.card(7)).toString(), TimeFamily.texts(page.card(7)).any { it.contains(health) })
    }

    @Test
    fun theMemberCardsAssistanceButtonTellsHowToLetTheMembersDeviceTakeIt() {
        val (familyId, memberId) = familyWithMember(LOCATION, USAGE_LIMITS)
        openFromHome(memberId)
        // the member's card on the launcher: a tap on its assistance button (the device can't take a call yet)
        val fake = Robolectric.buildActivity(FakeActivity::class.java, Intent("com.heytap.familyguard.MEMBER_CARD_CLICK")
            .putExtra("method", "assist").putExtra("familyId", familyId).putExtra("userId", memberId)
            .putExtra("userName", memberId)).setup().get()
        Robolectric.buildActivity(MemberDetailActivity::class.java, await { shadowOf(fake).nextStartedActivity }).setup()
        // it asks whether to assist the member or to be assisted
        val choice = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.listView?.adapter != null } }!!
        choice.listView.performItemClick(choice.listView.adapter.getView(0, null, choice.listView), 0, 0)
        val guide = ShadowDialog.getLatestDialog()
        assertTrue(guide !== choice && guide.isShowing)
        assertTrue(guide.findViewById<TextView>(android.R.id.message).text
            .endsWith(app.getString(R.string.assistance_other_permission_dialog_guide)))
    }

    /** The member's health app counted [steps] today and granted [scopes]. */
    private fun healthApp(steps: Float, vararg scopes: String) {
        app.getSharedPreferences(HeytapHealthApi.SETTINGS, Context.MODE_PRIVATE).edit()
            .putStringSet(HeytapHealthApi.KEY_SCOPES, scopes.toSet()).putFloat("step", steps).commit()
    }

    /**
     * The manager's page asks the member's device for its health data; the device takes the
     * request and answers it; the manager opens the page again.
     */
    private fun healthAnsweredByTheMembersDevice(memberId: String): MemberDetailFragment {
        val asking = openFromHome(memberId)
        assertEquals(listOf(0, HEALTH_CARD, 7), asking.cardTypes())
        val health = ViewModelProvider(asking)[MemberHealthViewModel::class.java].healthData
        await { health.value?.queryLimitDetail?.waiting }

        family.signInMember()
        val request = runBlocking { ApiService.create(InstructionService::class.java).queryUnhandledInstruction() }
            .body()!!.data!!.single { it.type == 252001 }
        InstructionManager.pullInstructions()
        assertEquals(true, await { InstructionManager.queryInstructionStatus(request.instructionId)?.data?.status == 6 })

        family.signInGuardian()
        return openFromHome(memberId)
    }

    /**
     * The member shares its steps: the manager's page shows those its device uploaded when asked.
     * Then the health app withdraws the grant: the device reports the lack, which the page shows,
     * and the manager may remind the member once a day.
     */
    @Test
    fun theHealthCardShowsTheStepsTheMembersDeviceUploadsOrTheGrantItLacks() {
        AppInitializer.getInstance(app).initializeComponent(HealthInitializer::class.java)
        healthApp(4321f, "READ_DAILY_ACTIVITY")
        val (_, memberId) = familyWithMember(FITNESS, USAGE_LIMITS, STEPS)

        val page = healthAnsweredByTheMembersDevice(memberId)
        val shown = ViewModelProvider(page)[MemberHealthViewModel::class.java].healthData
        assertEquals(4321, await { shown.value?.stepInfo?.step })
        assertTrue(await { TimeFamily.findText(page.card(HEALTH_CARD), "4321") } != null)

        healthApp(4321f)
        val lacking = ViewModelProvider(healthAnsweredByTheMembersDevice(memberId))[MemberHealthViewModel::class.java]
        val lack = await { lacking.healthData.value?.clientFitnessCapacityDetail }
        assertEquals(HealthConstant.HEALTH_LACK_STEP, lack!!.fitnessCapacityLack)
        assertTrue(lack.fitnessAppInstalled && lack.fitnessAppVersionCheck && lack.fitnessAppLogin && lack.fitnessAuth)
        assertEquals(0, lacking.notifyOpenHealthPermission(memberId)!!.code)
        assertTrue(lacking.notifyOpenHealthPermission(memberId)!!.data.countDownMillis > 0)
    }

    @Test
    fun aMemberSharingNothingShowsOnlyTheRequestCard() {
        val (_, memberId) = familyWithMember(0, USAGE_LIMITS)

        val page = openFromHome(memberId)

        assertEquals(listOf(0, 4), page.cardTypes())
        assertEquals(View.VISIBLE, page.dataBind.bottomView.visibility)
    }

    @Test
    fun theUsageCardOpensTheMembersUsageWithItsLimits() {
        val (familyId, memberId) = familyWithMember(APP_USAGE, USAGE_LIMITS)
        val page = openFromHome(memberId)

        page.card(2).performClick()

        val intent = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(UsageActivity::class.java.name, intent.component!!.className)
        assertEquals(memberId, intent.getStringExtra("userId"))
        assertEquals(familyId, intent.getLongExtra("familyId", -1))
        assertTrue(intent.getBooleanExtra("timeLimit", false))
    }

    @Test
    fun cardOrderHidesACardFromThePage() {
        val (_, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)
        val page = openFromHome(memberId)
        val detail = page.requireActivity()

        val sortItem = TimeFamily.await({ page.dataBind.toolbar.menu.findItem(R.id.sort_card) }) { it != null }!!
        page.dataBind.toolbar.menu.performIdentifierAction(sortItem.itemId, 0)
        val request = shadowOf(detail).nextStartedActivityForResult.intent
        val sort = Robolectric.buildActivity(DataSortActivity::class.java, delivered(request)).setup().get()
        val order = sort.supportFragmentManager.findFragmentByTag(DataSortActivity.FRAGMENT_TAG_SORT) as MemberSortFragment
        assertEquals(listOf(1, 2), order.viewModel.showData)
        order.binding.dataShowRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.iv_delete_or_add).performClick()
        sort.onBackPressed()
        assertEquals(1001, shadowOf(sort).resultCode)
        shadowOf(detail).receiveResult(request, 1001, null)

        // the usage card is gone, a tip tells of the hidden card
        assertEquals(listOf(0, 1, 9, 7), TimeFamily.await({ page.cardTypes() }) { it == listOf(0, 1, 9, 7) })
    }

    @Test
    fun theMemberStopsSharingLocationWhenSettingsSendsThem() {
        val (familyId, memberId) = familyWithMember(LOCATION or APP_USAGE, USAGE_LIMITS)
        // on the member's own phone, settings opens the app to stop sharing
        family.signInMember()
        Robolectric.buildActivity(FakeActivity::class.java,
            Intent(app, FakeActivity::class.java).putExtra("is_from_settings_close_share_data", true)).setup()
        val toShare = TimeFamily.await({ shadowOf(app).nextStartedActivity }) { it != null }!!
        assertEquals(ShareDataActivity::class.java.name, toShare.component!!.className)
        val share = Robolectric.buildActivity(ShareDataActivity::class.java, toShare).setup().get()
        TimeFamily.await({ share.viewModel.haveShared.value }) { it == true }
        val prefs = share.supportFragmentManager.findFragmentByTag("fragment") as ShareDataPreferenceFragment
        val location = prefs.findPreference<SwitchPreference>("pref_share_date_location")!!
        assertTrue(location.isChecked)

        location.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // the page has taken the server's answer (and set its code back to idle)
        TimeFamily.await({ share.viewModel.shareDataCode.value }) { it == -1 }

        // the manager now sees the member's usage only
        family.signInGuardian()
        val info = runBlocking {
            ApiService.create(IMemberService::class.java)
                .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(familyId, memberId)).body()!!.data!!
        }
        assertEquals(APP_USAGE, info.subscribeContent)
        assertTrue(!location.isChecked)
    }

    /**
     * On the member's share page the health row first offers to sign in to the health app; once
     * signed in (steps and heart rate granted), the row opens the choice panel, and saving steps and
     * heart rate turns it on and shares them with the manager.
     */
    @Test
    fun theMemberSharesStepsAndHeartRateFromTheHealthRow() {
        val (familyId, memberId) = familyWithMember(LOCATION, USAGE_LIMITS)
        family.signInMember()
        Robolectric.buildActivity(FakeActivity::class.java,
            Intent(app, FakeActivity::class.java).putExtra("is_from_settings_close_share_data", true)).setup()
        val share = Robolectric.buildActivity(ShareDataActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        val prefs = share.supportFragmentManager.findFragmentByTag("fragment") as ShareDataPreferenceFragment
        val health = prefs.findPreference<ClickableSwitchPreference>("pref_share_date_health")!!
        val tapRow = {
            prefs.scrollToPreference(health)
            TimeFamily.tap(prefs.listView, app.getString(R.string.member_share_data_health_title))
        }
        val signIn = app.getString(R.string.member_share_data_health_app_login_go) + " "
        assertEquals(signIn, await { health.assignment.toString().takeIf { it == signIn } })

        await { share.viewModel.haveShared.value }
        healthApp(0f, HealthConstant.HEALTH_READ_DAILY_ACTIVITY, HealthConstant.HEALTH_READ_HEART_RATE)
        tapRow()
        // back from the health app, signed in: the row is a switch, and a tap opens the choice panel
        await { health.switchEnabled }
        tapRow()
        val panel = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        val step = app.getString(com.heytap.familyguard.health.R.string.health_step_content)
        val rate = app.getString(com.heytap.familyguard.health.R.string.health_heart_rate_content)
        for (item in listOf(step, rate)) TimeFamily.tap(panel.window!!.decorView, item)
        panel.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(health.isChecked)
        assertEquals(app.getString(R.string.member_share_data_health_shared_two, step, rate), health.summary)
        TimeFamily.await({ share.viewModel.shareDataCode.value }) { it == -1 }
        family.signInGuardian()
        val info = runBlocking {
            ApiService.create(IMemberService::class.java)
                .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(familyId, memberId)).body()!!.data!!
        }
        assertEquals(LOCATION or FITNESS to (STEPS or 4), info.subscribeContent to info.sharedFitness)
    }

    @Test
    fun theManagerNamesAMemberAndKeepsItsNumber() {
        val (familyId, memberId) = familyWithMember(LOCATION, USAGE_LIMITS)
        val page = openFromHome(memberId)

        editInfo(page, "Grandpa")

        assertEquals(0, await { page.memberDetailViewModel.modifyRemarkNameCode.value })
        idle()
        assertEquals("Grandpa", page.card(0).findViewById<TextView>(R.id.tv_detail_info_member_name).text.toString())
        val phone = { page.card(0).findViewById<TextView>(R.id.tv_detail_info_member_phone).text.toString() }
        assertTrue(phone(), TimeFamily.await(phone) { it.contains("138****8000") }.contains("138****8000"))
        // the server keeps both for this manager: the page shows them when it opens again
        val info = runBlocking {
            ApiService.create(IMemberService::class.java)
                .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(familyId, memberId)).body()!!.data!!
        }
        assertEquals("Grandpa", info.userName)
        assertEquals("13800138000", info.phone)
    }

    @Test
    fun anInvitationToShareReachesTheMemberOnceADay() {
        val (_, memberId) = familyWithMember(0, USAGE_LIMITS or SHARES_DATA)
        val page = openFromHome(memberId)
        val invite = { page.dataBind.toolbar.menu.performIdentifierAction(R.id.share_data_invite, 0) }

        invite()
        assertEquals(app.getString(R.string.member_detail_share_data_invite_sent),
            await { ShadowToast.getTextOfLatestToast() })
        ShadowToast.reset()
        invite()
        // asked again the same day: the page tells how many hours are left
        assertEquals(app.getString(R.string.member_detail_share_data_invite_resend_time, "24"),
            await { ShadowToast.getTextOfLatestToast() })

        // the member's phone pulls its instructions and shows the invitation, once
        val managerId = family.guardian
        family.signInMember()
        InstructionManager.pullInstructions()
        val notification = com.heytap.familyguard.notification.R.string.notification_data_share_invite_title
        val notices = app.getSystemService(android.app.NotificationManager::class.java)
        val shown = await { shadowOf(notices).allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(notification) } }!!
        assertEquals(app.getString(com.heytap.familyguard.notification.R.string.notification_data_share_invite_content, managerId),
            shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(1, shadowOf(notices).allNotifications.count { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(notification) })
    }

    @Test
    fun aMemberWhoseAppCannotShareIsRemindedToUpdateIt() {
        val (_, memberId) = familyWithMember(0, USAGE_LIMITS or TAKES_UPDATE_REMINDERS)
        val page = openFromHome(memberId)

        page.dataBind.toolbar.menu.performIdentifierAction(R.id.share_data_invite, 0)
        val remind = app.getString(R.string.member_detail_update_app_remind_button)
        val before = StubServer.unhandled(memberId)
        await { TimeFamily.findText(page.requireActivity().window.decorView, remind) }!!.performClick()
        // the reminder has gone out with the manager's token before the member's device signs in
        TimeFamily.await({ StubServer.unhandled(memberId) }) { it > before }

        val told = await { toldTheMember().takeIf { list -> list.any { it.type == 261201 } } }!!
        assertTrue(told.none { it.type == 161210 })
    }

    @Test
    fun aNameWithAnEmojiIsRefusedBeforeItIsSent() {
        val (familyId, memberId) = familyWithMember(LOCATION, USAGE_LIMITS)
        val page = openFromHome(memberId)

        val dialog = editInfo(page, "Grandpa\uD83D\uDE00")

        assertEquals(2001006, await { page.memberDetailViewModel.modifyRemarkNameCode.value })
        idle()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_name_hint).visibility)
        val info = runBlocking {
            ApiService.create(IMemberService::class.java)
                .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(familyId, memberId)).body()!!.data!!
        }
        assertEquals(memberId, info.userName)
        // the number, sent first, is kept
        assertEquals("13800138000", info.phone)
    }

    @Test
    fun theMembersDeviceUploadsTheSecurityEventsItRecords() {
        familyWithMember(SECURITY, USAGE_LIMITS, asMember = true)
        val managerId = family.guardian
        // the device learns that the manager follows its security events (the reload clears the table first)
        val before = FollowPermissionManager.queryPermissionFromNetJob
        FollowPermissionManager.sendCheckFollowPermission(app, 3)
        await { FollowPermissionManager.queryPermissionFromNetJob.let { it !== before && it!!.isCompleted } }
        assertTrue(runBlocking(Dispatchers.IO) {
            FollowPermissionManager.getPermissionByObserverId(managerId).any { it.followContent and SECURITY != 0 }
        })
        Robolectric.setupContentProvider(FamilyGuardProvider::class.java, FamilyGuardProvider.AUTHORITY)
        // the security app holds the permission the provider asks its callers for
        shadowOf(app).grantPermissions(FamilyGuardProvider.COMPONENT_SAFE_PERMISSION)
        val events = AppDatabase.getInstance(app).securityEventDao()

        // the phone's security app records an event through the app's provider
        val uri = SecurityVO.getContentUri()
        val recorded = runBlocking(Dispatchers.IO) {
            app.contentResolver.call(uri, FamilyGuardProvider.METHOD_INSERT_SECURITY_EVENT, uri.toString(),
                bundleOf("localId" to "event-1", "eventTime" to System.currentTimeMillis(), "eventType" to 1,
                    "source" to "com.example.game", "sourceName" to "Game", "description" to "paid 6.00"))!!
        }
        assertEquals(FamilyGuardProvider.METHOD_OPERATION_SUCCESS, recorded.getInt(FamilyGuardProvider.METHOD_OPERATION_STATUS))

        // once the server keeps it, the device deletes its copy
        assertEquals(true, await { runBlocking(Dispatchers.IO) { events.getUploadFailedEvents().isNullOrEmpty() } })
    }

    /**
     * A member who shares everything: the page shows every card (the security card's layout holds
     * the view its code casts), and the security card's title opens the member's security events.
     */
    @Test
    fun aMemberSharingEverythingShowsEveryCardAndTheSecurityCardOpensItsEvents() {
        val (_, memberId) = familyWithMember(LOCATION or APP_USAGE or SECURITY or FITNESS, USAGE_LIMITS or SECURITY_EVENTS, STEPS)
        val page = openFromHome(memberId)

        assertEquals(listOf(0, 1, 2, 3, HEALTH_CARD), page.cardTypes().sorted())
        await { ViewModelProvider(page)[MemberSecurityViewModel::class.java].securityData.value }
        idle()
        page.card(3).findViewById<View>(R.id.rl_category_layout).performClick()
        val events = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(SecureEventWebViewActivity::class.java.name, events.component!!.className)
        assertEquals(memberId, events.getStringExtra("extra_secure_event_userid"))
    }

    /** The member's device has uploaded its position: the location card shows it and stops loading. */
    @Test
    fun theLocationCardShowsThePositionTheMembersDeviceUploaded() {
        val (familyId, memberId) = familyWithMember(LOCATION, USAGE_LIMITS)
        family.signInMember()
        runBlocking { FenceApi.getInstance(app).uploadPosition(app, PositionBean("22.52,113.9", familyId, true, family.guardian)) }
        family.signInGuardian()

        val page = openFromHome(memberId)

        val shown = ViewModelProvider(page)[MemberLocationViewModel::class.java].mapLocationLiveData
        assertEquals(22.52 to 113.9, await { shown.value?.run { latitude to longitude } })
        val loading = page.card(1).findViewById<View>(R.id.loading_view)
        assertEquals(View.GONE, TimeFamily.await({ loading.visibility }) { it == View.GONE })
    }

    /** The family's owner opens their own page from home and leaves the account: the owner is warned first. */
    @Test
    fun theOwnerIsWarnedBeforeLeavingTheAccount() {
        familyWithMember(0, USAGE_LIMITS)
        val owner = tapOnHome(family.guardian)
        val ownPage = owner.supportFragmentManager.findFragmentByTag(MemberDetailActivity.FRAGMENT_TAG_OWNER) as MemberDetailOwnerFragment

        ownPage.findPreference<Preference>(MemberDetailOwnerFragment.KEY_ACCOUNT_MANAGER)!!.performClick()
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(owner).nextStartedActivity).setup().get()
        settings.fragment.findPreference<Preference>("pref_account_logout")!!.performClick()

        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertTrue(TimeFamily.findText(warning.window!!.decorView, app.getString(R.string.family_guard_account_logout_owner)) != null)
    }

    /** A detail page asked for with no member closes without a throw. */
    @Test
    fun aDetailPageWithoutAMemberCloses() {
        val (familyId, _) = familyWithMember(0, USAGE_LIMITS)

        val detail = Robolectric.buildActivity(MemberDetailActivity::class.java,
            Intent(app, MemberDetailActivity::class.java).putExtra("familyId", familyId)).setup().get()

        assertTrue(detail.isFinishing)
    }
}
