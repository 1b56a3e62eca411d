package com.heytap.baselib.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object SecurityUtils {

    object ECDSA {
        private const val ALGORITHM = "SHA256withECDSA"

        /**
         * Whether sign is the ECDSA signature of data under publicKey (X.509, Base64). A blank or
         * malformed key, or a malformed signature, verifies nothing.
         */
        @JvmStatic
        fun verify(data: ByteArray, sign: ByteArray, publicKey: String): Boolean {
            if (publicKey.isBlank()) {
                return false
            }
            return try {
                val key = KeyFactory.getInstance("EC")
                    .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
                Signature.getInstance(ALGORITHM).run {
                    initVerify(key)
                    update(data)
                    verify(sign)
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
