package sharestatus

/**
 * Why a connection attempt timed out: nobody answered in time, this side or the other.
 */
enum class ConnectFailReason {
    SELF_NOT_RESPONSE,
    OTHER_SIDE_NOT_RESPONSE,
    WAITING_TIMEOUT,
}
