/*
 * Extends AnnouncementV2Activity with a suspend routine that saves the privacy text once a
 * permission request returns. A partial grant stops it only when OsUtils.isAboveOS13() is false.
 * Otherwise OsUtils.isAboveV() chooses between two paths: AnnouncementUtil.downLoadPrivacy15,
 * whose URI is offered through a snackbar, or the activity's own downLoadPrivacy().
 */
package com.heytap.familyguard.settings

import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.familyguard.R
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.utils.AnnouncementUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AnnouncementV2Activity.checkAndDownLoadPrivacy(permissions: Map<String, Boolean>) {
    // An empty map counts as all granted, because all returns true when there are no entries.
    val isAllGranted = permissions.all { it.value }
    if (!isAllGranted && !OsUtils.isAboveOS13()) {
        showDownloadNeedPermissionHint()
    } else if (OsUtils.isAboveV()) {
        val uri = AnnouncementUtil.downLoadPrivacy15(buildPrivacyText(), this)
        uri?.run {
            // The snackbar is UI work, so it is switched to the main dispatcher. A null URI shows
            // nothing.
            withContext(Dispatchers.Main) {
                val snackBar = COUISnackBar.make(
                    findViewById(R.id.scrollView),
                    getString(R.string.privacy_policy_save_in_doc),
                    2000
                )
                snackBar.setAction(R.string.privacy_policy_view_doc) {
                    // Fall back to the document viewer when no file manager can open the file
                    if (!AnnouncementUtil.startFileManager(uri,
                            this@checkAndDownLoadPrivacy
                        )
                    ) {
                        AnnouncementUtil.startDocument(uri,
                            this@checkAndDownLoadPrivacy
                        )
                    }
                }
                snackBar.show()
            }
        }
    } else {
        downLoadPrivacy()
    }
}
