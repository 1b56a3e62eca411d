/*
 * Fills the normal album card: it turns the cover file into a FileProvider content URI, lets the
 * launcher and assistant-screen packages read it, and sets the album name and a tap action that
 * opens this album for the current user.
 */
package com.heytap.familyguard.album.card

import android.content.Intent

import androidx.core.content.FileProvider

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.common.base.BaseApplication
import com.oplus.cardwidget.domain.pack.BaseDataPack

import java.io.File

import com.oplus.cardwidget.domain.pack.CardCoder

import com.oplus.cardwidget.domain.pack.IntentBuilder

class AlbumCardData(val showAlbum: Album, val file: File, val name: String) : BaseDataPack() {
    override fun onPack(coder: CardCoder): Boolean {
        val context = BaseApplication.context
        val uri = FileProvider.getUriForFile(context, "com.heytap.familyguard.fileprovider", file)
        // The card is drawn by these host packages, so each one gets read permission on the
        // content URI before the URI string is put into the card.
        context.grantUriPermission("com.android.launcher", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission("com.oppo.launcher", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission("com.coloros.assistantscreen", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        coder.setImage("image", uri.toString())

        val intent = IntentBuilder()
        intent.setPackage(context.packageName)
        intent.setAction("com.oplus.familyguard.CARD_ALBUM")
        // NEW_TASK allows the launch from a card host outside any activity of the app, and
        // CLEAR_TASK discards the app's existing task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("EXTRA_ALBUM_ID", showAlbum.albumId)
        intent.putExtra("userId", SingletonRepository.instance.myUID)
        intent.putExtra("ACTION_ALBUM_EXTRA_TYPE", "ACTION_ALBUM_CARD_SHOW_ALBUM")
        coder.setOnClickIntent("clContainer", intent)

        coder.setText("tvAlbumName", name)
        // Returning true reports that the card data was filled.
        return true
    }
}
