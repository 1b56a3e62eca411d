/*
 * Declares the questionnaire's Room database at schema version 1, with one DAO accessor per table.
 * Room generates the DAO implementations. The single instance is built lazily the first time db is
 * read and reused after that.
 */
package com.oplus.questionnaire.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cdp.AppContextProvider
import com.oplus.questionnaire.data.dao.AntiFatigueDao
import com.oplus.questionnaire.data.dao.IgnoredServiceDao
import com.oplus.questionnaire.data.dao.UserOperationDao
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.UserOperationEntity

/**
 * The questionnaire's own database: anti-fatigue strategies, ignored services and user operations.
 */
@Database(
    entities = [AntiFatigueEntity::class, IgnoredRecord::class, UserOperationEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun antiFatigueStrategyDao(): AntiFatigueDao

    abstract fun ignoredServiceDao(): IgnoredServiceDao

    abstract fun userOperationDao(): UserOperationDao

    companion object {
        private const val DATABASE_NAME = "questionnaire.db"

        /**
         * Built on first access from the context given to AppContextProvider.
         */
        val db: AppDatabase by lazy {
            // Using the application context keeps the database from holding an Activity.
            // AppContextProvider must already hold a context when db is first read.
            Room.databaseBuilder(
                AppContextProvider.getContext().applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }
}
