/*
 * Encrypts log text with an embedded RSA public key and decrypts it with a caller-supplied private
 * key, in fixed-size blocks with OAEP padding. encryptDataSynchronized splits the UTF-8 bytes into
 * chunks, encrypts each one and joins the results. It then Base64-encodes them and wraps the text
 * in ENCRYPT_PREFIX and ENCRYPT_SUFFIX. decryptData reverses this, optionally stripping that
 * wrapper first. The public-key Cipher is built once and cached in cp, and both methods return
 * their input unchanged on any exception.
 */
package com.heytap.familyguard.common.log.sensitive

import android.os.SystemClock
import com.heytap.familyguard.common.extension.closeSafely
import com.heytap.familyguard.common.log.OppoLog
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object SensitiveLog {
    const val TAG = "SensitiveLog"

    private const val ENCRYPT_PREFIX = "ENCRYPTED_DATA:<<<"
    private const val ENCRYPT_SUFFIX = ">>>"

    private const val PADDING = "RSA/NONE/OAEPPadding"
    private const val RSA = "RSA"

    // RSA最大加密明文大小 1024bits
    private const val MAX_ENCRYPT_BLOCK = 86

    // RSA最大解密密文大小 1024bits
    private const val MAX_DECRYPT_BLOCK = 128

    private const val MAX_LENGTH = 128

    private const val P_U_K = """MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeZI0Xqb7VaA0qaNxSbKDg8aXJ
yTcmyDYOUBzaqwntCPqUc++OTzBvrgjHZkGOS3xPDAMt5EJ5xP3odUxGrKEILfHW
zTiznSgwq/qFykeGta/sx3z5mdL1x5VjMVAa0j40YjckSBVkRJcKPQvqyju2l1Rj
ZOPpViFUFZorqyCxpwIDAQAB"""


    /**
     * Lazily created encryption cipher, reused across calls; it is only created and used inside
     * the synchronized encrypt method.
     */
    @Volatile
    private var cp: Cipher? = null


    fun decryptData(originData: String, hasMark: Boolean, key: String): String {
        OppoLog.d(TAG, "decryptData originData:$originData")
        return try {
            val data = if (hasMark) {
                // 如果格式为"ENCRYPTED_DATA:<<<xxxxxxx>>>， 前置为ENCRYPTED_DATA:<<<共18位
                originData.substring(18, originData.indexOf(ENCRYPT_SUFFIX)).also {
                    OppoLog.d(TAG, "decryptData data:$it")
                }
            } else {
                originData
            }
            // The key is Base64 PKCS#8 text; newlines are stripped so multi-line keys decode.
            val keySpec = PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.replace("\n", "")))
            val pri = KeyFactory.getInstance(RSA).generatePrivate(keySpec)
            val cipher = Cipher.getInstance(PADDING)
            cipher.init(Cipher.DECRYPT_MODE, pri)
            val encryptedData = Base64.getDecoder().decode(data)

            val baos = ByteArrayOutputStream();
            var offSet: Int = 0
            var cache: ByteArray

            val inputLen: Int = encryptedData.size
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                cache = if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK)
                } else {
                    cipher.doFinal(encryptedData, offSet, inputLen - offSet)
                }
                baos.write(cache, 0, cache.size)
                offSet += MAX_DECRYPT_BLOCK
            }
            baos.toByteArray().decodeToString().also {
                baos.closeSafely()
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "decryptData exception:$e")
            // Any failure, such as a bad key, bad Base64 or bad padding, yields the input, so
            // callers always get a string back.
            originData
        }.also {
            OppoLog.d(TAG, "decryptData result:$it")
        }
    }

    @Synchronized
    fun encryptDataSynchronized(originData: String?): String {
        if (originData.isNullOrEmpty()) {
            OppoLog.w(TAG, "encryptData origin data is null or empty")
            return ""
        }
        return try {
            SystemClock.elapsedRealtimeNanos()
            val startThreadTime = SystemClock.currentThreadTimeMillis()
            // Built only on the first call; doFinal resets the cipher, so one instance serves
            // every block and call.
            if (cp == null) {
                val keySpec = X509EncodedKeySpec(Base64.getDecoder().decode(P_U_K.replace("\n", "")))
                val pub = KeyFactory.getInstance(RSA).generatePublic(keySpec)
                val cipher = Cipher.getInstance(PADDING)
                cipher.init(Cipher.ENCRYPT_MODE, pub)
                cp = cipher
            }
            val baos = ByteArrayOutputStream()
            val originDataArray = originData.toByteArray()
            var offSet: Int = 0
            var cache: ByteArray
            val inputLen: Int = originDataArray.size
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Example: 200 plaintext bytes are encrypted as chunks of 86, 86 and 28, each
                // giving a 128-byte block with a 1024-bit key, so 384 bytes or 512 Base64
                // characters.
                cache = if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cp!!.doFinal(originDataArray, offSet, MAX_ENCRYPT_BLOCK)
                } else {
                    cp!!.doFinal(originDataArray, offSet, inputLen - offSet)
                }
                baos.write(cache, 0, cache.size)
                offSet += MAX_ENCRYPT_BLOCK
            }
            val encryptData = Base64.getEncoder().encodeToString(baos.toByteArray())
            val result = ENCRYPT_PREFIX + encryptData + ENCRYPT_SUFFIX
            baos.closeSafely()
            // Measures thread CPU time, not wall time, and warns at 2 ms or more.
            val time = SystemClock.currentThreadTimeMillis() - startThreadTime
            if (time >= 2) {
                OppoLog.w(TAG, "encryptData cost time > 2ms: $time data size: ${originDataArray.size}")
            }
            result
        } catch (e: Exception) {
            OppoLog.e(TAG, "encryptData exception:$e")
            // On failure the plaintext itself is returned without the wrapper.
            originData
        }

    }
}
