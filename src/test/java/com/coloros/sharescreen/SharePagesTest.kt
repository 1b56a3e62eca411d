package com.coloros.sharescreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import callback.ApplyCallback
import com.coloros.sharescreen.common.utils.ShareStateMonitor
import com.coloros.sharescreen.connecting.initiator.view.PrivacyPageActivity
import com.coloros.sharescreen.connecting.initiator.view.WaitingActivity
import com.coloros.sharescreen.connecting.receiver.view.InCallSmsFakeActivity
import com.coloros.sharescreen.connecting.receiver.view.InCallingActivity
import com.coloros.sharescreen.floatwindow.FloatManagerService
import com.coloros.sharescreen.floatwindow.floatwindow.FloatSmallView
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.ortcmanager.manager.ORTCManagerImpl
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coloros.sharescreen.sharing.view.PreviewActivity
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.ortc.remoteassistance.AssistanceListener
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import sharestatus.ErrorCode
import sharetype.ShareType

/** The share pages as the module opens them: waiting, incoming request, SMS link, preview, floating windows. */
@RunWith(RobolectricTestRunner::class)
class SharePagesTest {

    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    @Before
    fun noShare() {
        InterfaceManager.getOrtcManager().exitRoom(ErrorCode.CANCEL)
        idle()
        RequestRecordInfo.isSharing = false
    }

    @After
    fun noShareLeft() {
        noShare()
        CurrentState.setShareState(ShareState.NONE)
        CurrentState.setShareType(ShareType.UNKNOWN)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Agrees to the share statement in the sheet the page shows until the user agreed once. */
    private fun agree() {
        if (!ShareStateMonitor.needShowAgreement()) return
        val sure = app.getString(R.string.dialog_button_sure)
        fun click(v: View): Boolean = if (v is TextView && v.text == sure) v.performClick() else
            v is ViewGroup && (0 until v.childCount).any { click(v.getChildAt(it)) }
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    private val engine: AssistanceListener
        get() = (InterfaceManager.getOrtcManager() as ORTCManagerImpl).getRtcListener()

    private fun started(action: String): Intent = TimeFamily.await({
        shadowOf(app).nextStartedActivity?.takeIf { it.action == action }
    }) { it != null }!!

    @Test
    fun aRequestFromTheFamilyAppWaitsForTheOtherSideThenShowsItsScreen() {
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
        AarInfoController().openPrivacyPage(app, extras)
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")).setup()
        agree()

        val waitingIntent = started("sharescreen.intent.action.initiator.WAITING")
        val waiting = Robolectric.buildActivity(WaitingActivity::class.java, waitingIntent).setup().get()
        assertFalse(waiting.isFinishing)
        // The engine is made once the server gave a token; the other side then connects.
        TimeFamily.await({ shadowOf(app).nextStartedService }) { it != null }!!
        // The share's state follows the engine (the media-projection service, a stand-in, does this).
        StateManager.getInstance().initOrtcState()
        engine.onConnectionChanged(AssistanceListener.ConnectionState.MEDIA_CONNECTED)
        idle()

        val previewIntent = started("sharescreen.intent.action.PREVIEW")
        assertEquals(RequestRecordInfo.assistanceApply.roomId, previewIntent.getStringExtra("room_id"))
        assertTrue(waiting.isFinishing)
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, previewIntent).setup().get()
        assertFalse(preview.isFinishing)
        assertEquals(app.getString(R.string.connected_person, "Mum"), preview.supportActionBar!!.title)
    }

    private fun incoming(): InCallingActivity {
        val info = InCallingInfo().apply {
            accountT = "token-1"
            uniqueId = "device-2"
            callPkg = app.packageName
            type = 1
            showName = "Dad"
            roomIdInfo = "room-9"
            instructionIdInfo = "instruction-9"
            statusInstructionIdInfo = "status-9"
            resolutionInfo = "1080x2400"
        }
        val extras = Bundle().apply {
            putParcelable("extra_sdk_in_calling_info", info)
            putBoolean("extra_sdk_from_flag", true)
        }
        // Then the incoming-request page.
        extras.putInt("extra_next_flag", 3)
        AarInfoController().openPrivacyPage(app, extras)
        Robolectric.buildActivity(PrivacyPageActivity::class.java, started("sharescreen.intent.action.PRIVACY_PAGE")).setup()
        agree()
        // The share's state follows the engine (the media-projection service, a stand-in, does this).
        StateManager.getInstance().initOrtcState()
        return Robolectric.buildActivity(InCallingActivity::class.java, started("sharescreen.intent.action.IN_CALLING"))
            .setup().get()
    }

    @Test
    fun acceptingAnIncomingRequestOpensThePreview() {
        val page = incoming()
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.answer).performClick()
        val preview = started("sharescreen.intent.action.PREVIEW")
        assertEquals("room-9", preview.getStringExtra("room_id"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun refusingAnIncomingRequestClosesThePage() {
        val page = incoming()
        page.findViewById<View>(R.id.reject).performClick()
        idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun anSmsLinkJoinsTheRoomItInvitesTo() {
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
        TimeFamily.await({ sent.takeIf { it } }) { it != null }!!
        RequestPrefs.spSrcMobile = ""
        val room = RequestRecordInfo.assistanceApply
        val link = Uri.parse("https://127.0.0.1/assist").buildUpon().appendQueryParameter("roomInfoLink", room.roomInfoLink).build()
        val page = Robolectric.buildActivity(InCallSmsFakeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        agree()

        val service = TimeFamily.await({ shadowOf(app).nextStartedService?.takeIf { it.action == "sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE" } }) { it != null }!!
        val invite = service.getParcelableExtra<PushApplyInfo>("content_info")!!
        assertEquals(room.roomId, invite.roomId)
        assertEquals(room.instructionId, invite.instructionId)
        assertEquals(ShareType.APPLY_SCREEN_RECEIVE, CurrentState.getShareType())
        assertTrue(page.isFinishing)
    }

    @Test
    fun theFloatingBallShowsWhileAShareWaits() {
        val intent = Intent(app, FloatManagerService::class.java).putExtra("extra_msg_id", 1001)
        val service = Robolectric.buildService(FloatManagerService::class.java, intent).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        TimeFamily.await({ windows.views.firstOrNull { it is FloatSmallView } }) { it != null }!!
        assertEquals(ShareState.WAITING, CurrentState.getShareState())
        service.destroy()
        assertTrue(windows.views.none { it is FloatSmallView })
    }
}
