/*
 * Holds shared keys and codes for the album feature: intent actions and extra names,
 * network-choice and download-result codes, DataStore preference keys, and byte sizes for
 * cellular-data hints.
 */
package com.heytap.familyguard.album

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Desc: 相册工具类
 * <p>
 */
object AlbumConstants {
    const val EVENT_ENTER_CARD = "event_enter_card"

    /**
     * ACTION_ALBUM_CARD is a full action string, and the three that follow use their own names as
     * their values. CARD_TYPE_ALBUM is a String, not an Int.
     */
    const val ACTION_ALBUM_CARD = "com.oplus.familyguard.CARD_ALBUM"
    const val ACTION_ALBUM_CARD_SHOW_ALBUM = "ACTION_ALBUM_CARD_SHOW_ALBUM"
    const val ACTION_ALBUM_CARD_ADD_ALBUM = "ACTION_ALBUM_CARD_ADD_ALBUM"
    const val ACTION_ALBUM_CARD_ERROR = "ACTION_ALBUM_CARD_ERROR"
    const val CARD_TYPE_ALBUM = "1"

    //action传递key
    const val ACTION_ALBUM_EXTRA_TYPE = "ACTION_ALBUM_EXTRA_TYPE"

    const val EXTRA_JUMP_FROM_ID = "extra_jump_from_id" //第三方跳转ID
    const val EXTRA_ALBUM_IS_FROM_HOME = "extra_album_is_from_home"

    const val EXTRA_JUMP_SOURCE = "extra_hump_source"//跳转来源
    //默认从入口进, 通知点击 进入
    const val ALBUM_JUMP_SOURCE_DEFAULT = 0
    const val ALBUM_JUMP_SOURCE_NOTIFICATION = 1

    const val EXTRA_CLICK_FROM_CARD = "extra_click_from_card"//是否从卡片进的

    const val EXTRA_CLICK_OWNER_NAME = "extra_click_owner_name"//卡片点击的owner name
    const val EXTRA_CLICK_ALBUM_ID = "extra_click_album_id"//卡片点击的相册id
    const val EXTRA_CLICK_OWNER_ID = "extra_click_owner_id"//卡片点击的owner id
    const val EXTRA_CLICK_FILE_ID = "extra_click_file_id"//卡片点击的file id
    const val EXTRA_CLICK_DATA_OWNER = "extra_click_data_owner"
    const val EXTRA_CLICK_POSITION = "extra_click_position"


    /**
     * These extra keys each equal their own constant name.
     */
    const val EXTRA_ALBUM_INFO = "EXTRA_ALBUM_INFO"

    const val EXTRA_ALBUM_ID = "EXTRA_ALBUM_ID"
    const val EXTRA_ALBUM_OWNER_ID = "EXTRA_ALBUM_OWNER_ID"
    const val EXTRA_ALBUM_NAME = "EXTRA_ALBUM_NAME"
    const val EXTRA_ALBUM_OWNER_NAME = "EXTRA_ALBUM_OWNER_NAME"

    /**
     * The values 0, 1 and 2 here are distinct Int codes, with CELLULAR_DATA_DEFAULT as 0.
     */
    const val CELLULAR_DATA = 2
    const val WAITING_WLAN = 1

    /**
     * DOWNLOAD_SUCCESS is 1 and DOWNLOAD_FAIL is 2, so the two results never collide.
     */
    const val DOWNLOAD_SUCCESS = 1

    const val DOWNLOAD_FAIL = 2

    const val CELLULAR_DATA_DEFAULT = 0

    const val TAG = "OF_Album"
    /**
     * These are DataStore keys. The two Boolean keys are separate flags for upload and download,
     * and the Int key stores an Int selection.
     */
    val PREF_DO_NOT_SHOW_UPLOAD_CELLAR_HINT = booleanPreferencesKey("UPLOAD_CELLAR_HINT")
    val PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT = booleanPreferencesKey("DOWNLOAD_CELLAR_HINT")
    val PREF_CELLULAR_DATA_SELECT = intPreferencesKey("CELLULAR_DATA_SELECT")

    //大于50M就提示
    const val CELLAR_HINT_SIZE = 50 * 1024 * 1024
    /**
     * CELLAR_HINT_SIZE works out to 52,428,800 bytes, which fits in an Int. This value is
     * 1,048,576 bytes, one mebibyte.
     */
    const val CELLAR_HINT_SIZE_MB = 1 * 1024 * 1024
    /**
     * This is a Long zero, so it compares directly with Long sizes.
     */
    const val CELLAR_HINT_SIZE_ZERO = 0L
}
