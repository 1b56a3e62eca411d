/*
 * Integer codes shared by the album upload flow: intent extra keys, notification kinds, result and
 * status codes for single-file and whole-album uploads, and a pause reason. The groups reuse the
 * same small integers, so a value has meaning only together with its group. The annotation classes
 * in this package each restrict an Int to one group.
 */
package com.heytap.familyguard.album.constant

object AlbumUploadConstant {

    const val EXTRA_BTN_TYPE = "extra_btn_type"
    const val EXTRA_UPLOAD_NOTI_TYPE = "extra_upload_noti_type"

    const val EXTRA_BTN_VALUE0 = 0
    const val EXTRA_BTN_VALUE1 = 1

    const val UPLOAD_NOTIFICATION_TYPE_START = 1
    const val UPLOAD_NOTIFICATION_TYPE_PAUSE = 2
    const val UPLOAD_NOTIFICATION_TYPE_SUCCESS = 3
    const val UPLOAD_NOTIFICATION_TYPE_FAIL = 4

    /**
     * Result codes default to -1, which leaves 0 for success; status codes default to 0.
     */
    const val SINGLE_UPLOAD_RESULT_CODE_DEFAULT = -1
    const val SINGLE_UPLOAD_RESULT_CODE_SUCCESS = 0
    const val SINGLE_UPLOAD_RESULT_CODE_FAIL_NET = 1
    const val SINGLE_UPLOAD_RESULT_CODE_FAIL_ALBUM = 2

    const val SINGLE_UPLOAD_STATUS_CODE_DEFAULT = 0
    const val SINGLE_UPLOAD_STATUS_CODE_UPLOADING = 1
    const val SINGLE_UPLOAD_STATUS_CODE_SUCCESS = 2
    const val SINGLE_UPLOAD_STATUS_CODE_FAIL = 3

    const val ALL_UPLOAD_RESULT_CODE_DEFAULT = -1
    const val ALL_UPLOAD_RESULT_CODE_SUCCESS = 0
    const val ALL_UPLOAD_RESULT_CODE_FAIL_NET = 1
    const val ALL_UPLOAD_RESULT_CODE_FAIL_SPACE = 2
    const val ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_DELETE = 3
    const val ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_ACTIVE = 4
    const val ALL_UPLOAD_RESULT_CODE_FAIL_SOME = 5

    const val ALL_UPLOAD_STATUS_CODE_DEFAULT = 0
    const val ALL_UPLOAD_STATUS_CODE_START = 1
    const val ALL_UPLOAD_STATUS_CODE_PAUSE = 2
    const val ALL_UPLOAD_STATUS_CODE_STOP = 3
    const val ALL_UPLOAD_STATUS_CODE_SUCCESS = 4
    const val ALL_UPLOAD_STATUS_CODE_FAIL = 5

    const val ALL_UPLOAD_PAUSE_CODE_DEFAULT = 0
    const val ALL_UPLOAD_PAUSE_CODE_MOBILE_NETWORK = 1
}
