/*
 * Tracks the system folding-mode global setting and passes each change to registered listeners.
 * foldingMode is read once when the object is first used, defaulting to 0. It stays current only
 * after registerFoldObserver has been called; from then on, the observer stores each new value and
 * calls each listener with it.
 */
package com.coloros.sharescreen.common.utils

import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import com.coloros.sharescreen.common.base.BaseApplication
import java.util.concurrent.CopyOnWriteArrayList

object FoldStateUtil {
    /**
     * Copy-on-write, so listeners added or removed during onChange do not disturb the loop in
     * progress.
     */
    val listeners = CopyOnWriteArrayList<StateListener<Int>>()

    var foldingMode: Int = Settings.Global.getInt(
        BaseApplication.getContext().contentResolver,
        "oplus_system_folding_mode",
        0
    )

    private val foldObserver = object : ContentObserver(null) {
        override fun onChange(
            selfChange: Boolean, uri: Uri?
        ) {
            // Unlike the initial read, which falls back to 0, the two-argument getInt throws
            // SettingNotFoundException if the setting is absent.
            val foldState = Settings.Global.getInt(
                BaseApplication.getContext().contentResolver, "oplus_system_folding_mode"
            )
            foldingMode = foldState
            for (i in listeners) {
                i.onStateChanged(foldState)
            }
            LogUtil.d("FoldStateUtil", "foldState changed, foldState:$foldState")
        }
    }

    fun registerFoldObserver() {
        val uri = Settings.Global.getUriFor("oplus_system_folding_mode")
        BaseApplication.getContext().contentResolver.registerContentObserver(
            uri, false, foldObserver
        )
    }

    fun addOnFoldStateChangeListener(listener: StateListener<Int>) {
        listeners.add(listener)
    }

    fun removeOnFoldStateChangeListener(listener: StateListener<Int>) {
        listeners.remove(listener)
    }
}
