package sharestatus

/**
 * Events during a share that are told to the user but do not end it.
 */
enum class NoticeReason {
    INVITE_FAILED_PUSH,
    OTHER_SIDE_NOT_RECV_PUSH,
    OTHER_SIDE_RECV_PUSH_AGAIN,
    OVERTIME_DISMISS,
    THIS_SIDE_CALL_STATE_CHANGED,
    THIS_SIDE_PROJECTION_PERMISSION_SURE,
}
