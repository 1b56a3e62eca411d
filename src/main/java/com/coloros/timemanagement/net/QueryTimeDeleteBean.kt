/*
 * Serializes the body that deletes query times for several observers in one family, with keys
 * "observerUserIdList" and "familyId".
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * 删除查询时间的包体
 */
class QueryTimeDeleteBean (
    @SerializedName("observerUserIdList")
    private val observerUserIdList: List<String>,
    @SerializedName("familyId")
    private val familyId: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryTimeDeleteBean) return false

        // List equality is element by element and in order, so the same ids in a different order
        // make the bodies unequal.
        if (observerUserIdList != other.observerUserIdList) return false
        if (familyId != other.familyId) return false

        return true
    }

    override fun hashCode(): Int {
        // The list hash also depends on order and on each element.
        var result = observerUserIdList.hashCode()
        result = 31 * result + familyId.hashCode()
        return result
    }

    override fun toString(): String {
        return "QueryTimeDelete(observerUserIdList=$observerUserIdList, familyId=$familyId)"
    }

}
