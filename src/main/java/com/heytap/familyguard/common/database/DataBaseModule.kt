/*
 * Hands out the shared AppDatabase and its DAOs through plain factory methods. Each DAO method
 * takes the database as an argument, so a caller gets the database from provideAppDataBase first,
 * which returns the single instance held by AppDatabase.getInstance.
 */
package com.heytap.familyguard.common.database

import android.content.Context

import com.heytap.familyguard.common.database.dao.GuardDataDao
import com.heytap.familyguard.common.database.dao.PermissionDao
import com.heytap.familyguard.common.database.dao.SecurityDao
import com.heytap.familyguard.common.database.dao.SecurityEventDao
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao

import androidx.annotation.Keep

@Keep
class DataBaseModule {

    fun provideAppDataBase(context: Context): AppDatabase {
        return AppDatabase.getInstance(context)
    }

    /**
     * Returns the DAO that Room generated for the given database; nothing is cached here.
     */
    fun provideGuardDataDao(appDatabase: AppDatabase): GuardDataDao {
        return appDatabase.guardDataDao()
    }

    fun provideFamilyMemberDao(appDatabase: AppDatabase): FamilyMemberDao {
        return appDatabase.familyMemberDao()
    }

    fun providePermissionDao(appDatabase: AppDatabase): PermissionDao {
        return appDatabase.permissionDao()
    }

    fun provideSecurityDao(appDatabase: AppDatabase): SecurityDao {
        return appDatabase.securityDao()
    }

    fun provideSecurityEventDao(appDatabase: AppDatabase): SecurityEventDao {
        return appDatabase.securityEventDao()
    }
}
