package com.platform.usercenter.sdk.verifysystembasic.data

/** Result of a verify flow as sent back to the caller's Messenger. */
data class InnerVerifyResultData(val code: String, val msg: String?, val data: Data?) {
    data class Data(val ticket: String?, val isCancel: Boolean)
}
