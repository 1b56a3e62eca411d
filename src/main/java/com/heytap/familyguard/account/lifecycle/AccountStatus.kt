/*
 * Models account state as a closed set: no status, a failed login, or a successful login that
 * carries the activity and an optional source intent.
 */
package com.heytap.familyguard.account.lifecycle

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep

@Keep
sealed class AccountStatus {
    @Keep
    object None : AccountStatus()

    @Keep
    object LoginFail : AccountStatus()

    @Keep
    data class LoginSuccess(
        val activity: Activity,
        val srcIntent: Intent?
    ) : AccountStatus()
}
