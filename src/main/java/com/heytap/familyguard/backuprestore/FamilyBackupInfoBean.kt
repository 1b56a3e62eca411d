/*
 * Holds the backup record that Gson writes as JSON, and counts its filled fields. backupMoveCount
 * has no backing field, so Gson leaves it out of the JSON.
 */
package com.heytap.familyguard.backuprestore

import com.heytap.familyguard.common.log.sensitive.SensitiveLog

class FamilyBackupInfoBean {
    var userId: String? = null

    // 是否同意用户协议
    var isShowUserNotice: Boolean? = null

    // 同意用户协议的版本
    var userAgreementVersion: String? = null

    // 备注应用的版本
    var appVersionCode = 0

    // 备注数据总项数
    var backupCount = 0

    /**
     * Adds one each for a non-empty userId, a true flag, a non-empty version, a positive
     * appVersionCode and a positive backupCount, so it ranges from 0 to 5.
     */
    val backupMoveCount: Int
        get() {
            var backupMoveCount = 0
            if (!userId.isNullOrEmpty()) {
                ++backupMoveCount
            }
            if (isShowUserNotice == true) {
                ++backupMoveCount
            }
            if (!userAgreementVersion.isNullOrEmpty()) {
                ++backupMoveCount
            }
            if (appVersionCode > 0) {
                ++backupMoveCount
            }
            if (backupCount > 0) {
                ++backupMoveCount
            }
            return backupMoveCount
        }

    /**
     * userId goes through SensitiveLog.encryptDataSynchronized rather than being printed as is.
     */
    override fun toString(): String {
        return "FamilyBackupInfo(userId=${SensitiveLog.encryptDataSynchronized(userId)}, isShowUserNotice=$isShowUserNotice," +
            " userAgreementVersion=$userAgreementVersion, appVersionCode=$appVersionCode, backupCount=$backupCount)"
    }
}
