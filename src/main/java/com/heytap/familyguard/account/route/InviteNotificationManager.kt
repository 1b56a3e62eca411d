/*
 * An abstract instruction listener whose subclasses cancel invite notifications, either for one
 * family or all at once.
 */
package com.heytap.familyguard.account.route

import com.heytap.familyguard.instruction.InstructionListener

abstract class InviteNotificationManager : InstructionListener() {
    abstract fun cancelInviteNotificationByFamilyId(familyId: Long?)
    abstract fun cancelAllNotification()
}
