/*
 * Turns follow-content responses into FollowPermission entities, stamping each with the same
 * caller-supplied vaid. The list form calls the single-item form per element and keeps input
 * order.
 */
package com.heytap.familyguard.common.member.utils

import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse

object FollowPermissionUtils {

    fun covertFollowPermission(
        response: ListdFollowContentResponse,
        vaid: String
    ): FollowPermission {
        with(response) {
            return FollowPermission(familyId, vaid, observerUserId, subscribeContent)
        }

    }

    fun covertFollowPermissionList(response: List<ListdFollowContentResponse>, vaid: String):
        List<FollowPermission> {
        // Capacity is preset to the input size; an empty input yields an empty list.
        val permissions = ArrayList<FollowPermission>(response.size)
        response.forEach {
            permissions.add(covertFollowPermission(it, vaid))
        }
        return permissions
    }
}
