package com.heytap.familyguard.album.db

import com.heytap.familyguard.account.data.SingletonRepository

/**
 * True when the current account owns the image, compared by UID.
 */
val AlbumContentItem.uploadByMe : Boolean
    get() {
        return this.imageOwner == SingletonRepository.instance.myUID
    }

// type 103 marks a video item
val AlbumContentItem.isVideo : Boolean
    get() = this.type == 103

// 3 for video thumbnails, 1 otherwise
val AlbumContentItem.thumbType : Int
    get() {
        return if (isVideo) 3 else 1
    }
