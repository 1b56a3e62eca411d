/*
 * Extension functions that store and read a user-agent string through HeyCenter's component
 * registry.
 */
@file:JvmName("IUserAgentKt")

package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Returns null when the receiver or its registered component is absent.
 */
fun HeyCenter?.defaultUserAgent(): String? {
    val component = this?.getComponent<IUserAgent>(IUserAgent::class.java)
    return component?.userAgent()
}

fun HeyCenter.setDefaultUserAgent(userAgent: String) {
    this.regComponent(IUserAgent::class.java, object : IUserAgent {
        override fun userAgent(): String = userAgent
    })
}
