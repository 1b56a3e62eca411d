/*
 * Null-tolerant collection helpers: emptiness checks, joining elements into a string, and equality
 * checks that treat the same instance, or two nulls, as equal.
 */
package com.heytap.familyguard.album.utils

object CollectionUtils {
    fun <T> isEmpty(list: Collection<T>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * For example, [1, 2, 3] with "," gives "1,2,3". A null or empty collection gives an empty
     * string, and the separator goes only between elements.
     */
    fun <T> trans2String(strings: Collection<T>?, split: String?): String {
        if (strings == null) {
            return ""
        }
        val s = StringBuilder()
        val it = strings.iterator()
        while (it.hasNext()) {
            s.append(it.next().toString())
            if (it.hasNext()) {
                s.append(split)
            }
        }
        return s.toString()
    }

    fun <K, V> isEmpty(map: Map<K?, V?>?): Boolean {
        return map == null || map.isEmpty()
    }

    fun <T> equals(first: Collection<T>?, second: Collection<T>?): Boolean {
        if (first === second) {
            return true
        }
        // Apart from identity, both collections must be non-null and the same size. The result
        // then depends on the collections' own ==, so for lists the element order matters.
        if (first != null && second != null && first.size == second.size) {
            if (first == second) {
                return true
            }
        }
        return false
    }

    /**
     * This runs the same checks as equals, but the two element types may differ.
     */
    fun <T1, T2> isEqual(c1: Collection<T1>?, c2: Collection<T2>?): Boolean {
        if (c1 === c2) {
            return true
        }
        if (c1 != null && c2 != null && c1.size == c2.size) {
            if (c1 == c2) {
                return true
            }
        }
        return false
    }
}
