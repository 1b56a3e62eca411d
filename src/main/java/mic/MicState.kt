package mic

/**
 * Whether this side's microphone is on in the current share, kept across the share pages so a
 * page opened later shows the same state.
 */
object MicState {

    @Volatile
    private var micOn = false

    fun isMicOn(): Boolean = micOn

    fun setMicOn(on: Boolean) {
        micOn = on
    }
}
