/*
 * Checks once, through reflection, whether the platform activity manager class loaded by name
 * offers methods to read and watch the security page flag, and shares the result through one
 * lazily created instance. The constructor resolves the class, an instance and three methods in
 * order; if any step throws, supportsListen becomes false and later Method fields stay null.
 * register invokes the registration method, then immediately gives the callback a first flag: the
 * current page's flag when registration returns true, and true otherwise. unregister only invokes
 * the removal method. Each reflective call catches exceptions and logs them instead of throwing.
 */
package com.coloros.sharescreen.statemanager.securitypagestate

import com.coloros.sharescreen.common.utils.LogUtils
import com.oplus.app.ISecurityPageController
import java.lang.reflect.Method

class SecurityPageManager private constructor() {

    private val TAG = "SecurityPageManager"

    companion object {

        /**
         * SYNCHRONIZED lazy builds the instance, and so runs the reflective checks in init, on the
         * first getLazyInstance call; concurrent first callers get the same instance.
         */
        private val instance: SecurityPageManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SecurityPageManager()
        }

        fun getLazyInstance() = instance
    }

    /**
     * Set to true only after every lookup in init succeeds and to false when one throws;
     * isSupportSecurityPageListen treats anything but true as unsupported.
     */
    private var supportsListen: Boolean? = null
    private var oplusActivityManager: Any? = null
    private var getSecurityFlagMethod: Method? = null
    private var registerMethod: Method? = null
    private var unregisterMethod: Method? = null

    init {
        try {
            val clazz = Class.forName("android.app.OplusActivityManager")
            LogUtils.info(TAG, "init clazz=$clazz")

            // newInstance needs an accessible no-argument constructor; if it fails, the method
            // lookups are skipped and all three Method fields stay null.
            oplusActivityManager = clazz.newInstance()
            LogUtils.info(TAG, "init instance=$oplusActivityManager")

            getSecurityFlagMethod = clazz.getDeclaredMethod("getSecurityFlagCurrentPage")
            LogUtils.info(TAG, "init getCurrentFlagMethod=$getSecurityFlagMethod")

            registerMethod =
                clazz.getDeclaredMethod(
                    "registerSecurityPageCallback",
                    ISecurityPageController::class.java
                )
            LogUtils.info(TAG, "init registerMethod=$registerMethod")

            unregisterMethod =
                clazz.getDeclaredMethod(
                    "unregisterSecurityPageCallback",
                    ISecurityPageController::class.java,
                )
            LogUtils.info(TAG, "init unregisterMethod=$unregisterMethod")

            // Reached only when the class, the instance and all three methods resolved, so true
            // means every Method field is non-null.
            supportsListen = true
        } catch (e: Exception) {
            supportsListen = false
            LogUtils.error(TAG, "isSupportSecurityPageListen() Exception=$e")
        }
    }

    //当前是否为加密页面，平台获取失败时默认返回true
    private fun isCurrentInSecurityPage(): Boolean {
        // A null getSecurityFlagMethod makes the safe call yield null, and a null or non-Boolean
        // result falls back to true, the same as the exception path.
        return try {
            val ret = getSecurityFlagMethod?.invoke(oplusActivityManager)
            LogUtils.info(TAG, "isCurrentInSecurityPage() ret=$ret")
            ret as? Boolean ?: true
        } catch (e: Exception) {
            LogUtils.error(TAG, "isCurrentInSecurityPage() Exception=$e")
            true
        }
    }

    /**
     * 是否支持监听加密页面状态，返回true表示支持，否则不支持或未求取
     */
    fun isSupportSecurityPageListen(): Boolean {
        LogUtils.debug(TAG, "isSupportSecurityPageListen() $supportsListen")
        return supportsListen == true
    }

    /**
     * 注册加密页面监听
     * @param callback 加密页面监听回调
     */
    fun register(callback: ISecurityPageController) {
        try {
            // ret is null when registerMethod is null, so the else branch sends true; the == true
            // check also treats any non-Boolean return as failure.
            val ret = registerMethod?.invoke(oplusActivityManager, callback)
            LogUtils.info(TAG, "register() ret=$ret")
            if (ret == true) {
                // Registration succeeded, so the callback gets the current flag at once and holds
                // a state before any change is reported.
                callback.onSecurityPageFlagChanged(isCurrentInSecurityPage())
            } else {
                callback.onSecurityPageFlagChanged(true)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the callback's own handler are caught here as well, so a failed
            // first notification is only logged.
            LogUtils.error(TAG, "register() Exception=$e")
        }
    }

    /**
     * 取消注册加密页面监听
     */
    fun unregister(callback: ISecurityPageController) {
        try {
            // A null unregisterMethod makes this a no-op, and the result is only logged.
            val ret = unregisterMethod?.invoke(oplusActivityManager, callback)
            LogUtils.info(TAG, "unregister() ret=$ret")
        } catch (e: Exception) {
            LogUtils.error(TAG, "unregister() Exception=$e")
        }
    }
}
