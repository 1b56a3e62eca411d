/*
 * Looks up the CardMemberInfo stored for a card code through MemberCardManager's card DAO,
 * exposing that suspending query to card-editing code.
 */
package com.heytap.familyguard.member.card.repository

import android.content.Context
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.member.card.MemberCardManager

class MemberCardEditRepository(val context: Context) {

    suspend fun getCardMemberInfo(cardCode: String): CardMemberInfo? {
        return MemberCardManager.cardMemberInfoDao
            .getCardMemberInfoByCardCode(cardCode)
    }
}
