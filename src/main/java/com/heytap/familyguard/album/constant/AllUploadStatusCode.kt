/*
 * Declares a lint annotation that limits an annotated Int field, parameter or type use to the six
 * whole-upload status codes, 0 through 5.
 */
package com.heytap.familyguard.album.constant

import androidx.annotation.IntDef
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_DEFAULT
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_STOP
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Target(FIELD, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
@IntDef(ALL_UPLOAD_STATUS_CODE_DEFAULT, ALL_UPLOAD_STATUS_CODE_START, ALL_UPLOAD_STATUS_CODE_PAUSE,
    ALL_UPLOAD_STATUS_CODE_STOP, ALL_UPLOAD_STATUS_CODE_SUCCESS, ALL_UPLOAD_STATUS_CODE_FAIL)
annotation class AllUploadStatusCode
