/*
 * Hands out a Glide RequestManager for a weakly held context set by init, falling back to
 * BaseApplication.context when init never ran or the context was collected.
 */
package com.heytap.familyguard.common.loader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.heytap.familyguard.common.base.BaseApplication
import java.lang.ref.WeakReference

object GlideWrapper {

    private var contextWeak: WeakReference<Context>? = null

    @JvmStatic
    fun init(appContext: Context) {
        contextWeak = WeakReference(appContext)
    }

    @JvmStatic
    fun get(): RequestManager {
        val context = contextWeak?.get() ?: BaseApplication.context
        return Glide.with(context)
    }
}
