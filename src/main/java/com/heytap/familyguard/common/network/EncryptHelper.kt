/*
 * Registers one crypto scene with CryptoManager and uses it to encrypt request strings and decrypt
 * responses. init runs at the start of both encrypt and decrypt; a failed init leaves initSuccess
 * false, so the next call retries. encrypt creates a CryptoSession and returns it inside
 * EncryptBean along with the ciphertext and its header. That same session must later be passed to
 * decrypt, which releases it afterwards. A bean from a failed encrypt carries a null session, and
 * decrypt then returns its input unchanged.
 */
package com.heytap.familyguard.common.network

import android.content.Context
import androidx.annotation.Keep
import com.allawn.cryptography.CryptoException
import com.allawn.cryptography.CryptoManager
import com.allawn.cryptography.CryptoSession
import com.allawn.cryptography.entity.CipherSuite
import com.allawn.cryptography.entity.KeyType
import com.allawn.cryptography.entity.SceneConfig
import com.google.gson.Gson
import com.heytap.familyguard.common.log.OppoLog

object EncryptHelper {
    const val TAG = "EncryptHelper"
    /**
     * Set only after CryptoManager.init succeeds and never cleared, so later calls skip setup.
     */
    var initSuccess = false

    /**
     * Header names exposed for the network layer; nothing in this object reads them.
     */
    const val HEADER_CIPHER_INFO = "cipherInfo"
    const val HEADER_DEVICE_ID = "deviceId"

    private const val SCENE_ALL = "familyguard_common_scene"

    // 有效期
    private const val VALID_TIME = 720

    /**
     * Public key for the release environment, chosen in init by
     * EnvironmentSwitch.releaseEnvironment; the version constants below are paired with the keys
     * the same way.
     */
    private const val ENCRYPT_K_RELEASE =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEyyYOX1VoMZuGakYVs8lq5S5XM/1a3C5hSoKoHk0NwV588BN/lUHzKvpN7sYHbi1f47ZfftLpk2X7jtOXLl+fNg=="
    private const val ENCRYPT_K_TEST =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEHHpasxUg3ofp+/+bIWUjvboXkYD9arwdJyS8xTvUteOfvcA8CZQ2eG/nTGiPwb146SD0opGY6QHrl0ZX7hfBSA=="
    private const val ENCRYPT_VERSION_RELEASE = "1627625614070"
    private const val ENCRYPT_VERSION_TEST = "1627301400526"

    val gson = Gson()

    @JvmStatic
    fun encrypt(context: Context, data: String): EncryptBean {
        init(context)
        // Only CryptoException and NullPointerException are caught; on either, an all-empty
        // EncryptBean with a null session is returned.
        try {
            val manager: CryptoSession = CryptoManager.createSession()
            val encryptedData = manager.encrypt(data, SCENE_ALL)
            val extra = manager.getHeader(SCENE_ALL)
            // The session is not released here; it travels in the bean so the matching response
            // can be decrypted with it.
            val session = manager
            val bean = EncryptBean(data, encryptedData, extra, session)
            OppoLog.d(TAG, "encrypt success")
            return bean
        } catch (b: CryptoException) {
            OppoLog.e(TAG, "encrypt exception:$b")
        } catch (n: NullPointerException) {
            OppoLog.e(TAG, "encrypt exception:$n")
        }
        return EncryptBean()
    }

    fun decrypt(context: Context, encryptedData: String, session: CryptoSession?): String {
        init(context)
        // With a null session, or when decryption throws CryptoException, the input string is
        // returned unchanged.
        if (session != null) {
            try {
                // Logs only whether the input is empty, never its content.
                OppoLog.d(TAG, "decrypt origin data : " + encryptedData.isEmpty())
                return session.decrypt(encryptedData, SCENE_ALL)
            } catch (e: CryptoException) {
                OppoLog.e(TAG, "decrypt exception:" + e)
            } finally {
                try {
                    // Runs whether decryption succeeded or threw, so each session serves one
                    // decrypt; a release failure is only logged.
                    session.let { CryptoManager.releaseSession(it) }
                } catch (e: Exception) {
                    OppoLog.d(TAG, "decrypt releaseSession fail: $e")
                }

            }
        }
        return encryptedData
    }

    /**
     * Synchronized so concurrent first calls cannot both run the setup.
     */
    @Synchronized
    fun init(context: Context) {
        if (initSuccess) {
            return
        }
        val builder = SceneConfig()
        builder.sceneName(SCENE_ALL)
        builder.keyType(KeyType.EC)
        builder.cipher(CipherSuite.AES_CTR_NOPADDING_256)
        builder.publicKey(if (EnvironmentSwitch.releaseEnvironment) ENCRYPT_K_RELEASE else ENCRYPT_K_TEST)
        builder.version(if (EnvironmentSwitch.releaseEnvironment) ENCRYPT_VERSION_RELEASE else ENCRYPT_VERSION_TEST)
        builder.flag(false)
        builder.validTime(VALID_TIME)
        try {
            val list = ArrayList<SceneConfig>()
            list.add(builder)
            // Any exception is logged and swallowed; encrypt and decrypt still go on to use
            // CryptoManager.
            CryptoManager.init(context, list)
            initSuccess = true
        } catch (e: Exception) {
            OppoLog.e(TAG, "init exception : $e")
        }
    }

    @Keep
    data class EncryptBean(
        var originData: String = "",
        var encryptedData: String = "",
        var encryptedDataHeader: String = "",
        var session: CryptoSession? = null
    )
}
