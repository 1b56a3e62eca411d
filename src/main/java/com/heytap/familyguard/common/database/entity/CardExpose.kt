/*
 * Room entity for card_expose that holds one Int date per String id primary key.
 */
package com.heytap.familyguard.common.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CardExpose.TABLE_NAME)
data class CardExpose(@PrimaryKey val id: String, @ColumnInfo val date: Int) {
    companion object {
        const val TABLE_NAME = "card_expose"
    }
}
