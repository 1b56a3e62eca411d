/*
 * Builds the error card's tap action, which sends the app's album action with the error extra
 * type.
 */
package com.heytap.familyguard.album.card

import android.content.Intent

import com.heytap.familyguard.common.base.BaseApplication
import com.oplus.cardwidget.domain.pack.BaseDataPack

import com.oplus.cardwidget.domain.pack.CardCoder

import com.oplus.cardwidget.domain.pack.IntentBuilder

class AlbumCardErrorData : BaseDataPack() {

    override fun onPack(coder: CardCoder): Boolean {
        val intent = IntentBuilder()
        val context = BaseApplication.context
        intent.setPackage(context.packageName)
        intent.setAction("com.oplus.familyguard.CARD_ALBUM")
        // CLEAR_TOP is used here instead of CLEAR_TASK, so with NEW_TASK an existing instance of
        // the target activity is kept and only the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ACTION_ALBUM_EXTRA_TYPE", "ACTION_ALBUM_CARD_ERROR")
        coder.setOnClickIntent("clRoot", intent)
        return true
    }
}
