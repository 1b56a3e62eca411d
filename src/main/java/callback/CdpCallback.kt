package callback

/**
 * Events of a questionnaire card for its host: the event code, a short message and optional data.
 */
interface CdpCallback {

    fun callback(event: Int, message: String, data: Any?)
}
