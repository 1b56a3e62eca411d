/*
 * Room database holding the Fence and search_map tables at schema version 3, reached through a
 * lazily built process-wide singleton. getInstance registers the 1→2 and 2→3 migrations, so
 * version 1 or 2 files are upgraded in place. The 1→2 step adds observerUserId and then launches a
 * background fence re-query through FenceSetRepository.
 */
package com.heytap.familyguard.map.guarded.data

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.map.vm.FenceSetRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@androidx.room.Database(
    entities = [LocationFenceInfo::class, SearchMapData::class],
    version = LocationFenceDatabase.DB_VERSION_3,
    exportSchema = false
)
abstract class LocationFenceDatabase : androidx.room.RoomDatabase() {
    abstract fun locationFenceDao(): LocationFenceDao
    abstract fun searchMapDao(): SearchMapDao

    companion object {
        const val TAG = "LocationFenceDatabase"
        const val DB_VERSION_1 = 1
        const val DB_VERSION_2 = 2
        const val DB_VERSION_3 = 3
        const val DB_NAME = "Fence"

        val MIGRATION_1_2 = object : Migration(DB_VERSION_1, DB_VERSION_2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows receive an empty observerUserId, so queryFenceByObserverId matches
                // them only for an empty id until they are rewritten.
                database.execSQL("ALTER TABLE $DB_NAME  ADD COLUMN observerUserId TEXT NOT NULL DEFAULT ''")

                // GlobalScope.launch returns at once, so the query runs outside the migration
                // rather than inside its transaction.
                GlobalScope.launch {
                    FenceSetRepository.getInstance(BaseApplication.context).guardedQueryFences()
                }
            }
        }

        val MIGRATION_2_3 = object : Migration(DB_VERSION_2, DB_VERSION_3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable and needs no default, so existing search_map rows get
                // NULL adCode.
                database.execSQL("ALTER TABLE search_map ADD COLUMN adCode TEXT NULL")
            }
        }

        @Volatile
        private var INSTANCE: LocationFenceDatabase? = null

        fun getInstance(): LocationFenceDatabase =
            INSTANCE ?: synchronized(this) {
                // Uses the application context, so the singleton keeps no reference to a
                // shorter-lived component.
                INSTANCE ?: Room.databaseBuilder(BaseApplication.context, LocationFenceDatabase::class.java, DB_NAME)
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .build().also { INSTANCE = it }
            }
    }

}
