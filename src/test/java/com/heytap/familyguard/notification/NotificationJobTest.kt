/*
 * Runs the notification jobs end to end under Robolectric against StubServer, which setUp starts
 * after recording privacy consent and tearDown stops after cancelling instruction pulling.
 * TimeFamily builds the family and switches the signed-in user, so each server call acts as
 * whoever signed in last. familyOfTwo must run before askTheManager and agree, because they rely
 * on the family field it sets. Screen-time requests enter as started services and are watched
 * through status broadcasts on the application shadow. They are then read back as the manager with
 * queryNotification and answered with reportInstructionStatus. Notifications and page changes are
 * checked through the NotificationManager shadow and the next-started intents.
 */
package com.heytap.familyguard.notification

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.net.ApiService as AppLimitApi
import com.coloros.timemanagement.TimeFamily
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.utils.PrivacyUtils
import com.heytap.familyguard.home.goNotices
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.Skip
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.leavemessage.network.LeaveMessageService
import com.heytap.familyguard.leavemessage.network.bean.CreateLeaveMessage
import com.heytap.familyguard.module.instruction.send.AppSettingService
import com.heytap.familyguard.module.instruction.send.ApplyDorreTraService
import com.heytap.familyguard.module.instruction.send.DelayDisabledTimeService
import com.heytap.familyguard.module.instruction.send.DelayApplyService
import com.heytap.familyguard.module.instruction.send.DelayDorreTraService
import com.heytap.familyguard.module.instruction.send.DisabledTimeService
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.net.bean.NotificationQueryResponse
import com.heytap.familyguard.notification.net.repository.INotificationCommonService
import com.heytap.familyguard.notification.ui.MockDeclarationActivity
import com.heytap.familyguard.notification.ui.NotificationActivity
import com.heytap.familyguard.notification.ui.NotificationDetailActivity
import com.heytap.familyguard.notification.ui.NotificationRequestFragment
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.stubserver.StubServer
import com.coloros.timemanagement.net.AppLimitSetting
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.AddPhoneLimitRequest
import retrofitapi.ServiceFactory
import java.time.Duration

/**
 * The jobs of the notification centre, run in the app as it starts them, against the backend
 * stand-in: a family of two (a manager and a member who joined by QR code) whose member leaves the
 * manager a message and asks to quit the family, or adds an app limit on its own device.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobTest {
    /**
     * The Robolectric application; it receives the status broadcasts that reply() and the status
     * lambdas search.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The server starts before consent is stored and before any family is built, since both
        // setup helpers call it.
        StubServer.start()
        // The user has agreed to the privacy notice, as on the app's first screen.
        DeclarationViewModel(app, DeclarationRepo()).setShowUserNotice(true)
        // Blocks until the privacy check reports true, so no test begins before the stored consent
        // is visible.
        TimeFamily.await({ PrivacyUtils.checkPrivacyPolicy() }) { it }
    }

    @After
    fun tearDown() {
        // Pulling is stopped before the server goes down, so a pull that is still running does not
        // reach a stopped server or spill into the next test.
        InstructionManager.cancelLoopPull()
        StubServer.stop()
    }

    /**
     * Set only by familyOfTwo; askTheManager and agree read it and throw if it was never set.
     */
    private lateinit var family: TimeFamily

    /** The manager and the member, who is signed in at the end. */
    private fun familyOfTwo(): TimeFamily {
        // Starts the two accounts under the given names; the member is signed in next because the
        // first requests of each test come from the member's device.
        family = TimeFamily.start("notif-manager", "notif-member")
        family.signInMember()
        // The family id is stored in the shared repository, and the main looper is idled after it
        // so observers of that id run before the test continues.
        runBlocking { SingletonRepository.getInstance().setFamilyId(family.familyId) }
        shadowOf(Looper.getMainLooper()).idle()
        return family
    }

    /** The member leaves a message for the manager and asks to quit; the manager is signed in at the end. */
    private fun familyWithAMessageAndAQuitRequest(): Long = runBlocking {
        val family = familyOfTwo()
        // The message and the quit request are both sent while the member is signed in. Only after
        // that does the manager sign in, so they arrive as requests from the member.
        ApiService.create(LeaveMessageService::class.java).createLeaveMessage(CreateLeaveMessage().apply {
            receiverUserId = family.guardian
            familyId = family.familyId
            content = "Back at six"
        })
        ApiService.create(IMemberService::class.java).requestChildQuitFamily(CommonFamilyIdParams(family.familyId))
        family.signInGuardian()
        // The home screen keeps the family's members on the device.
        HomeRepo(app).getHomeData(family.familyId.toString())
        // The same family id returned by familyOfTwo, now with a stored message and a quit request
        // on the server.
        family.familyId
    }

    /**
     * Lists members as whoever is signed in; the `!!` makes the test fail if the body or its data
     * is null. It starts at 2 and is 1 once a quit request is agreed.
     */
    private fun memberCount(): Int = runBlocking {
        ApiService.create(IMemberService::class.java).requestListMember().body()!!.data!!.memberList.size
    }

    /** The notice centre as the home screen's notice button opens it, with the request and message tabs unread. */
    private fun openCentre(): NotificationActivity {
        // A bare activity stands in for the home screen, so goNotices runs with a real context and
        // its started intent can be read back.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        goNotices(home, 3)
        // The intent goNotices started is replayed into a built NotificationActivity, so the
        // centre opens with the same extras the home button passes.
        return Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Reads the Instruction the action's PendingIntent carries under "extra_instruction", so a
     * status can be queried for the exact instruction behind a button.
     */
    private fun instructionOf(button: Notification.Action): String =
        shadowOf(button.actionIntent).savedIntent.getParcelableExtra<Instruction>("extra_instruction")!!.instructionId

    /**
     * Asks the server for the instruction's current status; the tests expect 6 after agreeing and
     * 5 after refusing.
     */
    private fun status(instructionId: String): Int = InstructionManager.queryInstructionStatus(instructionId)!!.data.status

    private fun posted(instructionId: String): Notification? {
        val manager = NotificationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Notifications are looked up under the instruction id's hashCode; null means nothing is
        // posted under that id.
        return shadowOf(manager).getNotification(instructionId.hashCode())
    }

    private fun postedNotifications(): List<Notification> {
        val manager = NotificationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Every notification the shadow holds, in whatever order it returns them; callers search
        // by title.
        return shadowOf(manager).allNotifications
    }

    @Test
    fun theCentreListsTheInstructionsTheServerHolds() {
        familyWithAMessageAndAQuitRequest()
        val centre = openCentre()
        val root = centre.window.decorView
        // The unread requests tab opens first, with the member's quit request.
        val quit = app.getString(R.string.notification_request_exit_group)
        TimeFamily.await({ TimeFamily.texts(root).any { it.contains(quit) } }) { it }
        // The condition is repeated as an assertion so that, if the wait ends without it, the
        // failure message lists the texts on screen.
        assertTrue(TimeFamily.texts(root).toString(), TimeFamily.texts(root).any { it.contains(quit) })
        // Its menu offers to delete notices.
        assertEquals(app.getString(R.string.notification_delete_noti),
            centre.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_edit)?.title?.toString())
        // The messages tab lists the message the member left.
        centre.findViewById<COUIViewPager2>(R.id.viewpager).currentItem = 2
        // Quantity 1 with argument 1 gives the singular form, matching the single message sent in
        // the setup.
        val message = app.resources.getQuantityString(R.plurals.notification_message_send_mms, 1, 1)
        TimeFamily.await({ TimeFamily.texts(root).any { it.contains(message) } }) { it }
        assertTrue(TimeFamily.texts(root).toString(), TimeFamily.texts(root).any { it.contains(message) })
    }

    @Test
    fun agreeingToAQuitRequestOnItsDetailPageLetsTheMemberGo() {
        familyWithAMessageAndAQuitRequest()
        val centre = openCentre()
        // Lambdas rather than values, because the fragment and its RecyclerView appear only after
        // loading; each call looks them up again.
        val requests = { centre.supportFragmentManager.fragments.filterIsInstance<NotificationRequestFragment>().firstOrNull()?.view }
        // Either step may be null before the list arrives, so every lookup is null-safe and the
        // await treats null as not ready.
        val row = { (requests()?.findViewById<RecyclerView>(R.id.recyclerView))?.findViewHolderForAdapterPosition(0)?.itemView }
        // The first row is the quit request once the list has come (before, it is the empty-list row).
        val quit = app.getString(R.string.notification_request_exit_group)
        TimeFamily.await({ row()?.let { v -> TimeFamily.texts(v).any { it.contains(quit) } } == true }) { it }
        // The click starts the detail page; that start is read back as the next started activity
        // of the centre and built.
        row()!!.performClick()
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val agree = { detail.findViewById<View>(R.id.btn_agree) }
        // The button must be both shown and enabled before it is read or clicked, since the page
        // fills it in after loading.
        TimeFamily.await({ agree()?.isShown == true && agree()!!.isEnabled }) { it }
        // The open request's two buttons say what they do, as the notification's own buttons do.
        assertEquals(app.getString(R.string.notification_agree), (agree() as TextView).text.toString())
        assertEquals(app.getString(R.string.notification_refuse), detail.findViewById<TextView>(R.id.btn_refuse).text.toString())
        // The user reads the request before answering it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        agree()!!.performClick()
        // Agreeing removes the member on the server, leaving only the manager.
        TimeFamily.await({ memberCount() == 1 }) { it }
        assertEquals(1, memberCount())
    }

    @Test
    fun aClosedDetailPageNoLongerListensForInstructions() {
        val family = familyOfTwo()
        // Counts listeners registered under the key Int.MAX_VALUE; a missing entry counts as 0, so
        // the test works whether or not earlier tests left any.
        val listening = { InstructionManager.listenerMap[Int.MAX_VALUE]?.size ?: 0 }
        val before = listening()
        // The instruction belongs to the current family, so the detail page stays open instead of
        // redirecting, as it does for another family in a later test.
        val instruction = Instruction("ins-detail", "200000009", "Kid", null, 171205, family.familyId, "{}")
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java,
            NotificationManager.getNotificationActivityIntent(instruction)).setup()
        // Setting up one detail page registers exactly one listener under that key.
        assertEquals(before + 1, listening())
        // Going through pause and stop to destroy must remove that listener again, back to the
        // count before.
        detail.pause().stop().destroy()
        assertEquals(before, listening())
    }

    @Test
    fun aPulledRequestBecomesANotificationWhoseAgreeButtonLetsTheMemberGo() {
        familyWithAMessageAndAQuitRequest()
        // The first screen the signed-in app starts begins the pulling of instructions.
        Robolectric.buildActivity(Activity::class.java).setup()
        val title = app.getString(R.string.notification_detail_exit_group_title)
        // The pull runs in the background, so the wait is for a posted notification whose title is
        // the quit-request title.
        TimeFamily.await({ postedNotifications().any { it.extras.getString(Notification.EXTRA_TITLE) == title } }) { it }
        val shown = postedNotifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }
        // The action order is fixed: refuse at index 0, agree at index 1. The refusal test relies
        // on this when it takes actions[0].
        assertEquals(listOf(app.getString(R.string.notification_refuse), app.getString(R.string.notification_agree)),
            shown.actions.map { it.title.toString() })

        // Sending the PendingIntent does what tapping the agree button would, with no screen
        // opened.
        shown.actions[1].actionIntent.send()
        TimeFamily.await({ memberCount() == 1 }) { it }
        assertEquals(1, memberCount())
        // The instruction id comes from the same action that was sent; its status reaches 6 only
        // after the agreement is reported.
        TimeFamily.await({ status(instructionOf(shown.actions[1])) == 6 }) { it }
        assertEquals(6, status(instructionOf(shown.actions[1])))
    }

    @Test
    fun anAppLimitTheScreenTimeAppAddsIsSentAndAnswered() {
        familyOfTwo()
        // Request type 15 is echoed back as the "type" extra of the status broadcast below.
        val request = Intent(app, AppSettingService::class.java)
            .putExtra("request_type", 15)
            .putExtra("request_data", "{\"packageList\":[\"com.example.game\"]}")
            .putExtra("request_meta_data", "{}")
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would for a first start.
        Robolectric.buildService(AppSettingService::class.java, request).create().startCommand(0, 1)
        // Only the first status broadcast counts; it is the reply saying the request was sent.
        val status = { shadowOf(app).broadcastIntents.firstOrNull { it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" } }
        TimeFamily.await({ status() != null }) { it }
        val reply = status()!!
        // The status is addressed to one package, so only the screen-time app receives it.
        assertEquals("com.coloros.digitalwellbeing", reply.`package`)
        assertEquals(15, reply.getIntExtra("type", 0))
        // Status 2 is the first reply, sent once the server holds the instruction; its "id" extra
        // is the instruction's id.
        assertEquals(2, reply.getIntExtra("status", 0))
        // The manager is asked: the server holds the instruction, waiting.
        val id = reply.getStringExtra("id")!!
        assertTrue(InstructionManager.queryInstructionStatus(id)!!.data.waiting)

        // The manager agrees; the member's app, waiting on the answer, tells the screen-time app to apply the limit.
        family.signInGuardian()
        InstructionManager.reportInstructionStatus(id, 6)
        // The same action as the first reply but with status 6; firstOrNull skips the earlier
        // status 2 broadcast.
        val applied = { shadowOf(app).broadcastIntents.firstOrNull { it.action == reply.action && it.getIntExtra("status", 0) == 6 } }
        TimeFamily.await({ applied() != null }) { it }
        assertEquals(15, applied()!!.getIntExtra("type", 0))
        assertEquals(id, applied()!!.getStringExtra("id"))
    }

    @Test
    fun aDelayTheScreenTimeAppAsksForReachesTheManagersMailbox() {
        familyOfTwo()
        val request = Intent(app, DelayApplyService::class.java)
            .putExtra("request_data", "{\"appPackage\":\"com.example.game\",\"usedMinute\":60,\"type\":1,\"rounds\":15}")
            .putExtra("request_meta_data", "{}")
        Robolectric.buildService(DelayApplyService::class.java, request).create().startCommand(0, 1)
        val status = { shadowOf(app).broadcastIntents.firstOrNull { it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" } }
        TimeFamily.await({ status() != null }) { it }
        // DelayApplyService replies under type 11, although no request_type extra was passed.
        assertEquals(11, status()!!.getIntExtra("type", 0))
        assertEquals(2, status()!!.getIntExtra("status", 0))

        family.signInGuardian()
        val asked = runBlocking {
            // The query runs after the manager signs in, so it reads the instruction as it reached
            // the manager.
            ApiService.create(INotificationCommonService::class.java).queryNotification(status()!!.getStringExtra("id")!!).body()!!.data!!
        }
        assertEquals(123224, asked.instructionType)
        val delay = NotificationGsonUtils.formatInstructionAppDelayTime(asked.senderData!!)!!
        // Request fields map to response fields: appPackage becomes appName, type becomes
        // delayType, usedMinute stays usedMinute, and rounds becomes delayData. So 60 and 15 come
        // back in that order.
        assertEquals(listOf("com.example.game", 1, 60, 15), listOf(delay.appName, delay.delayType, delay.usedMinute, delay.delayData))
    }

    @Test
    fun aDowntimeAndMoreScreenTimeTheScreenTimeAppAsksForReachTheManagersMailbox() {
        familyOfTwo()
        // Times are milliseconds: 79200000 is 22 hours and 25200000 is 7 hours. daysOfWeek 127 is
        // 0b1111111, all seven low bits set.
        val downtime = Intent(app, DisabledTimeService::class.java).putExtra("request_data",
            "{\"disableTimeSetting\":{\"method\":1,\"daysOfWeek\":127,\"timeStartOfDay\":79200000,\"timeEndOfDay\":25200000}," +
                "\"appLimitSettingList\":[{\"appPackage\":\"com.example.books\",\"appName\":\"Books\",\"disableTimeType\":1}]}")
        Robolectric.buildService(DisabledTimeService::class.java, downtime).create().startCommand(0, 1)
        val more = Intent(app, DelayDorreTraService::class.java)
            .putExtra("request_scene", 4)
            .putExtra("request_data", "{\"delayMillis\":900000}")
            .putExtra("request_meta_data", "{}")
        Robolectric.buildService(DelayDorreTraService::class.java, more).create().startCommand(0, 1)
        // The status lookup is keyed by type, so the two requests' replies, types 13 and 26, are
        // told apart.
        val status = { type: Int -> shadowOf(app).broadcastIntents.firstOrNull {
            it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" && it.getIntExtra("type", 0) == type } }
        // The two services run at the same time, so the wait is for both replies and does not
        // assume an order.
        TimeFamily.await({ status(13) != null && status(26) != null }) { it }
        assertEquals(listOf(2, 2), listOf(status(13)!!.getIntExtra("status", 0), status(26)!!.getIntExtra("status", 0)))

        family.signInGuardian()
        val asked = { reply: Intent -> runBlocking {
            ApiService.create(INotificationCommonService::class.java).queryNotification(reply.getStringExtra("id")!!).body()!!.data!!
        } }
        val setting = asked(status(13)!!)
        assertEquals(133225, setting.instructionType)
        val newSetting = NotificationGsonUtils.formatInstructionAppDisableTime(setting.senderData!!)!!.newSetting!!
        // timeStartOfDay, timeEndOfDay and daysOfWeek come back as restrictionStartTime,
        // restrictionEndTime and limitDayOfWeek.
        assertEquals(listOf(79200000, 25200000, 127), listOf(newSetting.restrictionStartTime, newSetting.restrictionEndTime, newSetting.limitDayOfWeek))
        // The app listed under appLimitSettingList reaches the manager as an entry of
        // whiteListApp.
        assertTrue(newSetting.whiteListApp!!.any { it.packageName == "com.example.books" })
        val delay = asked(status(26)!!)
        assertEquals(293207, delay.instructionType)
        // delayMillis 900000 is 15 minutes and comes back as a Long.
        assertEquals(900000L, NotificationGsonUtils.formatInstructionPhoneDelayTime(delay.senderData!!)!!.delayMillis)

        // The manager agrees to both; the member's app, waiting on the answers, tells the screen-time app.
        InstructionManager.reportInstructionStatus(status(13)!!.getStringExtra("id")!!, 6)
        InstructionManager.reportInstructionStatus(status(26)!!.getStringExtra("id")!!, 6)
        // Unlike reply(), this does not check the action; any broadcast with the type and status 6
        // counts.
        val agreed = { type: Int -> shadowOf(app).broadcastIntents.any { it.getIntExtra("type", 0) == type && it.getIntExtra("status", 0) == 6 } }
        TimeFamily.await({ agreed(13) && agreed(26) }) { it }
        assertTrue(agreed(13) && agreed(26))
    }

    @Test
    fun aChangeToAnAppLimitTheScreenTimeAppAsksForReachesTheManager() {
        // The member's user id goes into both the saved limit and the request, so the two refer to
        // the same user.
        val memberId = familyOfTwo().member
        // The manager has limited the member's game to an hour a day on the app-limit page.
        family.signInGuardian()
        // Saved as the manager; 0b1111111 is the same 127 the member's request sends as weekdays,
        // and 3_600_000 ms is one hour.
        runBlocking { ApiService.create(AppLimitApi::class.java).saveAppLimitSettingDetail(AppLimitSetting(
            SingletonRepository.getInstance().familyId.value!!, memberId, 0b1111111, 3_600_000, 0, "com.example.game", 2, true)) }
        // The member signs in again because the change request is sent from the member's device.
        family.signInMember()
        // Type 12 carries a new limitTime of 5400000 ms, 90 minutes, against the one hour saved
        // above.
        val change = Intent(app, AppSettingService::class.java)
            .putExtra("request_type", 12)
            .putExtra("request_data", "{\"clientUserId\":\"$memberId\",\"packageList\":[\"com.example.game\"]," +
                "\"mode\":2,\"weekdays\":127,\"limitTime\":5400000,\"maxRound\":0,\"enable\":true}")
            .putExtra("request_meta_data", "{}")
        val (id, asked) = askTheManager(Robolectric.buildService(AppSettingService::class.java, change), 12)
        assertEquals(123214, asked.instructionType)
        val limit = NotificationGsonUtils.formatInstructionAppLimitTime(asked.senderData!!)!!
        // The manager sees both values: the old setting read from what the server held, and the
        // new one from the request.
        assertEquals(listOf(3_600_000, 5_400_000), listOf(limit.oldSettings!!.limitMillis, limit.newSetting!!.limitMillis))
        // The manager agrees; the member's app, waiting on the answer, tells the screen-time app.
        agree(id, 12)
    }

    /** The screen-time app's broadcast status of its request of [type] once it has [status], or null. */
    private fun reply(type: Int, status: Int): Intent? = shadowOf(app).broadcastIntents.firstOrNull {
        it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" && it.getIntExtra("type", 0) == type &&
            it.getIntExtra("status", 0) == status }

    /**
     * Starts the screen-time app's request [service] on the member's device and waits for its status
     * broadcast (sent, of [type]); the manager then reads the request. Returns its instruction id and the
     * request as the manager sees it.
     */
    private fun askTheManager(service: ServiceController<out Service>, type: Int): Pair<String, NotificationQueryResponse> {
        // Leaves the manager signed in on return, so agree() can report straight away.
        service.create().startCommand(0, 1)
        // The id is read only after the status 2 reply arrives, because the server assigns it.
        TimeFamily.await({ reply(type, 2) != null }) { it }
        val id = reply(type, 2)!!.getStringExtra("id")!!
        family.signInGuardian()
        return id to runBlocking { ApiService.create(INotificationCommonService::class.java).queryNotification(id).body()!!.data!! }
    }

    /** The manager agrees to request [id]; the screen-time app hears it as the status of its request of [type]. */
    private fun agree(id: String, type: Int) {
        // Assumes the manager is signed in, as askTheManager leaves things.
        InstructionManager.reportInstructionStatus(id, 6)
        TimeFamily.await({ reply(type, 6) != null }) { it }
        // The agreed status carries the same id as the request, which is how the screen-time app
        // matches it.
        assertEquals(id, reply(type, 6)!!.getStringExtra("id"))
    }

    @Test
    fun aPhoneLimitTheScreenTimeAppAddsReachesTheManagerAndIsAnswered() {
        familyOfTwo()
        // allowedMillis 7200000 is two hours; allowedDayOfWeek 62 is 0b0111110, the five bits
        // above the lowest.
        val add = Intent(app, ApplyDorreTraService::class.java)
            .putExtra("request_scene", 1)
            .putExtra("version", 1)
            .putExtra("request_data", "{\"switchOn\":true,\"allowedMillis\":7200000,\"allowedDayOfWeek\":62}")
            .putExtra("request_meta_data", "{}")
        // Request scene 1 is answered under type 25, not under its scene.
        val (id, asked) = askTheManager(Robolectric.buildService(ApplyDorreTraService::class.java, add), 25)
        assertEquals(293203, asked.instructionType)
        // single() requires the request to carry exactly one setting.
        val limit = NotificationGsonUtils.formatInstructionUpdateDorreTra(asked.senderData!!)!!.settings!!.single()!!
        assertEquals(listOf(7200000, 62), listOf(limit.allowedMillis, limit.allowedDayOfWeek))
        // The manager agrees; the member's app, waiting on the answer, tells the screen-time app.
        agree(id, 25)
    }

    @Test
    fun anAppTheScreenTimeAppAsksToUseDuringDowntimeTodayReachesTheManager() {
        familyOfTwo()
        // Sent without request_meta_data; the reply still comes, under type 14.
        val lift = Intent(app, DelayDisabledTimeService::class.java)
            .putExtra("request_data", "{\"appPackage\":\"com.example.books\",\"type\":1,\"data\":30,\"usedMinute\":0}")
        val (id, asked) = askTheManager(Robolectric.buildService(DelayDisabledTimeService::class.java, lift), 14)
        assertEquals(133226, asked.instructionType)
        // Type 133226 is read with the same parser as the downtime setting, and appName holds the
        // package name.
        assertEquals("com.example.books", NotificationGsonUtils.formatInstructionAppDisableTime(asked.senderData!!)!!.appName)
        agree(id, 14)
    }

    @Test
    fun aPhoneLimitTheScreenTimeAppAsksToDeleteReachesTheManagerAndIsAnswered() {
        val memberId = familyOfTwo().member
        // The manager has limited the member's phone to an hour on weekdays.
        family.signInGuardian()
        // Added as the manager for the member; 0b0111110 is 62, the same bit pattern as in the
        // phone-limit test above.
        runBlocking { ServiceFactory.getDeviceApi().addDorreTra(AddPhoneLimitRequest(memberId, AddPhoneLimitRequest.DorreTraItem(3_600_000, 0b0111110))) }
        family.signInMember()
        // Queried as the member, and single() requires that exactly one limit is held, the one
        // just added.
        val limitId = runBlocking { ServiceFactory.getPolicyApi().queryDorreTra().body()!!.data!!.single().id }
        val delete = Intent(app, ApplyDorreTraService::class.java)
            .putExtra("request_scene", 3)
            .putExtra("request_data", "[\"$limitId\"]")
            .putExtra("request_meta_data", "{}")
        val (id, asked) = askTheManager(Robolectric.buildService(ApplyDorreTraService::class.java, delete), 25)
        assertEquals(293205, asked.instructionType)
        // The manager sees the limit being deleted, with its one-hour allowance.
        assertEquals(3_600_000, NotificationGsonUtils.formatInstructionUpdateDorreTra(asked.senderData!!)!!.settings!!.single()!!.allowedMillis)
        agree(id, 25)
    }

    // ---- rules and branches the jobs rest on ----

    @Test
    fun refusingFromTheNotificationKeepsTheMemberAndReportsTheRefusal() {
        familyWithAMessageAndAQuitRequest()
        Robolectric.buildActivity(Activity::class.java).setup()
        val title = app.getString(R.string.notification_detail_exit_group_title)
        TimeFamily.await({ postedNotifications().any { it.extras.getString(Notification.EXTRA_TITLE) == title } }) { it }
        // actions[0] is the refuse button, by the order asserted in the agree test.
        val refuse = postedNotifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }.actions[0]

        refuse.actionIntent.send()
        // Refusing sets status 5 on the server.
        TimeFamily.await({ status(instructionOf(refuse)) == 5 }) { it }
        assertEquals(5, status(instructionOf(refuse)))
        // After refusal the family still has both members.
        assertEquals(2, memberCount())
    }

    @Test
    fun anInstructionIsShownOnceAndOneOfUnknownTypeNotAtAll() {
        // Built locally and handed straight to onInstructionProcess, so no server or pulling is
        // involved.
        val quit = Instruction("ins-quit", "200000009", "Kid", null, 171205, 1L, "{\"familyId\":1,\"userId\":\"200000009\"}")
        NotificationManager.onInstructionProcess(quit, Skip)
        val shown = posted("ins-quit")
        // Processing the same instruction id a second time must not post a replacement
        // notification.
        NotificationManager.onInstructionProcess(quit, Skip)
        // A type the manager does not know is reported as not handled.
        val unknown = NotificationManager.onInstructionProcess(Instruction("ins-x", "200000009", "Kid", null, 999999, 1L, "{}"), Skip)

        assertEquals(app.getString(R.string.notification_detail_exit_group_title), shown!!.extras.getString(Notification.EXTRA_TITLE))
        // Identity, not equality: the shadow still holds the very object posted first, so nothing
        // was re-posted.
        assertTrue(shown === posted("ins-quit"))
        assertFalse(unknown.handled)
        assertNull(posted("ins-x"))
    }

    @Test
    fun aNotificationOpenedWithoutAFamilyOrForAnotherFamilyLeavesTheDetailPage() {
        // The pages it goes to are started as on a phone: by the actions they are declared with.
        shadowOf(app).checkActivities(true)
        // The instruction names family 10002, which matches neither family id set below.
        val instruction = Instruction("ins-other", "200000009", "Kid", null, 171205, 10002L, "{}")
        // Family id 0L, set before the page is built; the page then sends the user to the login
        // action.
        runBlocking { SingletonRepository.getInstance().setFamilyId(0L) }
        // Idled so the new id reaches observers before the detail page reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val noFamily = Robolectric.buildActivity(NotificationDetailActivity::class.java,
            NotificationManager.getNotificationActivityIntent(instruction)).setup().get()
        assertEquals("jump.com.heytap.familyguard.login.NewLoginActivity", shadowOf(noFamily).nextStartedActivity.action)
        assertTrue(noFamily.isFinishing)

        // Family 10001 differs from the instruction's 10002, so the page goes to the home action
        // instead of login.
        runBlocking { SingletonRepository.getInstance().setFamilyId(10001L) }
        shadowOf(Looper.getMainLooper()).idle()
        val otherFamily = Robolectric.buildActivity(NotificationDetailActivity::class.java,
            NotificationManager.getNotificationActivityIntent(instruction)).setup().get()
        assertEquals("com.oplus.familyguard.ACTION_HOME", shadowOf(otherFamily).nextStartedActivity.action)
        // In both cases the detail page finishes after starting the other page.
        assertTrue(otherFamily.isFinishing)
    }

    @Test
    fun theInvitationTrampolineForwardsTheInstructionToTheLoginScreen() {
        val invite = Instruction("ins-invite", "200000001", "Mum", null, 174001, 10001L, "{}")
        // The intent comes from getDeclarationActivityIntent, which targets
        // MockDeclarationActivity.
        val trampoline = Robolectric.buildActivity(MockDeclarationActivity::class.java,
            NotificationManager.getDeclarationActivityIntent(invite)).setup().get()
        // The forwarded intent is explicit to this app's package and carries the same instruction
        // under "key_instruction".
        val login = shadowOf(trampoline).nextStartedActivity
        assertEquals("jump.com.heytap.familyguard.login.NewLoginActivity", login.action)
        assertEquals(app.packageName, login.`package`)
        assertTrue(login.getBooleanExtra("key_invite_family_by_phone_number", false))
        assertEquals("ins-invite", login.getParcelableExtra<Instruction>("key_instruction")!!.instructionId)
        assertTrue(trampoline.isFinishing)
    }

    @Test
    fun anAppLimitTheServerRefusesIsAnsweredAsAFailure() {
        familyOfTwo()
        val request = Intent(app, AppSettingService::class.java)
            .putExtra("request_type", 15)
            .putExtra("request_data", "{\"packageList\":[]}")
        Robolectric.buildService(AppSettingService::class.java, request).create().startCommand(0, 1)
        val status = { shadowOf(app).broadcastIntents.firstOrNull { it.action == "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS" } }
        TimeFamily.await({ status() != null }) { it }
        val reply = status()!!
        // Status 3 comes with operationFailure set and the server's rejection code in
        // operationFailureCode.
        assertEquals(3, reply.getIntExtra("status", 0))
        assertTrue(reply.getBooleanExtra("operationFailure", false))
        assertEquals(StubServer.CODE_BAD_REQUEST, reply.getIntExtra("operationFailureCode", 0))
    }

    @Test
    fun aPhoneLimitRequestTheServerRefusesOrMadeBeforeThePrivacyNoticeIsAnsweredAsAFailure() {
        familyOfTwo()
        // Builds a phone-limit request for a given scene and JSON body, always with empty meta
        // data.
        val change = { scene: Int, data: String -> Intent(app, ApplyDorreTraService::class.java)
            .putExtra("request_scene", scene).putExtra("request_data", data).putExtra("request_meta_data", "{}") }
        // A change to a limit the server does not hold.
        Robolectric.buildService(ApplyDorreTraService::class.java,
            change(2, "{\"id\":\"9\",\"switchOn\":true,\"allowedMillis\":3600000,\"allowedDayOfWeek\":1}")).create().startCommand(0, 1)
        TimeFamily.await({ reply(25, 3) != null }) { it }
        assertTrue(reply(25, 3)!!.getBooleanExtra("operationFailure", false))
        assertEquals(StubServer.CODE_NOT_FOUND, reply(25, 3)!!.getIntExtra("operationFailureCode", 0))

        // Before the user agrees to the privacy notice nothing is sent: the request fails with 2004002,
        // under the request's scene as its type.
        shadowOf(app).clearBroadcastIntents()
        // Withdraws the consent stored in setUp, so the privacy check fails for the next request.
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        Robolectric.buildService(ApplyDorreTraService::class.java,
            change(1, "{\"switchOn\":true,\"allowedMillis\":3600000,\"allowedDayOfWeek\":1}")).create().startCommand(0, 1)
        // Without consent the reply uses type 1, the scene of the request, instead of 25.
        TimeFamily.await({ reply(1, 3) != null }) { it }
        assertEquals(2004002, reply(1, 3)!!.getIntExtra("operationFailureCode", 0))
    }
}
