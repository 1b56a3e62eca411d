/*
 * Session states; CurrentState counts CONNECTED and PREVIEWING as connected.
 */
package floatstate

enum class ShareState {
    NONE, WAITING, CONNECTED, PREVIEWING
}
