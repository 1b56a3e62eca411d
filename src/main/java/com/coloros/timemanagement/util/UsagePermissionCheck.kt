/*
 * Declares suspend calls that store an encoded command for a family and package and return a Long,
 * report whether a family has one pending, and set an instruction's status.
 */
package com.coloros.timemanagement.util

import android.content.Context

/**
 * Every call suspends and takes the Context explicitly.
 */
interface UsagePermissionCheck {
    suspend fun saveInstruction(context: Context, familyId: Long, packageName: String, encodedCommand: String): Long
    suspend fun hasPendingInstruction(context: Context, familyId: Long): Boolean
    suspend fun updateInstructionStatus(context: Context, familyId: Long, instructionId: String, packageName: String, status: Int): Boolean

}
