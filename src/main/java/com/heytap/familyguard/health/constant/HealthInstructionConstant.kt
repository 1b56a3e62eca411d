package com.heytap.familyguard.health.constant

/**
 * Integer instruction type codes for three events: a health-open notice, abnormal heart rate and a
 * fall.
 */
object HealthInstructionConstant {
    const val INSTRUCTION_TYPE_NOTIFY_OPEN_HEALTH = 242203

    const val INSTRUCTION_TYPE_HEART_ABNORMAL = 253102

    const val INSTRUCTION_FALL = 253101
}
