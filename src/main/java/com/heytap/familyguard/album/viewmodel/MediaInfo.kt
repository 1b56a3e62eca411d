package com.heytap.familyguard.album.viewmodel

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * MediaInfo
 * MediaInfo是一个普通的对象
 *
 * @property id index
 * @property thumb 缩略图
 * @property path 文件路径
 * @property modifyTime 最近修改的时间
 * @property size 文件大小
 * @property duration 播放时长
 * @property width 宽度
 * @property height 高度
 * @property type 文件类型
 * @property position 元素位置
 * @property orientation 方向
 */
@Keep
class MediaInfo(
        var id: Long,
        var thumb: Bitmap?,
        var path: String,
        var modifyTime: Long,
        var size: Long,
        var duration: Long?,
        var width: Int?,
        var height: Int?,
        var type: Int,
        var position: Int = 0,
        var orientation: Int) {

    /**
     * Copies every field except thumb, which is left null, so the copy never holds the original's
     * Bitmap.
     */
    fun allocate(): MediaInfo {
        return MediaInfo(id, null, path, modifyTime, size,
            duration, width, height, type, position, orientation)
    }

    /**
     * 类型为 103 时表示视频
     */
    fun isVideo(): Boolean = type == 103
}
