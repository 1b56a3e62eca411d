/*
 * Reports whether the user has already passed the privacy notice, reading both values
 * synchronously from dataStore.
 */
package com.heytap.familyguard.common.utils

import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.log.OppoLog

object PrivacyUtils {

    const val TAG = "PrivacyUtils"

    @JvmStatic
    fun checkPrivacyPolicy(): Boolean {
        val showedUserNotice = dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE)
        val aggreeVersion = dataStore.readIntSync(PreferenceKeys.USER_AGREEMENT_VERSION, 0)
        OppoLog.i(TAG, "checkPrivacyPolicy $showedUserNotice $aggreeVersion")
        // Either signal is enough: a shown notice, or a stored agreement version above the default
        // 0. For example, version 2 with no notice flag still gives true.
        return showedUserNotice || (aggreeVersion > 0)
    }

}
