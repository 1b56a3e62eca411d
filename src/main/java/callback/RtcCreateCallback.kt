package callback

/**
 * Told when the RTC engine was created by this call, or was already there from an earlier one.
 */
interface RtcCreateCallback {

    fun onCreateSuccess()

    fun onAlreadyCreated()
}
