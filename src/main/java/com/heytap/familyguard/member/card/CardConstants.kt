/*
 * Shared constant values for the member card: the intent extra keys and method values that the
 * click handler reads, plus intent action strings.
 */
package com.heytap.familyguard.member.card

object CardConstants {
    const val MEMBER_CARD_TYPE = 97

    const val CARD_NAME = "card_member.json"

    const val LY_MEMBER_INFO = "ly_member_exist"
    const val LY_MEMBER = "ly_member"
    const val LY_CALL = "ly_call"
    const val LY_EMPTY = "ly_empty"
    const val LY_SHARE_SCREEN = "ly_share_screen"

    const val MEMBER_HEAD = "member_head"
    const val MEMBER_NAME = "member_name"

    /**
     * Extra keys; handle reads familyId, userId and userName through toString, so these extras may
     * arrive as any type.
     */
    const val KEY_WIDGET_CODE = "widgetCode"
    const val KEY_METHOD = "method"
    const val KEY_FAMILY_ID = "familyId"
    const val KEY_USER_ID = "userId"
    const val KEY_USER_NAME = "userName"

    /**
     * Values of the method extra; handle dispatches on all four, and assist, dial and video are
     * also passed on as the nextOp extra.
     */
    const val TYPE_DIAL = "dial"
    const val TYPE_VIDEO = "video"
    const val TYPE_PROFILE = "profile"
    const val TYPE_ASSIST = "assist"

    const val CARD_MEMBER_ADD_ACTION = "com.oplus.familyguard.ADD_MEMBER_FROM_CARD"
    const val MEMBER_CARD_EDIT_ACTION = "com.oplus.familyguard.EDIT_MEMBER_FROM_CARD"
    const val MEMBER_CARD_JUMP_ACTION = "com.heytap.familyguard.MEMBER_CARD_CLICK"
}
