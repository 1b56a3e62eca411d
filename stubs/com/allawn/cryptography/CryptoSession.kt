// Stand-in for the vendor cryptography SDK: one session. It agrees a key with the scene's server
// public key (ECDH over a fresh key pair, SHA-256 of the shared secret), encrypts the request and
// decrypts the answer with it; the header tells the server the session's public key.
package com.allawn.cryptography

import org.json.JSONObject
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoSession internal constructor() {
    private val random = SecureRandom()
    private val keys = HashMap<String, Pair<KeyPair, ByteArray>>()

    @Synchronized
    private fun keyFor(sceneName: String): Pair<KeyPair, ByteArray> = keys.getOrPut(sceneName) {
        val scene = CryptoManager.scene(sceneName)
        try {
            val generator = KeyPairGenerator.getInstance(scene.config.keyType.algorithm)
            generator.initialize((scene.serverKey as ECPublicKey).params, random)
            val pair = generator.generateKeyPair()
            val agreement = KeyAgreement.getInstance("ECDH")
            agreement.init(pair.private)
            agreement.doPhase(scene.serverKey, true)
            val digest = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret())
            pair to digest.copyOf(scene.config.cipher.keyBytes)
        } catch (e: Exception) {
            throw CryptoException("key agreement failed for scene $sceneName", e)
        }
    }

    private fun cipher(sceneName: String, mode: Int, iv: ByteArray): Cipher {
        val scene = CryptoManager.scene(sceneName)
        val cipher = Cipher.getInstance(scene.config.cipher.transformation)
        cipher.init(mode, SecretKeySpec(keyFor(sceneName).second, "AES"), IvParameterSpec(iv))
        return cipher
    }

    /** Base64 of the 16-byte IV followed by the cipher text. */
    fun encrypt(data: String, sceneName: String): String {
        try {
            val iv = ByteArray(16).also { random.nextBytes(it) }
            val body = cipher(sceneName, Cipher.ENCRYPT_MODE, iv).doFinal(data.toByteArray(Charsets.UTF_8))
            return Base64.getEncoder().encodeToString(iv + body)
        } catch (e: CryptoException) {
            throw e
        } catch (e: Exception) {
            throw CryptoException("encrypt failed", e)
        }
    }

    /** The header value that lets the server derive the session key. */
    fun getHeader(sceneName: String): String {
        val scene = CryptoManager.scene(sceneName)
        val json = JSONObject()
        json.put("scene", sceneName)
        json.put("version", scene.config.version)
        json.put("publicKey", Base64.getEncoder().encodeToString(keyFor(sceneName).first.public.encoded))
        return Base64.getEncoder().encodeToString(json.toString().toByteArray(Charsets.UTF_8))
    }

    /** Reverses [encrypt] with this session's key. */
    fun decrypt(data: String, sceneName: String): String {
        try {
            val raw = Base64.getDecoder().decode(data.trim())
            if (raw.size < 16) throw CryptoException("cipher text too short")
            val plain = cipher(sceneName, Cipher.DECRYPT_MODE, raw.copyOfRange(0, 16))
                .doFinal(raw, 16, raw.size - 16)
            return String(plain, Charsets.UTF_8)
        } catch (e: CryptoException) {
            throw e
        } catch (e: Exception) {
            throw CryptoException("decrypt failed", e)
        }
    }

    @Synchronized
    internal fun release() {
        keys.values.forEach { it.second.fill(0) }
        keys.clear()
    }
}
