package com.platform.usercenter.sdk.verifysystembasic.open

/**
 * The verify system's open-SDK mode: when a host opens it, requests carry the host's region and
 * brand. No host in this app opens it, so it stays closed with no region or brand.
 */
class OpenSdkClient private constructor() {
    @Volatile
    private var open = false

    @Volatile
    private var exp = false

    @Volatile
    private var curRegion = ""

    @Volatile
    private var curBrand = ""

    fun isOpen(): Boolean = open

    fun isExp(): Boolean = exp

    fun getCurRegion(): String = curRegion

    fun getCurBrand(): String = curBrand

    companion object {
        private val INSTANCE = OpenSdkClient()

        @JvmStatic
        fun get(): OpenSdkClient = INSTANCE
    }
}
