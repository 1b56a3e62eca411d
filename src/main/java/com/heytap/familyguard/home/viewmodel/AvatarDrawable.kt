/*
 * Wraps the photo of the member marked as self, fetched through getUserPhoto, in a BitmapDrawable
 * built with the context's resources.
 */
package com.heytap.familyguard.home.viewmodel

import android.graphics.drawable.BitmapDrawable
import com.heytap.familyguard.home.MemberInfo

internal suspend fun HomeViewModel.avatarDrawable(members: List<MemberInfo>): BitmapDrawable {
    // Stays null when no member is self; only the first self match counts.
    var selfMemberUrl: String? = null
    for (member in members) {
        if (member.isSelf) {
            selfMemberUrl = member.thumbUrl.toString()
            break
        }
    }
    return BitmapDrawable(context.resources, getUserPhoto(selfMemberUrl))
}
