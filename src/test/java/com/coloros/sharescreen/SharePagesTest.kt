/*
 * Walks whole share flows under Robolectric: SDK or SMS entry into the privacy page, the agreement
 * sheet, the waiting or incoming page, the preview, and the services and floating ball. A second
 * ORTCManagerImpl plays the other device. Robolectric only records started activities and
 * services, so the helpers take each started intent and build the activity or service from it. One
 * controller is kept per service class. The stub share server runs for the whole class. After each
 * test every service is destroyed, every other-side manager and this side leave their rooms, and
 * the global share state and type are reset.
 */
package com.coloros.sharescreen

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import callback.ApplyCallback
import callback.ConnectStateListener
import callback.RtcCreateCallback
import callbacks.ORTCCallback
import com.coloros.sharescreen.common.utils.ShareStateMonitor
import com.coloros.sharescreen.connecting.initiator.netrequest.InitiatorNetRequest
import com.coloros.sharescreen.connecting.initiator.view.PrivacyPageActivity
import com.coloros.sharescreen.connecting.initiator.view.WaitingActivity
import com.coloros.sharescreen.connecting.receiver.view.InCallSmsFakeActivity
import com.coloros.sharescreen.connecting.receiver.view.InCallingActivity
import com.coloros.sharescreen.floatwindow.FloatManagerService
import com.coloros.sharescreen.floatwindow.floatwindow.FloatSmallView
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.ortcmanager.manager.ORTCManagerImpl
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.sharing.service.SharingService
import com.coloros.sharescreen.sharing.view.PreviewActivity
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.sharescreen.sdk.aar.AarInfoController
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import floatstate.CurrentState
import floatstate.ShareState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import sharestatus.ConnectFailReason
import sharestatus.ErrorCode
import sharestatus.NoticeReason
import sharetype.ShareType

/** The share pages as the module opens them: waiting, incoming request, SMS link, preview, floating windows. */
@RunWith(RobolectricTestRunner::class)
class SharePagesTest {

    /**
     * The Robolectric application: its shadow records the started intents, and its packageManager
     * reads this app's manifest.
     */
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class. The push test stops and restarts it within its own body.
            StubServer.start()
        }
    }

    @Before
    fun noShare() {
        // Leaving the room and idling returns the module's RTC manager to having no engine before
        // each test, and the sharing flag is cleared as well.
        InterfaceManager.getOrtcManager().exitRoom(ErrorCode.CANCEL)
        idle()
        RequestRecordInfo.isSharing = false
    }

    @After
    fun noShareLeft() {
        // Tears down in order: services first, then the other devices' managers, then this side
        // through noShare, and last the global state and type.
        services.values.forEach { it.destroy() }
        otherSides.forEach { it.exitRoom(ErrorCode.CANCEL) }
        noShare()
        CurrentState.setShareState(ShareState.NONE)
        CurrentState.setShareType(ShareType.UNKNOWN)
    }

    /**
     * idleFor advances the clock by 20 ms, so it also runs delayed messages due within that
     * window, unlike a plain idle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Agrees to the share statement in the sheet the page shows until the user agreed once. */
    private fun agree() {
        if (!ShareStateMonitor.needShowAgreement()) return
        val sure = app.getString(R.string.dialog_button_sure)
        // Searches the dialog's view tree depth first for a TextView whose text equals the confirm
        // string and clicks it. performClick returns true only when a click listener ran, any
        // stops at the first success, and the assert fails if no such view is clickable.
        fun click(v: View): Boolean = if (v is TextView && v.text == sure) v.performClick() else
            v is ViewGroup && (0 until v.childCount).any { click(v.getChildAt(it)) }
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /**
     * Takes the next started intent whose action matches. Intents with other actions are taken off
     * Robolectric's queue and dropped while waiting.
     */
    private fun started(action: String): Intent = TimeFamily.await({
        shadowOf(app).nextStartedActivity?.takeIf { it.action == action }
    }) { it != null }!!

    /**
     * Also read at teardown, where each controller's service is destroyed.
     */
    private val services = mutableMapOf<Class<*>, ServiceController<*>>()
    /**
     * Every manager made by otherSide, so that teardown can make each one leave its room.
     */
    private val otherSides = mutableListOf<ORTCManagerImpl>()

    /** Runs the next service that the app started, as the system would (one instance per class). */
    private fun runStarted(service: Class<out Service>) {
        val intent = TimeFamily.startedService(service)
        // getOrPut creates the service only on its first start. Every call then delivers the new
        // intent through onStartCommand with flags 0 and startId 1.
        services.getOrPut(service) { Robolectric.buildService(service, intent).create() }.withIntent(intent).startCommand(0, 1)
    }

    /**
     * Robolectric's shadow of the window manager: its views list holds what the app added, such as
     * the floating ball.
     */
    private val windows: ShadowWindowManagerImpl
        get() = Shadow.extract(app.getSystemService(WindowManager::class.java))

    /** The other device's RTC manager, which enters [room] as soon as its engine is made. */
    private fun otherSide(room: String, isMaster: Boolean) = ORTCManagerImpl().also { other ->
        otherSides.add(other)
        // The room is joined from onCreateSuccess, so the other side enters only once its engine
        // exists. onAlreadyCreated does nothing, so a reused engine does not join.
        other.sendRequest(isMaster, object : RtcCreateCallback {
            override fun onCreateSuccess() = other.joinRoom(room, null)

            override fun onAlreadyCreated() {}
        })
    }

    @Test
    fun aRequestFromTheFamilyAppWaitsForTheOtherSideThenShowsItsScreen() {
        // showName comes back later as part of the preview's title.
        val info = WaitingInfo().apply {
            accountT = "token-1"
            uniqueId = "device-1"
            callPkg = app.packageName
            showName = "Mum"
            type = 8
            observerUserId = "1"
            clientUserId = "2"
        }
        val extras = Bundle().apply {
            putParcelable("extra_sdk_waiting_info", info)
            putBoolean("extra_sdk_from_flag", true)
        }
        // As the SDK's switch sends it to the module's privacy page: then apply and wait.
        extras.putInt("extra_next_flag", 1)
        // Starts the privacy page as the SDK switch does. The recorded intent is then built into
        // the activity by hand.
        AarInfoController().openPrivacyPage(app, extras)
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")).setup()
        agree()

        val waitingIntent = started("sharescreen.intent.action.initiator.WAITING")
        val waiting = Robolectric.buildActivity(WaitingActivity::class.java, waitingIntent).setup().get()
        // The waiting page stays open at this point and is checked again for finishing after the
        // other side connects.
        assertFalse(waiting.isFinishing)
        // The engine is made once the server gave a token; then the share's service enters the room
        // and the floating ball shows while the share waits.
        runStarted(SharingService::class.java)
        runStarted(FloatManagerService::class.java)
        // Waits until a FloatSmallView has been added to the window manager, after the float
        // service's start.
        TimeFamily.await({ windows.views.firstOrNull { it is FloatSmallView } }) { it != null }!!
        assertEquals(ShareState.WAITING, CurrentState.getShareState())
        // The ball is an overlay: the app requests the permission that the settings' switch grants.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Checks only that the manifest requests the permission, not that it is granted.
        assertTrue(Manifest.permission.SYSTEM_ALERT_WINDOW in requested)
        // The other side's engine enters the same room: both connect.
        val member = otherSide(RequestRecordInfo.assistanceApply.roomId, false)

        val previewIntent = started("sharescreen.intent.action.PREVIEW")
        assertEquals(RequestRecordInfo.assistanceApply.roomId, previewIntent.getStringExtra("room_id"))
        // Connecting has both finished the waiting page and started the preview.
        assertTrue(waiting.isFinishing)
        assertTrue(member.isValid())
        // The float service is started again after connecting, and runStarted hands the intent to
        // the instance created earlier.
        runStarted(FloatManagerService::class.java)
        // CONNECTED can be reached after the preview intent is seen, so the test waits for it
        // before asserting.
        TimeFamily.await({ CurrentState.getShareState() }) { it == ShareState.CONNECTED }
        assertEquals(ShareState.CONNECTED, CurrentState.getShareState())
        assertTrue(windows.views.any { it is FloatSmallView })
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, previewIntent).setup().get()
        assertFalse(preview.isFinishing)
        // The expected title is the connected_person string formatted with the showName from the
        // WaitingInfo above.
        assertEquals(app.getString(R.string.connected_person, "Mum"), preview.supportActionBar!!.title)
    }

    @Test
    fun theOtherSideGoingQuietAfterItGotThePushAgainIsReportedWithinAMinute() {
        // The same id is uploaded to the stub server just below, so the server holds a result
        // under the instruction id that this share records.
        RequestRecordInfo.assistanceApply.instructionId = "pushed-again"
        var stored = false
        // Only a success callback is given; it sets stored, which the next line waits on.
        NetRequest.uploadResult(hashMapOf("packageName" to app.packageName, "instructionId" to "pushed-again", "status" to "4"), { stored = true }, null)
        TimeFamily.await({ stored }) { it }
        val heard = mutableListOf<Any>()
        // Notices come through the RTC manager's callback and timeout reasons through
        // StateManager. Both go into one list, so their order can be checked.
        InterfaceManager.getOrtcManager().setCallback(object : ORTCCallback {
            override fun onNotice(noticeReason: NoticeReason) {
                heard += noticeReason
            }
        })
        val page = object : ConnectStateListener {
            override fun onWaitingTimeOut(reason: ConnectFailReason) {
                heard += reason
            }
        }
        StateManager.getInstance().addCallback(page)
        InitiatorNetRequest.getInstance().setPushReceived(true)
        InitiatorNetRequest.getInstance().startQuery(true, 0, listOf(4))
        // The first notice has to arrive while the server is still answering.
        TimeFamily.await({ heard.toList() }) { it.isNotEmpty() }
        // No answer comes any more.
        StubServer.stop()
        // The larger limit passed here bounds the wait for the not-response reason once the server
        // is down.
        TimeFamily.await({ heard.toList() }, 45_000) { ConnectFailReason.OTHER_SIDE_NOT_RESPONSE in it }
        // The server, the timers, the push flag and the callback are restored before the asserts,
        // so a failing assert cannot leave them to the next test.
        StubServer.start()
        NetRequest.release()
        InitiatorNetRequest.getInstance().cancelTimers()
        InitiatorNetRequest.getInstance().setPushReceived(false)
        StateManager.getInstance().removeCallback(page)
        // The push-again notice has to be the first thing heard, ahead of the timeout reason.
        assertEquals(NoticeReason.OTHER_SIDE_RECV_PUSH_AGAIN, heard.first())
        assertTrue(ConnectFailReason.OTHER_SIDE_NOT_RESPONSE in heard)
    }

    /**
     * Takes the receiving side from the SDK's incoming info through the privacy page and the
     * agreement to the incoming page, then runs the sharing service. The returned page is still
     * open.
     */
    private fun incoming(): InCallingActivity {
        val info = InCallingInfo().apply {
            accountT = "token-1"
            uniqueId = "device-2"
            callPkg = app.packageName
            type = 1
            showName = "Dad"
            // This room id is the one the preview intent must carry once the request is answered.
            roomIdInfo = "room-9"
            instructionIdInfo = "instruction-9"
            statusInstructionIdInfo = "status-9"
            resolutionInfo = "1080x2400"
        }
        val extras = Bundle().apply {
            putParcelable("extra_sdk_in_calling_info", info)
            putBoolean("extra_sdk_from_flag", true)
        }
        // Then the incoming-request page, while a screen of the app is in front.
        extras.putInt("extra_next_flag", 3)
        Robolectric.buildActivity(Activity::class.java).setup()
        AarInfoController().openPrivacyPage(app, extras)
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")).setup()
        agree()
        val page = Robolectric.buildActivity(InCallingActivity::class.java, started("sharescreen.intent.action.IN_CALLING"))
            .setup().get()
        runStarted(SharingService::class.java)
        return page
    }

    @Test
    fun acceptingAnIncomingRequestOpensThePreviewConnectedToTheOtherSide() {
        val page = incoming()
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.answer).performClick()
        val previewIntent = started("sharescreen.intent.action.PREVIEW")
        assertEquals("room-9", previewIntent.getStringExtra("room_id"))
        assertTrue(page.isFinishing)
        // The preview makes the engine and enters the room; the asking side enters it too.
        Robolectric.buildActivity(PreviewActivity::class.java, previewIntent).setup()
        val guardian = otherSide("room-9", true)
        // Both managers have to report valid: the guardian as master, and this side after the
        // preview made its engine.
        assertTrue(TimeFamily.await({ guardian.isValid() && InterfaceManager.getOrtcManager().isValid() }) { it })
        runStarted(FloatManagerService::class.java)
        // Two float-service starts, both delivered by runStarted to one instance.
        runStarted(FloatManagerService::class.java)
        TimeFamily.await({ CurrentState.getShareState() }) { it == ShareState.CONNECTED }
        assertEquals(ShareState.CONNECTED, CurrentState.getShareState())
    }

    @Test
    fun theFloatingBallOfAShareStartsAtTheRightEdgeBelowTheStatusBar() {
        incoming()
        runStarted(FloatManagerService::class.java)
        val ball = TimeFamily.await({ windows.views.firstOrNull { it is FloatSmallView } }) { it != null }!!
        val at = ball.layoutParams as WindowManager.LayoutParams
        // getRealMetrics gives the full display width. For example, a 1080 px screen with ball
        // width w and margin m expects x = 1080 - w - m.
        val screen = DisplayMetrics().also { app.getSystemService(WindowManager::class.java).defaultDisplay.getRealMetrics(it) }
        val margin = app.resources.getDimensionPixelSize(R.dimen.ballMargin)
        assertEquals(screen.widthPixels - app.resources.getDimensionPixelSize(R.dimen.ballWidth) - margin, at.x)
        // Only a lower bound is checked for y: at least one margin down from the top.
        assertTrue(at.y >= margin)
    }

    @Test
    fun refusingAnIncomingRequestClosesThePage() {
        val page = incoming()
        page.findViewById<View>(R.id.reject).performClick()
        // Idling runs the reject handling before the page is checked for finishing.
        idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun anSmsLinkOpensTheIncomingPageWhoseAnswerConnectsToTheInvitingPhone() {
        // The inviting phone asks the share server for a room, whose link it sends by SMS.
        RequestPrefs.spSrcMobile = "13900000000"
        RequestPrefs.spDuid = "device-3"
        var sent = false
        RequestWrapper.sendApply(1, "138 0000 0000", object : ApplyCallback {
            override fun onSuccess() {
                sent = true
            }

            override fun onFail(code: Int) {}
        })
        // takeIf turns false into null, so the wait ends only after onSuccess has run.
        TimeFamily.await({ sent.takeIf { it } }) { it != null }!!
        RequestPrefs.spSrcMobile = ""
        // The apply left the room id, instruction id and short link here, and the rest of the test
        // checks against them.
        val room = RequestRecordInfo.assistanceApply
        // The SMS carries the room's link; the system opens the page that takes it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(room.shortLink))
        // Confirms that the manifest routes the short link to InCallSmsFakeActivity before that
        // activity is built directly.
        assertEquals(InCallSmsFakeActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(InCallSmsFakeActivity::class.java, link).setup().get()
        agree()

        runStarted(SharingService::class.java)
        // After the sharing service runs, the received push info holds the applied room and
        // instruction, and the share type marks this side as an apply receiver.
        assertEquals(room.roomId, RequestRecordInfo.pushReceiveInfo.roomId)
        assertEquals(room.instructionId, RequestRecordInfo.pushReceiveInfo.instructionId)
        assertEquals(ShareType.APPLY_SCREEN_RECEIVE, CurrentState.getShareType())
        // The SMS page has finished, handing on to the incoming page.
        assertTrue(page.isFinishing)
        // The member sees who invites and answers; the inviting phone is in the room: both connect.
        val incoming = Robolectric.buildActivity(InCallingActivity::class.java, started("sharescreen.intent.action.IN_CALLING"))
            .setup().get()
        // The stored number comes back grouped as 3, 4 and 4 digits with spaces.
        assertEquals("139 0000 0000", incoming.findViewById<TextView>(R.id.inviter_number).text.toString())
        incoming.findViewById<View>(R.id.answer).performClick()
        val previewIntent = started("sharescreen.intent.action.PREVIEW")
        assertEquals(room.roomId, previewIntent.getStringExtra("room_id"))
        Robolectric.buildActivity(PreviewActivity::class.java, previewIntent).setup()
        // The inviting phone joins the room as master.
        otherSide(room.roomId, true)
        runStarted(FloatManagerService::class.java)
        runStarted(FloatManagerService::class.java)
        // The assert compares the awaited value, so it fails if the wait ends without CONNECTED.
        assertEquals(ShareState.CONNECTED, TimeFamily.await({ CurrentState.getShareState() }) { it == ShareState.CONNECTED })
    }
}
