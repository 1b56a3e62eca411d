package com.heytap.familyguard.notification.bean


/**
 * Payload of a leave-fence instruction.
 */
class InstructionLeaveFence
