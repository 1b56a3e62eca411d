/*
 * Glide drawable target with the same tag guard as the bitmap variant, plus a nested rotation
 * transformation. The constructor stamps the view with tag under tagId, and setResource later
 * reads that view tag back. If another request has since re-stamped the view, the drawable is
 * dropped. RotateTransformation turns a degree angle into an EXIF orientation code through
 * getExifOrientationDegrees and lets Glide's rotateImageExif do the rotation.
 */
package com.heytap.familyguard.common.glide.target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.heytap.familyguard.common.log.OppoLog
import java.security.MessageDigest

/**
 * 通过本类对Glide的目标(Target)增加特殊处理, 通过 viewTag 控制图片只显示到对应的视图上，便于提高多线程场景下的显示安全性
 */
class ThreadSafeImageViewTarget : DrawableImageViewTarget {
    companion object {
        const val TAG = "ThreadSafeImageViewTarget"
        const val ORIENTATION_ROTATE_90 = 90
        const val ORIENTATION_ROTATE_180 = 180
        const val ORIENTATION_ROTATE_270 = 270
    }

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

    override fun setResource(resource: Drawable?) {
        OppoLog.d(TAG, "start setResource, view = $view target = ${view.width} * ${view.height} tag = ${tagId?.let { view.getTag(it) }}")
        // The let block yields Unit whether or not the tags match, so the elvis branch runs only
        // when tagId is null; a mismatch simply leaves the view untouched.
        tagId?.let {
            if (view.getTag(it) == tag) {
                super.setResource(resource)
            }
        } ?: super.setResource(resource)
    }

    override fun toString(): String {
        return super.toString()


    }

    class RotateTransformation(private var rotateRotationAngle: Int) : BitmapTransformation() {

        companion object {
            private const val TAG = "RotateTransformation"
        }

        private val classPackageName = RotateTransformation::class.java.`package`!!.name + "." +
                "RotateTransformation"
        private val classPackageNameBytes = classPackageName.toByteArray()

        override fun equals(other: Any?): Boolean {
            return other is RotateTransformation && rotateRotationAngle == other.rotateRotationAngle
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val exifOrientationDegrees: Int = getExifOrientationDegrees(rotateRotationAngle)
            OppoLog.d(TAG, "exifOrientationDegrees:$exifOrientationDegrees")
            return TransformationUtils.rotateImageExif(pool, toTransform, exifOrientationDegrees)
        }

        /**
         * Key bytes are the class name followed by the angle text, so angles 90 and 180 produce
         * separate cached results.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(classPackageNameBytes)
            messageDigest.update(rotateRotationAngle.toString().toByteArray())
            OppoLog.d(TAG, "classPackageName:$classPackageName")
        }

        /**
         * Every instance shares this hash, which stays consistent with equals because equal
         * instances always hash alike; only equals looks at the angle.
         */
        override fun hashCode(): Int {
            return classPackageName.hashCode()
        }
    }
}
