/*
 * Keeps an invite type only when getAlbumAndCalendarSize returns exactly 1, and logs that size;
 * e.g. size 0 or 2 yields 0.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.common.log.OppoLog

/**
 * 仅当相册与日历数量为 1 时保留原始类型，否则返回 0
 */
internal suspend fun HomeViewModel.resolveOriginType(originType: Int): Int {
    val albumAndCalendarSize = getAlbumAndCalendarSize()
    OppoLog.d("HomeViewModel", "inviteNotifyFlow mix size:$albumAndCalendarSize")
    return if (albumAndCalendarSize == 1) originType else 0
}
