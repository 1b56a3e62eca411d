package settings

import com.coloros.sharescreen.common.utils.PreferenceDelegate

/**
 * The microphone gain the sending side applies while it shares with its microphone on.
 */
object MicGainSettings {

    private var savedGain by PreferenceDelegate("sp_mic_gain", 2)

    fun getMicGain(): Int = savedGain
}
