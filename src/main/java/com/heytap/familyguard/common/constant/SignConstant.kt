/*
 * Holds three 32-character uppercase hex MD5 certificate digests, visible only within this module.
 */
package com.heytap.familyguard.common.constant

internal object SignConstant {
    /** 签名证书的 MD5 值 */
    const val MD5_SIGN_HEYTAP = "BFD27D7C6347160687216687EEE1EB38"

    const val MD5_SIGN_PQ = "553EAB197A87B87985ECCF47CB11C6C9"

    const val MD5_SIGN_R = "E4D63FCC5AD7BE170B3F97AFB2D031E3"
}
