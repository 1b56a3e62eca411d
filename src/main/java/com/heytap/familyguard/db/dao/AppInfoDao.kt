/*
 * Room queries for the app_info table, whose rows are keyed by package name.
 */
package com.heytap.familyguard.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.db.entity.AppInfoEntity

@Dao
interface AppInfoDao {
    /**
     * With REPLACE, inserting an existing packageName overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppInfo(appInfo: AppInfoEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppInfoList(appInfoList: List<AppInfoEntity>)

    /**
     * LIKE is case-insensitive for ASCII in SQLite and treats % or _ in the argument as wildcards;
     * with no match the result is null.
     */
    @Query("SELECT * FROM app_info WHERE packageName LIKE :packageName LIMIT 1")
    fun findByPackageName(packageName: String): AppInfoEntity?

    @Query("SELECT * FROM app_info WHERE appName LIKE :appName LIMIT 1")
    fun findByAppName(appName: String): AppInfoEntity?

    @Query("DELETE FROM app_info WHERE packageName = :packageName")
    fun deleteAppInfo(packageName: String)

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM app_info WHERE packageName IN (:packageNameList)")
    fun deleteAppInfoList(packageNameList: List<String>)

    @Query("SELECT * FROM app_info")
    fun getAll(): List<AppInfoEntity>

    @Query("delete from app_info")
    fun deleteAll()
}
