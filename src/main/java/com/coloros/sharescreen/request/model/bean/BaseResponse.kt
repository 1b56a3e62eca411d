package com.coloros.sharescreen.request.model.bean

/**
 * The server's answer: code 0 is success, msg tells why otherwise, data is the payload (the
 * encrypted string as received, then the decoded bean).
 */
data class BaseResponse<T>(
    var code: Int = -1,
    var msg: String = "",
    var data: T? = null
)
