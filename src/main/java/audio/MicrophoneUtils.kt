package audio

import android.content.Context
import android.media.AudioManager
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * Turns this device's microphone on or off for the share.
 */
object MicrophoneUtils {

    fun setMicEnabled(enabled: Boolean) {
        val audioManager = BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.isMicrophoneMute = !enabled
    }
}
