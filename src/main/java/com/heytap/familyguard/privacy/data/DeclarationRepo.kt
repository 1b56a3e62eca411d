/*
 * Stores and reads the user's privacy-agreement state under two data-store keys: a show-notice
 * flag and the accepted agreement version. The read methods return flows that compare the stored
 * version with PRIVACY_VERSION. The write methods set the flag and stamp the current version.
 * clearPrivacyAgreement resets both keys to false and 0.
 */
package com.heytap.familyguard.privacy.data

import com.heytap.familyguard.common.constant.PreferenceKeys.IS_SHOW_USER_NOTICE
import com.heytap.familyguard.common.constant.PreferenceKeys.USER_AGREEMENT_VERSION
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBoolean
import com.heytap.familyguard.common.extension.readInt
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class DeclarationRepo {

    companion object {
        private const val TAG = "DeclarationRepo"
        /**
         * A stored version below this value means a newer agreement must be accepted, so raising
         * it makes every earlier acceptance count as outdated.
         */
        const val PRIVACY_VERSION = 4
        const val PRIVACY_VERSION_CHILD_AGREE = 4
    }

    suspend fun clearPrivacyAgreement(){
        dataStore.saveData(IS_SHOW_USER_NOTICE, false)
        dataStore.saveData(USER_AGREEMENT_VERSION, 0)
    }

    suspend fun getPrivacyUpdateAgreementFlow(): Flow<Boolean> {
        return withContext(Dispatchers.IO) {
            // A missing version reads as 0, so a fresh install emits true, while a stored 4 emits
            // false.
            dataStore.readInt(USER_AGREEMENT_VERSION, 0).map {
                it < PRIVACY_VERSION
            }
        }
    }

    suspend fun savePrivacyUpdateAgreement() {
        withContext(Dispatchers.IO) {
            dataStore.saveData(IS_SHOW_USER_NOTICE, true)
            dataStore.saveData(USER_AGREEMENT_VERSION, PRIVACY_VERSION)
        }
    }

    suspend fun getShowUserNotice(): Flow<Boolean> {
        return withContext(Dispatchers.IO) {
            dataStore.readBoolean(IS_SHOW_USER_NOTICE).combine(dataStore.readInt(USER_AGREEMENT_VERSION, 0)) {
                isShowUserNotice, oldVersion ->
                OppoLog.d(TAG, "getShowUserNotice: family_user_agree_ver newVersion: $PRIVACY_VERSION, oldVersion: $oldVersion, isShowUserNotice: $isShowUserNotice")
                // An older agreement was accepted: hide the notice on OS 13.1+, otherwise upgrade the stored version
                if ((isShowUserNotice || oldVersion > 0) && oldVersion < PRIVACY_VERSION) {
                    if (OsUtils.isAboveOS131()) {
                        return@combine false
                    } else {
                        dataStore.saveData(USER_AGREEMENT_VERSION, PRIVACY_VERSION)
                    }
                }
                // This is true once the flag is set or any version is stored. For example, flag
                // false with stored version 2 yields true below OS 13.1, but false on OS 13.1+
                // through the early return.
                isShowUserNotice || oldVersion > 0
            }
        }
    }

    suspend fun setShowUserNotice(enable: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.saveData(IS_SHOW_USER_NOTICE, enable)
            // When OsUtils.isAboveOS1211 holds, the current version is stamped even if enable is
            // false, so getPrivacyUpdateAgreementFlow then emits false.
            if (OsUtils.isAboveOS1211()) {
                dataStore.saveData(USER_AGREEMENT_VERSION, PRIVACY_VERSION)
            }
        }
    }
}
