package com.oplus.sharescreen.sdk.bean

/**
 * Instruction states the caller uploads for an assistance instruction.
 */
enum class UploadState(val code: Int) {
    STATUS_RECEIVE_SUC(1),
}
