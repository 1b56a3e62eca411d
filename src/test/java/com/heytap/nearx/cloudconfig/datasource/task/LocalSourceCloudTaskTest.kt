/*
 * Builds bundled config files in memory, signs them with a fresh key pair and feeds them to
 * LocalSourceCloudTask through an input stream. The bundle helper writes the header fields in the
 * order the task reads them. The task helper wraps the bytes with the shared DirConfig and the
 * public key. Both tests run the task with execute and check the result's validity, its config
 * data and its temp file.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import android.util.Base64
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A config bundled with the app is taken only when its signature checks out against the public
 * key, and only once per version.
 */
@RunWith(RobolectricTestRunner::class)
class LocalSourceCloudTaskTest {

    /**
     * A new 256-bit EC key pair per test instance. Only the Base64 public key reaches the task, so
     * every bundle must be signed with the matching private key.
     */
    private val keys: KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    /**
     * NO_WRAP keeps the encoded key on one line with no newlines.
     */
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
    private val dir = DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "product",
        RuntimeEnvironment.getApplication().filesDir.absolutePath, "conditions",
        networkChangeUpdateSwitch = false, processName = "main")

    /** magic, format version, length, id, config version, type, signature, then the payload */
    private fun bundle(id: String, version: Int, payload: ByteArray, signed: ByteArray = payload): ByteArray {
        // Signs the signed bytes, which default to the payload. Passing other bytes yields a
        // signature that does not match the payload written below it.
        val sign = Signature.getInstance("SHA256withECDSA").run {
            initSign(keys.private)
            update(signed)
            sign()
        }
        val idBytes = id.toByteArray()
        return ByteArrayOutputStream().also { bytes ->
            DataOutputStream(bytes).apply {
                writeShort(0x4e58)
                writeShort(1)
                // The length counts the fields from the id length through the signature: the id
                // length short (2), the id bytes, the version int (4), the type byte (1) and the
                // signature. For app_switch that is 2 + 10 + 4 + 1 plus the signature size.
                writeInt(2 + idBytes.size + 4 + 1 + sign.size)
                writeShort(idBytes.size)
                write(idBytes)
                writeInt(version)
                // Type 2 is the value the first test expects back as the second field of
                // ConfigData.
                writeByte(2)
                write(sign)
                write(payload)
            }
        }.toByteArray()
    }

    /**
     * Each call builds a new task over the same DirConfig, so the second run in the first test
     * sees what the first run left behind.
     */
    private fun task(bytes: ByteArray) =
        LocalSourceCloudTask(dir, ByteArrayInputStream(bytes), publicKey) { ConfigTrace(it) }

    @Test
    fun signedBundleIsCopiedForItsConfigOncePerVersion() {
        val payload = "{\"switch\":true}".toByteArray()

        val first = task(bundle("app_switch", 3, payload)).execute()
        assertTrue(first.isDataValid)
        // ConfigData carries the id, type 2 and version 3 from the header, and the temp file holds
        // only the payload bytes.
        assertEquals(ConfigData("app_switch", 2, 3), first.updateConfig)
        assertArrayEquals(payload, File(first.tempConfigFile!!).readBytes())

        // the same version bundled again has been handled already
        assertFalse(task(bundle("app_switch", 3, payload)).execute().isDataValid)
    }

    @Test
    fun bundleWhosePayloadWasChangedIsRefused() {
        // The payload says false but the signature covers true, so verification fails and no
        // config data is produced.
        val result = task(bundle("app_switch", 4, "{\"switch\":false}".toByteArray(), signed = "{\"switch\":true}".toByteArray())).execute()
        assertFalse(result.isDataValid)
        assertEquals(null, result.updateConfig)
    }
}
