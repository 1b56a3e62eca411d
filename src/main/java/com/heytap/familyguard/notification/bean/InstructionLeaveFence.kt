package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep

/**
 * Payload of a leave-fence instruction.
 */
@Keep
class InstructionLeaveFence
