/*
 * Supplies source bytes, possibly null; reading may throw IOException.
 */
package com.heytap.nearx.cloudconfig.api

import java.io.IOException
import androidx.annotation.Keep

@Keep
interface IHardcodeSources {

    @Throws(IOException::class)
    fun sourceBytes(): ByteArray?

}
