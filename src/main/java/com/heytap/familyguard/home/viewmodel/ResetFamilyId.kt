package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData

/**
     * Reset the family id to 0 in the data store and in memory, unless it is already 0
     */
    internal suspend fun resetFamilyId() {
        // Skips the store write and LiveData post when the id is already 0.
        if (SingletonRepository.getInstance().familyId.value != 0L) {
            dataStore.saveData(PreferenceKeys.FAMILY_ID, 0L)
            // postValue delivers later on the main thread, so observers may see 0 after this
            // returns.
            SingletonRepository.getInstance().familyId.postValue(0L)
        }
    }
