/*
 * Starts and stops a ringtone and sets its type; every method defaults to doing nothing.
 */
package com.coloros.sharescreen.interfacemanager.ringtone

/**
 * Describe：RingtoneController #铃声控制
 */
interface RingtoneController {
    fun startRingtone() {}

    fun stopRingtone() {}

    fun setRingtoneType(type: Int) {}
}
