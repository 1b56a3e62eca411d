/*
 * Fixed counts for the multi-window member grid: two column maxima and one span count.
 */
package com.heytap.familyguard.home

object Constant {
    //管理者
    const val MULTIWINDOWMEMBERSCOLUMNMAXCOUNT = 7

    //非管理者
    const val MULTIWINDOWNOTMANAGERMEMBERSCOLUMNMAXCOUNT = 8

    //多屏h成员列表展示列数
    const val MULTIWINDOWRECYCLERSPANCOUNT = 4

}
