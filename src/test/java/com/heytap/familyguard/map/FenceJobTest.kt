package com.heytap.familyguard.map

import android.app.Activity
import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.coui.appcompat.searchview.COUISearchViewAnimate
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.coloros.timemanagement.Account
import com.coloros.timemanagement.AccountCalls
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.callback.IResultCallback
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.data.FencesInfoWrapper
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.data.NewFenceSetRepo
import com.heytap.familyguard.map.guarded.GuardStatusService
import com.heytap.familyguard.map.guarded.GuardedLocationInitializer
import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.guarded.utils.MapFenceUtil
import com.heytap.familyguard.map.network.FenceApi
import com.heytap.familyguard.map.network.INetFenceService
import com.heytap.familyguard.map.network.INewNetAMapService
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.network.NotifyOpenLocationRequest
import com.heytap.familyguard.map.network.PositionBean
import com.heytap.familyguard.map.network.QueryPermissionCountDownRequest
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView
import com.heytap.familyguard.map.vm.IMemberLocationCallBack
import com.heytap.familyguard.map.vm.FenceEditViewModel
import com.heytap.familyguard.map.vm.FenceSetRepository
import com.heytap.familyguard.map.vm.FenceViewModel
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.notification.net.repository.NotificationRepository
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.TimeZone

/**
 * A guardian sets a fence on a family member: the fence is stored, the member's device is told
 * and reports the instruction done, both sides read the fence back (the member's device keeps it
 * when location sharing is unbound), and the guardian deletes it. The member's map, as the app
 * opens it, has the fence, which its settings list and open for editing.
 * Then the checks made before any request is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FenceJobTest {

    companion object {
        private val account = Account("")

        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private fun <T> callback(done: CompletableDeferred<Result<T>>) = object : IResultCallback<T> {
        override fun onSuccess(data: T) { done.complete(Result.success(data)) }
        override fun onFailed(code: Int, message: String) { done.complete(Result.failure(Exception("$code $message"))) }
    }

    private suspend fun signIn(token: String): String {
        account.token = token
        val data = ApiService.create(AccountCalls::class.java).login(mapOf("brand" to "test")).body()!!.data!!
        return data["userId"] as String
    }

    private fun setUp() = runBlocking {
        // the app runs in its own process, where WorkManager runs the fence work
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        runCatching { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) }
        dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
        ApiService.init(account)
    }

    private fun school() = FenceSetData().apply {
        title = "School"
        centerLatitude = 22.5
        centerLongitude = 113.9
        centerLocation = "No. 1 School Road"
        radius = 300
        // Monday to Friday
        dateChecked = booleanArrayOf(false, true, true, true, true, true, false, false)
        startTime = "08:00"
        endTime = "17:00"
    }

    /** Until the server holds more instructions for [member] than [before]: the guardian's request has been answered. */
    private suspend fun untilTheServerTells(member: String, before: Int) = withTimeout(10_000) {
        while (StubServer.unhandled(member) <= before) delay(20)
    }

    /** The guardian adds a fence; the call waits until the member's device reports the instruction done. */
    private suspend fun addFence(member: String, memberToken: String, guardianToken: String) = coroutineScope {
        val added = CompletableDeferred<Result<Any?>>()
        val before = StubServer.unhandled(member)
        val adding = async { FenceApi.getInstance(RuntimeEnvironment.getApplication()).addOrModifyFence(school(), member, callback(added)) }
        // the request goes out with the guardian's token before the member's device signs in
        untilTheServerTells(member, before)
        account.token = memberToken
        val instructions = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        InstructionManager.reportInstructionStatusSuspend(instructions.single().instructionId, 6)
        account.token = guardianToken
        withTimeout(10_000) { adding.await() }
        assertTrue(added.await().isSuccess)
    }

    @Test
    fun guardianSetsAFenceTheMemberKeepsAndThenDeletesIt() = runBlocking(Dispatchers.IO) {
        setUp()
        val member = signIn("token-member")
        val guardian = signIn("token-guardian")
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())
        addFence(member, "token-member", "token-guardian")

        val repo = NewFenceSetRepo(RuntimeEnvironment.getApplication(), INetFenceService.api,
            ApiService.create(INewNetAMapService::class.java))
        val fence = repo.fetchFenceFromNet(member).single()
        assertEquals("School", fence.title)
        assertEquals(300, fence.radius)
        assertEquals(22.5, fence.centerLatitude, 0.0)
        assertEquals(listOf(false, true, true, true, true, true, false, false), fence.dateChecked.toList())
        assertEquals("08:00" to "17:00", fence.startTime to fence.endTime)

        account.token = "token-member"
        val seen = CompletableDeferred<Result<FencesInfoWrapper>>()
        api.guardedQueryFences(callback(seen))
        val kept = seen.await().getOrThrow().list.single()
        assertEquals(guardian, kept.observerUserId)
        assertEquals("School", kept.name)

        // When location sharing is unbound (the app's local broadcast), the member's device reads its
        // fences again and keeps them.
        membersDevice()
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent(GuardStatusService.GUARD_STATUS_UNBIND).setPackage(app.packageName))
        val local = withTimeout(10_000) {
            var row = LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fence.netId)
            while (row == null) {
                delay(100)
                row = LocationFenceDatabase.getInstance().locationFenceDao().queryFenceByFenceId(fence.netId)
            }
            row
        }
        assertEquals(fence.netId to guardian, local.sourceFenceId to local.observerUserId)

        account.token = "token-guardian"
        val id = fence.netId.toString()
        assertEquals(listOf(id), repo.deleteSelectedFence(listOf(id), member))
        assertTrue(repo.fetchFenceFromNet(member).isEmpty())
    }

    @Test
    fun unbindsAskForTheFencesOnOneThreadAndLeaveNoneBehind() = runBlocking(Dispatchers.IO) {
        setUp()
        val pools = { Thread.getAllStackTraces().keys.count { it.name.matches(Regex("pool-\\d+-thread-\\d+")) } }
        val before = pools()
        repeat(3) { GuardStatusService.processGuardStatusUnbind(Intent(GuardStatusService.GUARD_STATUS_UNBIND), app) }
        assertTrue(pools() - before <= 1)
    }

    @Test
    fun requestsWithoutAMemberOrWithBadValuesAreNotSent() = runBlocking(Dispatchers.IO) {
        setUp()
        signIn("token-guardian")
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())

        val listed = CompletableDeferred<Result<FencesWrapper>>()
        api.queryFenceList("", callback(listed))
        assertTrue(listed.await().isFailure)

        val added = CompletableDeferred<Result<Any?>>()
        api.addOrModifyFence(school().apply { radius = -1 }, "someone", callback(added))
        assertTrue(added.await().exceptionOrNull()!!.message!!.startsWith("-1 "))

        // fence ids must be numbers: a bad one fails before anything is deleted
        val repo = NewFenceSetRepo(RuntimeEnvironment.getApplication(), INetFenceService.api,
            ApiService.create(INewNetAMapService::class.java))
        assertTrue(runCatching { repo.deleteSelectedFence(listOf("x1"), "someone") }.exceptionOrNull() is NumberFormatException)
        // an unknown member has no fences to show
        assertTrue(repo.fetchFenceFromNet("no-such-member").isEmpty())
    }

    /** The guardian makes a family the member joins; the member shares [shared] with the guardian, who stays signed in. */
    private suspend fun family(name: String, shared: Int): Triple<Long, String, String> {
        val member = signIn("token-$name-member")
        val guardian = signIn("token-$name-guardian")
        val manager = ApiService.create(IManagerService::class.java)
        val members = ApiService.create(IMemberService::class.java)
        manager.requestCreateFamily(CreateFamilyParams("Home"))
        val familyId = members.requestListMember().body()!!.data!!.familyId
        val link = manager.requestBuildQrCode(CommonFamilyIdParams(familyId)).body()!!.data!!.qrCodeLink!!
        signIn("token-$name-member")
        members.requestValidateQrCode(ValidateQrCodeParams(link.substringAfter("id=")))
        members.requestAcceptInvite(CommonFamilyIdParams(familyId))
        ApiService.create(IMemberDetailService::class.java).shareData(ShareDataRequest(guardian, shared, 0))
        signIn("token-$name-guardian")
        return Triple(familyId, member, guardian)
    }

    private fun located(done: CompletableDeferred<MapLocationData>) = object : IMemberLocationCallBack {
        override fun onLocationInfoResult(locationData: MapLocationData) {
            if (locationData.originResponse?.waiting == false) done.complete(locationData)
        }
        override fun onLocationInfoCodeResult(code: Int, status: AbnormalAppStatusBean?) {}
    }

    /**
     * The guardian's page asks for the member's position; the member's device answers with its
     * position, out of the guardian's fence, and the guardian's device is told the member left it.
     */
    @Test
    fun theGuardianReadsThePositionTheMembersDeviceUploadsAndHearsItLeftTheFence() = runBlocking(Dispatchers.IO) {
        setUp()
        val (familyId, member, guardian) = family("loc", 1)
        addFence(member, "token-loc-member", "token-loc-guardian")
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())

        val done = CompletableDeferred<MapLocationData>()
        val before = StubServer.unhandled(member)
        val reading = async { api.acquireLocationSync(MemberOriginInfo(familyId, member), located(done), true) }
        // the guardian's query has reached the server (and asked the device) before the device answers
        untilTheServerTells(member, before)
        account.token = "token-loc-member"
        // about 2.2 km north of the school
        val uploaded = api.uploadPosition(RuntimeEnvironment.getApplication(), PositionBean("22.52,113.9", familyId, true, guardian))!!
        account.token = "token-loc-guardian"
        val position = withTimeout(10_000) { done.await() }
        reading.await()
        assertEquals(22.52 to 113.9, position.latitude to position.longitude)
        assertEquals(true, position.originResponse!!.isInstructionSuccess)

        val told = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
            .single { it.type == 143119 }
        assertEquals(uploaded.data.instructionId, told.instructionId)

        // the guardian's map reports the member out of the fence; a fence it does not have is refused
        val fence = NewFenceSetRepo(RuntimeEnvironment.getApplication(), INetFenceService.api,
            ApiService.create(INewNetAMapService::class.java)).fetchFenceFromNet(member).single()
        val reported = CompletableDeferred<Result<Any>>()
        api.uploadFenceStatus(fence.netId, true, callback(reported))
        assertTrue(reported.await().isSuccess)
        val refused = CompletableDeferred<Result<Any>>()
        api.uploadFenceStatus(fence.netId + 1000, true, callback(refused))
        assertTrue(refused.await().isFailure)
    }

    /**
     * A member who does not share its location: the position query fails and nothing is shown. A
     * reminder to turn location on goes once a day; the count-down tells how long until the next.
     */
    @Test
    fun unsharedPositionsFailAndRemindersWaitADay() = runBlocking(Dispatchers.IO) {
        setUp()
        val (familyId, member, guardian) = family("unshared", 2)
        val api = FenceApi.getInstance(RuntimeEnvironment.getApplication())

        val done = CompletableDeferred<MapLocationData>()
        withTimeout(5_000) { api.acquireLocationSync(MemberOriginInfo(familyId, member), located(done), true) }
        assertFalse(done.isCompleted)

        assertEquals(0L, api.queryNotifyPermissionCountDown(QueryPermissionCountDownRequest(member)))
        val first = api.notifyOpenLocationLack(NotifyOpenLocationRequest(member))!!
        assertEquals(0, first.code)
        val again = api.notifyOpenLocationLack(NotifyOpenLocationRequest(member))!!
        assertFalse(again.isSuccessful)
        assertTrue(again.data.countDownMillis in 1..24 * 3600_000L)
        assertTrue(api.queryNotifyPermissionCountDown(QueryPermissionCountDownRequest(member)) > 0)
        // the member turns it on and tells the guardian, whose count-down ends
        account.token = "token-unshared-member"
        NotificationRepository.instance.notificationPermissionChanged(guardian)
        account.token = "token-unshared-guardian"
        assertEquals(0L, api.queryNotifyPermissionCountDown(QueryPermissionCountDownRequest(member)))
        // a position that is no position is refused
        account.token = "token-unshared-member"
        assertTrue(api.uploadPosition(RuntimeEnvironment.getApplication(), PositionBean("north", familyId, true, ""))!!.code != 0)
        assertNull(api.uploadPosition(RuntimeEnvironment.getApplication(), PositionBean("22.5,113.9", familyId, true, ""))!!.data)
    }

    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theMembersMapHasItsFencesWhichTheSettingsListAndOpenForEditing() {
        setUp()
        val member = runBlocking(Dispatchers.IO) { signIn("token-map-member") }
        runBlocking(Dispatchers.IO) {
            signIn("token-map-guardian")
            addFence(member, "token-map-member", "token-map-guardian")
        }
        val app = RuntimeEnvironment.getApplication()

        // Opened as the member's location card opens it; the member has no photo.
        val map = Robolectric.buildActivity(FenceActivity::class.java, Intent(app, FenceActivity::class.java)
            .putExtra("clientUserID", member).putExtra("familyId", 0L).putExtra("intent_photo_url", null as String?)
            .putExtra("intent_phone_number", null as String?).putExtra("intent_name", "Kid")).setup().get()
        val fences = ViewModelProvider(map)[FenceViewModel::class.java].fenceSetDatas
        TimeFamily.await({ fences.value?.map { it.title } == listOf("School") }) { it }
        assertEquals(listOf("School"), fences.value?.map { it.title })

        map.findViewById<View>(R.id.fence_setting_ll).performClick()
        val settings = Robolectric.buildActivity(NewFenceSettingActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        val rows = settings.findViewById<RecyclerView>(R.id.rvFences)
        TimeFamily.await({ "School" in TimeFamily.texts(rows) }) { it }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { "School" in TimeFamily.texts(it) }

        row.findViewById<View>(R.id.fence_setting_rl).performClick()
        val edit = Robolectric.buildActivity(FenceEditActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val editing = ViewModelProvider(edit)[FenceEditViewModel::class.java].editingFenceSetData.value!!
        assertEquals("School" to 300, editing.title to editing.radius)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The member's device starts its app in this process (where the guardian's runs too): its
     * initializers and fence work, and none of the location parts that an earlier test's app made
     * with that app's context.
     */
    private fun membersDevice() {
        ReflectionHelpers.setStaticField(com.heytap.familyguard.map.data.LocationManager::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(FenceSetRepository::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(MapFenceUtil::class.java, "positions", null)
        ReflectionHelpers.getStaticField<MutableMap<Int, Boolean>>(MapFenceUtil::class.java, "activeFences").clear()
        AppInitializer.getInstance(app).initializeComponent(GuardedLocationInitializer::class.java)
    }

    /** The device (the member's, and here the guardian's too) is located at this point and address. */
    private fun deviceAt(latitude: Double, longitude: Double, address: String = "") {
        val fix = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
            it.extras = bundleOf("address" to address)
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    }

    /**
     * Once the server holds more instructions for the member's device than [before] (the guardian's
     * request has gone out), the device takes what the server holds for it (as its app's pull does)
     * and answers each; the member stays signed in, for what its device sends next.
     */
    private fun theMembersDeviceAnswers(member: String, memberToken: String, before: Int) {
        TimeFamily.await({ StubServer.unhandled(member) }) { it > before }
        account.token = memberToken
        val held = runBlocking(Dispatchers.IO) {
            ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        }
        InstructionManager.pullInstructions()
        TimeFamily.await({ held.all { InstructionManager.queryInstructionStatus(it.instructionId)?.data?.status == 6 } }) { it }
    }

    /** The guardian's map of the member, opened as the member's location card opens it. */
    private fun map(member: String, familyId: Long = 0L) = Robolectric.buildActivity(FenceActivity::class.java,
        Intent(app, FenceActivity::class.java).putExtra("clientUserID", member).putExtra("familyId", familyId)
            .putExtra("intent_photo_url", null as String?).putExtra("intent_phone_number", null as String?)
            .putExtra("intent_name", "Kid")).setup().get()

    /** The view that takes the taps on a shown text (the text view or one it lies in). */
    private fun tappable(root: View, text: String): View {
        var view: View = TimeFamily.await({ TimeFamily.findText(root, text) }) { it != null }!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /** The place search panel that the edit page's place row opens. */
    private fun placePanel(): android.app.Dialog = TimeFamily.await({ ShadowDialog.getLatestDialog() }) {
        it?.isShowing == true && it.findViewById<View>(R.id.ll_search_address_me) != null
    }!!

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The edit page's save (a new fence's confirmed); the member's device answers the change. */
    private fun save(edit: FenceEditActivity, member: String, added: Boolean) {
        val before = StubServer.unhandled(member)
        edit.findViewById<View>(R.id.fence_set_confirm_button).performClick()
        if (added) {
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        theMembersDeviceAnswers(member, "token-views-member", before)
        account.token = "token-views-guardian"
        TimeFamily.await({ edit.isFinishing }) { it }
    }

    private fun serverFences(member: String) = runBlocking(Dispatchers.IO) {
        NewFenceSetRepo(app, INetFenceService.api, ApiService.create(INewNetAMapService::class.java)).fetchFenceFromNet(member)
    }

    private fun membersDeviceFences() = runBlocking(Dispatchers.IO) {
        LocationFenceDatabase.getInstance().locationFenceDao().queryAllFence().map { it.name }
    }

    /**
     * From the member's map the guardian adds a fence: its place is the device's own position,
     * picked in the place search after a search; saved with no name it is refused, with a name it
     * is stored and reaches the member's device. The guardian renames it, and deletes it from the
     * settings' edit mode; the member's device follows each change.
     */
    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theGuardianAddsAFenceFromTheMapRenamesAndDeletesIt() {
        setUp()
        val member = runBlocking(Dispatchers.IO) { family("views", 1) }.second
        membersDevice()

        val map = map(member)
        map.findViewById<View>(R.id.fence_setting_ll).performClick()
        val settings = Robolectric.buildActivity(NewFenceSettingActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        val rows = settings.findViewById<RecyclerView>(R.id.rvFences)
        tappable(rows, app.getString(R.string.add_fence)).performClick()
        val adding = shadowOf(settings).nextStartedActivity
        val edit = Robolectric.buildActivity(FenceEditActivity::class.java, adding).setup().get()

        // the place: a search while the device has no fix yet (no match: the map service can't be
        // reached here); then, located, the device's own position
        edit.findViewById<View>(R.id.set_fence_loaction).performClick()
        var panel = placePanel()
        panel.findViewById<COUISearchViewAnimate>(R.id.view_search_view).searchView.searchAutoComplete.setText("School")
        TimeFamily.await({ panel.findViewById<View>(R.id.tv_network_none).visibility }) { it == View.VISIBLE }
        panel.onBackPressed()
        deviceAt(22.5, 113.9, "No. 1 School Road")
        edit.findViewById<View>(R.id.set_fence_loaction).performClick()
        panel = placePanel()
        TimeFamily.await({ ViewModelProvider(edit)[FenceEditViewModel::class.java].currentLocation }) { it.latitude == 22.5 }
        panel.findViewById<View>(R.id.ll_search_address_me).performClick()
        assertTrue(TimeFamily.await({ edit.findViewById<View>(R.id.fence_set_confirm_button).isEnabled }) { it })

        // no name: the server refuses the fence and the page says so
        edit.findViewById<View>(R.id.fence_set_confirm_button).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TimeFamily.await({ latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() })
            { it == app.getString(com.heytap.familyguard.common.R.string.common_tip_net_error) }
        assertEquals(app.getString(com.heytap.familyguard.common.R.string.common_tip_net_error),
            latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(serverFences(member).isEmpty())
        latestDialog().dismiss()

        edit.findViewById<TextView>(R.id.fence_name).text = "School"
        save(edit, member, added = true)
        val added = serverFences(member).single()
        assertEquals(listOf("School", "No. 1 School Road"), listOf(added.title, added.centerLocation))
        assertEquals(22.5 to 113.9, added.centerLatitude to added.centerLongitude)
        assertEquals(listOf("School"), TimeFamily.await({ membersDeviceFences() }) { it.isNotEmpty() })

        shadowOf(settings).receiveResult(adding, Activity.RESULT_OK, null)
        tappable(rows, "School").performClick()
        val editing = shadowOf(settings).nextStartedActivity
        val edit2 = Robolectric.buildActivity(FenceEditActivity::class.java, editing).setup().get()
        TimeFamily.await({ edit2.findViewById<TextView>(R.id.fence_name).text.toString() }) { it == "School" }
        edit2.findViewById<TextView>(R.id.fence_name).text = "School gate"
        save(edit2, member, added = false)
        assertEquals("School gate", serverFences(member).single().title)
        assertEquals(listOf("School gate"), TimeFamily.await({ membersDeviceFences() }) { it == listOf("School gate") })

        // a long press opens the edit mode with the row chosen; the bar's delete asks, then deletes
        shadowOf(settings).receiveResult(editing, Activity.RESULT_OK, null)
        tappable(rows, "School gate").performLongClick()
        settings.findViewById<View>(R.id.navigation_delete).performClick()
        val before = StubServer.unhandled(member)
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        theMembersDeviceAnswers(member, "token-views-member", before)
        account.token = "token-views-guardian"
        assertTrue(serverFences(member).isEmpty())
        assertEquals(emptyList<String>(), TimeFamily.await({ membersDeviceFences() }) { it.isEmpty() })
    }

    /**
     * The guardian's map asks where the member is; the member's device reads its position and
     * uploads it; the map, refreshed, shows it.
     */
    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theMapShowsThePositionTheMembersDeviceAnswersWith() {
        setUp()
        val (familyId, member) = runBlocking(Dispatchers.IO) { family("where", 1) }
        membersDevice()
        deviceAt(22.52, 113.9)

        val before = StubServer.unhandled(member)
        val map = map(member, familyId)
        theMembersDeviceAnswers(member, "token-where-member", before)
        account.token = "token-where-guardian"
        map.findViewById<View>(R.id.refresh).performClick()
        val markers = map.findViewById<MapView>(R.id.map).map
        TimeFamily.await({ markers.markers.map { it.position } }) { LatLng(22.52, 113.9) in it }
        assertTrue(LatLng(22.52, 113.9) in markers.markers.map { it.position })
        val shown = ViewModelProvider(map)[FenceViewModel::class.java].guardedLocation.value!!
        assertEquals(22.52 to 113.9, shown.latitude to shown.longitude)
    }

    /**
     * A fence in force all day: the member's device, inside it when the fence reaches it, later
     * leaves it; the guardian is told it left.
     */
    @Test
    fun theMembersDeviceLeavingAFenceInForceIsReported() {
        val zone = TimeFamily.noon()
        try {
            setUp()
            val (_, member, guardian) = runBlocking(Dispatchers.IO) { family("cross", 1) }
            membersDevice()
            deviceAt(22.5, 113.9)
            val before = StubServer.unhandled(guardian)
            val held = StubServer.unhandled(member)
            val adding = CompletableDeferred<Result<Any?>>()
            GlobalScope.launch(Dispatchers.IO) {
                FenceApi.getInstance(app).addOrModifyFence(school().apply {
                    dateChecked = BooleanArray(8) { it > 0 }
                    startTime = "00:00"
                    endTime = "23:59"
                }, member, callback(adding))
            }
            theMembersDeviceAnswers(member, "token-cross-member", held)
            assertTrue(TimeFamily.await({ adding.isCompleted }) { it } && runBlocking { adding.await() }.isSuccess)
            // inside when the fence comes into force (the guardian is told), then outside
            TimeFamily.await({ StubServer.unhandled(guardian) }) { it > before }
            deviceAt(22.52, 113.9)
            TimeFamily.await({ StubServer.unhandled(guardian) }) { it > before + 1 }
            account.token = "token-cross-guardian"
            val told = runBlocking(Dispatchers.IO) {
                ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!.map { it.type }
            }
            assertEquals(listOf(143120, 143119), told.filter { it == 143120 || it == 143119 })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * The guardian moves the hours of a fence whose start is still ahead: the member's device reads
     * the change and keeps one start waiting, at the new hours.
     */
    @Test
    fun aFenceWhoseHoursMoveKeepsOneStartWaiting() {
        val zone = TimeFamily.noon()
        try {
            setUp()
            val member = runBlocking(Dispatchers.IO) { family("moved", 1) }.second
            membersDevice()
            var id = -1
            for (hours in listOf("14:00" to "15:00", "16:00" to "17:00")) {
                val held = StubServer.unhandled(member)
                val saving = CompletableDeferred<Result<Any?>>()
                GlobalScope.launch(Dispatchers.IO) {
                    FenceApi.getInstance(app).addOrModifyFence(school().apply {
                        netId = id
                        dateChecked = BooleanArray(8) { it > 0 }
                        startTime = hours.first
                        endTime = hours.second
                    }, member, callback(saving))
                }
                theMembersDeviceAnswers(member, "token-moved-member", held)
                account.token = "token-moved-guardian"
                assertTrue(TimeFamily.await({ saving.isCompleted }) { it } && runBlocking { saving.await() }.isSuccess)
                id = serverFences(member).single().netId
            }
            // once the work started at once (the change's CANCEL) has run
            val works = WorkManager.getInstance(app)
            TimeFamily.await({ works.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get() })
                { infos -> infos.none { it.tags.size == 1 } }
            assertEquals(1, works.getWorkInfosByTag("1$id").get().count { it.state == WorkInfo.State.ENQUEUED })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * A member whose device lacks the location permission: the guardian's map shows the tip to
     * remind the member. Taken off the screen and put back, the tip still sends the reminder tapped.
     */
    @Test
    @Config(application = FamilyGuardApplication::class)
    fun theLocationTipPutBackOnTheScreenStillSendsTheReminder() {
        setUp()
        val (familyId, member) = runBlocking(Dispatchers.IO) { family("tip", 2) }
        val map = map(member, familyId)
        ViewModelProvider(map)[FenceViewModel::class.java].titleStatus.value = FenceViewModel.LACK_OF_LOCATION_PERMISSION
        val card = map.findViewById<ErrorInfoTipsCardView>(R.id.top_tips)
        val parent = card.parent as ViewGroup
        val at = parent.indexOfChild(card)
        parent.removeView(card)
        parent.addView(card, at)
        card.databind.tvNotifyOpen.performClick()
        val api = FenceApi.getInstance(app)
        assertTrue(TimeFamily.await({ runBlocking(Dispatchers.IO) { api.queryNotifyPermissionCountDown(QueryPermissionCountDownRequest(member)) } }) { it > 0 } > 0)
    }

    /** Started with an unbind, as on older devices: the service reads the fences, then stops and is not started again. */
    @Test
    fun theUnbindServiceStopsOnceTheFencesAreRead() {
        setUp()
        runBlocking(Dispatchers.IO) { signIn("token-unbind-member") }
        val unbind = Intent(app, GuardStatusService::class.java).setAction(GuardStatusService.GUARD_STATUS_UNBIND)
        val service = Robolectric.buildService(GuardStatusService::class.java, unbind).create().get()
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(unbind, 0, 1))
        assertTrue(TimeFamily.await({ shadowOf(service).isStoppedBySelf }) { it })
    }
}
