package com.oplus.questionnaire.data.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Anti-fatigue strategy of one content type: how many closes in a row or in total hide the
 * content, and for how many days (invisiblePeriod).
 */
@Keep
@Entity(tableName = "antiFatigueStrategy")
data class AntiFatigueEntity(
    @PrimaryKey
    val contentTypeId: Int,
    @ColumnInfo(name = "antiFatigueStrategyId")
    val antifatigueStrategyId: Int,
    val closeContinueTimeLimit: Int,
    val closeSumTimeLimit: Int,
    val invisiblePeriod: Int
)
