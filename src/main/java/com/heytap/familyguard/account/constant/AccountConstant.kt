/*
 * Groups string constants for the account module: three data-type suffixes and, under Invite,
 * three invite keys with a default invite id of zero.
 */
package com.heytap.familyguard.account.constant

object AccountConstant {

    const val TYPE_HEALTH_DATA = "_health_data"
    const val TYPE_APP_USAGE_DATA = "_app_usage_data"
    const val TYPE_LOCATION_DATA = "_location_data"

    object Invite{
        const val CONST_INVITE_FAMILY_NAME = "invite_family_name"
        const val CONST_INVITE_FAMILY_ID = "invite_family_id"
        const val CONST_INVITE_MANAGER_AVATAR = "invite_manager_avatar"

        // default invite id
        const val INVITE_ID_DEFAULT = 0L
    }

}
