/*
 * Supplies a UsagePermissionCheck on demand as a no-argument function: each invoke looks up the
 * Hilt entry point from the application and binds a fresh lookup result.
 */
package com.heytap.familyguard.home.viewmodel

import android.app.Application
import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import dagger.hilt.android.EntryPointAccessors

class UsagePermissionCheckLazy (private var application: Application): Function0<UsagePermissionCheck> {
    override fun invoke(): UsagePermissionCheck {
        return EntryPointAccessors.fromApplication(application, UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }
}
