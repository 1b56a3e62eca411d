// Stand-in for the vendor tracking SDK: a recorder that crashes accepted by a module's filter are
// handed to.
package com.oplus.nearx.track

import java.util.concurrent.CopyOnWriteArrayList

abstract class ExceptionRecorder {
    /** Records one crash; true when it was handled. */
    abstract fun recordException(entity: CrashEntity): Boolean

    companion object {
        internal val recorders = CopyOnWriteArrayList<ExceptionRecorder>()

        @JvmStatic
        fun register(recorder: ExceptionRecorder) {
            recorders.addIfAbsent(recorder)
        }
    }
}
