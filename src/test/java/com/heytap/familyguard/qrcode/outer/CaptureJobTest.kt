package com.heytap.familyguard.qrcode.outer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The scan page, opened as the login dialog opens it, reads a picture picked from the album: a
 * picture without a family code is refused with a toast and the page stays open.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureJobTest {

    @Test
    fun albumPictureWithoutACodeIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, Intent(app, CaptureActivity::class.java))
            .setup().get()
        val picture = File(app.cacheDir, "blank.png")
        picture.outputStream().use {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        ReflectionHelpers.callInstanceMethod<Unit>(
            capture, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType, 144),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, Intent().setData(Uri.fromFile(picture))),
        )
        val toast = TimeFamily.await({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertEquals(app.getString(R.string.scan_page_invalid_qr_code), toast)
        assertFalse(capture.isFinishing)
    }
}
