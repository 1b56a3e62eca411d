/*
 * Host contract that the home album view holder casts its context to, for fragments, the
 * album-list launcher, the create-permission launcher and the family id.
 */
package com.heytap.familyguard.album.home

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

interface IHomeAlbumSupport {
    fun getSupportFragmentManager(): FragmentManager
    val activityLauncher: ActivityResultLauncher<Intent>
    val createPermissionLauncher: ActivityResultLauncher<Array<String>>?
    fun getFamilyId(): String?
}
