/*
 * Declares a source-only lint annotation that limits an Int field, parameter or type use to the
 * single-file upload result codes -1 through 2.
 */
package com.heytap.familyguard.album.constant

import androidx.annotation.IntDef
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_DEFAULT
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_FAIL_ALBUM
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_FAIL_NET
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_RESULT_CODE_SUCCESS
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Target(FIELD, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
@IntDef(SINGLE_UPLOAD_RESULT_CODE_DEFAULT,SINGLE_UPLOAD_RESULT_CODE_SUCCESS, SINGLE_UPLOAD_RESULT_CODE_FAIL_NET, SINGLE_UPLOAD_RESULT_CODE_FAIL_ALBUM)
annotation class SingleUploadResultCode
