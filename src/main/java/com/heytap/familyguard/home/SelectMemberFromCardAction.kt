/*
 * Only for type 97, forwards the intent flag (default false) and the widget code, with a null code
 * becoming empty.
 */
package com.heytap.familyguard.home

internal fun HomeActivity.selectMemberFromCardIfNeeded(type: Int, widgetCode: String?) {
    // 如果首页是从小卡跳转过来,则选中成员
    if (type == 97) {
        val flag = intent.getBooleanExtra("select_member_from_card", false)
        selectMemberFromCard(flag, widgetCode ?: "")
    }
}
