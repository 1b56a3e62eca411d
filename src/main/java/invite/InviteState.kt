package invite

/**
 * The state of an invitation as the inviting side shows it: being sent (by push or SMS), the
 * invitee's answer, and the connection that follows.
 */
enum class InviteState {
    INVALID,
    CONNECTING,
    ACCEPTED,
    SMS_TO_SEND,
    SMS_CONFIRM,
    SMS_SEND_CONFIRM,
    SMS_SEND_FAILED,
    INVITE_REACH_LIMIT,
    RECEIVER_REFUSED,
    RECEIVER_IS_BUSYING,
    RECEIVER_IS_INCALL,
    RECEIVER_DENY_ALL,
    RECEIVER_ONLY_CONTACT,
    RECEIVER_NOT_SUPPORT,
    RECEIVER_NOT_RESPONSE,
    RECEIVER_NOT_RECV_PUSH,
    RECEIVER_EXECUTE_FAIL,
    RECEIVER_NOT_LOGIN_IN_OR_REGISTERED,
    CONNECTED_FAIL,
    CONNECTED_AND_BEING_WATCHED,
    CONNECTED_AND_BEING_CONTROLLED,
    SWITCH_ROLE_GOING,
}
