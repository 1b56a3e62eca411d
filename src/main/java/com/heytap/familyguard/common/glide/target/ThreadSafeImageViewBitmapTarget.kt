/*
 * Glide bitmap target that stamps the ImageView with tag under tagId when built; if tagId is set,
 * a bitmap is drawn only while the view still carries that tag, so a reused view ignores older
 * requests.
 */
package com.heytap.familyguard.common.glide.target

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

class ThreadSafeImageViewBitmapTarget : BitmapImageViewTarget {
    var tagId: Int? = null
    var tag: Any? = null

    @JvmOverloads
    constructor(view: ImageView, tagId: Int? = null, tag: Any? = null) : super(view) {
        this.tagId = tagId
        this.tag = tag
        tagId?.let {
            view.setTag(it, tag)
        }
    }

    override fun setResource(resource: Bitmap?) {
        tagId?.let {
            if (view.getTag(it) == tag) {
                super.setResource(resource)
            }
        } ?: super.setResource(resource)
    }
}
