/*
 * Wraps the JCE DESede (triple DES) primitives. genKey produces raw key bytes, toKey turns such
 * bytes back into a Key, and CBC encrypts or decrypts with that key and a caller-supplied IV.
 * Every exception thrown by the provider is rethrown as a RuntimeException, so callers never
 * handle checked exceptions.
 */
package com.heytap.common.util

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

@Deprecated("need to remove")
object ThreeDes {
    /**
     * DESedeKeySpec reads the first 24 bytes of keyBytes, and a shorter array fails with a
     * RuntimeException.
     */
    private fun toKey(keyBytes: ByteArray): Key {
        try {
            val keySpec = DESedeKeySpec(keyBytes)
            return SecretKeyFactory.getInstance("DESede").generateSecret(keySpec)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Returns the encoded key bytes, which CBC accepts as its key argument; keySize goes to
     * KeyGenerator.init unchanged.
     */
    fun genKey(keySize: Int): ByteArray {
        try {
            val _generator = KeyGenerator
                .getInstance("DESede")
            _generator.init(keySize)
            return _generator.generateKey().encoded
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    @Deprecated("need to remove")
    object CBC {
        val CBC = "DESede/CBC/PKCS5Padding"

        /**
         * The iv must be 8 bytes, the DESede block size, and data must end in valid PKCS5 padding.
         */
        fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val k = toKey(key)
                val dCipher = Cipher.getInstance(CBC)
                dCipher.init(Cipher.DECRYPT_MODE, k, IvParameterSpec(iv))
                return dCipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        /**
         * Padding adds 1 to 8 bytes, so 10 input bytes give 16 and 16 give 24.
         */
        fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val k = toKey(key)
                val emCipher = Cipher.getInstance(CBC)
                emCipher.init(Cipher.ENCRYPT_MODE, k, IvParameterSpec(iv))
                return emCipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
