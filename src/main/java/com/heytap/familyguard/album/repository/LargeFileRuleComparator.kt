/*
 * Lets a list typed with a generic T be sorted as LargeFileRule values.
 */
package com.heytap.familyguard.album.repository

import com.heytap.familyguard.album.net.response.LargeFileRule

/**
 * 按 maxThreshold 升序比较 LargeFileRule
 */
internal class LargeFileRuleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // These casts throw ClassCastException for any element that is not a LargeFileRule, so T
        // only works with that type.
        o1 as LargeFileRule
        o2 as LargeFileRule
        return compareValues(o1.maxThreshold, o2.maxThreshold)
    }
}
