package com.heytap.familyguard.instruction.data

/**
 * selfControl, switch and instructionId may be null; check before use.
 */
data class WellBeingInstructionStatus(
    val instructionStatus: Int,
    val success: Boolean,
    val timeout: Boolean,
    val instructionType: Int,
    val networkError: Boolean,
    val serverError: Boolean,
    val errorCode: Int,
    val selfControl: String?,
    val switch: String?,
    val instructionId: String?
)
