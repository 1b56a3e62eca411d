/*
 * Serializes the body for adding a query time: an observer user id, a family id and a time string,
 * under the keys given by SerializedName. The fields are private, so after construction they are
 * only reached through Gson, equals, hashCode and toString. The time string is sent as given, with
 * no format checked here.
 */
package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * 新增查询时间的包体
 *
 * @property observerUserId 包体
 * @property familyId 包体
 * @property time 包体
 */
class QueryTimeAddBean(
    @SerializedName("observerUserId")
    private val observerUserId: String,
    @SerializedName("familyId")
    private val familyId: Long,
    @SerializedName("time")
    private val time: String
) {
    /**
     * Two bodies are equal only when all three fields match, compared in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryTimeAddBean) return false

        if (observerUserId != other.observerUserId) return false
        if (familyId != other.familyId) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Folds hashes with factor 31 in field order, so reordering the fields here changes every hash
     * value.
     */
    override fun hashCode(): Int {
        var result = observerUserId.hashCode()
        result = 31 * result + familyId.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
       return "QueryTimeAdd(observerUserId=$observerUserId, familyId=$familyId, time=$time)"
    }

}
