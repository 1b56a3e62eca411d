/*
 * Describes one dns server call: its path, query params, headers and sign flag, plus the parse and
 * check callbacks that DnsServerClient.call uses to turn a response into RESULT and accept it.
 */
package com.heytap.httpdns.serverHost

class DnsServerRequest<RESULT>(
    val path: String,
    val checkSign: Boolean = false,
    val header: MutableMap<String, String> = mutableMapOf(),
    val param: MutableMap<String, String> = mutableMapOf()
) {

    var checkAction: ((result: RESULT) -> Boolean)? = null
    var parseAction: ((response: ServerHostResponse?) -> RESULT)? = null

    fun check(action: (result: RESULT) -> Boolean) {
        checkAction = action
    }

    fun header(name: String, value: String) {
        header[name] = value
    }

    fun param(name: String, value: String) {
        param[name] = value
    }

    /**
     * Returns this, so parse can be chained straight after the constructor.
     */
    fun parse(action: (responseString: ServerHostResponse?) -> RESULT):DnsServerRequest<RESULT> {
        parseAction = action//parse
        return this
    }
}
