package com.platform.usercenter.sdk.verifysystembasic

/**
 * Technology trace events of the verify system: each call builds the event map that
 * VerifySysAutoTrace uploads.
 */
object TechnologyTrace {

    @JvmStatic
    fun teenageVerify(step: String, page: String): Map<String, String> =
        mapOf("method_id" to "teenage_verify", "step" to step, "page" to page)

    @JvmStatic
    fun checkHasInit(stack: String, threadName: String, tag: String): Map<String, String> =
        mapOf("method_id" to "check_has_init", "stack" to stack, "thread" to threadName, "tag" to tag)
}
