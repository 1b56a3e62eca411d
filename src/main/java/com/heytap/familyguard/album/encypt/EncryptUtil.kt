/*
 * Collects hex, MD5, Base64 and AES helpers in one singleton. BouncyCastle is registered on first
 * access so every AES call can ask for the BC provider by name. The AES methods default to CBC
 * with PKCS5 padding and a shared IV, and each AES failure is logged and returned as an empty
 * array.
 */
package com.heytap.familyguard.album.encypt

import android.annotation.SuppressLint
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Md5Utils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Security
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider
import androidx.annotation.Keep

@Keep
object EncryptUtil {
    private const val TAG = "AES256Util"

    /**
     * Selects CBC mode with PKCS5 padding, the default for both aesEncode and aesDecode.
     */
    private const val CIPHER_ALGORITHM_CFB_NoPadding = "AES/CBC/PKCS5Padding"

    private const val BC_PROVIDER = "BC"
    private const val AES = "AES"

    /**
     * Runs before iv is set, since object initializers run in declaration order. Without the
     * provider, every getInstance call naming BC throws and the AES methods return EMPTY.
     */
    init {
        Security.addProvider(BouncyCastleProvider())
    }

    /**
     * 32 hex digits give the 16 bytes AES-CBC needs. aesEncode always uses this IV and aesDecode
     * defaults to it, so their output and input match under the same key.
     */
    private val iv = Md5Utils.hexToBin("974f9a57d3cdb5599c99ac7d2a39909a")
    private val EMPTY = ByteArray(0)

    @JvmStatic
    fun binToHex(buf: ByteArray): String {
        val buffer = StringBuffer(buf.size * 2)
        for (i in buf.indices) {
            if (buf[i].toInt() and 0xff < 16) {
                buffer.append("0")
            }
            buffer.append((buf[i].toInt() and 0xff).toString(16))
        }
        return buffer.toString()
    }

    @JvmStatic
    fun hexToBin(src: String): ByteArray {
        if (src.isEmpty()) {
            return EMPTY
        }
        val ret = ByteArray(src.length / 2)
        for (i in ret.indices) {
            ret[i] = (src.substring(i * 2, i * 2 + 1).toInt(16) * 16
                    + src.substring(i * 2 + 1, i * 2 + 2).toInt(16)).toByte()
        }
        return ret
    }

    @SuppressLint("UnsafeHashAlgorithmDetector")
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun md5(content: String): String {
        val data = MessageDigest.getInstance("MD5").digest(content.toByteArray())
        return binToHex(data)
    }

    @SuppressLint("UnsafeHashAlgorithmDetector")
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun md5(content: ByteArray): String {
        val data = MessageDigest.getInstance("MD5").digest(content)
        return binToHex(data);
    }

    @SuppressLint("UnsafeHashAlgorithmDetector")
    @JvmStatic
    fun md5(file: File): String {
        if (!file.exists()) {
            return ""
        }

        return FileInputStream(file).use { inputStream ->
            val instance = MessageDigest.getInstance("MD5")
            val buff = ByteArray(1024)
            var len: Int
            while (inputStream.read(buff).also { len = it } > 0) {
                instance.update(buff, 0, len)
            }
            val digest = instance.digest()
            binToHex(digest)
        }
    }

    fun base64UrlEncode(content: String): String {
        return base64UrlEncode(content.toByteArray())
    }

    fun base64UrlEncode(byteArray: ByteArray): String {
        return String(Base64.getUrlEncoder().encode(byteArray))
    }

    /**
     * Uses the standard alphabet, so text from base64UrlEncode containing - or _ must go through
     * base64UrlDecode. Bad input throws IllegalArgumentException, which is not caught here.
     */
    fun base64Decode(content: String): ByteArray {
        return Base64.getDecoder().decode(content.toByteArray())
    }

    fun base64UrlDecode(content: String): ByteArray {
        return Base64.getUrlDecoder().decode(content)
    }

    //key 的长度
    @SuppressLint("DeprecatedProvider")
    fun genAesKey(length: Int): ByteArray {
        try {
            val keyGenerator = KeyGenerator.getInstance(AES, BC_PROVIDER)
            keyGenerator.init(length)//AES 128要求key是长度是16个字节长度
            return keyGenerator.generateKey().encoded
        } catch (e: Exception) {
            OppoLog.e(TAG, e.message, e);
        }
        return EMPTY
    }

    @SuppressLint("DeprecatedProvider")
    @JvmOverloads
    fun aesEncode(
        data: ByteArray?, key: ByteArray?, algorithm: String? = CIPHER_ALGORITHM_CFB_NoPadding
    ): ByteArray {
        try {
            val secretKey = SecretKeySpec(key, AES)
            val cipher = Cipher.getInstance(algorithm, BC_PROVIDER)
            val parameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec)
            return cipher.doFinal(data)
        } catch (e: Exception) {
            OppoLog.e(TAG, e.message, e);
        }
        return EMPTY
    }

    @SuppressLint("DeprecatedProvider")
    @JvmOverloads
    fun aesDecode(
        data: ByteArray,
        key: ByteArray?,
        offset: Int = 0,
        len: Int = data.size,
        ivArray: ByteArray? = iv,
        algorithm: String? = CIPHER_ALGORITHM_CFB_NoPadding
    ): ByteArray {
        try {
            val secretKey = SecretKeySpec(key, AES)
            val cipher = Cipher.getInstance(algorithm, BC_PROVIDER)
            val parameterSpec = IvParameterSpec(ivArray)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec)
            return cipher.doFinal(data, offset, len)
        } catch (e: Exception) {
            OppoLog.e(TAG, e.message, e);
        }
        return EMPTY
    }
}
