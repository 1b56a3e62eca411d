package com.heytap.common.util

import com.heytap.common.iinterface.IWeight
import java.util.Random

object MathUtils {
    private val random = Random()

    /**
     * Draws one item with a chance in proportion to its weight. Null for an empty list; when no
     * item has a positive weight, every item is equally likely.
     */
    @JvmStatic
    fun <T : IWeight> randomByWeight(list: List<T>): T? {
        if (list.isEmpty()) return null
        val total = list.sumOf { maxOf(it.weight(), 0) }
        if (total <= 0) return list[random.nextInt(list.size)]
        var point = random.nextInt(total)
        for (item in list) {
            point -= maxOf(item.weight(), 0)
            if (point < 0) return item
        }
        return list.last()
    }
}
