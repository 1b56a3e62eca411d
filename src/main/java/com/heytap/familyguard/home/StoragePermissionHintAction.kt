/*
 * Wraps the storage-permission hint as a no-argument callback bound to one activity.
 */
package com.heytap.familyguard.home

internal class StoragePermissionHintAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showNeedStoragePermissionHint()
    }
}
