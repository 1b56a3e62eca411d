/*
 * Receives a response string plus a callback that maps content to text.
 */
package com.heytap.common.iinterface

interface IRspHeaderChain {

    /**
     * 处理三方库拿到返回值之后的返回值
     */
    fun handleRspHeader(rsp: String, printContent: (content: String) -> String)
}
