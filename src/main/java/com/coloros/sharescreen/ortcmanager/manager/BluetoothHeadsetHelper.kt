/*
 * Wraps three BluetoothHeadset queries so each gives a fallback (null, false or -1) instead of
 * reaching the headset when inputs are missing or BLUETOOTH_CONNECT is not granted. Every method
 * checks in the same order: a null context or headset is logged as an error, then the device,
 * where one is taken, then the permission, and only then the platform call.
 */
package com.coloros.sharescreen.ortcmanager.manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.PermissionChecker

object BluetoothHeadsetHelper {
    private const val TAG = "BluetoothHeadsetHelper"

    /**
     * Both a missing context or headset and a missing permission give null, so the caller can't
     * tell these cases apart from the result.
     */
    fun getConnectedDevices(context: Context?, headset: BluetoothHeadset?): List<BluetoothDevice>? {
        if (context == null || headset == null) {
            LogUtil.e(TAG, "Context is $context, headset is $headset when get connected devices.")
        } else {
            if (!PermissionChecker.hasBluetoothConnectPermission(context)) {
                LogUtil.w(TAG, "getConnectedDevices(), lacks BLUETOOTH_CONNECT permission")
                return null
            }
            return headset.connectedDevices
        }
        return null
    }

    fun isAudioConnected(context: Context?, device: BluetoothDevice?, headset: BluetoothHeadset?): Boolean {
        if (context == null || headset == null) {
            LogUtil.e(TAG, "Context is $context, headset is $headset when get check audio connected.")
        } else {
            if (device == null) {
                LogUtil.w(TAG, "Bluetooth device is null when check audio connected.")
                return false
            }
            if (!PermissionChecker.hasBluetoothConnectPermission(context)) {
                LogUtil.w(TAG, "isAudioConnected(), lacks BLUETOOTH_CONNECT permission")
                return false
            }
            return headset.isAudioConnected(device)
        }
        return false
    }

    /**
     * -1 marks every failure here; it lies outside the BluetoothProfile STATE_* values (0 to 3),
     * so callers can't mistake it for a real state.
     */
    fun getConnectionState(context: Context?, device: BluetoothDevice?, headset: BluetoothHeadset?): Int {
        if (context == null || headset == null) {
            LogUtil.e(TAG, "Context is $context, headset is $headset when get connection state.")
        } else {
            // Unlike isAudioConnected, a null device returns here without logging anything.
            if (device == null) {
                return -1
            }
            if (!PermissionChecker.hasBluetoothConnectPermission(context)) {
                LogUtil.w(TAG, "getConnectionState() lacks BLUETOOTH_CONNECT permission")
                return -1
            }
            return headset.getConnectionState(device)
        }
        return -1
    }
}
