package com.platform.usercenter.sdk.verifysystembasic.data

/** A progress dialog request: shown or hidden, of which loading type, with what tip. */
data class VerifySysProgressBean(
    val isShow: Boolean,
    val loadingType: String,
    val tip: String = "",
    val isCancel: Boolean = false
)
