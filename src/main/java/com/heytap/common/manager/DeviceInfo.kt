package com.heytap.common.manager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice

/**
 * The device facts that the network libraries send and key their caches by. [heyTapId] is the id
 * that the app hands in; its hash stands for the device.
 */
class DeviceInfo(
    val context: Context,
    val logger: Logger? = null,
    private val heyTapId: String = ""
) : IDevice {

    override fun adg(): String? = heyTapId.takeIf { it.isNotEmpty() }

    /** The SIM operator name, or "none" when there is none or it cannot be read. */
    override fun getCarrierName(): String {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            tm?.simOperatorName?.takeIf { it.isNotBlank() } ?: NONE_CARRIER
        } catch (t: Throwable) {
            logger?.e(TAG, "getCarrierName", t)
            NONE_CARRIER
        }
    }

    @Suppress("DEPRECATION")
    override fun isConnectNet(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.activeNetworkInfo?.isConnected == true
        } catch (t: Throwable) {
            logger?.e(TAG, "isConnectNet", t)
            false
        }
    }

    override fun isExternalStorageMediaMounted(): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    override fun getUUIDHashCode(): String? = heyTapId.takeIf { it.isNotEmpty() }?.hashCode()?.toString()

    override fun model(): String? = Build.MODEL

    override fun brand(): String? = Build.BRAND

    companion object {
        private const val TAG = "DeviceInfo"
        const val NONE_CARRIER = "none"
    }
}
