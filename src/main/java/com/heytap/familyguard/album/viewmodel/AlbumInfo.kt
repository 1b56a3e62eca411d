/*
 * Mutable album summary holding name, size, time and an optional thumbnail.
 */
package com.heytap.familyguard.album.viewmodel

import android.graphics.Bitmap

class AlbumInfo(
    val name: String,
    var size: Long,
    var time: Long,
    var thumbPath: String,
    var thumb: Bitmap?,
    val all: Boolean = false
) {}
