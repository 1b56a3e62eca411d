package audio

import com.coloros.sharescreen.R

/**
 * The share's tones: the calling tone while the other side rings, and the tone when a share ends.
 */
object RingtoneRes {
    val CALLING: Int
        get() = R.raw.sharescreen_calling

    val SHUTDOWN: Int
        get() = R.raw.sharescreen_shutdown
}
