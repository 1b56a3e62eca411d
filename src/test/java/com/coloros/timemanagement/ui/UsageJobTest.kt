/*
 * Drives a member's usage data from upload to what the guardian sees. The member's device uploads
 * through TimeApi, or through AppStatusChangeService reading the WellBeing provider's rows. Each
 * upload runs with the member signed in, then the guardian is signed in again. The guardian reads
 * the usage back through UsageActivity and UsageListActivity, or through UsageRepository's
 * callback. Every test gets a new TimeFamily, started after the default zone is moved to noon. The
 * server is stopped and the zone restored afterwards.
 */
package com.coloros.timemanagement.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.R
import com.coloros.timemanagement.TimeFamily
import com.coloros.timemanagement.WellBeing
import com.coloros.timemanagement.adapters.HomeTimeUsageListAdapter
import com.coloros.timemanagement.data.UsageRepository
import com.coloros.timemanagement.guareded.AppStatusChangeService
import com.coloros.timemanagement.guareded.AppLimitInfo
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.coloros.timemanagement.guareded.UploadAppHourUseInfo
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.net.ResultCallback
import com.coloros.timemanagement.net.ResultHandler
import com.coloros.timemanagement.net.TimeApi
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * A guardian opens a member's usage page as the member detail page's usage card opens it, and sees
 * what the member's device uploaded today; its "show more" card lists the apps by the time spent in
 * them. The member's device uploads the usage the well-being app counted when it sends its apps.
 */
@RunWith(RobolectricTestRunner::class)
class UsageJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var family: TimeFamily
    private lateinit var zone: TimeZone

    /**
     * noon must run before start, so every date this test reads, including the usage rows' day,
     * falls in the shifted zone.
     */
    @Before
    fun setUp() {
        // the device's uploads name their day, the server sums its own today: the same date while the test runs
        zone = TimeFamily.noon()
        family = TimeFamily.start()
    }

    @After
    fun tearDown() {
        // The server is stopped before the zone is set back, and the zone is restored even when
        // the test fails.
        StubServer.stop()
        TimeZone.setDefault(zone)
    }

    /**
     * Builds one hour's row dated today in yyyyMMdd form, as read in the zone that noon set.
     */
    private fun usage(pkg: String, hour: Int, millis: Long) = UploadAppHourUseInfo(pkg).apply {
        day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        this.hour = hour
        usedMillis = millis
    }

    /** The member's device uploads its apps' names and today's usage through the app's TimeApi. */
    private fun memberDeviceUploads(vararg hours: UploadAppHourUseInfo) = runBlocking {
        family.signInMember()
        val api = TimeApi.getInstance(app)
        val apps = listOf(AppLimitInfo("com.example.game").apply { setAppLabel("Game") },
            AppLimitInfo("com.example.video").apply { setAppLabel("Video") })
        var named = false
        api.appUsageUploadInitiative(apps, family.familyId, object : ResultHandler<Any?> {
            override suspend fun onSuccess(result: Any?) { named = true }
            override suspend fun onFailed(code: Int, error: String?) {}
        })
        val sent = api.sevenAppUsageUpload(family.familyId, hours.toList(), object : ResultCallback<Any?> {
            override suspend fun onSuccess(result: Any?) {}
            override suspend fun onFailed(errorCode: Int, errorMsg: String, result: Any?) {}
        })
        assertTrue(named && sent.first)
        family.signInGuardian()
    }

    @Test
    fun guardianSeesTheAppsAMemberUsedToday() {
        // Video totals 900,000 ms (600,000 + 300,000) and Game 1,800,000 ms. This gives the list a
        // definite order by time spent.
        memberDeviceUploads(usage("com.example.video", 9, 600_000), usage("com.example.game", 20, 1_800_000),
            usage("com.example.video", 21, 300_000))

        // These extras are the ones the member detail page's usage card passes.
        val intent = Intent(app, UsageActivity::class.java)
            .putExtra("familyId", family.familyId)
            .putExtra("userId", family.member)
            .putExtra("timeLimit", true)
            .putExtra("supportDorreTra", true)
        val page = Robolectric.buildActivity(UsageActivity::class.java, intent).setup().get()
        val more = app.getString(R.string.show_more_usage_info)
        // The show-more text appears only once the page has loaded, so the test waits for it
        // before clicking.
        TimeFamily.await({ TimeFamily.texts(page.window.decorView) }) { more in it }
        page.findViewById<View>(R.id.show_more_usage_info)!!.performClick()

        // The click only records the start request; the list page is then built from that recorded
        // intent.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UsageListActivity::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(UsageListActivity::class.java, next).setup().get()
        val shown = TimeFamily.await({ TimeFamily.texts(list.window.decorView) }) { "Game" in it && "Video" in it }
        // Game's 1,800,000 ms outranks Video's 900,000 ms, so Game must be listed above Video.
        assertTrue(shown.indexOf("Game") < shown.indexOf("Video"))
    }

    @Test
    fun theHomeUsageListShowsItsAppsAndOpensTheTappedOne() {
        val game = AppTimeUsageItemBean("Game", "com.example.game", 1_800_000, "")
        var opened: AppTimeUsageItemBean? = null
        val list = HomeTimeUsageListAdapter(listOf(game)) { opened = it }
        // The adapter's view holder is created and bound by hand, against a RecyclerView with a
        // layout manager, so no activity is needed.
        val row = list.onCreateViewHolder(RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }, 0).also { list.onBindViewHolder(it, 0) }
        row.itemView.performClick()
        assertEquals(1 to game, list.itemCount to opened)
    }

    /** Today's usage of [member] as the member detail page's usage card asks for it: the data, or the failure code. */
    private fun todayUsage(member: String): Pair<TodayAppUsageInfo?, Int> = runBlocking {
        // Stays null to -1 if neither callback runs, which tells that case apart from success (0)
        // and from a failure code.
        var answer: Pair<TodayAppUsageInfo?, Int> = null to -1
        UsageRepository.getInstance().queryDayUsage(family.familyId, member, object : ResultCallback<TodayAppUsageInfo> {
            override suspend fun onSuccess(result: TodayAppUsageInfo) { answer = result to 0 }
            override suspend fun onFailed(errorCode: Int, errorMsg: String, result: TodayAppUsageInfo?) { answer = result to errorCode }
        })
        answer
    }

    @Test
    fun todaysUsageSumsTheHoursTheDeviceUploadedAndAnUnknownMembersIsRefused() {
        // Sums per hour: hour 9 is 600,000 + 300,000 = 900,000 and hour 20 is 1,800,000, giving a
        // total of 2,700,000.
        memberDeviceUploads(usage("com.example.video", 9, 600_000), usage("com.example.game", 9, 300_000),
            usage("com.example.game", 20, 1_800_000))

        val (today, code) = todayUsage(family.member)
        assertEquals(0, code)
        assertEquals(2_700_000L, today!!.todayUsedMillis)
        assertEquals(listOf(9 to 900_000L, 20 to 1_800_000L), today.hourUsageInfoList.map { it.hour to it.usedTime })
        assertTrue(today.clientUploadTime > 0 && today.needWaiting == false)
        // Appending 0 to the guardian's id names a user in no family, which the server refuses
        // with CODE_NOT_FOUND.
        assertEquals(StubServer.CODE_NOT_FOUND, todayUsage(family.guardian + "0").second)
    }

    @Test
    fun theMembersDeviceUploadsTheUsageTheWellBeingAppCountedWhenItSendsItsApps() {
        // the member's device, in its family, with the well-being app's count of today
        WellBeing.install(app)
        WellBeing.usage += listOf(usage("com.example.video", 9, 600_000), usage("com.example.game", 9, 300_000),
            usage("com.example.game", 20, 1_800_000))
        family.signInMember()
        // The family id must be set before the service runs, since the upload names the family;
        // the wait lets the repository's value catch up.
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }

        // the well-being app has the device send its apps; their usage goes along
        val intent = Intent("coloros.familyguard.action.UPLOAD_APP_INFO").setPackage(app.packageName)
        val service = Robolectric.buildService(AppStatusChangeService::class.java, intent).create().startCommand(0, 1).get()
        // The service stops itself once its upload is done, so its stop marks the point where the
        // server can be read.
        TimeFamily.await({ shadowOf(service).isStoppedBySelf }) { it }
        family.signInGuardian()

        val today = todayUsage(family.member).first!!
        assertEquals(2_700_000L, today.todayUsedMillis)
        assertEquals(listOf(9 to 900_000L, 20 to 1_800_000L), today.hourUsageInfoList.map { it.hour to it.usedTime })
        // the next upload starts from the last hour sent
        assertEquals(mapOf("upload_day_stamp" to LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), "upload_hour_stamp" to "20"), WellBeing.settings)
    }
}
