package com.oplus.questionnaire.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A service the user chose to ignore, with the time of that choice.
 */
@Keep
@Entity(tableName = "ignoredRecord")
data class IgnoredRecord(
    @PrimaryKey
    val serviceId: Int,
    val timestamp: Long
)
