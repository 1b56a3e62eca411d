/*
 * Encodes the current screen state as a bit field and decodes it. getScreenStatus sets bit 0 for
 * landscape, bit 1 for multi-window, bit 2 for a foldable device and bit 3 for an open fold. The
 * is* helpers each test one of those bits, and getLayoutType maps a combined value to SMALL,
 * MEDIUM or LARGE. getCurrentZoomWindowState separately asks OplusZoomWindowManager whether this
 * app's zoom window is shown.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import com.heytap.addon.zoomwindow.OplusZoomWindowManager
import com.heytap.familyguard.common.log.OppoLog

object MultiScreenUtil {
    private const val TAG = "MultiScreenUtil"

    const val NOT_INIT = -1
    /**
     * Matches the default passed when reading the folding setting, so a missing setting reads as
     * not foldable.
     */
    const val NOT_FOLDABLE = -1

    /* 布局类型 */
    const val SMALL = 0
    const val MEDIUM = 1
    const val LARGE = 2

    /**
     * These values are combinations of the status bits. For example, FOLDABLE_OPEN 12 is 8|4
     * (open, foldable, portrait, single window), and FOLDABLE_OPEN_MULTI_WINDOW_LANDSCAPE 15 is
     * 8|4|2|1.
     */
    const val PHONE_PORTRAIT = 0
    const val PHONE_LANDSCAPE = 1
    const val PHONE_MULTI_WINDOW_PORTRAIT = 2
    const val PHONE_MULTI_WINDOW_LANDSCAPE = 3
    const val FOLDABLE_CLOSE_PORTRAIT = 4
    const val FOLDABLE_CLOSE_LANDSCAPE = 5
    const val FOLDABLE_CLOSE_MULTI_WINDOW_PORTRAIT = 6
    const val FOLDABLE_CLOSE_MULTI_WINDOW_LANDSCAPE = 7
    const val FOLDABLE_OPEN = 12
    const val FOLDABLE_OPEN_MULTI_WINDOW_PORTRAIT = 14
    const val FOLDABLE_OPEN_MULTI_WINDOW_LANDSCAPE = 15

    private const val ORIENTATION_MASK = 0x01
    private const val IN_MULTI_WINDOW_MASK = 0x02
    private const val IS_FOLDABLE_MASK = 0x04
    private const val FOLDABLE_STATUS_OPEN_MASK = 0x08

    private const val INIT = 0
    private const val LANDSCAPE = 0x01 or INIT
    private const val PORTRAIT = 0x00 or INIT
    private const val IN_MULTI_WINDOW = 0x02 or INIT
    private const val IS_FOLDABLE = 0x04 or INIT
    private const val IS_FOLDABLE_OPEN = 0x08 or INIT

    /**
     * 折叠屏状态未展开
     */
    const val FOLDABLE_STATUS_CLOSE = 0

    /**
     * 折叠屏状态展开
     */
    const val FOLDABLE_STATUS_OPEN = 1

    /**
     * getScreenStatus resets and overwrites these fields on every call.
     */
    private var mStatus = 0
    private var mOrientationStatus = 0
    private var mMultiWindowStatus = 0
    private var mIsFoldableStatus = 0
    private var mIsFoldableOpenStatus = 0

    fun getCurrentZoomWindowState(context: Context): Boolean {
        return try {
            val zoomWindowManager = OplusZoomWindowManager.getInstance();
            if (zoomWindowManager != null) {
                val zoomWindowState = zoomWindowManager.currentZoomWindowState;
                if (zoomWindowState != null) {
                    // The result is true only when the zoom window belongs to this package and is
                    // currently shown; a null manager or state falls through to false.
                    return (context.applicationInfo.packageName == zoomWindowState.zoomPkg && zoomWindowState.windowShown);
                }
            }
            false
        } catch (e: Exception) {
            OppoLog.d(TAG, "getCurrentZoomWindowState Exception: " + e.message)
            false
        } catch (e: Error) {
            OppoLog.d(TAG, "getCurrentZoomWindowState Error: " + e.message)
            false
        }
    }

    fun getScreenStatus(context: Context): Int {
        mStatus = INIT
        mOrientationStatus = PHONE_PORTRAIT
        mMultiWindowStatus = PHONE_PORTRAIT
        mIsFoldableStatus = INIT
        mIsFoldableOpenStatus = FOLDABLE_STATUS_CLOSE
        val or = context.resources.configuration.orientation
        // Every orientation other than portrait, including ORIENTATION_UNDEFINED, is counted as
        // landscape.
        val isLandscape = Configuration.ORIENTATION_PORTRAIT != or
        mOrientationStatus = if (isLandscape) LANDSCAPE else PORTRAIT
        // Only an Activity context can report multi-window mode; any other context counts as
        // single-window.
        val isInMultiWindow = context is Activity && context.isInMultiWindowMode
        mMultiWindowStatus = if (isInMultiWindow) IN_MULTI_WINDOW else PHONE_PORTRAIT
        val isFoldStatus = Settings.Global.getInt(context.contentResolver, "oplus_system_folding_mode", -1)
        // Any setting value other than -1 marks the device as foldable, while only
        // FOLDABLE_STATUS_OPEN (1) sets the open bit below.
        mIsFoldableStatus = if (NOT_FOLDABLE != isFoldStatus) IS_FOLDABLE else INIT
        mIsFoldableOpenStatus =
            if (FOLDABLE_STATUS_OPEN == isFoldStatus) FOLDABLE_STATUS_OPEN_MASK else FOLDABLE_STATUS_CLOSE
        // For example, an open foldable in landscape without multi-window gives 1|0|4|8 = 13.
        mStatus = mOrientationStatus or mMultiWindowStatus or mIsFoldableStatus or mIsFoldableOpenStatus
        OppoLog.d(
            "TestScreen",
            "isPortrait:${isPortrait(mStatus)} isInMultiWindow:${isInMultiWindow(mStatus)}" +
                    " isFoldable:${isFoldable(mStatus)} isFoldableOpen:${isFoldableOpen(mStatus)}" +
                    " foldableStatus:${isFoldStatus}"
        )
        return mStatus
    }

    /**
     * The parameter is a combined status from getScreenStatus. 0 gives LARGE, 1, 5 and 15 give
     * SMALL, and anything else, such as 13, gives MEDIUM.
     */
    fun getLayoutType(foldableStatus: Int): Int {
        var layoutType = when (foldableStatus) {
            FOLDABLE_CLOSE_LANDSCAPE,
            FOLDABLE_OPEN_MULTI_WINDOW_LANDSCAPE,
            PHONE_LANDSCAPE,
            -> SMALL
            PHONE_PORTRAIT -> LARGE
            else -> MEDIUM
        }
        return layoutType
    }

    fun isPortrait(status: Int): Boolean {
        // A clear bit 0 means portrait, since LANDSCAPE equals the mask value 1.
        return (status and ORIENTATION_MASK) != LANDSCAPE
    }

    fun isInMultiWindow(status: Int): Boolean {
        return (status and IN_MULTI_WINDOW_MASK) == IN_MULTI_WINDOW
    }

    fun isFoldable(status: Int): Boolean {
        return (status and IS_FOLDABLE_MASK) == IS_FOLDABLE
    }

    fun isFoldableOpen(status: Int): Boolean {
        // IS_FOLDABLE_OPEN equals the mask value 8, so this tests only bit 3.
        return (status and FOLDABLE_STATUS_OPEN_MASK) == IS_FOLDABLE_OPEN
    }
}
