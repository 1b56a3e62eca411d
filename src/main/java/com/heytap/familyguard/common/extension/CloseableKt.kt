package com.heytap.familyguard.common.extension

import java.io.Closeable
import java.io.IOException

/**
 * Closes the stream or cursor if there is one; a failure to close is ignored.
 */
fun Closeable?.closeSafely() {
    try {
        this?.close()
    } catch (e: IOException) {
        // nothing more can be done with a stream that fails to close
    } catch (e: RuntimeException) {
        // e.g. a cursor whose database is already closed
    }
}
