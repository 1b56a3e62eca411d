/*
 * Handles the create-album dialog result: it reports a statistic when the flow began from a card,
 * and on success opens the image picker for the new album through the activity's launcher.
 */
package com.heytap.familyguard.home

import android.content.Intent

import com.heytap.familyguard.album.ImagePickActivity
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.utils.AlbumDialogCreateUtils

internal class ShowCreateAlbumCallback(
    private val fromCard: Boolean,
    private val activity: HomeActivity
) : (AlbumDialogCreateUtils.AlbumActionResult) -> Unit {
    override fun invoke(result: AlbumDialogCreateUtils.AlbumActionResult) {
        if (fromCard) {
            AlbumStatics.reportCreateAlbumFromCard(activity.applicationContext)
        }
        // Only code 0 opens the picker; any other code stops after the optional report.
        if (result.code == 0) {
            val intent = Intent(activity, ImagePickActivity::class.java).apply {
                putExtra("EXTRA_ALBUM_OWNER_ID", result.ownerID)
                putExtra("EXTRA_ALBUM_ID", result.albumID)
                putExtra("extra_album_is_from_home", true)
            }
            activity.activityLauncher.launch(intent)
        }
    }
}
