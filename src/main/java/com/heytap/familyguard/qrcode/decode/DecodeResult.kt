/*
 * Mutable holder for a decode's status code, text and type.
 */
package com.heytap.familyguard.qrcode.decode

data class DecodeResult(var code: Int = 0, var result: String = "", var type: Int = 2)
