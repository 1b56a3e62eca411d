/*
 * Declares a source-only lint annotation that limits an Int field, parameter or type use to the
 * single-file upload status codes 0 through 3.
 */
package com.heytap.familyguard.album.constant

import androidx.annotation.IntDef
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_DEFAULT
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_FAIL
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_SUCCESS
import com.heytap.familyguard.album.constant.AlbumUploadConstant.SINGLE_UPLOAD_STATUS_CODE_UPLOADING
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * The targets are fields, parameters and type uses; local variables and functions are not among
 * them.
 */
@Target(FIELD, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
@IntDef(SINGLE_UPLOAD_STATUS_CODE_DEFAULT, SINGLE_UPLOAD_STATUS_CODE_UPLOADING, SINGLE_UPLOAD_STATUS_CODE_SUCCESS, SINGLE_UPLOAD_STATUS_CODE_FAIL)
annotation class SingleUploadStatusCode
