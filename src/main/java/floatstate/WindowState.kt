/*
 * Three window states: ACTIVE, IDLE and HIDE.
 */
package floatstate

enum class WindowState {
    ACTIVE, IDLE, HIDE
}
