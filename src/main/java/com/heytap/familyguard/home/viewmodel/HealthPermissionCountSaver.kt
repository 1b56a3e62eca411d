/*
 * Saves the health-data permission count and may show the home questionnaire.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData

suspend fun saveHealthPermissionCount(model: HomeViewModel, count: Int) {
    dataStore.saveData(PreferenceKeys.HOME_HEALTH_DATA_PERMISSION_COUNT, count)
    // For example, a count of 6 with a tips view held shows the questionnaire; nulling the view
    // next stops later saves from showing it again.
    if (count > 5 && model.homeHealthDataPermissionTipsView != null) {
        model.showQuestionnaire(true)
        model.homeHealthDataPermissionTipsView = null
    }
}
