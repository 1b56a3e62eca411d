/*
 * Maps four card type values to display names read from string resources at construction; the app
 * usage name is picked by getStringByOs from two resources.
 */
package com.heytap.familyguard.member.constant

import android.content.Context
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.getStringByOs

class TypeDictionaries(context: Context) {
    private val dataType: HashMap<Int, String> = HashMap()

    init {
        dataType[MemberDetailConstant.TYPE_HEALTH] = context.getString(R.string.health_content)
        dataType[MemberDetailConstant.TYPE_LOCATION] = context.getString(R.string.location_content)
        dataType[MemberDetailConstant.TYPE_APP_USAGE] = getStringByOs(context, R.string.usage_content, R.string.usage_content_14)
        dataType[MemberDetailConstant.TYPE_SECURE_EVENT] = context.getString(R.string.event_content)
    }

    fun queryTypeName(type: Int): String {
        // An unmapped type gives null from the map, and toString() turns that into the text "null"
        // instead of throwing.
        return dataType[type].toString()
    }

}
