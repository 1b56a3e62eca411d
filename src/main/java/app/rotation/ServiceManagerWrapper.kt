/*
 * Looks up the window service binder once, at construction, and turns it into an IWindowManager
 * proxy by reflection. It then adds or removes rotation watchers on that proxy through reflective
 * calls. A failed lookup throws an AssertionError out of the constructor, so any class holding
 * this as a field fails to build as well. Failures in register and unregister are only logged.
 */
package app.rotation

import android.annotation.SuppressLint
import android.os.IBinder
import android.os.IInterface
import android.view.IRotationWatcher
import com.coloros.sharescreen.common.utils.LogUtils
import com.oplus.compat.os.ServiceManagerNative

/**
 * A ServiceManager wrapper class.
 */
@SuppressLint("PrivateApi")
@Suppress("EmptyFunctionBlock")
class ServiceManagerWrapper {

    companion object {
    }
    /**
     * WMS binder proxy.
     */
    private var windowManager: IInterface = getServiceInterface("window", "android.view.IWindowManager")

    /**
     * Initialize service manager.
     */
    init {
        LogUtils.info("ServiceManager", "manager = $windowManager")
    }

    /**
     * Gets the binder interface of a system service.
     */
    private fun getServiceInterface(serviceName: String, clsName: String): IInterface {
        return try {
            val binder = ServiceManagerNative.getService(serviceName)
            LogUtils.info("ServiceManager", "binder = $binder")
            // The static asInterface method of the Stub inner class turns the raw binder into the
            // typed proxy. It is invoked with a null receiver because it is static.
            val clazz = Class.forName(clsName + "\$Stub")
            clazz.getMethod("asInterface", IBinder::class.java).invoke(null, binder) as IInterface
        } catch (e: Exception) {
            // AssertionError is an Error, not an Exception, so callers that catch Exception will
            // not catch it.
            throw AssertionError(e)
        }
    }

    /**
     * Register a watcher to monitor the screen rotation information.
     *
     * @param watcher a [IRotationWatcher] instance
     */
    fun registerRotationWatcher(watcher: IRotationWatcher) {

        try {
            val clazz = windowManager.javaClass
            try {
                // Tries the two-argument watchRotation overload first, passing 0 as the int. A
                // NoSuchMethodException falls back to the one-argument form. The return value is
                // only logged.
                val ojb1 = clazz.getMethod("watchRotation",IRotationWatcher::class.java, Int::class.javaPrimitiveType).invoke(windowManager, watcher, 0)
                LogUtils.info("ServiceManager", "registerRotationWatcher ojb1= $ojb1")
            } catch (e: NoSuchMethodException) {
                val ojb2 = clazz.getMethod("watchRotation", IRotationWatcher::class.java).invoke(windowManager, watcher)
                LogUtils.info("ServiceManager", "registerRotationWatcher ojb2= $ojb2")
            }
        } catch (e: Exception) {
            LogUtils.error("ServiceManager", "e = ${e.message}")
        }

    }

    /**
     * Unregister a watcher to monitor the screen rotation information.
     *
     * @param watcher a [IRotationWatcher] instance
     */
    fun unregisterRotationWatcher(watcher: IRotationWatcher) {
        try {
            val clazz = windowManager.javaClass
            try {
                clazz.getMethod("removeRotationWatcher", IRotationWatcher::class.java).invoke(
                    windowManager,
                    watcher
                )
            } catch (e: NoSuchMethodException) {
                clazz.getMethod("watchRotation", IRotationWatcher::class.java).invoke(
                    windowManager,
                    watcher
                )
            }
        } catch (e: Exception) {
            LogUtils.error("ServiceManager", "e = ${e.message}")
        }
    }
}
