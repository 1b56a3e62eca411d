// Stand-in for the vendor tracking SDK: a recorder that crashes accepted by a module's filter are
// handed to.
package com.oplus.nearx.track

import java.util.concurrent.CopyOnWriteArrayList

abstract class a_2 {
    /** Records one crash; true when it was handled. */
    abstract fun a(entity: CrashEntity): Boolean

    companion object {
        internal val recorders = CopyOnWriteArrayList<a_2>()

        @JvmStatic
        fun b(recorder: a_2) {
            recorders.addIfAbsent(recorder)
        }
    }
}
