/*
 * Keeps a member-detail ordering list in step with share-permission changes. Bits that differ
 * between the old and new masks are mapped to sort type codes. When sharing is added, those codes
 * go to the front of the order; when it is taken away, they are removed from both the order and
 * hidden lists.
 */
package com.heytap.familyguard.member.utils

object SortDataUtils {
    // Each changed share bit maps to a detail sort type code
    @JvmStatic
    fun addShareData(sharePermission: Int, newSharePermission: Int, sortList: MutableList<Int>) {
        // XOR picks out the changed bits: going from 0b0101 to 0b0011 gives 0b0110, which yields
        // codes 2 and 3; bits above 0x08 are ignored.
        val shareResult = sharePermission xor newSharePermission
        val addList: MutableList<Int> = ArrayList()
        if (shareResult and 0x01 != 0) {
            addList.add(1)
        }
        if (shareResult and 0x02 != 0) {
            addList.add(2)
        }
        if (shareResult and 0x04 != 0) {
            addList.add(3)
        }
        if (shareResult and 0x08 != 0) {
            addList.add(6)
        }
        removeUnsupportedSortType(sortList)
        // New codes go first, in bit order, after unsupported codes are cleared; entries already
        // in the list stay where they are.
        sortList.addAll(0, addList)
    }

    @JvmStatic
    fun removeShareData(sharePermission: Int, newSharePermission: Int, sortList: MutableList<Int>, hideList: MutableList<Int>) {
        val shareResult = sharePermission xor newSharePermission
        val addList: MutableList<Int> = ArrayList()
        if (shareResult and 0x01 != 0) {
            addList.add(1)
        }
        if (shareResult and 0x02 != 0) {
            addList.add(2)
        }
        if (shareResult and 0x04 != 0) {
            addList.add(3)
        }
        if (shareResult and 0x08 != 0) {
            addList.add(6)
        }
        for (id in addList) {
            if (sortList.contains(id)) {
                // On a MutableList<Int>, remove here removes by value, not by index, and only the
                // first occurrence.
                sortList.remove(id)
            }
            if (hideList.contains(id)) {
                hideList.remove(id)
            }
        }
    }

    @JvmStatic
    fun removeUnsupportedSortType(sortList: MutableList<Int>) {
        // Each call drops only the first occurrence of that code; a code that is absent leaves the
        // list unchanged.
        sortList.remove(0)
        sortList.remove(4)
        sortList.remove(7)
        sortList.remove(5)
        sortList.remove(8)
        sortList.remove(9)
    }
}
