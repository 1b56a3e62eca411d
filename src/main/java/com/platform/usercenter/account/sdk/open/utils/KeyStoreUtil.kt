/*
 * Fetches or creates an AES key in the Android Keystore under a given alias: getKeyFromKeyStore
 * returns the stored key if the alias exists, and otherwise asks getKeyGenerator for a CBC/PKCS7
 * generator and creates a new key.
 */
package com.platform.usercenter.account.sdk.open.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * keystore工具类
 */
internal object KeyStoreUtil {

    /**
     * 作用：从keyStore中获取key
     *
     * @return 获取SecretKey
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun getKeyFromKeyStore(alias: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The keystore must be loaded before containsAlias or getKey, and AndroidKeyStore takes no
        // input stream, so null is passed.
        keyStore.load(null)
        if (!keyStore.containsAlias(alias)) {
            val keyGenerator = getKeyGenerator(alias)
            // A key generated through an AndroidKeyStore generator is stored under the alias, so
            // later calls take the getKey path below.
            return keyGenerator.generateKey()
        }
        // The entry is read without a password, and the cast throws if the alias holds a key that
        // is not a SecretKey.
        return keyStore.getKey(alias, null) as SecretKey
    }

    /**
     * 作用：生成key
     *
     * @return 获取KeyGenerator
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun getKeyGenerator(alias: String): KeyGenerator {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        //noinspection Recycle
        val builder = KeyGenParameterSpec.Builder(
            alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(false)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        generator.init(builder.build())
        return generator
    }


}
