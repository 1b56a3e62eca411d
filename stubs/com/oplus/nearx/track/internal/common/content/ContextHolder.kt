// Stand-in for the vendor tracking SDK: the SDK's global state (the app context it was set up
// with).
package com.oplus.nearx.track.internal.common.content

import android.content.Context

class ContextHolder {
    companion object {
        @Volatile
        private var context: Context? = null

        internal fun set(context: Context) {
            this.context = context.applicationContext
        }

        /** The app context; the SDK must have been set up first. */
        @JvmStatic
        fun getContext(): Context = context ?: throw IllegalStateException("tracking SDK not set up")
    }
}
