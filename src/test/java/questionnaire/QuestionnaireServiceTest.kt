/*
 * Builds the anti-fatigue request and recomputes its sign. The sign is SHA-256 over "<Gson JSON of
 * the body>&<appId>=<secret>&<ts>", written as lowercase hex, and it is compared with
 * headers["sign"]. With body JSON J and ts T, the input is "J&app1=secret1&T".
 */
package questionnaire

import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import questionnaire.net.QuestionnaireService

/** The content service requests carry a SHA-256 sign over the body, the app id, its secret and the time. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireServiceTest {

    @Test
    fun headersAreSignedOverBodyAppIdSecretAndTime() {
        val context = RuntimeEnvironment.getApplication()
        val (body, headers) = QuestionnaireService.buildAntiFatigueRequest("app1", context, "secret1")

        assertEquals("app1", body.appId)
        assertEquals("app1", headers["appId"])
        assertEquals(context.packageName, headers["clientPackage"])
        assertFalse(headers["ts"].isNullOrEmpty())
        // The body is serialised with a default Gson, so the sign only matches if the service
        // builds the same JSON text.
        val json = com.google.gson.Gson().toJson(body)
        val expected = MessageDigest.getInstance("SHA-256")
            .digest("$json&app1=secret1&${headers["ts"]}".toByteArray())
            .joinToString("") { String.format("%02x", it) }
        assertEquals(expected, headers["sign"])
    }
}
