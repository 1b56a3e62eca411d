package com.heytap.familyguard.init

import android.content.Context
import ud.b_2

interface InitializerEntryPoint {
    fun inject(appInitializer: AppInitializer)

    companion object {
        fun resolve(context: Context): InitializerEntryPoint {
            // Throws IllegalStateException when there is no application context, instead of
            // passing null on.
            val applicationContext = context.applicationContext?: throw IllegalStateException()
            return b_2.a(applicationContext, InitializerEntryPoint::class.java)
        }
    }
}
