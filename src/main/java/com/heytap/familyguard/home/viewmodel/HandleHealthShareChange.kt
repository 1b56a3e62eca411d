/*
 * Refreshes health data when bit 0x20 or 0x4 differs between old and new value; e.g. old 0x24, new
 * 0x04 gives xor 0x20.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.common.app.GlobalDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.handleHealthShareChange(triple: GlobalDataRepository.IntCompareData) {
    val xor = triple.oldValue xor triple.newValue
    // 异或后判断 0x20、0x4 位是否变化
    if (xor and 0x20 == 0x20 || xor and 0x4 == 0x4) {
        // The flag is cleared before refetching, and the rebuild then runs on Main.
        hasCheckedHealthDataPermission = false
        getHealthData()
        withContext(Dispatchers.Main) {
            reconstructDataAndInvalidateOnMain()
        }
    }
}
