/*
 * Reports analytics events for album uploads, atlas create/edit/delete/detail and album cards
 * through StatUtil. Upload events send counts as strings in a HashMap via onCommon, all under the
 * same code "2018201". The card count is also sent under that code, but with Int values via
 * onCommonNoParamLimit and without a Context. Every other method sends a bare event name through
 * reportCountOnce. The object holds no state, so calls can come in any order. Methods marked
 * @JvmStatic can be called from Java as static methods; the others need AlbumStatics.INSTANCE.
 */
package com.heytap.familyguard.album.statics

import android.content.Context
import com.heytap.familyguard.common.statistics.StatUtil

object AlbumStatics {
    const val KEY_PICTURE_COUNT = "picture_count"
    const val KEY_VIDEO_COUNT = "video_count"
    const val KEY_SUCCESS_COUNT = "success_count"
    const val KEY_FAIL_COUNT = "fail_count"
    const val KEY_UPLOAD_SUC_PICTURE_COUNT = "upload_suc_count"
    // upload
    const val EVENT_CLICK_UPLOAD= "event_click_upload"
    const val EVENT_UPLOAD_ALBUM_FAIL = "upload_album_fail"
    const val EVENT_UPLOAD_ALBUM_SUCCESS = "upload_album_success"
    // crud atlas
    const val EVENT_ADD_ATLAS = "event_add_atlas"
    const val EVENT_EDIT_ATLAS = "event_edit_atlas"
    const val EVENT_DELETE_ATLAS = "event_delete_atlas"
    const val EVENT_UPLOAD_PIC = "event_upload_pictures"
    const val EVENT_ENTER_ATLAS_DETAIL =  "event_album_enter_detail"

    // album 卡片相关
    const val EVENT_ALBUM_CARD_COUNT = "album_card_count"
    const val EVENT_ALBUM_CARD_SHOW = "album_card_show"
    const val EVENT_ALBUM_CARD_REMOVE = "album_card_remove"
    const val EVENT_CREATE_ALBUM_FROM_CARD = "create_album_from_card"
    const val EVENT_CLICK_ALBUM_CARD = "album_card_click"
    const val EVENT_CLICK_ALBUM_CARD_JUMP_OK = "album_card_click_jump_ok"

    /**
     * 上传相册，点击上传图标
     */
    @JvmStatic
    fun reportClickUpload(context: Context, pictureCount: Int, videoCount: Int) {
        // Counts are stringified because the map is String to String. For example, 3 pictures and
        // 1 video produce {picture_count: "3", video_count: "1"}.
        val map = HashMap<String, String>()
        map[KEY_PICTURE_COUNT] = pictureCount.toString()
        map[KEY_VIDEO_COUNT] = videoCount.toString()
        StatUtil.onCommon(context, "2018201", EVENT_CLICK_UPLOAD, map)
    }

    /**
     * 上传相册，上传失败
     */
    @JvmStatic
    fun reportUploadFail(context: Context,failCount: Int,sucCount: Int) {
        val map = HashMap<String, String>()
        map[KEY_SUCCESS_COUNT] = failCount.toString()
        map[KEY_FAIL_COUNT] = sucCount.toString()
        // Shares the code with the click event, so only the event name tells the two apart.
        StatUtil.onCommon(context, "2018201", EVENT_UPLOAD_ALBUM_FAIL, map)
    }

    /**
     * 上传相册，上传成功
     */
    @JvmStatic
    fun reportUploadSuccess(context: Context, sucCount: Int) {
        val map = HashMap<String, String>()
        // Only one count is sent. For example, sucCount 5 produces {upload_suc_count: "5"}.
        map[KEY_UPLOAD_SUC_PICTURE_COUNT] = sucCount.toString()
        StatUtil.onCommon(context, "2018201", EVENT_UPLOAD_ALBUM_SUCCESS, map)
    }

    /**
     * 相册卡片数量
     */
    @JvmStatic
    fun reportAlbumCardCount(count: Int) {
        // Unlike the upload events, the value stays an Int. toMap hands StatUtil a read-only copy,
        // so this builder is never exposed.
        val map = mutableMapOf<String, Int>()
        map["count"] = count
        StatUtil.onCommonNoParamLimit("2018201", EVENT_ALBUM_CARD_COUNT, map.toMap())
    }

    /**
     * 相册卡片显示
     */
    @JvmStatic
    fun reportShowAlbumCard(context: Context){
        // Card events carry no parameters; only the event name is passed with the context.
        StatUtil.reportCountOnce(context,EVENT_ALBUM_CARD_SHOW)
    }
    /**
     * 相册卡片移除
     */
    @JvmStatic
    fun reportRemoveAlbumCard(context: Context){
        StatUtil.reportCountOnce(context,EVENT_ALBUM_CARD_REMOVE)
    }
    /**
     * 从卡片创建相册
     */
    @JvmStatic
    fun reportCreateAlbumFromCard(context: Context){
        StatUtil.reportCountOnce(context,EVENT_CREATE_ALBUM_FROM_CARD)
    }
    /**
     * 相册卡片页面点击相册卡片
     */

    @JvmStatic
    fun reportClickAlbumCard(context: Context){
        StatUtil.reportCountOnce(context,EVENT_CLICK_ALBUM_CARD)
    }
    /**
     * 相册卡片点击跳转成功
     */
    @JvmStatic
    fun reportClickAlbumCardJump(context: Context){
        StatUtil.reportCountOnce(context,EVENT_CLICK_ALBUM_CARD_JUMP_OK)
    }

    // CRUD
    fun reportCreate(context: Context) {
        // These four lack @JvmStatic, so from Java they are reached through AlbumStatics.INSTANCE.
        StatUtil.reportCountOnce(context, EVENT_ADD_ATLAS)
    }

    fun reportEdit(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_EDIT_ATLAS)
    }

    fun reportDelete(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_DELETE_ATLAS)
    }

    fun reportUpload(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_UPLOAD_PIC)
    }

    /**
     * Unlike the four CRUD reporters above, this one is exposed to Java as a static method.
     */
    @JvmStatic
    fun reportEnterAtlasDetail(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_ENTER_ATLAS_DETAIL)
    }
}
