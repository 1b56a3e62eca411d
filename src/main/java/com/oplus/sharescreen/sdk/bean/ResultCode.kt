package com.oplus.sharescreen.sdk.bean

/**
 * Status codes the SDK reports through StatusCallback and IRequestCallback.
 */
enum class ResultCode(val code: Int) {
    NOT_SHARING(201),
    APP_IN_SHARING(1),
    SDK_IN_SHARING(2),
    APP_SWITCH(3),
    AAR_SWITCH(4),
    NOT_SUPPORT(-1),
    ERROR_PARAM(-2),
    PRIVACY_DISAGREE(-3),
}
