package com.coloros.sharescreen.interfacemanager

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils2
import com.coloros.sharescreen.interfacemanager.ortc.IORTCManager
import com.coloros.sharescreen.interfacemanager.ringtone.RingtoneController

/**
 * interface manager
 *
 */
object InterfaceManager {
    /**
     * The implementation is loaded by class name on the first getOrtcManager call. If loading
     * fails, an empty IORTCManager is used, so callers never get null.
     */
    private val mOrtcManagerLazy = lazy {
        instantiate(IORTCManager::class.java, "com.coloros.sharescreen.ortcmanager.manager.ORTCManagerImpl")
            ?: object : IORTCManager {

            }
    }

    /**
     * get orct manager instance
     * @return orct manager instance
     */
    fun getOrtcManager(): IORTCManager {
        return mOrtcManagerLazy.value
    }

    /**
     * Same pattern: if RingtoneManager cannot be loaded, an empty RingtoneController is returned.
     */
    private val ringtoneControllerLazy = lazy {
        instantiate(
            RingtoneController::class.java,
            "com.coloros.sharescreen.statemanager.ringtone.RingtoneManager"
        ) ?: object : RingtoneController {}
    }

    /**
     * Returns null if the class is missing, has no public no-arg constructor, or fails to
     * construct. It also returns null if the instance does not implement clazz; isInstance guards
     * the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> instantiate(clazz: Class<T>, className: String): T? {
        try {
            val loader = BaseApplication.getAppContext().classLoader.loadClass(className).getConstructor().newInstance()
            if (clazz.isInstance(loader)) {
                return loader as T
            }
        } catch (e: Exception) {
            LogUtils2.error("StateManager", "newInstance failed $e")
        }
        return null
    }

    /**
     * get ringtone controller instance
     * @return ringtone controller instance
     */
    fun getRingtoneController(): RingtoneController {
        return ringtoneControllerLazy.value
    }
}
