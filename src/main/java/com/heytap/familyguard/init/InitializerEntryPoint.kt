/*
 * Hilt entry point used to inject into an AppInitializer; resolve fetches it from the application
 * context of whatever context is given.
 */
package com.heytap.familyguard.init

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

interface InitializerEntryPoint {
    fun inject(appInitializer: AppInitializer)

    companion object {
        fun resolve(context: Context): InitializerEntryPoint {
            // A null application context throws IllegalStateException instead of passing null to
            // the entry point lookup.
            val applicationContext = context.applicationContext?: throw IllegalStateException()
            return EntryPointAccessors.fromApplication(applicationContext, InitializerEntryPoint::class.java)
        }
    }
}
