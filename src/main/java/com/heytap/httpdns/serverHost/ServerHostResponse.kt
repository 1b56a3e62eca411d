package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HeaderField
import com.heytap.nearx.net.IResponse

/** A DNS server's answer: whether it is usable, its text and a note on why not. */
class ServerHostResponse(
    val success: Boolean,
    val bodyText: String?,
    val msg: String?
) {
    companion object {
        /**
         * Usable means HTTP 200 with a body; when [checkSign] is set the answer must also carry
         * the server's signature header.
         */
        fun checkResponseValid(
            tag: String,
            url: String,
            response: IResponse?,
            checkSign: Boolean,
            env: EnvironmentVariant,
            logger: Logger?
        ): ServerHostResponse {
            if (response == null) return ServerHostResponse(false, null, "no response")
            if (response.code != 200) {
                logger?.w(tag, "request $url failed, code ${response.code}")
                return ServerHostResponse(false, null, "code ${response.code} ${response.message}")
            }
            val body = response.body?.let { String(it, Charsets.UTF_8) }
            if (checkSign && response.header[HeaderField.HTTPDNS_SIGNATURE].isNullOrEmpty()) {
                logger?.w(tag, "request $url unsigned in ${env.apiEnv}")
                return ServerHostResponse(false, body, "signature missing")
            }
            return ServerHostResponse(true, body, "success")
        }
    }
}
