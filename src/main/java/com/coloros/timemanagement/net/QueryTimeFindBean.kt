/*
 * Serializes the lookup body for a single observer's query time in a family, which findQueryTime
 * sends.
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * 查询查询时间的包体
 */
class QueryTimeFindBean (
    @SerializedName("observerUserId")
    private val observerUserId: String,
    @SerializedName("familyId")
    private val familyId: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryTimeFindBean) return false

        if (observerUserId != other.observerUserId) return false
        if (familyId != other.familyId) return false

        return true
    }

    /**
     * Worked example: observerUserId "a" hashes to 97 and familyId 5 to 5, so the result is
     * 31*97+5 = 3012.
     */
    override fun hashCode(): Int {
        var result = observerUserId.hashCode()
        result = 31 * result + familyId.hashCode()
        return result
    }

    override fun toString(): String {
        return "QueryTimeFind(observerUserId=$observerUserId, familyId=$familyId)"
    }

}
