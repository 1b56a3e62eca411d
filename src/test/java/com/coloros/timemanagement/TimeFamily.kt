package com.coloros.timemanagement

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coloros.timemanagement.guareded.AppLimitInfo
import com.coloros.timemanagement.net.AppUsageApi
import com.coloros.timemanagement.net.UploadAppLimitBean
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.invite.viewmodel.InviteViewModel
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.qrcode.decode.DecoderManager
import com.heytap.familyguard.qrcode.outer.CaptureActivity
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration
import java.util.TimeZone
import kotlin.math.abs

/**
 * A family of the screen-time tests, made through the app's own account calls against the backend
 * stand-in: a guardian who manages it and a member who joined by QR code. The app signs in through
 * its own token store (SingletonRepository), as its login flow does, unless a test keeps the token
 * elsewhere ([start]'s saveToken).
 */
class TimeFamily private constructor(
    val familyId: Long, val guardian: String, val member: String,
    private val guardianToken: String, private val memberToken: String, private val saveToken: (String) -> Unit,
) {

    fun signInGuardian() = signIn(guardianToken, saveToken)

    fun signInMember() = signIn(memberToken, saveToken)

    /** The member's device sends its apps (named by label, package com.example.<label>); the guardian is signed in again. */
    fun memberSendsApps(vararg labels: String) {
        signInMember()
        runBlocking {
            ApiService.create(AppUsageApi::class.java).uploadAppInfo(UploadAppLimitBean(
                labels.map { AppLimitInfo("com.example.${it.lowercase()}").apply { appLabel = it } }, familyId
            ))
        }
        signInGuardian()
    }

    /**
     * Once the server holds an instruction for the member's device (the guardian's change went out),
     * the device pulls its instructions as the app does and its listeners take them in; returns when
     * each is reported done, with the guardian signed in again.
     */
    fun memberDevicePulls() {
        await({ StubServer.unhandled(member) }) { it > 0 }
        signInMember()
        val ids = runBlocking { ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!! }
            .map { it.instructionId }
        InstructionManager.pullInstructions()
        for (id in ids) await({ InstructionManager.queryInstructionStatus(id)!!.data.status }) { it == 6 }
        signInGuardian()
    }

    /** The family's code as the guardian's invite page draws it, the app's family set to this one. */
    fun qrCode(app: Application): Bitmap {
        runBlocking { SingletonRepository.instance.setFamilyId(familyId) }
        await({ SingletonRepository.instance.familyId.value }) { it == familyId }
        val db = AppDatabase.getInstance(app)
        return readableQrCode(InviteViewModel(app, ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())))
    }

    /** A JUnit rule: each test has a family of its own ([start], with its defaults); the stand-in stops after the test. */
    class PerTest : ExternalResource() {
        lateinit var family: TimeFamily
            private set

        override fun before() {
            family = start()
        }

        override fun after() = StubServer.stop()
    }

    companion object {
        private val appToken: (String) -> Unit = { SingletonRepository.instance.setUserToken(it) }

        /**
         * Starts the stand-in, accepts the privacy notice and builds the family: the guardian
         * ([guardianToken]) creates it, the member ([memberToken]) joins by QR code and, still signed
         * in, does [asMember] with the guardian's id; then the guardian is signed in.
         */
        fun start(
            guardianToken: String = "time-guardian",
            memberToken: String = "time-member",
            saveToken: (String) -> Unit = appToken,
            asMember: suspend (guardian: String) -> Unit = {},
        ): TimeFamily = runBlocking {
            StubServer.start()
            dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
            val guardian = signIn(guardianToken, saveToken)
            val manager = ApiService.create(IManagerService::class.java)
            val members = ApiService.create(IMemberService::class.java)
            manager.requestCreateFamily(CreateFamilyParams("Home"))
            val familyId = members.requestListMember().body()!!.data!!.familyId
            val link = manager.requestBuildQrCode(CommonFamilyIdParams(familyId)).body()!!.data!!.qrCodeLink!!
            val member = signIn(memberToken, saveToken)
            members.requestValidateQrCode(ValidateQrCodeParams(link.substringAfter("id=")))
            assertEquals(true, members.requestAcceptInvite(CommonFamilyIdParams(familyId)).body()!!.data)
            asMember(guardian)
            signIn(guardianToken, saveToken)
            TimeFamily(familyId, guardian, member, guardianToken, memberToken, saveToken)
        }

        /** Signs in as the app does: [saveToken] keeps the token that every request then carries. */
        fun signIn(token: String, saveToken: (String) -> Unit = appToken): String = runBlocking {
            saveToken(token)
            shadowOf(Looper.getMainLooper()).idle()
            ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid"))
                .body()!!.data!!.userId
        }

        /**
         * The family's QR code from the invite page. zxing misses a few perfectly drawn codes (about
         * one in a few hundred, with the random invitation id), so a code that the album scan can't
         * read at its first try is asked for anew, as the guardian would. (The scan's retries on a
         * smaller crop are counted once per process, in DecoderManager's mCount, so whether one is
         * left depends on the reads that ran before in the same JVM.)
         */
        fun readableQrCode(invite: InviteViewModel): Bitmap {
            val scan = DecoderManager.INSTANCE
            repeat(4) {
                invite.qrCodeBitmap.value = null
                invite.obtainQrCode()
                val code = await({ invite.qrCodeBitmap.value }) { it != null }!!
                val misses = ReflectionHelpers.getField<Int>(scan, "mCount")
                if (scan.decodeSourceFromPicture(1, code).code == 778 && ReflectionHelpers.getField<Int>(scan, "mCount") == misses) {
                    return code
                }
            }
            throw AssertionError("no QR code from the invite page could be read")
        }

        /** Opens the scan page by [intent] and hands it [bitmap] as the album's pick. */
        fun scanFromAlbum(intent: Intent, bitmap: Bitmap): CaptureActivity {
            val capture = Robolectric.buildActivity(CaptureActivity::class.java, intent).setup().get()
            val picture = File(capture.cacheDir, "picked.png")
            picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            ReflectionHelpers.callInstanceMethod<Unit>(
                capture, "onActivityResult",
                ClassParameter.from(Int::class.javaPrimitiveType, 144),
                ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
                ClassParameter.from(Intent::class.java, Intent().setData(Uri.fromFile(picture))),
            )
            return capture
        }

        /**
         * Sets the default time zone to a fixed offset (no daylight saving) in which it is now about
         * noon, so that the date cannot change while a test runs whatever the hour CI starts it at;
         * returns the zone to set back afterwards.
         */
        fun noon(): TimeZone {
            val was = TimeZone.getDefault()
            val offset = 12 * 60 - (System.currentTimeMillis() / 60_000 % (24 * 60)).toInt()
            TimeZone.setDefault(TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)))
            return was
        }

        /** Runs the main looper (its clock too, so animations run) until done holds or [millis] (ten seconds) pass. */
        fun <T> await(read: () -> T, millis: Long = 10_000, done: (T) -> Boolean): T {
            val end = System.currentTimeMillis() + millis
            var value = read()
            while (!done(value) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                value = read()
            }
            return value
        }

        /** The next start of [service] that the app asked for (others it started are passed over). */
        fun startedService(service: Class<out Service>): Intent {
            val app = RuntimeEnvironment.getApplication()
            return await({
                generateSequence { shadowOf(app).nextStartedService }
                    .firstOrNull { app.packageManager.resolveService(it, 0)?.serviceInfo?.name == service.name }
            }) { it != null }!!
        }

        /** The texts that a view tree shows (its visible text views, in order). */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The text view in a view tree that shows [text], once it shows. */
        fun shown(view: View, text: String): TextView =
            await({ findText(view, text) }) { it != null } ?: throw AssertionError("no $text in ${texts(view)}")

        /** Taps where a view tree shows [text], once it takes taps there: the text's own view or the row that takes its taps. */
        fun tap(view: View, text: String) {
            fun taker(shown: View?): View? = if (shown == null || shown.hasOnClickListeners()) shown else taker(shown.parent as? View)
            (await({ taker(findText(view, text)) }) { it != null } ?: throw AssertionError("nothing takes a tap on $text in ${texts(view)}"))
                .performClick()
        }

        /** The text view in a view tree that shows [text] (null: none). */
        fun findText(view: View, text: String): TextView? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
