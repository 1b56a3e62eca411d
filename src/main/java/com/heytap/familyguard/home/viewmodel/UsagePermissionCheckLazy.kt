package com.heytap.familyguard.home.viewmodel

import android.app.Application
import com.coloros.timemanagement.util.InstructionRepository2
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import dagger.hilt.android.EntryPointAccessors

class UsagePermissionCheckLazy (private var application: Application): Function0<InstructionRepository2> {
    /**
     * Each invoke repeats the lookup and bind. This class caches nothing.
     */
    override fun invoke(): InstructionRepository2 {
        return EntryPointAccessors.fromApplication(application, UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }
}
