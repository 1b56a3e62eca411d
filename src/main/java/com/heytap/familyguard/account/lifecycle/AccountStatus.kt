package com.heytap.familyguard.account.lifecycle

import android.app.Activity
import android.content.Intent
import annotations.Keep2

/**
 * LoginSuccess carries the Activity and source Intent, and srcIntent may be null.
 */
@Keep2
sealed class AccountStatus {
    @Keep2
    object None : AccountStatus()

    @Keep2
    object LoginFail : AccountStatus()

    @Keep2
    data class LoginSuccess(
        val activity: Activity,
        val srcIntent: Intent?
    ) : AccountStatus()
}
