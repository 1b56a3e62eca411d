package com.oplus.sharescreen.sdk.bean

/**
 * The "isMaster" value of a request: 1 asks to be helped (share my screen), 8 asks to watch and
 * control the other side's screen.
 */
enum class CallType(val code: Int) {
    VALUE_APPLY_SCREEN(1),
    VALUE_WATCH_SCREEN(8),
}
