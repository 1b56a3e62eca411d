// Stand-in for the vendor cryptography SDK: registers the encryption scenes and hands out and
// releases sessions.
package com.allawn.cryptography

import android.content.Context
import com.allawn.cryptography.entity.SceneConfig
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

object CryptoManager {
    internal class Scene(val config: SceneConfig, val serverKey: PublicKey)

    private val scenes = ConcurrentHashMap<String, Scene>()

    /** Registers each scene; a scene whose public key cannot be read fails the whole call. */
    @JvmStatic
    fun init(context: Context, configs: List<SceneConfig>) {
        for (config in configs) {
            val serverKey = try {
                val encoded = Base64.getDecoder().decode(config.publicKey)
                KeyFactory.getInstance(config.keyType.algorithm).generatePublic(X509EncodedKeySpec(encoded))
            } catch (e: Exception) {
                throw CryptoException("bad public key for scene ${config.sceneName}", e)
            }
            scenes[config.sceneName] = Scene(config, serverKey)
        }
    }

    /** A new session, with its own key pair, for one request and its answer. */
    @JvmStatic
    fun createSession(): CryptoSession = CryptoSession()

    /** Forgets the session's keys. */
    @JvmStatic
    fun releaseSession(session: CryptoSession) {
        session.release()
    }

    internal fun scene(name: String): Scene = scenes[name] ?: throw CryptoException("scene $name is not registered")
}
