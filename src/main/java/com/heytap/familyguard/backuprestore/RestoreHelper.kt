/*
 * Restores family settings from a backup: it parses a JSON stream into a FamilyBackupInfoBean,
 * copies selected fields into the shared preferences DataStore under BACKUP_* keys, and later
 * reconciles those keys with DeclarationRepo. syncBackupShowUserNotice only acts on values that
 * restoreData has stored, so restoreData must run first. After it acts, syncBackupShowUserNotice
 * resets the keys to their defaults.
 */
package com.heytap.familyguard.backuprestore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.readBoolean
import com.heytap.familyguard.common.extension.readInt
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.privacy.data.DeclarationRepo
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

object RestoreHelper {

    private const val TAG = "FamilyRestoreHelper"

    /**
     * Each access goes through the shared dataStore extension property, so all methods here read
     * and write the same store.
     */
    val dataStore: DataStore<Preferences>
        get() = com.heytap.familyguard.common.extension.dataStore

    @JvmStatic
    fun readBackupState(stream: InputStream?): FamilyBackupInfoBean {
        OppoLog.d(TAG, "readBackupState start")
        var reader: BufferedReader? = null
        // This default bean is what gets returned when a JsonSyntaxException or IOException is
        // caught and logged.
        var familyBackupInfoBean = FamilyBackupInfoBean()
        try {
            stream.use {
                val bufferedReader = BufferedReader(InputStreamReader(stream))
                reader = bufferedReader
                val stringBuilder = StringBuilder()
                // Lines are joined with no separator, so line breaks between JSON tokens are
                // dropped before parsing.
                var str = bufferedReader.readLine()
                while (str != null) {
                    stringBuilder.append(str)
                    str = bufferedReader.readLine()
                }
                val jsonData = stringBuilder.toString()
                familyBackupInfoBean = Gson().fromJson(jsonData, FamilyBackupInfoBean::class.java)
                OppoLog.d(TAG, "readBackupState end")
            }
        } catch (e: JsonSyntaxException) {
            OppoLog.e(TAG, "read data error.$e")
        } catch (e: IOException) {
            OppoLog.e(TAG, "read data error.$e")
        } finally {
            // The stream and the reader are closed in separate try blocks, so a failing close on
            // one still lets the other close and no IOException escapes.
            try {
                stream?.close()
            } catch (e: IOException) {
                OppoLog.e(TAG, "IOException$e")
            }
            try {
                reader?.close()
            } catch (e: IOException) {
                OppoLog.e(TAG, "IOException$e")
            }
        }
        return familyBackupInfoBean
    }

    /**
     * 恢复数据
     *
     * @return 被恢复的备份日志数量
     */
    @Suppress("ComplexMethod")
    @JvmStatic
    fun restoreData(familyInfoBean: FamilyBackupInfoBean?): Int {
        OppoLog.d(TAG, "restoreData $familyInfoBean")
        // A null bean writes nothing, and the method then returns 0.
        familyInfoBean?.let { info ->
            runBlocking {
                val userId = info.userId
                if (userId != null) {
                    val currentUserId = SingletonRepository.getInstance().userId.value
                    val loginFailCode = SingletonRepository.getInstance().loginFailCodeLive.value
                    val userToken = SingletonRepository.getInstance().userToken.value
                    // The backed-up userId is kept only when the current userId and token are both
                    // null or empty and loginFailCodeLive holds -1. Otherwise an empty string is
                    // stored, so the current account's values are left alone.
                    if (currentUserId.isNullOrEmpty() && userToken.isNullOrEmpty() && loginFailCode == -1) {
                        OppoLog.d(TAG, "restoreData have userId")
                        dataStore.saveData(PreferenceKeys.BACKUP_USERID, userId)
                    } else {
                        dataStore.saveData(PreferenceKeys.BACKUP_USERID, "")
                    }
                } else {
                    dataStore.saveData(PreferenceKeys.BACKUP_USERID, "")
                }
                // A null isShowUserNotice is stored as false.
                dataStore.saveData(key = PreferenceKeys.BACKUP_IS_SHOW_NOTICE, default = info.isShowUserNotice == true)
                // An empty or missing agreement version is stored as 0; for example, "4" is stored
                // as 4.
                if (info.userAgreementVersion.isNullOrEmpty()) {
                    dataStore.saveData(key = PreferenceKeys.BACKUP_NOTICE_VERSION, default = 0)
                } else {
                    dataStore.saveData(key = PreferenceKeys.BACKUP_NOTICE_VERSION, default = info.userAgreementVersion!!.toInt())
                }
                dataStore.saveData(key = PreferenceKeys.BACKUP_APP_VERSION_CODE, default = info.appVersionCode)
            }
        }
        // backupCount is returned whatever was written, and it falls back to 0 when the bean or
        // the count is null.
        return familyInfoBean?.backupCount ?: 0
    }

    @JvmStatic
    suspend fun syncBackupShowUserNotice() {
        withContext(Dispatchers.IO) {
            val repo = DeclarationRepo()
            val backupIsShowNotice = dataStore.readBoolean(PreferenceKeys.BACKUP_IS_SHOW_NOTICE).first()
            // Returning here skips the reset below, so the stored version keys keep their restored
            // values.
            if (!backupIsShowNotice) {
                OppoLog.d(TAG, "syncBackupShowUserNotice: backupIsShowNotice is false, do nothing")
                return@withContext
            }
            val backupNoticeVersion = dataStore.readInt(PreferenceKeys.BACKUP_NOTICE_VERSION).first()
            val backupAppVersion = dataStore.readInt(PreferenceKeys.BACKUP_APP_VERSION_CODE).first()
            val newAppIsShowNotice = repo.getShowUserNotice().first()
            OppoLog.d(
                TAG,
                "syncBackupShowUserNotice: backupIsShowNotice = $backupIsShowNotice, newAppIsShowNotice = $newAppIsShowNotice, backupNoticeVersion = $backupNoticeVersion, backupAppVersion = $backupAppVersion"
            )
            // The notice is switched on only when the backup had it on, the current repo has it
            // off, the stored notice version is exactly 4 and the app version code is at most
            // 16000000. For example, true, false, 4 and 15000000 set it to true.
            if (backupIsShowNotice && !newAppIsShowNotice && backupNoticeVersion == 4 && backupAppVersion <= 16000000) {
                repo.setShowUserNotice(true)
                OppoLog.d(TAG, "syncBackupShowUserNotice: set is show user notice true")
            }
            // All three keys are reset after the check, so a later call takes the early return
            // above.
            dataStore.saveData(key = PreferenceKeys.BACKUP_IS_SHOW_NOTICE, default = false)
            dataStore.saveData(key = PreferenceKeys.BACKUP_NOTICE_VERSION, default = 0)
            dataStore.saveData(key = PreferenceKeys.BACKUP_APP_VERSION_CODE, default = 0)
        }
    }
}
