/*
 * create builds the controller on the application context. Construction registers the device
 * callback on the main looper and computes the first state, so a listener added later hears the
 * current state at once. Each added or removed output makes update() rescan all outputs. It sets
 * the speakerphone and notifies only when the set or the choice changed. release unregisters the
 * callback and drops the listeners, and nothing registers the callback again.
 */
package com.coloros.sharescreen.ortcmanager.manager

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.coloros.sharescreen.common.utils.LogUtils

/**
 * Follows the audio outputs during a share and picks the one the call's sound goes to: a
 * Bluetooth headset first, then a wired headset, else the loudspeaker; the earpiece is listed
 * when the phone has one. Listeners hear the choice and the available set on every change.
 */
class AudioRouteController private constructor(context: Context) {

    enum class AudioDevice {
        SPEAKER_PHONE,
        EARPIECE,
        WIRED_HEADSET,
        BLUETOOTH,
    }

    interface Listener {
        fun onDevicesChanged(selectedDevice: AudioDevice?, availableDevices: Set<AudioDevice?>?)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val listeners = mutableListOf<Listener>()
    private var available: Set<AudioDevice> = emptySet()
    private var selected: AudioDevice? = null

    /**
     * Runs on the main looper through the Handler given at registration.
     */
    private val deviceCallback = object : AudioDeviceCallback() {
        // The device arrays are ignored, and every change rescans all outputs.
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = update()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = update()
    }

    init {
        audioManager.registerAudioDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
        update()
    }

    fun addDeviceListener(listener: Listener) {
        listeners.add(listener)
        // The new listener gets the current state at once, without waiting for a device change.
        listener.onDevicesChanged(selected, available)
    }

    fun getSelectedDevice(): AudioDevice? = selected

    fun release() {
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        listeners.clear()
    }

    private fun update() {
        // The speaker is always present, so the set is never empty and there is always a fallback.
        val devices = mutableSetOf(AudioDevice.SPEAKER_PHONE)
        for (info in audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            when (info.type) {
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> devices.add(AudioDevice.EARPIECE)
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_USB_HEADSET -> devices.add(AudioDevice.WIRED_HEADSET)
                // For example, with both A2DP and a wired headset connected, both are listed and
                // BLUETOOTH is chosen.
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> devices.add(AudioDevice.BLUETOOTH)
            }
        }
        // The earpiece is only ever listed, never chosen.
        val choice = when {
            AudioDevice.BLUETOOTH in devices -> AudioDevice.BLUETOOTH
            AudioDevice.WIRED_HEADSET in devices -> AudioDevice.WIRED_HEADSET
            else -> AudioDevice.SPEAKER_PHONE
        }
        // Sets compare by contents, so a callback that leaves the state unchanged neither touches
        // the speaker nor notifies anyone.
        if (devices == available && choice == selected) return
        available = devices
        selected = choice
        // Speakerphone is on only for SPEAKER_PHONE. For headsets it is turned off.
        audioManager.isSpeakerphoneOn = choice == AudioDevice.SPEAKER_PHONE
        LogUtils.d(TAG, "audio devices $devices, selected $choice")
        listeners.forEach { it.onDevicesChanged(choice, devices) }
    }

    companion object {
        private const val TAG = "AudioRouteController"

        /**
         * Passing the application context means the controller holds no activity.
         */
        fun create(context: Context): AudioRouteController = AudioRouteController(context.applicationContext)
    }
}
