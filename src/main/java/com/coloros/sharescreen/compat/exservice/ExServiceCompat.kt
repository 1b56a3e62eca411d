/*
 * Forwards key and motion-event listener calls and registration calls to one ex-service
 * implementation chosen once at initialization. It uses ExServiceR when OsVersion.isAtLeastR() is
 * true and ExServiceP otherwise.
 */
package com.coloros.sharescreen.compat.exservice

import com.coloros.sharescreen.compat.exservice.oplus.ExServiceP
import com.coloros.sharescreen.compat.exservice.oplus.ExServiceR
import connection.ConnectionState
import version.OsVersion

object ExServiceCompat : IExSInterface {

    /**
     * Null when ConnectionState.isSupported() is false, which turns every forwarded call into a
     * no-op.
     */
    private var iExSInterface: IExSInterface? = if (ConnectionState.isSupported()) {
        if (OsVersion.isAtLeastR()) ExServiceR() else ExServiceP()
    } else null

    /**
     * Listeners passed to the add methods are stored on the delegate, not in these properties.
     */
    override var onKeyListener: OnKeyListener? = null

    override var onMotionEventListener: OnMotionEventListener? = null

    override fun addKeyListener(listener: OnKeyListener) {
        iExSInterface?.addKeyListener(listener)
    }

    override fun addMotionEventListener(listener: OnMotionEventListener) {
        iExSInterface?.addMotionEventListener(listener)
    }

    override fun register() {
        iExSInterface?.register()
    }

    override fun removeKeyListener() {
        iExSInterface?.removeKeyListener()
    }

    override fun removeMotionEventListener() {
        iExSInterface?.removeMotionEventListener()
    }

    override fun unregister() {
        iExSInterface?.unregister()
    }
}
