/*
 * Persists the flag that stops checkDownloadAndStart from showing the cellular download warning
 * again.
 */
package com.heytap.familyguard.album

import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData

internal suspend fun ImageListActivity.saveCellarHintHidden() {
    dataStore.saveData(AlbumConstants.PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT, true)
}
