package com.platform.usercenter.sdk.verifysystembasic.data.request

/** Body of the child account URL query: the account token and the configuration key asked for. */
data class ChildAccountUrlParam(val userToken: String, val configKey: String)
