package cipher

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts a request's AES key for the server with its RSA public key (X.509, Base64), which the
 * server that is in use hands over through setServerKey.
 */
object RsaCipher {

    @Volatile
    private var serverKey: String = ""

    fun setServerKey(publicKey: String) {
        serverKey = publicKey
    }

    /** Base64 of the RSA/ECB/PKCS1Padding cipher text; empty while no server key is known. */
    fun encrypt(text: String): String {
        if (serverKey.isEmpty()) {
            return ""
        }
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(serverKey, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
