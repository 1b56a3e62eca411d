/*
 * Builds the empty card's tap action, which sends the same album action as the normal card with
 * the add-album extra type and no album or user id, in a new, cleared task.
 */
package com.heytap.familyguard.album.card

import android.content.Intent

import com.heytap.familyguard.common.base.BaseApplication
import com.oplus.cardwidget.domain.pack.BaseDataPack

import com.oplus.cardwidget.domain.pack.CardCoder

import com.oplus.cardwidget.domain.pack.IntentBuilder

class AlbumCardEmptyData : BaseDataPack() {

    override fun onPack(coder: CardCoder): Boolean {
        val intent = IntentBuilder()
        val context = BaseApplication.context
        intent.setPackage(context.packageName)
        intent.setAction("com.oplus.familyguard.CARD_ALBUM")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ACTION_ALBUM_EXTRA_TYPE", "ACTION_ALBUM_CARD_ADD_ALBUM")
        // This binds to clRoot, while the normal card binds to clContainer.
        coder.setOnClickIntent("clRoot", intent)
        return true
    }
}
