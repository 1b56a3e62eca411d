/*
 * Declares a lint annotation that limits an annotated Int field, parameter or type use to the
 * seven whole-upload result codes, from -1 (default) through 5.
 */
package com.heytap.familyguard.album.constant

import androidx.annotation.IntDef
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_DEFAULT
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_ACTIVE
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_DELETE
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_NET
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_SOME
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_FAIL_SPACE
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_RESULT_CODE_SUCCESS
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Target(FIELD, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
@IntDef(ALL_UPLOAD_RESULT_CODE_DEFAULT, ALL_UPLOAD_RESULT_CODE_SUCCESS,
    ALL_UPLOAD_RESULT_CODE_FAIL_NET, ALL_UPLOAD_RESULT_CODE_FAIL_SPACE,
    ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_DELETE, ALL_UPLOAD_RESULT_CODE_FAIL_ALBUM_ACTIVE,
    ALL_UPLOAD_RESULT_CODE_FAIL_SOME)
annotation class AllUploadResultCode
