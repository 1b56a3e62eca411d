package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep
import annotations.Keep2

@Keep
@Keep2
class DeleteLeaveMessage {
    /**
     * Defaults to null, not an empty list.
     */
    var noteIds: List<String>? = null
}
