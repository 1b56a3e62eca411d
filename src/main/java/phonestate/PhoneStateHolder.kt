package phonestate

import android.content.Context
import android.media.AudioManager
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * The state of this phone's microphone as the system holds it: open unless muted.
 */
object PhoneStateHolder {

    fun isHardMicOpen(): Boolean {
        val audioManager = BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.isMicrophoneMute != true
    }
}
