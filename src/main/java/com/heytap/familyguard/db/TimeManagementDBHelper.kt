/*
 * Gates every app-info read and write behind a one-time feature flag, then forwards to the Room
 * DAO and logs the result. While the flag is unset or false, inserts and deletes do nothing and
 * lookups return null. The DAO is built from TimeManagementDatabase.db on the first call that
 * passes the gate, so TimeManagementDatabase.initDB must have run before then.
 */
package com.heytap.familyguard.db

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.db.dao.AppInfoDao
import com.heytap.familyguard.db.entity.AppInfoEntity

/**
 * 保存时间管理的相关数据库信息
 *
 */
object TimeManagementDBHelper {

    private const val TAG = "TimeManagementDBHelper"

    private val appInfoDao: AppInfoDao by lazy {
        TimeManagementDatabase.db.appInfoDao()
    }

    private fun isFeatureEnable(): Boolean {
        OppoLog.d(TAG, "enable = $enable")
        // A null flag counts as disabled; the null check just before makes the !! safe.
        return enable != null && enable!!
    }

    var enable: Boolean? = null

    fun setFeatureEnable(featureEnable: Boolean) {
        // Only the first call takes effect; later calls are ignored, even with a different value.
        if (enable == null) enable = featureEnable
    }

    @JvmStatic
    fun insertAppInfo(appInfoEntity: AppInfoEntity) {
        if (!isFeatureEnable()) return
        appInfoDao.insertAppInfo(appInfoEntity)
        // Reads the whole table after the insert just to log it.
        OppoLog.d(TAG, "insertAppInfo:$appInfoEntity,最新结果：${appInfoDao.getAll()}")
    }

    @JvmStatic
    fun findByPackageName(packageName: String): AppInfoEntity? {
        if (!isFeatureEnable()) return null
        val result = appInfoDao.findByPackageName(packageName)
        OppoLog.d(TAG, "findByPackageName:$packageName,result = $result")
        return result
    }

    @JvmStatic
    fun deleteAppInfoList(packageNameList: List<String>) {
        if (!isFeatureEnable()) return
        appInfoDao.deleteAppInfoList(packageNameList)
        OppoLog.d(TAG, "deleteAppInfoList:$packageNameList")
    }

    @JvmStatic
    fun deleteAll() {
        if (!isFeatureEnable()) return
        appInfoDao.deleteAll()
        // The table is read before deleting so the log shows what was removed.
        OppoLog.d(TAG, "原有数据：${appInfoDao.getAll()},deleteAll")
    }
}
