/*
 * Two doDecode overloads, one taking SourceData, both with empty bodies.
 */
package com.heytap.familyguard.qrcode.decode

object DecoderUtils {
    fun doDecode(sourceData: SourceData) {
    }

    fun doDecode(){
    }
}
