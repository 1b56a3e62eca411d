/*
 * Collects the relative endpoint paths for family-group and member requests as compile-time
 * constants, because annotation arguments such as Retrofit's @POST value must be constants. Each
 * path starts with a slash, which Retrofit resolves against the host of the base URL and not its
 * path, so a base URL ending in /api/ would lose that segment. Version segments are set per
 * endpoint (v1 or v2), so bumping one path does not move the others.
 */
package com.heytap.familyguard.account.network

import androidx.annotation.Keep

/**
 * Keep tells code shrinking to leave the object in place, but each const is inlined at its use
 * sites, so a changed path takes effect only where callers are recompiled.
 */
@Keep
object GroupManagerApi {

    const val LIST_MEMBER = "/core/family-group/v1/list-member"

    const val IS_MANAGER = "/core/family-group/v1/member/is-manager"

    const val INVITE_LIST = "/core/family-group/v2/member/invite-list"

    const val USERID_MOBILE = "/core/family-group/v1/member/userid-mobile"

    const val VALIDATE_SMS = "/core/family-group/v1/member/validate-sms"

    const val VALIDATE_QRCODE = "/core/family-group/v1/member/validate-qrcode"

    const val VALIDATE_LINK = "/core/family-group/v1/member/validate-invite-link"

    const val ACCEPT_INVITE = "/core/family-group/v1/member/accept-invite"

    const val ACCEPT_LINK_INVITE = "/core/family-group/v1/member/accept-link-invite"

    const val CREATE_FAMILY = "/core/family-group/v1/create-family"

    const val IGNORE_INVITE = "/core/family-group/v1/member/ignore-invite"

    const val IGNORE_INVITE_SMS = "/core/family-group/v1/member/ignore-sms-invite"

    const val CHILD_QUIT_FAMILY = "/core/family-group/v2/member/child/quit-family"

    const val ADULT_QUIT_FAMILY = "/core/family-group/v1/member/adult/quit-family"

    const val REAL_NAME_INFO = "/core/family-group/v1/member/real-name-info"

    const val REAL_NAME_VERIFY = "/core/family-group/v1/user/real-name-verify"


    const val UPDATE_FAMILY_NAME = "/core/family-group/v1/manager/update-family-name"

    const val REMOVE_MEMBER = "/core/family-group/v1/manager/remove-member"

    const val DISSOLVE_FAMILY = "/core/family-group/v1/manager/dissolve-family"

    const val SEND_INVITE = "/core/family-group/v1/manager/send-invite"

    const val SEND_INVITE_LINK = "/core/family-group/v1/manager/gen-invite-link"

    const val BUILD_QRCODE = "/core/family-group/v1/manager/build-qrcode"

    const val MESSAGE_LIST = "/core/family-group/v1/manager/message-list"

    const val PASS_QUIT = "/core/family-group/v1/manager/pass-quit"

    const val REJECT_QUIT = "/core/family-group/v1/manager/reject-quit"

    const val AUDIT_FAMILY_NAME = "/core/family-group/v1/manager/audit-family-name"

    const val TRANSFER_AUTHORITY = "/core/family-group/v1/manager/transfer-authority"

    /**
     * These two paths sit under /core/member rather than /core/family-group, unlike every other
     * constant in this object.
     */
    const val UPDATE_SORTED_HIDE_DATA = "/core/member/v1/observer/save-content-order"

    const val QUERY_SORTED_HIDE_DATA = "/core/member/v1/observer/query-content-order"

}
