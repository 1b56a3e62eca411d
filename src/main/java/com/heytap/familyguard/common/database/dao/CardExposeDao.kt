/*
 * Keeps one card_expose row per id: saveExpose replaces any row sharing the id, and
 * queryExposeDateById returns null when no row matches.
 */
package com.heytap.familyguard.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.common.database.entity.CardExpose

@Dao
interface CardExposeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveExpose(cardExpose: CardExpose)

    @Query("SELECT * FROM card_expose where id=:id")
    suspend fun queryExposeDateById(id: String): CardExpose?
}
