/*
 * Collects the shared values for follow-permission handling: a broadcast action with its extra
 * key, the check-type codes that FollowPermissionCheckType accepts, server query paths,
 * bind-status keys and method names, and result codes for rejected follow requests.
 */
package com.heytap.familyguard.common.member.constant

object FollowPermissionConstant {
    const val FOLLOW_PERMISSION_ACTION = "com.oplus.familyguard.action.FOLLOW_CONTENT"
    const val FOLLOW_PERMISSION_EXTRA_TYPE = "follow_content_type"
    /**
     * Check-type codes are distinct values 0 through 11. APPLY (11) is declared before
     * FIRST_ENTER_HOME (10), so declaration order does not follow value order, and a new code must
     * avoid every value already used.
     */
    const val FOLLOW_PERMISSION_INITIATIVE_EXIT_GROUP = 0
    const val FOLLOW_PERMISSION_EXIT_ACCOUNT_SETTINGS = 1
    const val FOLLOW_PERMISSION_EXIT_ACCOUNT_OTHER_DEVICE = 2
    const val FOLLOW_PERMISSION_LOGIN_ACCOUNT = 3
    const val FOLLOW_PERMISSION_LOGIN_OUT_ACCOUNT = 4
    const val FOLLOW_PERMISSION_PASSIVE_EXIT_GROUP = 5
    const val FOLLOW_PERMISSION_PASSIVE_DISSOLVE_GROUP = 6
    const val FOLLOW_PERMISSION_INITIATIVE_DISSOLVE_GROUP = 7
    const val FOLLOW_PERMISSION_ENTER_HOME = 8
    const val FOLLOW_PERMISSION_MEMBER_CHANGE = 9
    const val FOLLOW_PERMISSION_APPLY = 11
    const val FOLLOW_PERMISSION_FIRST_ENTER_HOME = 10
    /**
     * A single-bit value, so it can be or-ed with other flag bits without overlapping them.
     */
    const val FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000

    /**
     * The v1 and v2 list-follow paths both exist here, and the v2 path is the one named with the
     * FITNESS suffix.
     */
    const val QUERY_MEMBER_LIST_FOLLOW_PERMISSION = "/core/member/v1/client/list-follow"
    const val QUERY_MEMBER_LIST_FOLLOW_PERMISSION_FITNESS = "/core/member/v2/client/list-follow"

    const val QUERY_HAS_MEMBER_SHARE_TUMBLE_DATA_TO_ME = "/core/fitness/v1/observer/is-share-fall-detect"

    const val FAMILY_GUARD_BIND_STATUS = "family_guard_bind_status"
    const val DIGITAL_WELLBEING_BIND_KEY = "hasBind"
    const val DIGITAL_WELLBEING_OTHER_BIND_KEY = "hasOtherBind"
    const val DIGITAL_WELLBEING_OTHER_BIND_STATUS = "call_update_other_bind_status"
    const val DIGITAL_WELLBEING_BIND_METHOD = "call_update_bind_status"

    /**
     * Result codes for a rejected follow request share the 6008xxx range, which keeps them apart
     * from the check-type codes 0 to 11.
     */
    const val FOLLOW_PERMISSION_CODE_INVALID_PARAMS = 6008001    //无效参数
    const val FOLLOW_PERMISSION_CODE_DISALLOW_SELF = 6008002    //禁止关注自己
    const val FOLLOW_PERMISSION_CODE_LIMIT = 6008003    //绑定关系达到上线，不能再发出关注请求
}
