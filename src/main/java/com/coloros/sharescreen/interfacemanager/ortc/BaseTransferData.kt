/*
 * Transfer payloads report a numeric type code and whether they need a reply.
 */
package com.coloros.sharescreen.interfacemanager.ortc

import androidx.annotation.Keep

@Keep
abstract class BaseTransferData {
    abstract fun getDataType(): Int
    abstract fun isNeedReply(): Boolean
}
