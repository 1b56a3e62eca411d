package com.heytap.common.iinterface

import annotations.Keep

@Keep
interface IAccountCallback {
    /**
     * Returns the SSO id; the Kotlin type rules out null.
     */
    fun getSsoId(): String
}
