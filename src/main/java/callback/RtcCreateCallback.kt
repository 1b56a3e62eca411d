package callback

/**
 * Told when the RTC engine was created by this call, was already there from an earlier one, or
 * could not be created.
 */
interface RtcCreateCallback {

    fun onCreateSuccess()

    fun onAlreadyCreated()

    /** The engine could not be created: its token was refused. */
    fun onCreateFailed() {}
}
