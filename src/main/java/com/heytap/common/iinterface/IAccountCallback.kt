/*
 * Exposes one getter that returns the ssoId string to callers.
 */
package com.heytap.common.iinterface

import androidx.annotation.Keep

@Keep
interface IAccountCallback {
    fun getSsoId(): String
}
