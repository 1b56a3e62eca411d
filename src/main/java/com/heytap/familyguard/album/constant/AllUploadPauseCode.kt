/*
 * Declares a source-only lint annotation that restricts an Int field, parameter or type use to the
 * whole-upload pause codes 0 (default) and 1 (mobile network).
 */
package com.heytap.familyguard.album.constant

import androidx.annotation.IntDef
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_PAUSE_CODE_DEFAULT
import com.heytap.familyguard.album.constant.AlbumUploadConstant.ALL_UPLOAD_PAUSE_CODE_MOBILE_NETWORK
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Target(FIELD, VALUE_PARAMETER, TYPE)
@Retention(SOURCE)
@IntDef(
    ALL_UPLOAD_PAUSE_CODE_DEFAULT,
    ALL_UPLOAD_PAUSE_CODE_MOBILE_NETWORK
)
annotation class AllUploadPauseCode
