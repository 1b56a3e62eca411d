package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep

/**
 * Payload of an invite instruction.
 */
@Keep
class InstructionInvite
