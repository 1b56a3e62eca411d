/*
 * A function object that supplies the application context for AlbumUploadNotificationManager's
 * lazy context.
 */
package com.heytap.familyguard.album.manager

import android.content.Context

internal object ContextProvider : () -> Context {
    override fun invoke(): Context {
        return AlbumUploadNotificationManager.innerContext
    }
}
