package com.heytap.familyguard.member.assistant

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import callback.InstructionResultCallback
import callback.ApplyCallback
import com.coloros.sharescreen.R
import com.coloros.sharescreen.connecting.initiator.view.PrivacyPageActivity
import com.coloros.sharescreen.connecting.initiator.view.WaitingActivity
import com.coloros.sharescreen.connecting.receiver.view.InCallingActivity
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.sharing.service.FullScreenReceiveService
import com.coloros.sharescreen.sharing.service.SharingService
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.FakeActivity
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.MemberDetailActivity
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.sharescreen.sdk.bean.CallType
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A guardian asks to see a member's screen: the call reaches the member's device as an instruction,
 * the device takes it and opens the incoming call (while the app is in the background, through a
 * notification); a call already taken opens nothing; a refusal, or a phone call on the member's side, reaches the guardian.
 */
@RunWith(RobolectricTestRunner::class)
class AssistanceCallJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        StubServer.stop()
        // the services a test ran are never destroyed, so its share would stay in progress for the next test's phones
        RequestRecordInfo.isSharing = false
    }

    /** The page with [action] that the share module starts (it does so on its own threads), if any within [millis]. */
    private fun started(action: String, millis: Long = 10_000): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedActivity?.takeIf { it.action == action }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return null
    }

    /** Runs the service that the app started, as the system would. */
    private fun <T : Service> run(service: Class<T>) =
        Robolectric.buildService(service, TimeFamily.startedService(service)).create().startCommand(0, 1)

    /** The status of the guardian's request, as the guardian's app reads it from the server. */
    private fun statusOf(instructionId: String): Int? {
        var answered = false
        var answer: Int? = null
        RequestWrapper.getInstructionResultOnce(app.packageName, instructionId, object : InstructionResultCallback {
            override fun onSuccess(status: Int) {
                answer = status
                answered = true
            }

            override fun onFail(code: Int) {
                answered = true
            }
        })
        // a query that the module's own schedule replaces is never answered: the caller asks again
        TimeFamily.await({ answered }, 2_000) { it }
        return answer
    }

    /** The guardian asks to see the member's screen; the member's device pulls the call. */
    private fun call(family: TimeFamily): Instruction {
        AssistantSdkManager.init(app as Application)
        NetRequest.init()
        // The guardian's app applies as the share module's privacy page does for the member detail's request.
        var applied = false
        RequestWrapper.startSdkApply("time-guardian", CallType.VALUE_APPLY_SCREEN.code, "guardian-device",
            family.guardian, family.member, app.packageName, object : ApplyCallback {
                override fun onSuccess() { applied = true }
                override fun onFail(code: Int) {}
            })
        TimeFamily.await({ applied }) { it }
        return pulled(family)
    }

    /** The member's device pulls the guardian's call. */
    private fun pulled(family: TimeFamily): Instruction {
        family.signInMember()
        val call: Instruction = TimeFamily.await({
            runBlocking { ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!! }
        }) { it.isNotEmpty() }.single()
        assertEquals(211001, call.type)
        return call
    }

    @Test
    fun theMembersDeviceTakesTheGuardiansCallOnce() {
        val call = call(TimeFamily.start())
        AssistantInstructionProcessor().onInstructionProcess(call, ProcessResult(false, -2))

        val incoming = started("sharescreen.intent.action.PRIVACY_PAGE")!!
            .getParcelableExtra<InCallingInfo>("extra_sdk_in_calling_info")!!
        assertEquals(RequestRecordInfo.assistanceApply.roomId, incoming.roomIdInfo)
        assertEquals(CallType.VALUE_APPLY_SCREEN.code, incoming.type)

        // Taken once: the same call again opens nothing.
        AssistantInstructionProcessor().onInstructionProcess(call, ProcessResult(false, -2))
        assertNull(started("sharescreen.intent.action.PRIVACY_PAGE", 3_000))
    }

    @Test
    fun aCallInTheBackgroundRingsAsANotificationWhoseTapOpensThePageAndARefusalReachesTheGuardian() {
        val family = TimeFamily.start()
        // The member agreed to the share statement in an earlier share.
        app.getSharedPreferences("share_screen_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("sp_share_screen_statement_agreed", true).commit()
        val call = call(family)
        AssistantInstructionProcessor().onInstructionProcess(call, ProcessResult(false, -2))
        // No screen of the member's app is in front: the call rings as a notification.
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")!!).setup()
        val ring = run(FullScreenReceiveService::class.java)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = TimeFamily.await({ notifications.allNotifications.firstOrNull() }) { it != null }!!

        shown.contentIntent.send()
        val page = Robolectric.buildActivity(InCallingActivity::class.java, started("sharescreen.intent.action.IN_CALLING")!!)
            .setup().get()
        // The page names the caller, as it does when the call comes in with the app in front.
        assertEquals(call.senderUsername, page.findViewById<TextView>(R.id.inviter_name).text.toString())
        assertEquals("sharescreen.intent.action.FULL_SCREEN_RECEIVE_SERVICE", shadowOf(app).nextStoppedService.action)
        ring.destroy()
        run(SharingService::class.java)
        assertEquals(RequestRecordInfo.assistanceApply.roomId, RequestRecordInfo.pushReceiveInfo.roomId)

        page.findViewById<View>(R.id.reject).performClick()
        val asked = RequestRecordInfo.assistanceApply.instructionId
        assertEquals(5, TimeFamily.await({ statusOf(asked) }) { it == 5 })
    }

    /** The guardian asks to watch the member's screen from the member's card; gives the waiting page and the member's ringing page. */
    private fun watchRequestRings(family: TimeFamily): Pair<Intent, InCallingActivity> {
        // as at the app's start for a user who has agreed to the notice
        (app as BaseApplication).initAfterUserAgree()
        AssistantSdkManager.init(app as Application)
        NetRequest.init()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        // Both agreed to the share statement in an earlier share.
        app.getSharedPreferences("share_screen_preferences", Context.MODE_PRIVATE).edit().putBoolean("sp_share_screen_statement_agreed", true).commit()
        // The guardian's home shows the member; the guardian taps the assistance button of the member's card on the
        // launcher and chooses to watch the member's screen.
        TimeFamily.shown(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get().window.decorView, family.member)
        val card = Robolectric.buildActivity(FakeActivity::class.java, Intent("com.heytap.familyguard.MEMBER_CARD_CLICK")
            .putExtra("method", "assist").putExtra("familyId", family.familyId).putExtra("userId", family.member)
            .putExtra("userName", family.member)).setup().get()
        Robolectric.buildActivity(MemberDetailActivity::class.java, TimeFamily.await({ shadowOf(card).nextStartedActivity }) { it != null }).setup()
        val choice = TimeFamily.await({ (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.listView?.adapter != null } }) { it != null }!!
        choice.listView.performItemClick(choice.listView.adapter.getView(0, null, choice.listView), 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")!!).setup()
        val waiting = started("sharescreen.intent.action.initiator.WAITING")!!

        // The member's phone rings. (Both phones share this process's RTC manager, whose hang-up would reach the
        // guardian's page as its own: the page is built once the member's answer is on the server.)
        AssistantInstructionProcessor().onInstructionProcess(pulled(family), ProcessResult(false, -2))
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")!!).setup()
        val ringing = Robolectric.buildActivity(InCallingActivity::class.java, started("sharescreen.intent.action.IN_CALLING")!!).setup().get()
        run(SharingService::class.java)
        return waiting to ringing
    }

    /** Once the member's [status] is on the server, the guardian's waiting page shows the dialog with [text]. */
    private fun waitingPageShows(waiting: Intent, status: Int, text: Int) {
        val asked = RequestRecordInfo.assistanceApply.instructionId
        TimeFamily.await({ statusOf(asked) }) { it == status }
        val waitingPage = Robolectric.buildActivity(WaitingActivity::class.java, waiting).setup().get()
        val shown = app.getString(text)
        assertTrue(TimeFamily.await({ ShadowDialog.getShownDialogs().any { it.isShowing && shown in TimeFamily.texts(it.window!!.decorView) } }) { it })
        assertTrue(!waitingPage.isFinishing)
    }

    @Test
    fun theMembersRefusalOfAWatchRequestShowsOnTheGuardiansWaitingPage() {
        val (waiting, ringing) = watchRequestRings(TimeFamily.start())
        ringing.findViewById<View>(R.id.reject).performClick()
        waitingPageShows(waiting, 5, R.string.invite_refused)
    }

    @Test
    fun aMemberInAPhoneCallWhileTheWatchRequestRingsShowsInCallOnTheGuardiansWaitingPage() {
        val (waiting, _) = watchRequestRings(TimeFamily.start())
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        waitingPageShows(waiting, 15, R.string.invite_busy)
    }

    @Test
    fun aStatusQueryThatCannotReachTheServerIsAnsweredWithAFailure() {
        // The server goes away once it has handed over the app's secret: the single query fails on the network.
        StubServer.start()
        StubServer.stop()
        AssistantSdkManager.init(app as Application)
        NetRequest.init()
        var failure: Int? = null
        RequestWrapper.getInstructionResultOnce(app.packageName, "instruction-1", object : InstructionResultCallback {
            override fun onSuccess(status: Int) {}

            override fun onFail(code: Int) {
                failure = code
            }
        })
        assertEquals(-1, TimeFamily.await({ failure }) { it != null })
    }
}
