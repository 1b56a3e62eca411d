/*
 * Gathers the agreement and login state into a FamilyBackupInfoBean and writes a bean to a stream
 * as JSON. getBackupData reads the notice flag and agreement version from the data store and the
 * login values from SingletonRepository. FamilyBackupPlugin builds the bean with it, then passes
 * it to writeBackupState, whose returned count becomes the completed progress.
 */
package com.heytap.familyguard.backuprestore

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.log.OppoLog

import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter

object BackupHelper {
    private const val TAG = "FamilyBackupHelper"

    /**
     * 备份时当前账号登陆用户信息数据
     */
    @JvmStatic
    fun getBackupData(): FamilyBackupInfoBean {
        val familyBackupInfo = FamilyBackupInfoBean()
        // A positive version code means the bean always counts at least one item.
        familyBackupInfo.appVersionCode = 16000000
        // 用户协议
        val isShowUserNotice = isShowUserNotice()
        val userAgreementVersion = getUserAgreementVersion()
        // 用户登录
        val userId: String? = SingletonRepository.instance.userId.value
        val loginFailCode: Int? = SingletonRepository.instance.loginFailCodeLive.value
        val token: String? = SingletonRepository.instance.userToken.value
        // Only the nullness of userId and token is logged, not their values.
        OppoLog.d(TAG, "getBackupData: isShowUserNotice = $isShowUserNotice, userAgreementVersion = $userAgreementVersion, userId = ${userId == null}, loginFailCode = $loginFailCode, userToken = ${token == null}")
        if (isShowUserNotice) {
            familyBackupInfo.isShowUserNotice = true
            // A stored version of 0 still becomes the non-empty string "0" and is counted.
            familyBackupInfo.userAgreementVersion = userAgreementVersion.toString()
            ++familyBackupInfo.backupCount

            // 用户登录成功
            if (!userId.isNullOrEmpty() && loginFailCode == -200 && !token.isNullOrEmpty()) {
                ++familyBackupInfo.backupCount
                familyBackupInfo.userId = userId
            }
        } else {
            // 用户未同意用户协议
            if (familyBackupInfo.appVersionCode > 0) {
                ++familyBackupInfo.backupCount
            }
        }
        // The count is replaced by backupMoveCount, which still adds one when the increments above
        // left it positive. Agreed, version 3, logged in: userId, flag, "3", version code and
        // backupCount 2 give 5; not agreed: version code and backupCount 1 give 2.
        familyBackupInfo.backupCount = familyBackupInfo.backupMoveCount
        OppoLog.d(TAG, "getBackupData $familyBackupInfo")
        return familyBackupInfo
    }

    /**
     * 写入备份数据
     */
    @JvmStatic
    fun writeBackupState(fileOutputStream: OutputStream, data: FamilyBackupInfoBean): Int {
        OppoLog.d(TAG, "writeBackupState start")
        var outputStreamWriter: OutputStreamWriter? = null
        // Stays 0 unless the JSON was written and flushed; an IOException returns 0.
        var completeCount = 0
        try {
            // Non-IO exceptions, such as from Gson, propagate after the finally block runs.
            val state = Gson().toJson(data)
            outputStreamWriter = OutputStreamWriter(fileOutputStream)
            outputStreamWriter.write(state)
            outputStreamWriter.flush()
            completeCount = data.backupMoveCount
            OppoLog.d(TAG, "writeBackupState success")
        } catch (e: IOException) {
            OppoLog.e(TAG, "writeBackupState IOException$e")
        } finally {
            // Each close has its own try, so a failing stream close still lets the writer close;
            // close errors are only logged and leave the result unchanged.
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
                OppoLog.e(TAG, "IOException$e")
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close()
                } catch (e: IOException) {
                    OppoLog.e(TAG, "IOException$e")
                }
            }
            OppoLog.d(TAG, "writeBackupState end")
        }
        return completeCount
    }

    @VisibleForTesting
    fun getUserAgreementVersion(): Int {
        // Returns 0 when no version is stored.
        return dataStore.readIntSync(PreferenceKeys.USER_AGREEMENT_VERSION, 0)
    }

    @VisibleForTesting
    fun isShowUserNotice(): Boolean {
        return dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE)
    }
}
