/*
 * Defines the app's one Room database file and how it is opened and upgraded. getInstance builds
 * one shared instance lazily under a lock. buildDatabase registers a chain of migrations, so a
 * file at any schema version from 1 to 7 is brought up to 8 one step at a time. Each migration
 * creates tables or indexes through createTable and createIndex, or adds columns directly, and
 * most of them catch SQLException and only log it. Room's generated subclass implements the
 * abstract DAO getters, and all of them work on the same file.
 */
package com.heytap.familyguard.common.database

import android.content.Context
import android.database.SQLException

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.heytap.familyguard.common.database.dao.CardExposeDao
import com.heytap.familyguard.common.database.dao.GuardDataDao
import com.heytap.familyguard.common.database.dao.PermissionDao
import com.heytap.familyguard.common.database.dao.SecurityDao
import com.heytap.familyguard.common.database.dao.SecurityEventDao
import com.heytap.familyguard.common.database.entity.CardExpose
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.database.entity.Security
import com.heytap.familyguard.common.database.entity.SecurityVO
import com.heytap.familyguard.common.groupmanager.card.dao.CardMemberInfoDao
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.groupmanager.data.GuardDataOV
import com.heytap.familyguard.common.log.OppoLog

import androidx.annotation.Keep

/**
 * Lists the seven entity classes that Room creates tables for. Room compares the version here with
 * the version stored in the file when it opens the file, so any raise of DATABASE_VERSION needs a
 * new Migration that ends at it.
 */
@Keep
@Database(entities = [FollowPermission::class, FamilyMemberOV::class, Security::class, SecurityVO::class,
    CardMemberInfo::class, CardExpose::class, GuardDataOV::class],
    version = AppDatabase.DATABASE_VERSION, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun permissionDao(): PermissionDao
    abstract fun familyMemberDao(): FamilyMemberDao
    abstract fun securityDao(): SecurityDao
    abstract fun securityEventDao(): SecurityEventDao
    abstract fun cardMemberInfoDao(): CardMemberInfoDao
    abstract fun cardExposeDao(): CardExposeDao
    abstract fun guardDataDao(): GuardDataDao

    companion object {

        const val DATABASE_VERSION_1 = 1
        const val DATABASE_VERSION_2 = 2
        const val DATABASE_VERSION_3 = 3
        const val DATABASE_VERSION_4 = 4
        const val DATABASE_VERSION_5 = 5
        const val DATABASE_VERSION_6 = 6
        const val DATABASE_VERSION_7 = 7
        /**
         * migrationV7_V8 uses this constant as its end version. If this constant is raised without
         * adding a new step, that migration jumps from 7 straight to the new number.
         */
        const val DATABASE_VERSION = 8

        private const val DATABASE_NAME = "family.db"
        private const val TAG = "AppDatabase"

        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses double-checked locking. Once the database exists, the first read skips the lock. If
         * two threads both see null, the second thread to enter the lock rereads INSTANCE, finds
         * the first thread's instance and returns that one. The context from the first call builds
         * the database, and later contexts are ignored.
         */
        fun getInstance(context: Context): AppDatabase {
            var instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    instance = INSTANCE
                    if (instance == null) {
                        instance = buildDatabase(context)
                        INSTANCE = instance
                    }
                }
            }
            // Never null here, because every path above either found an instance or assigned one.
            return instance!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Room chains migrations by their start and end versions, so opening a version 5 file
            // runs V5_V6, V6_V7 and V7_V8 in that order. No destructive fallback is set, so if no
            // path reaches DATABASE_VERSION, Room throws when it opens the database.
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                    .addMigrations(migrationV1_V2)
                    .addMigrations(migrationV2_V3)
                    .addMigrations(migrationV3_V4)
                    .addMigrations(migrationV4_V5)
                    .addMigrations(migrationV5_V6)
                    .addMigrations(migrationV6_V7)
                    .addMigrations(migrationV7_V8)
                    .build()
        }

        /**
         * Builds SQL only for the table names it knows; any other name leaves sql empty, so
         * nothing is run or logged. A failed statement is logged and swallowed, and the migration
         * still counts as done.
         */
        private fun createIndex(tableName: String, database: SupportSQLiteDatabase) {
            var sql = ""

            when (tableName) {
                "security_event" -> {
                    sql = "CREATE UNIQUE INDEX IF NOT EXISTS security_event_index on security_event (id)"
                }

                else -> {}
            }

            if (sql.isNotEmpty()) {
                try {
                    OppoLog.i(TAG, "createIndex string: $sql")
                    database.execSQL(sql)
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create index exception: $exception")
                }
            }
        }

        private fun createTable(tableName: String, database: SupportSQLiteDatabase) {
            var sql = ""

            when (tableName) {
                "security_event" -> {
                    // Column names and nullability must match what Room expects for the entity
                    // stored in this table; otherwise Room's schema check after migration rejects
                    // the upgrade. IF NOT EXISTS lets the step run on a file where the table
                    // already exists.
                    sql = "CREATE TABLE IF NOT EXISTS security_event (_id integer primary key autoincrement,id text, localId text not null, srcLocalId text, eventTime integer not null, eventType integer not null, category integer not null, source text not null, sourceName text not null, description text not null, operation integer not null, status integer not null, handlerUserId text, operatorIdentity integer not null, operateFromVirtual integer, srcSecurityVO text, uploadStatus integer );"
                }
                "card_member_info" -> {
                    sql = "CREATE TABLE IF NOT EXISTS card_member_info (cardCode text not null primary key, userId text, userName text, avatarUrl text, familyId text, shareScreenClick integer not null, videoClick integer not null );"
                }
                else -> {}
            }

            if (sql.isNotEmpty()) {
                OppoLog.i(TAG, "createTable string: $sql")
                try {
                    database.execSQL(sql)
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create table exception: $exception")
                }
            }
        }

        /**
         * Creates the table before its index, because the index statement needs the table to
         * exist.
         */
        private val migrationV1_V2: Migration = object : Migration(DATABASE_VERSION_1, DATABASE_VERSION_2) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v1 to v2")
                createTable("security_event", database)
                createIndex("security_event", database)
            }
        }

        private val migrationV2_V3: Migration = object : Migration(DATABASE_VERSION_2, DATABASE_VERSION_3) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v2 to v3")
                createTable("card_member_info", database)
            }
        }

        private val migrationV3_V4: Migration = object : Migration(DATABASE_VERSION_3, DATABASE_VERSION_4) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                // This statement has no try around it, so an SQLException here propagates out of
                // migrate instead of being logged.
                database.execSQL("ALTER TABLE family_member_info ADD COLUMN classifyByAge TEXT NULL DEFAULT 'UNKNOWN'")
            }
        }

        private val migrationV4_V5: Migration = object : Migration(DATABASE_VERSION_4, DATABASE_VERSION_5) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v4 to v5")
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS card_expose (id text not null primary key, date integer not null );")
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create table exception: $exception")
                }
            }
        }
        private val migrationV5_V6: Migration = object : Migration(DATABASE_VERSION_5, DATABASE_VERSION_6) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v5 to v6")
                try {
                    database.execSQL("ALTER TABLE family_member_info ADD COLUMN guardianUserId TEXT NULL")
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create table exception: $exception")
                }
            }
        }

        private val migrationV6_V7: Migration = object : Migration(DATABASE_VERSION_6, DATABASE_VERSION_7) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v6 to v7")
                try {
                    // The composite key allows one row per combination of userId, familyId and
                    // type, so a second insert with the same three values conflicts.
                    database.execSQL("CREATE TABLE IF NOT EXISTS member_guard_data (userId text not null , familyId text not null, type text not null, jsonData text,PRIMARY KEY(userId,familyId,type));")
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create table exception: $exception")
                }
            }
        }

        /**
         * All three columns are added inside one try, so if an earlier ALTER fails, the later ones
         * are skipped and only the failure is logged. The NOT NULL columns need DEFAULT 0 so that
         * existing rows get a value.
         */
        private val migrationV7_V8: Migration = object : Migration(DATABASE_VERSION_7, DATABASE_VERSION) {
            @Override
            override fun migrate(database: SupportSQLiteDatabase) {
                OppoLog.i(TAG, "migrate v7 to v8")
                try {
                    database.execSQL("ALTER TABLE family_member_info ADD COLUMN subscribeContent integer not null  DEFAULT 0 ")
                    database.execSQL("ALTER TABLE family_member_info ADD COLUMN sharedFitness integer not null DEFAULT 0 ")
                    database.execSQL("ALTER TABLE family_member_info ADD COLUMN brand text null DEFAULT '' ")
                } catch (exception: SQLException) {
                    OppoLog.e(TAG, "create table exception: $exception")
                }
            }
        }
    }
}
