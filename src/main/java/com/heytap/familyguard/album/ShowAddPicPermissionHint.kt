/*
 * Wraps the activity's add-picture permission hint as a no-argument callback.
 */
package com.heytap.familyguard.album

internal class ShowAddPicPermissionHint(private val activity: ImageListActivity) : () -> Unit {
    override fun invoke() {
        activity.showAddPicNeedPermissionHint()
    }

}
