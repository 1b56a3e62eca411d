/*
 * Forwards screen-rotation changes from the window manager to one RotationListener at a time.
 * registerWatcher stores the listener and passes the shared binder watcher to
 * ServiceManagerWrapper. Each callback reads the listener under the manager's lock and passes the
 * rotation on. removeWatcher clears the listener and unregisters the watcher.
 */
package app.rotation

import android.view.IRotationWatcher
import com.coloros.sharescreen.common.utils.LogUtils

class RotationManager {

    companion object

    private var listener: RotationListener? = null

    /**
     * 添加服务管理
     */
    private val serviceManager = ServiceManagerWrapper()

    private val watcher: IRotationWatcher = object : IRotationWatcher.Stub() {
        override fun onRotationChanged(rotation: Int) {
            // If removeWatcher has already nulled the listener, late callbacks are dropped here.
            synchronized(this@RotationManager) {
                LogUtils.debug("RotationManager", "getWindowManager Rotation:" + rotation)
                listener?.apply {
                    onRotationChanged(rotation)
                }
            }
        }
    }

    fun registerWatcher(rl: RotationListener) {
        LogUtils.debug("RotationManager","registerWatcher:")
        // Replaces any earlier listener, and is set before registering so the first callback finds
        // it.
        listener = rl
        serviceManager.registerRotationWatcher(watcher)
    }

    fun removeWatcher() {
        LogUtils.debug("RotationManager","removeWatcher:")
        listener = null
        serviceManager.unregisterRotationWatcher(watcher)
    }

    interface RotationListener {
        fun onRotationChanged(rotation: Int)
    }
}
