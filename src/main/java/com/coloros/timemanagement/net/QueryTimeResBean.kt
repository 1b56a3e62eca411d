/*
 * Holds the time string returned by findQueryTime.
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * 查询查询时间返回体
 *
 * @property time 包体
 */
class QueryTimeResBean (
    @SerializedName("time")
    val time: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryTimeResBean) return false

        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        // A null time hashes to 0, matching equals, where two nulls are equal.
        return time?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QueryTimeRes(time=$time)"
    }


}
