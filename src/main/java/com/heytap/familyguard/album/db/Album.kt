@file:Keep

package com.heytap.familyguard.album.db

import androidx.annotation.Keep

fun Album.isMine(): Boolean = ownerId == dataOwner

fun Album.isThumbVideo(): Boolean = thumbFileType == 103

fun Album.getThumbTypeForDownload(): Int =
    if (isThumbVideo()) 3 else 1
