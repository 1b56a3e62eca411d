/*
 * Picks how to start downloading album items: a permission hint when grants are missing and the OS
 * 13 check fails, a cellular warning for large downloads on mobile data, otherwise an immediate
 * start.
 */
package com.heytap.familyguard.album

import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.Utils

internal suspend fun ImageListActivity.checkDownloadAndStart(
    permissionState: Map<String, Boolean>
) {
    val permissionNotAllAllow =
        !permissionState.all { it.value } && !OsUtils.isAboveOS13()
    if (permissionNotAllAllow) {
        showDownloadNeedPermissionHint()
    } else {
        if (Utils.isMobileDataActive(this)) {
            val size = unDownloadedItemSize()
            // 50 MB
            val promptForPermission =
                size > 52428800L && !dataStore.readBooleanSync(
                    AlbumConstants.PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT
                )
            // The size test is strictly greater, so exactly 52428800 bytes starts at once; a
            // stored flag also suppresses the warning.
            if (promptForPermission) {
                showDownloadCellarHint()
            } else {
                startDownload()
            }
        } else {
            startDownload()
        }

    }
}
