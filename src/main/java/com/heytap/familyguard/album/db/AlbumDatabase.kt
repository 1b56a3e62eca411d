/*
 * Declares the Room database for albums, their content items and ThumbRef rows, and builds one
 * shared instance from BaseApp.mContext on first access. Schema changes from version 1 upward are
 * applied by the chained migrations in buildDatabase.
 */
package com.heytap.familyguard.album.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.platform.usercenter.BaseApp

/**
 * This version must equal the last migration's target. With no destructive fallback set, raising
 * it without a matching Migration makes Room fail to open an existing database.
 */
@Database(entities = [Album::class, AlbumContentItem::class, ThumbRef::class], version = AlbumDatabase.DB_VERSION_LAST, exportSchema = false)
abstract class AlbumDatabase : RoomDatabase() {

    companion object {
        const val DB_VERSION_2 = 2
        const val DB_VERSION_3 = 3
        const val DB_VERSION_LAST = 4
        const val DB_NAME = "albums.db"

        fun buildDatabase(context: Context) : AlbumDatabase
        {
            // Room runs the steps 1→2, 2→3 and 3→4 in order, so a version 2 database gets only the
            // last two.
            return Room.databaseBuilder(context, AlbumDatabase::class.java, DB_NAME)
                    .addMigrations(object : Migration(1, Companion.DB_VERSION_2) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // ThumbRef is keyed by md5, holding one path per hash.
                            database.execSQL("CREATE TABLE ThumbRef (md5 TEXT PRIMARY KEY not null, path TEXT not null) ")
                        }
                    })
                    .addMigrations(object : Migration(Companion.DB_VERSION_2, Companion.DB_VERSION_3) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            database.execSQL("ALTER TABLE Album add thumbFileGlobalId TEXT ")
                            database.execSQL("ALTER TABLE Album add thumbFileType INTEGER")
                        }
                    })
                    .addMigrations(object : Migration(Companion.DB_VERSION_3, Companion.DB_VERSION_LAST) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // NOT NULL with DEFAULT 0 gives existing rows orientation 0, matching
                            // the non-null orientation property of the entity.
                            database.execSQL("ALTER TABLE AlbumContentItem add orientation INTEGER not null DEFAULT 0")
                            database.execSQL("ALTER TABLE Album add orientation INTEGER not null DEFAULT 0")
                        }
                    })
                    .build()
        }

        /**
         * lazy builds the database once, on first use, and shares it across threads.
         */
        val instance: AlbumDatabase by lazy {
            buildDatabase(BaseApp.mContext)
        }
    }

    abstract fun albumItemDao() : AlbumItemDao
    abstract fun albumListDao() : AlbumListItemDao
    abstract fun localThumbDao() : LocalThumbDao
}
