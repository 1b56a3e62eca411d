package secret

import java.util.concurrent.ConcurrentHashMap

/**
 * The secret each app signs its share-screen requests with, by package. The server that is in use
 * hands it over through setAppSecret; an unknown package has none ("").
 */
object SecretUtil {

    private val secrets = ConcurrentHashMap<String, String>()

    fun setAppSecret(packageName: String, secret: String) {
        secrets[packageName] = secret
    }

    fun getAppSecret(packageName: String): String = secrets[packageName] ?: ""
}
