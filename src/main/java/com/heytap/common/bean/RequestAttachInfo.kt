package com.heytap.common.bean

/** Attached to an OkHttp request as a tag; records the address the call went to. */
class RequestAttachInfo(@Volatile private var targetIp: String = "") {

    fun targetIp(): String = targetIp

    fun setTargetIp(ip: String) {
        targetIp = ip
    }
}
