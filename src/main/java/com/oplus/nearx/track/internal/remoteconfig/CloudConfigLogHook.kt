/*
 * Forwards all five log levels of the cloud-config logger through log(). log() always writes at
 * debug level in the tracking logger and returns true, so the levels are not kept apart.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.common.Logger
import com.oplus.nearx.track.internal.utils.TrackLogProvider
import com.oplus.nearx.track.internal.utils.describe

/** Writes the cloud-config library's log into the tracking SDK's log. */
internal class CloudConfigLogHook : Logger.ILogHook {

    private fun log(tag: String, format: String, e: Throwable?, obj: Array<out Any?>): Boolean {
        // The message is formatted only when arguments exist, so a message containing a literal %
        // with no arguments does not make String.format throw.
        val msg = if (obj.isEmpty()) format else String.format(format, *obj)
        // A throwable is turned into text with describe() and appended to the message, not passed
        // on separately.
        TrackLogProvider.getLogger().debug(tag, if (e == null) msg else "$msg: ${e.describe()}")
        return true
    }

    override fun v(tag: String, format: String, e: Throwable?, vararg obj: Any?) = log(tag, format, e, obj)

    override fun d(tag: String, format: String, e: Throwable?, vararg obj: Any?) = log(tag, format, e, obj)

    override fun i(tag: String, format: String, e: Throwable?, vararg obj: Any?) = log(tag, format, e, obj)

    override fun w(tag: String, format: String, e: Throwable?, vararg obj: Any?) = log(tag, format, e, obj)

    override fun e(tag: String, format: String, e: Throwable?, vararg obj: Any?) = log(tag, format, e, obj)
}
