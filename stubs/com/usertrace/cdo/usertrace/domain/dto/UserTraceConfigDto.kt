// Stand-in for the log-upload service's data type: the server's answer to "should this device
// upload its logs" (trace id, time window, force flag), read from JSON.
package com.usertrace.cdo.usertrace.domain.dto

class UserTraceConfigDto {
    var traceId: Long = 0
    var beginTime: Long = 0
    var endTime: Long = 0
    var force: Int = 0

    override fun toString(): String =
        "UserTraceConfigDto(traceId=$traceId, beginTime=$beginTime, endTime=$endTime, force=$force)"
}
