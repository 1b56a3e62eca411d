/*
 * Watches the system settings provider and notifies VolumeListener objects when a volume setting
 * changes. startObserving registers one ContentObserver on Settings.System.CONTENT_URI with
 * descendants included, so every system setting change arrives in onChange. onChange drops
 * everything but volume URIs before calling dispatch. stopObserving unregisters that same observer
 * instance.
 */
package com.coloros.sharescreen.statemanager.observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * 监听媒体音量改变事件
 *
 */
object VolumeObserver : BaseObserver<VolumeObserver.VolumeListener>() {

    /**
     * Fetched from the application context on every access rather than stored in a field.
     */
    @get:VisibleForTesting
    val contentResolver: ContentResolver
        get() = BaseApplication.getAppContext().contentResolver

    private val contentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            uri ?: return
            val uriString = uri.toString()
            if (!uriString.startsWith("content://settings/system/volume")) {
                // 除非是音量才分发事件
                return
            }
            dispatch { it.onVolumeChanged(uri) }
        }
    }

    override fun startObserving() {
        contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, contentObserver
        )
    }

    override fun stopObserving() {
        contentResolver.unregisterContentObserver(contentObserver)
    }

    interface VolumeListener {
        fun onVolumeChanged(uri: Uri)
    }
}
