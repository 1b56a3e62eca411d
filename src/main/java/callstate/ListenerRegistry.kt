package callstate

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtil
import com.oplus.compat.telephony.PhoneStateListenerNative

/**
 * Registers the share's phone-call listeners: the plain call-state listener with the telephony
 * service, or the precise one that the vendor telephony layer calls back.
 */
object ListenerRegistry {

    private const val TAG = "ListenerRegistry"

    private val infoListeners = LinkedHashSet<PhoneStateListenerNative>()
    private var callStateListener: PhoneStateListener? = null

    private fun telephony(): TelephonyManager? =
        BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    @Suppress("DEPRECATION")
    fun addCallStateListener(listener: PhoneStateListener) {
        try {
            telephony()?.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
            callStateListener = listener
        } catch (e: Exception) {
            LogUtil.e(TAG, "addCallStateListener $e")
        }
    }

    @Suppress("DEPRECATION")
    fun removeCallStateListener(listener: PhoneStateListener) {
        try {
            telephony()?.listen(listener, PhoneStateListener.LISTEN_NONE)
        } catch (e: Exception) {
            LogUtil.e(TAG, "removeCallStateListener $e")
        }
        if (callStateListener === listener) {
            callStateListener = null
        }
    }

    fun addInfoStateListener(listener: PhoneStateListenerNative) {
        synchronized(infoListeners) { infoListeners.add(listener) }
    }

    fun removeInfoStateListener(listener: PhoneStateListenerNative) {
        synchronized(infoListeners) { infoListeners.remove(listener) }
    }

    /** The call-state listener is registered, so a call on this side will end the share. */
    fun isReady(): Boolean = callStateListener != null
}
