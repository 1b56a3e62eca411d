package com.heytap.familyguard.qrcode.outer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The scan page, opened as the login dialog opens it, reads a picture picked from the album: a
 * picture of a family's code (as the guardian's invite page draws it) returns that family to the
 * caller; a picture without a family code is refused with a toast and the page stays open.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureJobTest {

    @After
    fun tearDown() = StubServer.stop()

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the scan page as the login dialog does and hands it [bitmap] as the album's pick. */
    private fun scanFromAlbum(bitmap: Bitmap) = TimeFamily.scanFromAlbum(Intent(app, CaptureActivity::class.java), bitmap)

    @Test
    fun albumPictureOfTheFamilyCodeReturnsTheFamily() {
        val family = TimeFamily.start()
        // the guardian's invite page draws the family's code
        val code = family.qrCode(app)

        // a joiner, in no family yet, signs in and picks that picture
        runBlocking { SingletonRepository.instance.setUserToken("capture-joiner") }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")) }
        val capture = scanFromAlbum(code)
        TimeFamily.await({ capture.isFinishing }) { it }
        val result = shadowOf(capture)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(family.familyId, result.resultIntent.getLongExtra("invite_family_id", 0))
    }

    @Test
    fun albumPictureWithoutACodeIsRefused() {
        val capture = scanFromAlbum(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        val toast = TimeFamily.await({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertEquals(app.getString(R.string.scan_page_invalid_qr_code), toast)
        assertFalse(capture.isFinishing)
    }
}
