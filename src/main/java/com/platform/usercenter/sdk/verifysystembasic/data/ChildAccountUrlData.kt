package com.platform.usercenter.sdk.verifysystembasic.data

/** The server's answer to the child account URL query: the page the teenage panel loads. */
data class ChildAccountUrlData(val requestUrl: String)
