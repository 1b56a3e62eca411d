/*
 * Declares the Room database for the app_info table and exposes it as a lazily built singleton.
 * initDB must run first: it stores the context the lazy builder needs. It also subscribes to the
 * shared login status, clearing the whole table on a background coroutine whenever the status
 * becomes 1. The clear goes through TimeManagementDBHelper, so it is skipped unless that helper's
 * flag is true.
 */
package com.heytap.familyguard.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.db.dao.AppInfoDao
import com.heytap.familyguard.db.entity.AppInfoEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 应用时间管理功能相关的数据库，用于保存应用信息
 *
 */
@Database(
    entities = [AppInfoEntity::class],
    version = TimeManagementDatabase.DB_VERSION_LAST,
    exportSchema = false
)
abstract class TimeManagementDatabase : RoomDatabase() {

    companion object {

        private const val TAG = "TimeManagementDatabase"

        private const val DATABASE_NAME = "time_management.db"

        const val DB_VERSION_LAST = 1

        private lateinit var application: Context

        /**
         * 初始化
         */
        fun initDB(context: Context) {
            // Keeps the application context, not the caller's, since this static field outlives
            // any Activity.
            application = context.applicationContext

            // observeForever has no lifecycle owner, so the observer stays registered; calling
            // initDB twice adds a second observer.
            SingletonRepository.getInstance().loginStatus.observeForever {
                OppoLog.i(TAG, "login status on change:$it")
                if (it == 1) {
                    // GlobalScope.launch runs on Dispatchers.Default, keeping the delete off the
                    // main thread, where Room rejects queries by default.
                    GlobalScope.launch {
                        TimeManagementDBHelper.deleteAll()
                    }
                }
            }
        }


        /**
         * Reading db before initDB throws, because application is lateinit and still unset.
         */
        val db: TimeManagementDatabase by lazy {
            Room.databaseBuilder(
                application,
                TimeManagementDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }

    abstract fun appInfoDao(): AppInfoDao
}
