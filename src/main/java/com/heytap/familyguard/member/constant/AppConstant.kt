/*
 * Holds the request path constant for modifying a member's version.
 */
package com.heytap.familyguard.member.constant

object AppConstant {

    const val URL_PATH_UPLOAD_VERSION = "/core/member/v1/modify-version"
}
