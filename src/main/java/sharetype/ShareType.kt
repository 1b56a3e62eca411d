package sharetype

/**
 * What this side does in a share: asks for help and sends its screen (APPLY_SCREEN_SEND), helps
 * and receives that screen (APPLY_SCREEN_RECEIVE), asks to watch the other screen
 * (WATCH_SCREEN_SEND) or lets its screen be watched (WATCH_SCREEN_RECEIVE).
 */
enum class ShareType {
    UNKNOWN,
    APPLY_SCREEN_SEND,
    APPLY_SCREEN_RECEIVE,
    WATCH_SCREEN_SEND,
    WATCH_SCREEN_RECEIVE,
}
