package com.coloros.sharescreen.interfacemanager

import android.content.Intent
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.interfacemanager.ortc.IORTCManager
import com.coloros.sharescreen.interfacemanager.ringtone.RingtoneController
import sharestatus.ErrorCode
import sharestatus.NoticeReason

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
            LogUtils.error("StateManager", "newInstance failed $e")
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

    val instance: InterfaceManager
        get() = this

    /** Set while this side asks the other to swap roles; cleared once the swap is answered. */
    @Volatile
    var isSwitchingRole = false
        private set

    fun setSwitchingRole(switching: Boolean) {
        isSwitchingRole = switching
    }

    /** An error ends the share: the room is left with the error as the reason. */
    fun notifyError(code: ErrorCode) {
        LogUtils.w("InterfaceManager", "notifyError $code")
        getOrtcManager().exitRoom(code)
    }

    fun handleError(code: ErrorCode) = notifyError(code)

    /** The share ends (END_SHARING) or is called off before it connected (CANCEL). */
    fun notifyShareStatus(code: ErrorCode) = notifyError(code)

    fun notifyNotice(reason: NoticeReason) {
        getOrtcManager().setNoticeReason(reason)
    }

    fun send(data: String) {
        getOrtcManager().sendData(data)
    }

    fun setLocalMicOpen(open: Boolean) {
        getOrtcManager().setShareScreenMicEnabled(open)
    }

    fun syncMicState(open: Boolean) = setLocalMicOpen(open)

    fun startRingtone(type: Int) {
        getRingtoneController().setRingtoneType(type)
        getRingtoneController().startRingtone()
    }

    fun stopRingtone() {
        getRingtoneController().stopRingtone()
    }

    /** Stops the media-projection foreground service of the share. */
    fun stopService() {
        val context = BaseApplication.getAppContext()
        context.stopService(Intent("sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE").setPackage(context.packageName))
    }
}
