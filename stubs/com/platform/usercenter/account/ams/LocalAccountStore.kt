// Part of the account SDK stand-in: the one local account of this device, kept in the app's
// preferences. Nobody is signed in until a login call signs a new local account in; its token is
// an opaque random string that stays the same until the account signs out.
package com.platform.usercenter.account.ams

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

object LocalAccountStore {
    private const val PREFS = "account_stand_in"
    private const val KEY_SSOID = "ssoid"
    private const val KEY_TOKEN = "token"
    private const val KEY_DEVICE_ID = "device_id"
    private val random = SecureRandom()

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The signed-in account's token, or null when nobody is signed in. */
    @JvmStatic
    fun current(context: Context): AcAccountToken? {
        val prefs = prefs(context)
        val ssoid = prefs.getString(KEY_SSOID, null) ?: return null
        val token = prefs.getString(KEY_TOKEN, null) ?: return null
        return AcAccountToken(token, ssoid, prefs.getString(KEY_DEVICE_ID, null).orEmpty())
    }

    /** Signs a new local account in, unless one already is; returns the signed-in account. */
    @JvmStatic
    @Synchronized
    fun signIn(context: Context): AcAccountToken {
        current(context)?.let { return it }
        val ssoid = (100_000_000L + (random.nextLong() and Long.MAX_VALUE) % 900_000_000L).toString()
        val tokenBytes = ByteArray(32).also { random.nextBytes(it) }
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes)
        val deviceId = UUID.randomUUID().toString()
        prefs(context).edit()
            .putString(KEY_SSOID, ssoid)
            .putString(KEY_TOKEN, token)
            .putString(KEY_DEVICE_ID, deviceId)
            .commit()
        return AcAccountToken(token, ssoid, deviceId)
    }

    /** Forgets the signed-in account; if there was one, the logout callbacks are told. */
    @JvmStatic
    fun signOut(context: Context) {
        val wasSignedIn = synchronized(this) {
            val present = current(context) != null
            prefs(context).edit().clear().commit()
            present
        }
        if (wasSignedIn) AcAccountManager.notifyLogout()
    }
}
