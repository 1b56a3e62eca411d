/*
 * AES-encrypts a byte array with a fresh random 16-byte IV on each call. It returns the ciphertext
 * together with the Base64 IV, so the caller gets both. byteMerger concatenates two arrays, with
 * the receiver first.
 */
package app.util

import android.util.Base64
import com.oplus.nearx.track.internal.utils.describe
import com.oplus.nearx.track.internal.utils.getLogger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 拼接两个byte数组
 */
internal fun ByteArray.byteMerger(byte: ByteArray): ByteArray {
    val array3 = ByteArray(this.size + byte.size)
    System.arraycopy(this, 0, array3, 0, this.size)
    System.arraycopy(byte, 0, array3, this.size, byte.size)
    return array3
}

/**
 * 使用随机IV进行AES加密，返回密文和编码后的IV
 */
internal fun ByteArray.getAES(key: String, transformation: String): Pair<ByteArray, String>? {
    // An empty key or empty input returns an empty array and an empty IV string. A null return
    // means encryption threw.
    if (key.length == 0 || this.isEmpty()) {
        return Pair(ByteArray(0), "")
    }

    try {
        val cipher: Cipher = Cipher.getInstance(transformation)
        val rawKey = key.toByteArray()
        val raw = ByteArray(16)
        var i = 0
        // Copies the key bytes into a 16-byte key. A 20-byte key uses its first 16 bytes, and a
        // 10-byte key leaves the last 6 bytes as zero. The length check above counts characters,
        // not UTF-8 bytes.
        while (i < rawKey.size && i < 16) {
            raw[i] = rawKey[i]
            i++
        }
        val skeySpec = SecretKeySpec(raw, "AES")
        val ivSpec = IvParameterSpec(ByteArray(16).apply {
            SecureRandom().nextBytes(this)
        })

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
        val bytes = cipher.doFinal(this)
        return Pair(bytes, Base64.encodeToString(ivSpec.iv, Base64.NO_WRAP))
    } catch (e: Exception) {
        getLogger().debug("TrackExt", "getAES， ${e.describe()}")
        return null
    }
}

/**
 * 使用AES CBC加密算法，填充类型为 PKCS5Padding
 */
internal fun ByteArray.getAESWithCBCPKCS5Padding(key: String): Pair<ByteArray, String>? {
    return this.getAES(key, "AES/CBC/PKCS5Padding")
}
