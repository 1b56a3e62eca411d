package com.oplus.questionnaire.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One user operation on a card: operationType 0 is ignore, 1 is the jump action. date is the
 * formatted form of time.
 */
@Keep
@Entity(tableName = "userOperation")
data class UserOperationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val serviceId: Int,
    val contentTypeId: Int,
    val operationType: Int,
    val time: Long,
    val date: String
)
