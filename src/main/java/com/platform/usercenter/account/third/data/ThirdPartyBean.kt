package com.platform.usercenter.account.third.data

/** The outcome of a third-party sign-in: which kind, and the code or token the app returned. */
class ThirdPartyBean(val type: String, val token: String?, val openId: String?)
