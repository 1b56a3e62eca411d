/*
 * Carries the ids of the notes to delete; null until assigned.
 */
package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep

@Keep
class DeleteLeaveMessage {
    var noteIds: List<String>? = null
}
