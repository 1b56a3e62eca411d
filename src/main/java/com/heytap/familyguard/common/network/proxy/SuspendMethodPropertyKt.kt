package com.heytap.familyguard.common.network.proxy

import java.lang.reflect.Method

/**
 * The property form of isSuspendMethod().
 */
val Method.isSuspendMethod: Boolean
    get() = isSuspendMethod()
