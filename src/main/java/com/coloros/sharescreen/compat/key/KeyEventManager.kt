/*
 * Gathers HOME, BACK and MENU key-up events from several sources and forwards each one to a single
 * KeyEventCallback. registerKeyEvent stores the callback. During a connection, if the platform
 * key-event manager reports a version other than -1, it registers a KeyEventObserver with that
 * manager; otherwise it adds a key listener through ExServiceCompat. In both cases it then
 * registers ExServiceCompat and starts the HomeKeyObserver, whose home and recent-apps broadcasts
 * become KEYCODE_HOME and KEYCODE_MENU. unregisterKeyEvent clears the callback first and then
 * undoes these steps. setMotionEventListener sends motion events through ExServiceCompat on its
 * own.
 */
package com.coloros.sharescreen.compat.key

import android.os.OplusKeyEventManager
import android.view.KeyEvent
import android.view.MotionEvent
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.compat.exservice.ExServiceCompat
import com.coloros.sharescreen.compat.exservice.OnKeyListener
import com.coloros.sharescreen.compat.exservice.OnMotionEventListener
import connection.ConnectionState

object KeyEventManager {

    private const val TAG = "KeyEventManager"
    /**
     * This is null after unregisterKeyEvent until the next registerKeyEvent, and callOnEvent drops
     * every event in that gap.
     */
    private var callback: KeyEventCallback? = null
    /**
     * Holds a KeyEventObserver only while the platform-manager path is registered, and is null
     * otherwise.
     */
    private var keyEventObserver: Any? = null
    /**
     * Built with the application context when this object is first used, and reused for every
     * register and unregister cycle.
     */
    private var mHomeKeyObserver: HomeKeyObserver = HomeKeyObserver(BaseApplication.getAppContext())

    // judge sdk update support
    private fun isSupportNewKeyObserver(): Boolean {
        LogUtils.d(TAG, "isSupportNewKeyObserver() version = ${OplusKeyEventManager.getInstance().version}")
        // A version of -1 makes registerKeyEvent use the ExServiceCompat key listener instead of
        // the observer.
        return OplusKeyEventManager.getInstance().version != -1
    }

    fun registerKeyEvent(cb: KeyEventCallback) {
        // The callback is stored before anything can throw, so it stays set even when the
        // registration below fails and the catch logs the error.
        callback = cb
        try {
            // unregisterKeyEvent picks its branch from whether keyEventObserver is set, so it
            // removes the listener that was actually registered here.
            if (ConnectionState.isConnecting && isSupportNewKeyObserver()) {
                keyEventObserver = KeyEventObserver()
                val ret = OplusKeyEventManager.getInstance().registerKeyEventObserver(
                    BaseApplication.getAppContext(),
                    keyEventObserver as KeyEventObserver, 56
                )

                LogUtils.d(TAG, "registerKeyEvent() ret=$ret")
            } else {
                LogUtils.i(TAG, "registerKeyEvent()  goes old logic")
                ExServiceCompat.addKeyListener(object : OnKeyListener {
                    override fun onKey(keyCode: Int) {
                        LogUtils.d(TAG, "onKey() $keyCode")
                        // Only these three key codes reach the callback; any other code is logged
                        // and dropped.
                        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_MENU == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                            callOnEvent(keyCode)
                        }
                    }
                })
            }
            ExServiceCompat.register()

            // The broadcast path runs next to either key source, so a single home press may reach
            // the callback twice, through both callOnEvent calls.
            mHomeKeyObserver.setHomeKeyListener(object : HomeKeyObserver.OnHomeKeyListener {
                override fun onHomeKeyPressed() {
                    LogUtils.d(TAG, "onHomeKeyPressed()")
                    callOnEvent(KeyEvent.KEYCODE_HOME)
                }

                override fun onHomeKeyLongPressed() {
                    LogUtils.d(TAG, "onHomeKeyLongPressed()")
                    callOnEvent(KeyEvent.KEYCODE_MENU)
                }
            })
            mHomeKeyObserver.startListen()
        } catch (e: Exception) {
            LogUtils.e(TAG, "registerKeyEvent() e=$e")
        }
    }

    fun unregisterKeyEvent() {
        // Cleared first so that callOnEvent drops any event that arrives while the listeners are
        // being removed.
        callback = null;
        try {
            if (keyEventObserver is KeyEventObserver) {
                val ret = OplusKeyEventManager.getInstance().unregisterKeyEventObserver(
                    BaseApplication.getAppContext(), keyEventObserver as KeyEventObserver
                )
                LogUtils.d(TAG, "unregisterKeyEvent() ret=$ret")
                keyEventObserver = null
            } else {
                LogUtils.i(TAG, "unregisterKeyEvent()  goes old logic")
                // This branch also runs when registration took the old path or failed before
                // keyEventObserver was set.
                ExServiceCompat.removeKeyListener()
            }
            // This also removes the listener from setMotionEventListener, so that method must be
            // called again to keep receiving motion events.
            ExServiceCompat.removeMotionEventListener()
            ExServiceCompat.unregister()

            mHomeKeyObserver.stopListen()
        } catch (e: Exception) {
            LogUtils.e(TAG, "registerKeyEvent() e=$e")
        }
    }

    private fun callOnEvent(keyCode: Int) {
        // Does nothing when no callback is registered.
        callback?.onKeyCodeUp(keyCode)
    }

    /**
     * Passing null still installs a listener, one that ignores every event.
     */
    fun setMotionEventListener(listener: ((MotionEvent) -> Unit)? = null) {
        ExServiceCompat.addMotionEventListener(object : OnMotionEventListener {
            override fun dispatchMotionEvent(event: MotionEvent) {
                listener?.invoke(event)
            }
        })
    }

    private class KeyEventObserver : OplusKeyEventManager.OnKeyEventObserver {
        override fun onKeyEvent(event: KeyEvent?) {
            LogUtils.d(TAG, "onKeyEvent(), keyCode=${event?.keyCode}, action=${event?.action}")

            // Only ACTION_UP of the three keys is forwarded, so each press gives one callback from
            // this source; key-down events and null events are ignored.
            if (null != event && KeyEvent.ACTION_UP == event.action) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU -> {
                        callOnEvent(event.keyCode)
                    }
                }
            }
        }
    }

    interface KeyEventCallback {
        /**
         * The empty default body means implementers don't have to override it.
         */
        fun onKeyCodeUp(keyCode: Int) {}
    }
}
