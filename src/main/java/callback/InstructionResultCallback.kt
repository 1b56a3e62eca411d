package callback

/**
 * Result of one instruction query: the instruction's status, or the error code of the request.
 */
interface InstructionResultCallback {

    fun onSuccess(status: Int)

    fun onFail(code: Int)
}
