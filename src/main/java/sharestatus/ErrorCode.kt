package sharestatus

/**
 * Why a share ended or could not start, on this side (SELF_*, the user's own choice) or on the
 * other side (OTHER_SIDE_*), or through the network and the server.
 */
enum class ErrorCode {
    UNKNOWN_ERROR,
    CANCEL,
    REFUSE,
    END_SHARING,
    END_SHARING_NOT_CONNECTED,
    SELF_INCALL,
    CONNECT_FAILED,
    NET_ERROR,
    REQUEST_FAILED,
    REQUEST_TOKEN_ERROR,
    SESSION_INVALID,
    SHARE_TYPE_ERROR,
    PROJECTION_PERMISSION_DENIED,
    PROJECTION_CONFIRM_FAILED,
    OTHER_SIDE_REFUSE,
    OTHER_SIDE_INCALL,
    OTHER_SIDE_DENY_ALL,
    OTHER_SIDE_ONLY_CONTACT,
    OTHER_SIDE_NOT_SUPPORT,
    OTHER_SIDE_REQUEST_TIME_OUT,
}
