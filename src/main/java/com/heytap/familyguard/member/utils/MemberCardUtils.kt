/*
 * Maps member card data items to their view type values.
 */
package com.heytap.familyguard.member.utils

import com.heytap.familyguard.member.data.MemberCommonViewHolder
import com.heytap.familyguard.member.data.MemberDetailCommonData

object MemberCardUtils {

    /**
     * 获取MemberCard 支持的view type
     */
    @JvmStatic
    fun covertMemberCommonDataToViewType(dataList: List<MemberDetailCommonData<*, out MemberCommonViewHolder>>): List<Int> {
        // Output keeps input order and one entry per item, duplicates included.
        val list = mutableListOf<Int>()
        dataList.forEach {
            list.add(it.type)
        }
        return list
    }
}
