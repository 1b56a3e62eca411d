/*
 * Room access object for the card_member_info table, whose key is cardCode; Room generates the
 * implementations. Writes go through insert or update, and reads and deletes select rows by card
 * code or user id. Single-row lookups return null when nothing matches.
 */
package com.heytap.familyguard.common.groupmanager.card.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo.Companion.TABLE_COLUMN_CARD_CODE
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo.Companion.TABLE_COLUMN_USER_ID
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo.Companion.TABLE_NAME

@Dao
interface CardMemberInfoDao {

    /**
     * With REPLACE, inserting a cardCode that already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCardMemberInfo(cardMemberInfo: CardMemberInfo)

    /**
     * Rows are matched by the cardCode key; if no such row exists, nothing is written.
     */
    @Update
    fun updateCardMemberInfo(cardMemberInfo: CardMemberInfo)

    @Query("SELECT * FROM $TABLE_NAME")
    fun getAllCardMemberInfo(): List<CardMemberInfo>

    @Query("SELECT * FROM $TABLE_NAME WHERE $TABLE_COLUMN_CARD_CODE = :cardCode")
    fun getCardMemberInfoByCardCode(cardCode: String): CardMemberInfo?

    @Query("SELECT * FROM $TABLE_NAME WHERE $TABLE_COLUMN_USER_ID = :userId")
    fun getCardMemberInfoByUserId(userId: String): CardMemberInfo?

    @Query("DELETE FROM $TABLE_NAME")
    @Transaction
    fun deleteAllCardMemberInfo()

    @Query("DELETE FROM $TABLE_NAME WHERE $TABLE_COLUMN_CARD_CODE = :cardCode")
    fun deleteCardMemberInfoByCardCode(cardCode: String)

    /**
     * userId is not the key, so this removes every row with that user id.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE $TABLE_COLUMN_USER_ID = :userId")
    fun deleteCardMemberInfoByUserId(userId: String)
}
