/*
 * Maps a rotation in degrees to the EXIF orientation code passed to rotateImageExif: 90 gives 6,
 * 180 gives 3, 270 gives 8, and any other value, including 0 or -90, gives 1.
 */
@file:JvmName("ThreadSafeImageViewTargetKt")

package com.heytap.familyguard.common.glide.target

import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget.Companion.ORIENTATION_ROTATE_180
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget.Companion.ORIENTATION_ROTATE_270
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget.Companion.ORIENTATION_ROTATE_90

internal fun getExifOrientationDegrees(rotationDegrees: Int): Int {
    return when (rotationDegrees) {
        ORIENTATION_ROTATE_90 -> 6
        ORIENTATION_ROTATE_180 -> 3
        ORIENTATION_ROTATE_270 -> 8
        else -> 1
    }
}
