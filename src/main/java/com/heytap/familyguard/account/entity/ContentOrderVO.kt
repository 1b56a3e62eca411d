/*
 * Mutable holder of two integer lists and an upload time, defaulting to empty lists and zero.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class ContentOrderVO(
    var displayContent: MutableList<Int> = ArrayList(),
    var hiddenContent: MutableList<Int> = ArrayList(),
    var uploadTime: Long = 0L)
